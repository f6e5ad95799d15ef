package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.util.SimpleActivityLifecycleCallbacks;

public class ConfigurationSection extends WidgetSection {

    public ConfigurationSection(final Application application) {
        super("Configuration", false);

        final Configuration configuration = new Configuration();
        // Every created activity is overridden to report a smallest width of 600dp.
        configuration.smallestScreenWidthDp = 600;

        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The activity's resources are in use by now (its theme), so they are updated with
                // the override rather than given it (applyOverrideConfiguration would throw).
                Configuration merged = new Configuration(activity.getResources().getConfiguration());
                merged.updateFrom(configuration);
                activity.getResources().updateConfiguration(merged, activity.getResources().getDisplayMetrics());
            }
        });
    }
}
