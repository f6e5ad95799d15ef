package net.zenvevik.progresslayouts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The progress linear layout under the name older layouts use, where the message is the loading
 * text.
 */
public class ProgressLinearLayout extends net.zenvevik.ui.views.ProgressLinearLayout {

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for callers of the older name; it sets the same message as setLoadingMessage.
     */
    public void setLoadingText(String text) {
        setLoadingMessage(text);
    }
}
