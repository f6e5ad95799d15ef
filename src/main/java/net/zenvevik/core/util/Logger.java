/*
 * Writes to logcat, tagging each line with the calling class, method and line number. The static
 * LOGGING_ENABLED flag gates every method except log. Arguments are joined with spaces, and the
 * tag comes from walking the current stack past the Logger frames.
 */
package net.zenvevik.core.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Logger {

    /**
     * Public and mutable, so it can be set directly as well as through setLoggingEnabled; log does
     * not check it.
     */
    public static boolean LOGGING_ENABLED = true;

    public static void setLoggingEnabled(boolean enable) {
        LOGGING_ENABLED = enable;
    }

    public static void e(Throwable e) {
        if(!LOGGING_ENABLED) return;

        // Passing the throwable appends its stack trace to the logged message.
        Log.e(getCallerName(), e.getMessage(), e);
    }

    /**
     * args[0] is read unconditionally, so a call with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String buildMessage(Object...args) {
        String message = String.valueOf(args[0]);
        for(int i = 1; i < args.length; ++i) {
            message += " " + args[i];
        }
        return message;
    }

    public static void toast(Context context, Object...args) {
        if(!LOGGING_ENABLED) return;

        String message = buildMessage(args);
        // The toast text is also written to the log at INFO level.
        i(message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void e(Object...args) {
        if(!LOGGING_ENABLED) return;

        log(Log.ERROR, buildMessage(args));
    }

    public static void d(Object...args) {
        if(!LOGGING_ENABLED) return;

        log(Log.DEBUG, buildMessage(args));
    }

    public static void i(Object...args) {
        if(!LOGGING_ENABLED) return;

        log(Log.INFO, buildMessage(args));
    }

    public static void v(Object...args) {
        if(!LOGGING_ENABLED) return;

        log(Log.VERBOSE, buildMessage(args));
    }

    public static void log(int logLevel, String message) {
        Log.println(logLevel, getCallerName(), message);
    }

    private static String getCallerName() {
        // The first two frames belong to the stack walk itself; after them, any frame whose class
        // is Logger is skipped by name.
        final int skipDepth = 2;

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for(int i = skipDepth; i < stackTrace.length; ++i) {
            if(!stackTrace[i].getClassName().equals(Logger.class.getName())) {
                return getTraceElementString(stackTrace[i]);
            }
        }
        // Empty tag if every remaining frame belongs to Logger.
        return "";
    }

    private static String getTraceElementString(StackTraceElement element) {
        StringBuilder sb = new StringBuilder();
        sb.append(element.getClassName()).append('.').append(element.getMethodName());

        if (element.isNativeMethod()) {
            sb.append("(Native)");
        } else if (element.getFileName() != null) {
            int lineNumber = element.getLineNumber();
            // A negative line number means it is unknown, so it is left out; otherwise the tag
            // looks like "com.x.Foo.bar:42".
            if(lineNumber >= 0) {
                sb.append(':').append(lineNumber);
            }
        }

        return sb.toString();
    }
}
