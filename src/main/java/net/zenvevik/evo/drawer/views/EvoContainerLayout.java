package net.zenvevik.evo.drawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the drawer layout that holds the app's content and, above it, the overlay views.
 */
public class EvoContainerLayout extends FrameLayout {

    /**
     * Constructor for creating the layout in code.
     */
    public EvoContainerLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated from XML.
     */
    public EvoContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
