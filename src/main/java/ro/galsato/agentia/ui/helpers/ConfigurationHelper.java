/*
 * Reads two boolean resources, a tablet-layout flag and a tablet flag, whose values Android
 * resolves from the current device configuration.
 */
package ro.galsato.agentia.ui.helpers;

import android.content.Context;

import ro.galsato.agentia.R;

/**
 * This class provide screen size resources values
 */
public class ConfigurationHelper {

    public static boolean isTabletLayout(Context context) {
        return context.getResources().getBoolean(R.bool.use_tablet_layout);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

}
