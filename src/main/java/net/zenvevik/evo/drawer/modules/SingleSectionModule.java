/*
 * Module that shows a single section: the given section is added to the inherited list at
 * construction and shown under the given name.
 */
package net.zenvevik.evo.drawer.modules;

import android.app.Application;

import net.zenvevik.evo.drawer.sections.Section;

public class SingleSectionModule extends MultiSectionModule {
    private Section section;

    public SingleSectionModule(Application application, Section section, String name) {
        super(application, name);

        this.section = section;
        addSection(section);
    }
}
