/*
 * Manages a socket server that exposes activity view hierarchies, plus widgets showing the current
 * activity and restarting it. The server is created once per section. On API 14 and above it is
 * registered for activity lifecycle callbacks so it can follow activities, and the switch starts
 * or stops it on demand. Widgets are rebuilt on each attach around the newly attached activity.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import java.io.IOException;

import net.zenvevik.core.android.Notifier;
import net.zenvevik.core.util.Logger;
import net.zenvevik.evo.drawer.EvoDrawer;
import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.widgets.ActionWidget;
import net.zenvevik.evo.drawer.widgets.SwitchWidget;
import net.zenvevik.evo.util.SocketActivityHierarchyServer;
import net.zenvevik.evo.util.wrappers.ValueWrapper;

/** Section that contains a server for traversing activity view hierarchy */
public class UiSection extends WidgetSection {

    private SocketActivityHierarchyServer hierarchyServer;

    public UiSection(final Application application) {
        super("User Interface");

        hierarchyServer = new SocketActivityHierarchyServer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Lifecycle callbacks exist only from Ice Cream Sandwich on, so below that the server
            // gets no activity events.
            application.registerActivityLifecycleCallbacks(hierarchyServer);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        clearWidgets();

        addTextWidget("Activity", activity.getLocalClassName());
        addWidget(new ActionWidget("Restart activity") {
            @Override
            protected void run() {
                // Uses the drawer's active activity at click time rather than the one captured
                // when the widget was built.
                EvoDrawer.get().getActiveActivity().recreate();
            }
        });
        addWidget(new SwitchWidget("Hierarchy", new ValueWrapper<Boolean>() {

            @Override
            public Boolean get() {
                return hierarchyServer.isRunning();
            }

            @Override
            public void set(Boolean value) {
                if (value && !hierarchyServer.isRunning()) {
                    try {
                        hierarchyServer.start();
                        // start can return without throwing yet leave the server stopped, so the
                        // running state is checked again to choose the message.
                        if (hierarchyServer.isRunning()) {
                            Notifier.toast(activity, "View Hierarchy Server is on");
                        } else {
                            Notifier.toast(activity, "View Hierarchy Server could not be started, make sure you have INTERNET permission");
                        }
                    } catch (IOException e) {
                        Logger.e(e);
                        Notifier.toast(activity, e.getMessage());
                    }
                } else if (!value && hierarchyServer.isRunning()) {
                    hierarchyServer.stop();
                    Notifier.toast(activity, "View Hierarchy Server is off");
                }
            }
        }));
    }
}
