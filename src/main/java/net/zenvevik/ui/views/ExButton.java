/*
 * Button whose constructors all lead to the three-argument one, with the platform button style as
 * the default, which then applies the typeface named in the attributes through TypefaceStore.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import net.zenvevik.ui.helpers.TypefaceStore;

/**
 * Button that takes its typeface from the typefaceName attribute, like ExTextView.
 */
public class ExButton extends Button {

    public ExButton(Context context) {
        this(context, null);
    }

    public ExButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ExButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceStore.setFromAttributes(this, attrs, defStyleAttr);
    }
}
