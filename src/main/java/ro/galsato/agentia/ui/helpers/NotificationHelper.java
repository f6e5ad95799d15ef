/*
 * Reads a push payload from the json_data intent extra and returns it with a status flag, then
 * removes the extra so the same intent is not handled twice; it also turns a message id string
 * into an int.
 */
package ro.galsato.agentia.ui.helpers;

import android.content.Intent;
import android.util.Pair;

import java.util.Iterator;

import net.zenvevik.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.models.ParseNotification;
import ro.galsato.agentia.models.SimplePartner;
import ro.galsato.agentia.ui.sections.main.MainActivity;

public class NotificationHelper {

    private static final String FIELD_PA = "pa";

    /**
     * Returns (false, null) when the extra is absent, (false, item) when a notification was
     * accepted, and (true, empty ParseNotification) when the extra was present but rejected or its
     * JSON failed to parse.
     */
    public static Pair<Boolean, ParseNotification> getNotification(MainActivity context, Intent intent) {

        ParseNotification notificationItem = null;
        boolean status = false;

        if (intent.hasExtra("json_data")) {
            notificationItem = new ParseNotification();
            status = true;
            try {
                JSONObject json = new JSONObject(intent.getExtras().getString("json_data"));

                // A match sets status back to false; with no user data, or no partner whose client
                // code equals pa, the empty item and the true status remain.
                if (json.has(FIELD_PA)) {
                    // accept only notifications addressed to one of the user's partners
                    if (GlobalDataManager.getInstance().getUserData() != null) {
                        Iterator<SimplePartner> iterator = GlobalDataManager.getInstance().getUserData()
                                .getPartners().iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getClientCode().equals(json.getString(FIELD_PA))) {
                                notificationItem = ParseNotification.deserializeParseNotification(json);
                                status = false;
                                break;
                            }
                        }
                    }
                } else {
                    notificationItem = ParseNotification.deserializeParseNotification(json);
                    status = false;
                }

            } catch (JSONException e) {
                Logger.e(e);

            }

            //clean notification intent
            intent.removeExtra("json_data");
        }

        Logger.d("mReadyGalsato", status, notificationItem, notificationItem != null ? notificationItem.getTitle() : "notificare nula");
        return new Pair<>(status, notificationItem);
    }

    public static int getNotificationId(ParseNotification notificationItem) {

        // -1 comes back for a null item, a null id, or an id that is not a valid int, such as
        // "abc" or a number beyond int range.
        int emassMessageId = -1;
        if (notificationItem != null && notificationItem.getEmassMessageId() != null) {
            try {
                emassMessageId = Integer.parseInt(notificationItem.getEmassMessageId());
            } catch (NumberFormatException e) {
                Logger.i(e);
            }
        }
        return emassMessageId;
    }
}
