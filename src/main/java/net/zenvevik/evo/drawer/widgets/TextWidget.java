/*
 * Shows a string fixed at construction as the row's control; refresh is not overridden, because
 * the text cannot change.
 */
package net.zenvevik.evo.drawer.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A fixed text under a label. */
public class TextWidget extends Widget {

    private final String value;

    public TextWidget(String label, String value) {
        super(label);
        this.value = value;
    }

    @Override
    protected View createControl(Context context) {
        TextView textView = new TextView(context);
        textView.setText(value);
        return textView;
    }
}
