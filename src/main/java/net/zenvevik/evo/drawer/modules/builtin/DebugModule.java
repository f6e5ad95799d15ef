/*
 * Builds the debug menu from two groups of sections: contextual ones registered per activity, and
 * global ones shared by every activity. Objects that are not already a WidgetSection are turned
 * into one by DebugAnnotationScanner. Each registration or removal sets an invalid flag, so the
 * next onRefresh rebuilds all views instead of only refreshing them. Rendering puts the current
 * activity's contextual sections first, then a spacer, then the globals with the newest first.
 */
package net.zenvevik.evo.drawer.modules.builtin;

import android.app.Activity;
import android.app.Application;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import net.zenvevik.core.util.Logger;
import net.zenvevik.evo.drawer.DebugAnnotationScanner;
import net.zenvevik.evo.drawer.modules.MultiSectionModule;
import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.sections.builtin.AppInfoSection;
import net.zenvevik.evo.drawer.sections.builtin.ConfigurationSection;
import net.zenvevik.evo.drawer.sections.builtin.CrashesSection;
import net.zenvevik.evo.drawer.sections.builtin.PlatformInfoSection;
import net.zenvevik.evo.drawer.sections.builtin.SystemSection;

public class DebugModule extends MultiSectionModule {
    /**
     * Both levels use weak keys, so an activity or registered object with no other reference can
     * drop out of the map. Each inner map first holds a section scanned from the activity itself.
     */
    private WeakHashMap<Activity, WeakHashMap<Object, WidgetSection>> contextuals = new WeakHashMap<>();
    /**
     * Insertion order is kept so that renderSections can show the most recently registered global
     * first.
     */
    private LinkedHashMap<Object, WidgetSection> globals = new LinkedHashMap<>();
    private boolean invalid;
    /**
     * Number of contextual sections for the current activity at the last render. A different size
     * later, including one caused by weak entries being cleared, marks the menu invalid.
     */
    private int renderedContextualCount;

    public DebugModule(Application application) {
        super(application, "Debug Menu");
        // The built-in sections are globals too; the newest shows first, so the build information leads.
        registerGlobal(new SystemSection());
        registerGlobal(new PlatformInfoSection(application));
        registerGlobal(new CrashesSection(application));
        registerGlobal(new ConfigurationSection(application));
        registerGlobal(new AppInfoSection());
    }

    @Override
    public void onActivityChanged(Activity activity) {
        registerActivity(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        // Needs an entry for this activity, which setActivity creates through onActivityChanged
        // and registerActivity.
        for (WidgetSection section : contextuals.get(activity).values()) {
            section.onAttach(activity);
        }
        for (WidgetSection section : globals.values()) {
            section.onAttach(activity);
        }
        renderSections();
    }

    @Override
    public void onDetach(Activity activity) {
        for (WidgetSection section : contextuals.get(activity).values()) {
            section.onDetach(activity);
        }
        for (WidgetSection section : globals.values()) {
            section.onDetach(activity);
        }
    }

    @Override
    public void onRefresh() {
        if (isInvalid()) {
            Logger.i("Debug menu invalid, reloading");
            renderSections();
        } else {
            Logger.i("Debug menu refresh");
            refreshSections();
        }
    }

    public void invalidate() {
        invalid = true;
    }

    public boolean isInvalid() {
        // Example: after two contextual sections are rendered, registering a third for this
        // activity gives 3 != 2, so onRefresh renders again.
        return invalid || contextuals.get(activity).size() != renderedContextualCount;
    }

    public void registerActivity(Activity activity) {
        // Only the first call for an activity scans it; later calls keep the existing sections.
        if (!contextuals.containsKey(activity)) {
            WeakHashMap<Object, WidgetSection> sections = new WeakHashMap<>();
            WidgetSection section = DebugAnnotationScanner.scanObject(activity, true);
            sections.put(activity, section);
            contextuals.put(activity, sections);
        }
    }

    public void registerGlobal(Object object) {
        // A repeated registration of the same key is ignored and does not invalidate.
        if (globals.containsKey(object)) {
            return;
        }

        // A WidgetSection is used as it is; any other object is scanned for its debug annotations.
        WidgetSection section = object instanceof WidgetSection ? (WidgetSection) object : buildSection(object);
        globals.put(object, section);
        Logger.i("Registered global", section.getName());
        invalidate();
    }

    public void unregisterGlobal(Object object) {
        if (globals.containsKey(object)) {
            globals.remove(object);
            invalidate();
        }
    }

    public void registerContextual(Activity activity, Object object) {
        // Creates the activity's map, holding its own scanned section, on first use.
        if (!contextuals.containsKey(activity)) {
            registerActivity(activity);
        }

        if (contextuals.get(activity).containsKey(object)) {
            return;
        }

        WidgetSection section = object instanceof WidgetSection ? (WidgetSection) object : buildSection(object);
        contextuals.get(activity).put(object, section);
        Logger.i("Registered contextual", section.getName());
        invalidate();
    }

    public void unregisterContextual(Activity activity, Object object) {
        WeakHashMap<Object, WidgetSection> sections = contextuals.get(activity);
        // An unknown activity or object leaves both the map and the flag unchanged.
        if (sections != null && sections.containsKey(object)) {
            sections.remove(object);
            invalidate();
        }
    }

    private WidgetSection buildSection(Object object) {
        return DebugAnnotationScanner.scanObject(object, false);
    }

    @Override
    protected void renderSections() {
        if (activity == null || getView() == null) {
            return;
        }

        sectionContainer.removeAllViews();
        // The flag and the count are reset here, so isInvalid compares later changes against this
        // render.
        invalid = false;
        renderedContextualCount = contextuals.get(activity).size();

        for (WidgetSection section : contextuals.get(activity).values()) {
            renderSection(section);
        }

        // A 40dp gap separates contextual sections from global ones; at a density of 2.0 that is
        // 80 pixels.
        if (renderedContextualCount > 0) {
            View view = new View(activity);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);

            view.setLayoutParams(params);
            sectionContainer.addView(view);
        }

        // The map keeps registration order, so reversing a copy puts the newest global on top
        // without changing the map.
        List<WidgetSection> globalList = new ArrayList<>(globals.values());
        Collections.reverse(globalList);
        for (WidgetSection section : globalList) {
            renderSection(section);
        }
    }

    @Override
    protected void refreshSections() {
        for (WidgetSection section : contextuals.get(activity).values()) {
            refreshSection(section);
        }
        for (WidgetSection section : globals.values()) {
            refreshSection(section);
        }
    }
}
