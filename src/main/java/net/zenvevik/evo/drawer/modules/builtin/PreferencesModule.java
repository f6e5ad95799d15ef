/*
 * Shows one PreferenceSection for each preference file reported by PreferencesHelper. The list is
 * rebuilt and rendered again on attach and on every refresh, so files added or removed in between
 * show up.
 */
package net.zenvevik.evo.drawer.modules.builtin;

import android.app.Activity;
import android.app.Application;

import net.zenvevik.evo.drawer.modules.MultiSectionModule;
import net.zenvevik.evo.drawer.sections.builtin.PreferenceSection;
import net.zenvevik.evo.util.PreferencesHelper;

public class PreferencesModule extends MultiSectionModule {
    public PreferencesModule(Application application) {
        super(application, "Preference Viewer");
    }

    @Override
    public void onAttach(Activity activity) {
        buildSections();
        renderSections();
    }

    @Override
    public void onRefresh() {
        buildSections();
        renderSections();
    }

    private void buildSections() {
        // Clearing first keeps each rebuild from duplicating sections.
        getSections().clear();
        for (String name : PreferencesHelper.getPreferenceFiles(getApplication())) {
            addSection(new PreferenceSection(name));
        }
    }
}
