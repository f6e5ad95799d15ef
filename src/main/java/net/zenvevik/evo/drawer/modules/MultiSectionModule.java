/*
 * Renders an ordered list of sections into one container from the drawer_module_debug layout.
 * Attaching passes onAttach to each section and then renders them all. Rendering clears the
 * container and, for each section in list order, adds the view it creates and then refreshes it.
 * onRefresh refreshes every section without creating views again. Subclasses fill the list through
 * addSection or setSections and may override the render and refresh steps.
 */
package net.zenvevik.evo.drawer.modules;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.evo.R;
import net.zenvevik.evo.drawer.sections.Section;
import net.zenvevik.ui.util.Views;

public abstract class MultiSectionModule extends Module {
    private String name;
    /**
     * Starts empty, and the list order is the order on screen.
     */
    private List<Section> sections;

    protected ViewGroup sectionContainer;

    public MultiSectionModule(Application application, String name) {
        super(application);
        this.name = name;

        sections = new ArrayList<>();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_module_debug;
    }

    @Override
    protected void onViewCreated(View view) {
        sectionContainer = Views.findById(view, R.id.debug_section_container);
    }

    @Override
    public void onAttach(Activity activity) {
        for (Section section : sections) {
            section.onAttach(activity);
        }
        renderSections();
    }

    @Override
    public void onDetach(Activity activity) {
        for (Section section : sections) {
            section.onDetach(activity);
        }
    }

    @Override
    public void onRefresh() {
        refreshSections();
    }

    protected List<Section> getSections() {
        return sections;
    }

    protected void setSections(List<Section> sections) {
        this.sections = sections;
    }

    protected void addSection(Section section) {
        sections.add(section);
    }

    protected void renderSections() {
        // createView and refresh are handed getActivity(), so rendering waits until setActivity
        // has supplied an activity.
        if (activity == null) {
            return;
        }

        // Clearing first makes rendering repeatable: a second call rebuilds the views instead of
        // appending duplicates.
        sectionContainer.removeAllViews();
        for (Section section : sections) {
            renderSection(section);
        }
    }

    protected void renderSection(Section section) {
        sectionContainer.addView(section.createView(getActivity(), sectionContainer));
        section.refresh(getActivity());
    }

    protected void refreshSections() {
        for (Section section : sections) {
            refreshSection(section);
        }
    }

    protected void refreshSection(Section section) {
        section.refresh(getActivity());
    }
}
