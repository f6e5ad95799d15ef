/*
 * Offers actions to wipe the app's data directory and to request garbage collection, then lists
 * heap figures from the Java runtime. The figures are captured as text when the widgets are built.
 * onRefresh rebuilds the whole list and invalidates it so new numbers are rendered.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;

import java.io.File;
import java.text.DecimalFormat;

import net.zenvevik.core.android.Notifier;
import net.zenvevik.core.functions.Action0;
import net.zenvevik.core.io.Files;
import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.widgets.ActionWidget;

/** Section that displays {@link System} details */
public class SystemSection extends WidgetSection {

    public SystemSection() {
        super("System Info");
    }

    @Override
    public void onAttach(Activity activity) {
        clearWidgets();

        addWidget(new ActionWidget("Clear Data") {
            @Override
            protected void run() {
                // The data directory is taken as the parent of the cache directory. When it cannot
                // be found or emptied, only a toast is shown.
                File data = getContext().getCacheDir().getParentFile();
                if (data == null || !data.exists()) {
                    Notifier.toast(getContext(), "Unable to locate data directory");
                } else {
                    if (Files.emptyDir(data)) {
                        Notifier.prompt(getContext(), "Data deleted, do you want to restart the application?", new Action0() {
                            @Override
                            public void run() {
                                // Ends the process, and nothing in this code starts it again.
                                System.exit(0);
                            }
                        });
                    } else {
                        Notifier.toast(getContext(), "Unable to clear data directory");
                    }
                }
            }
        });

        final DecimalFormat floatFormat = new DecimalFormat();
        floatFormat.setMaximumFractionDigits(2);
        floatFormat.setMinimumFractionDigits(2);

        addWidget(new ActionWidget("Cause GC") {
            @Override
            protected void run() {
                System.gc();
                // This is the widget's own no-argument refresh, not the section's, so the heap
                // rows keep their old values until the section is refreshed.
                refresh();
            }
        });

        // Bytes are shown as megabytes with exactly two decimals, so 3,145,728 bytes gives
        // "3.00MB".
        addTextWidget("Heap", floatFormat.format(Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0) + "MB");
        addTextWidget("Free", floatFormat.format(Runtime.getRuntime().freeMemory() / 1024.0 / 1024.0) + "MB");
        addTextWidget("Max heap", floatFormat.format(Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0) + "MB");
    }

    @Override
    protected void onRefresh(Activity activity) {
        onAttach(activity);
        invalidate();
    }
}
