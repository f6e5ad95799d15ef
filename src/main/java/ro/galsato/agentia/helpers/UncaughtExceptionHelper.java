/*
 * Installs a process-wide uncaught-exception handler that schedules an activity launch for the
 * crash and then hands the exception to the handler that was there before. init creates a single
 * instance and installs it once. A crash builds an intent with ACTION_HANDLE_CRASH limited to the
 * app's own package and carrying the throwable as an extra. It arms an alarm to fire that intent
 * two seconds later, then delegates.
 */
package ro.galsato.agentia.helpers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class UncaughtExceptionHelper implements Thread.UncaughtExceptionHandler {

    public static final String ACTION_HANDLE_CRASH = "mready.intent.action.HANDLE_CRASH";
    public static final String EXTRA_EXCEPTION = "mready.intent.extra.EXCEPTION";

    private static UncaughtExceptionHelper instance;

    /**
     * Default crash handler
     */
    private Thread.UncaughtExceptionHandler prevHandler;

    /**
     * Host application
     */
    private Application application;

    /**
     * Initialize application crash handler with default intent action or
     * {@link #ACTION_HANDLE_CRASH}
     *
     * @param application host application
     */
    public static void init(Application application) {
        // Only the first call installs a handler; later calls, even with another Application, do
        // nothing.
        if (instance == null) {
            instance = new UncaughtExceptionHelper(application);
            instance.setup();
        }
    }

    private UncaughtExceptionHelper(Application application) {
        this.application = application;
    }

    private void setup() {
        // The current default is captured before being replaced so uncaughtException can still
        // forward to it.
        prevHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(ACTION_HANDLE_CRASH);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setPackage(application.getPackageName());
        // Throwable is Serializable, so the exception travels as a serializable extra.
        intent.putExtra(EXTRA_EXCEPTION, ex);
        // Request code 0 and an immutable intent; a later crash builds the same request again.
        PendingIntent pi = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires about 2000 ms after the crash, so the launch can happen after this
        // process has gone.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000, pi);

        // Forwarding keeps the previous handler's behaviour, such as the default process
        // termination.
        prevHandler.uncaughtException(thread, ex);
    }

}
