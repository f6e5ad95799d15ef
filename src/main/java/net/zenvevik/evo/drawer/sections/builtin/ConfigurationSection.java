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
                // Must be applied in onActivityCreated; the override is only accepted before the
                // activity's resources are first used.
                activity.applyOverrideConfiguration(configuration);
            }
        });
    }
}
