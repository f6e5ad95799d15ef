/*
 * Shows a one-button alert from an HTML message and an optional title; the two-argument overload
 * forwards with no title.
 */
package ro.galsato.agentia.ui.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import net.zenvevik.core.util.Strings;

import ro.galsato.agentia.R;

/**
 * This class offers ways to create simple dialogs
 */
public class DialogHelper {


    public static void alertMessage(Context context, String strMessage) {
        alertMessage(context, strMessage, null);
    }

    public static void alertMessage(Context context, String strMessage, String strTitle) {
        AlertDialog.Builder dialog = null;
        // A null or empty message falls back to a fixed error text, otherwise the message is
        // rendered as HTML; cancelable is off, so only the button closes the dialog.
        dialog = new AlertDialog.Builder(context)
                .setMessage(Strings.isNullOrEmpty(strMessage) ? "A aparut o eroare." : Html.fromHtml(strMessage))
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Null or empty titles are skipped, leaving the dialog without a title.
        if (!Strings.isNullOrEmpty(strTitle)) {
            dialog.setTitle(strTitle);
        }
        dialog.show();
    }

}
