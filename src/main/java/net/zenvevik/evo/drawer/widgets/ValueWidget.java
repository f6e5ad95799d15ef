/*
 * Shows the wrapper's value as text, read again only when refresh is called.
 */
package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.zenvevik.evo.util.wrappers.ValueWrapper;

/** A value shown read-only, read again on each refresh. */
public class ValueWidget extends Widget {

    private final ValueWrapper<?> wrapper;
    private TextView textView;

    public ValueWidget(String label, ValueWrapper<?> wrapper) {
        super(label);
        this.wrapper = wrapper;
    }

    @Override
    protected View createControl(Context context) {
        // The view starts empty, and refresh sets its text.
        textView = new TextView(context);
        return textView;
    }

    @Override
    public void refresh() {
        // String.valueOf turns a null value into the text "null".
        if (textView != null) textView.setText(String.valueOf(wrapper.get()));
    }
}
