/*
 * Base class for a drawer row. onCreateView lays out the label and the subclass's control side by
 * side, and onViewCreated then calls refresh so the control shows the current value. Subclasses
 * that bind a value override refresh and keep a reference to their control for it.
 */
package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zenvevik.evo.util.ViewWrapper;

/**
 * One row of a drawer section: a label, then the control that the subclass makes.
 */
public abstract class Widget extends ViewWrapper {

    private final String label;

    protected Widget(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    protected abstract View createControl(Context context);

    /** Shows the current value again. */
    public void refresh() {
    }

    @Override
    protected View onCreateView(Context context, ViewGroup container) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        // Zero width with weight 1 on both halves splits the row evenly between the label and the
        // control.
        row.addView(labelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(createControl(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    @Override
    protected void onViewCreated(View view) {
        // Fills the new control with the current value. Subclass refresh methods check their view
        // for null, since refresh may also be called before a view exists.
        refresh();
    }
}
