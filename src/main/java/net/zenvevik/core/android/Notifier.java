/*
 * Shows short messages to the user as toasts or dialogs. Both toast methods join their arguments
 * into one space-separated string and share the static sToast, so a new toast cancels the one
 * still showing before it appears. The alert and prompt dialogs do not touch that state and can
 * stack.
 */
package net.zenvevik.core.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import net.zenvevik.core.functions.Action0;

public class Notifier {

    /**
     * Most recent toast from either toast method, kept only so the next call can cancel it.
     */
    private static Toast sToast;

    /**
     * Needs at least one argument, because args[0] is read unconditionally; for example ("Saved",
     * 3, null) gives "Saved 3 null".
     */
    private static String buildMessage(Object...args) {
        String message = String.valueOf(args[0]);
        for(int i = 1; i < args.length; ++i) {
            message += " " + args[i];
        }
        return message;
    }

    public static Toast toast(Context context, Object...args) {
        String message = buildMessage(args);

        if (sToast != null) {
            sToast.cancel();
        }

        final Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        sToast = toast;
        return toast;
    }

    public static Toast toastLong(Context context, Object...args) {
        String message = buildMessage(args);

        if (sToast != null) {
            sToast.cancel();
        }

        final Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
        sToast = toast;
        return toast;
    }

    public static void alert(Context context, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true)
                .setNeutralButton("OK", null)
                .setMessage(message);
        dialog.create().show();
    }

    public static void prompt(Context context, String message, final Action0 callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Only the positive button runs the callback, after cancelling the dialog; Cancel or the
        // back button dismisses it without calling it.
        dialog.setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callback.run();
                    }
                })
                .setNegativeButton("Cancel", null);
        dialog.setMessage(message);
        dialog.create().show();
    }
}
