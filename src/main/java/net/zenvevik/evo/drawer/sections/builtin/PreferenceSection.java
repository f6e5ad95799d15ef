/*
 * Shows every entry of one shared preferences file, named by the section's title, as a widget.
 * String and Integer values become editable inputs backed by wrappers that read and write that key
 * in the same file. Any other type is shown read-only as its string form. Refresh re-reads the
 * file and invalidates so the rows are re-rendered.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.widgets.InputWidget;
import net.zenvevik.evo.drawer.widgets.TextWidget;
import net.zenvevik.evo.drawer.widgets.Widget;
import net.zenvevik.evo.util.converters.Converters;
import net.zenvevik.evo.util.wrappers.IntPreferenceWrapper;
import net.zenvevik.evo.util.wrappers.StringPreferenceWrapper;

/** A section that shows all the preferences stored in a shared preferences file */
public class PreferenceSection extends WidgetSection {

    public PreferenceSection(String file) {
        super(file);
    }

    @Override
    public void onAttach(final Activity activity) {
        // Cleared first because each attach and each refresh rebuilds the list from the file.
        clearWidgets();

        for (Map.Entry<String, ?> entry : activity.getSharedPreferences(getName(), Context.MODE_PRIVATE).getAll().entrySet()) {
            Widget widget;

            if (entry.getValue() instanceof String) {
                StringPreferenceWrapper value = new StringPreferenceWrapper(activity, getName(), entry.getKey());
                widget = new InputWidget<>(entry.getKey(), value, Converters.stringToStringConverter);
            } else if (entry.getValue() instanceof Integer) {
                IntPreferenceWrapper value = new IntPreferenceWrapper(activity, getName(), entry.getKey());
                widget = new InputWidget<>(entry.getKey(), value, Converters.intToStringConverter);
            } else {
                // Booleans, longs, floats and string sets land here, so they cannot be edited from
                // the drawer.
                widget = new TextWidget(entry.getKey(), String.valueOf(entry.getValue()));
            }

            addWidget(widget);
        }
    }

    @Override
    public void onRefresh(Activity activity) {
        onAttach(activity);
        invalidate();
    }
}
