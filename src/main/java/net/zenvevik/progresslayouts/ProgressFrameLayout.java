package net.zenvevik.progresslayouts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress frame layout under the name older layouts use.
 */
public class ProgressFrameLayout extends net.zenvevik.ui.views.ProgressFrameLayout {

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    /**
     * Inflating from a layout calls the two-argument form.
     */
    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
