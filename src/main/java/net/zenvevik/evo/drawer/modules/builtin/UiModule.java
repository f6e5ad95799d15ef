/*
 * Groups user-interface sections in a fixed order: UiSection and ScalpelSection at construction,
 * then a PicassoSection only when the Picasso class can be found at runtime.
 */
package net.zenvevik.evo.drawer.modules.builtin;

import android.app.Application;

import net.zenvevik.core.reflect.Reflection;
import net.zenvevik.evo.drawer.modules.MultiSectionModule;
import net.zenvevik.evo.drawer.sections.builtin.PicassoSection;
import net.zenvevik.evo.drawer.sections.builtin.ScalpelSection;
import net.zenvevik.evo.drawer.sections.builtin.UiSection;

public class UiModule extends MultiSectionModule {
    public UiModule(Application application) {
        super(application, "User Interface");
        initSections();
    }

    private void initSections() {
        addSection(new UiSection(getApplication()));
        addSection(new ScalpelSection(getApplication()));

        // Checked by class name, so the section is skipped when the library is absent.
        if (Reflection.classExists("com.squareup.picasso.Picasso")) {
            addSection(new PicassoSection());
        }
    }
}
