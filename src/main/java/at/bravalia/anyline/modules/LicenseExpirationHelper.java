/*
 * Shows a license-expiry dialog whose OK and contact clicks go to listeners supplied by the
 * caller, and opens a sales contact web page in whichever app handles it.
 */
package at.bravalia.anyline.modules;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import at.bravalia.anyline.R;

public final class LicenseExpirationHelper {

    private LicenseExpirationHelper() {
    }

    public static void showExpirationDialog(Context context,
        DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener contactClickListener) {
        // The dialog can't be cancelled, so back or an outside tap won't close it and the user
        // must press a button.
        new AlertDialog.Builder(context).setMessage(R.string.license_expiry_info)
            .setPositiveButton(android.R.string.ok, okClickListener)
            .setNeutralButton(R.string.contact_info, contactClickListener)
            .setCancelable(false)
            .create()
            .show();
    }

    public static void showPricingPage(Context context) {
        // Throws ActivityNotFoundException if no installed app handles web links.
        context.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/contact-sales/")));
    }
}
