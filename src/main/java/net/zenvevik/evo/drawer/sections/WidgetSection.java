/*
 * Base for drawer sections that show a titled list of widgets inside the drawer_section layout,
 * with the section's view hidden whenever the list is empty. Refreshing first runs the subclass
 * hook. It then either rebuilds all widget views in the container when the section was
 * invalidated, or asks each existing widget to refresh itself. A new view always starts
 * invalidated, so the first refresh after view creation renders the widgets.
 */
package net.zenvevik.evo.drawer.sections;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.evo.R;
import net.zenvevik.evo.drawer.widgets.TextWidget;
import net.zenvevik.evo.drawer.widgets.Widget;
import net.zenvevik.ui.util.Views;

/** A section that contains various widgets grouped under the same title */
public abstract class WidgetSection extends Section {

    protected ViewGroup widgetContainer;

    private String name;
    private List<Widget> widgets;
    private boolean invalid;
    private boolean refreshable;

    protected WidgetSection(String name) {
        this(name, true);
    }

    public WidgetSection(String name, boolean isRefreshable) {
        this.name = name;
        this.refreshable = isRefreshable;
        this.widgets = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_section;
    }

    @Override
    protected View onCreateView(Context context, ViewGroup container) {
        // Marks the section invalid so the next refresh renders widgets into the newly inflated
        // container instead of refreshing views that are not in it.
        invalidate();

        return super.onCreateView(context, container);
    }

    @Override
    protected void onViewCreated(View contentView) {
        widgetContainer = (ViewGroup) Views.findById(contentView, R.id.drawer_widget_container);

        TextView title = (TextView) Views.findById(contentView, R.id.drawer_section_title);
        title.setText(getName());

        if (refreshable) {
            Views.findById(contentView, R.id.drawer_section_refresh)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshWidgets();
                                }
                            });
        } else {
            Views.findById(contentView, R.id.drawer_section_refresh)
                    .setVisibility(View.GONE);
        }

        checkVisibility();
    }

    /**
     * Does nothing before a view exists. addWidget and clearWidgets call it so the section appears
     * or disappears as the list changes.
     */
    protected void checkVisibility() {
        if (getView() != null) {
            getView().setVisibility(widgets.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refresh(Activity activity) {
        // The hook runs before the check because subclasses that rebuild their widget list in
        // onRefresh also call invalidate there, which turns this call into a full render.
        onRefresh(activity);
        if (invalid) {
            renderWidgets();
        } else {
            refreshWidgets();
        }
    }

    public void invalidate() {
        invalid = true;
    }

    protected void refreshWidgets() {
        for (Widget widget : widgets) {
            widget.refresh();
        }
    }

    protected void renderWidgets() {
        // Needs widgetContainer, which is only set in onViewCreated. Clearing the flag here means
        // a later refresh updates these views in place.
        widgetContainer.removeAllViews();
        invalid = false;
        for (Widget widget : widgets) {
            widgetContainer.addView(widget.createView(widgetContainer.getContext(), widgetContainer));
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so changes made through it skip the visibility check.
     */
    public List<Widget> getWidgets() {
        return widgets;
    }

    public void addWidget(Widget widget) {
        widgets.add(widget);
        checkVisibility();
    }

    public void addTextWidget(String key, String value) {
        addWidget(new TextWidget(key, value));
    }

    public void clearWidgets() {
        widgets.clear();
        checkVisibility();
    }
}
