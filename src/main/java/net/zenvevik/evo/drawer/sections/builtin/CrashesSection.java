/*
 * Installs a process-wide default uncaught exception handler that forwards every crash to
 * whichever handler was installed before it. It is installed from the constructor and again on
 * each attach, in case another component replaced it in between.
 */
package net.zenvevik.evo.drawer.sections.builtin;

import android.app.Activity;
import android.app.Application;

import net.zenvevik.evo.drawer.sections.WidgetSection;

/** Section that installs an uncaught exception handler delegating to the previous one */
public class CrashesSection extends WidgetSection {

    private Application application;
    private Thread.UncaughtExceptionHandler prevHandler;

    public CrashesSection(Application application) {
        super("Crashes");
        this.application = application;

        setupExceptionHandler();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setupExceptionHandler();
    }

    private void setupExceptionHandler() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Skips installing when the current default is already one of these handlers, so the chain
        // does not wrap itself repeatedly.
        if (handler instanceof UncaughtExceptionHandler)
            return;

        prevHandler = handler;
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
    }

    private class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            prevHandler.uncaughtException(thread, ex);
        }
    }

}
