/*
 * Holds the fields of a push notification payload and builds one from a JSONObject.
 * deserializeParseNotification creates an empty instance, then copies each recognized lowercase
 * key into the matching setter, so any key that is absent leaves its field null. The getters and
 * setters only read and write the fields. The class is Serializable, so an instance can be written
 * wherever Java serialization is used.
 */
package ro.galsato.agentia.models;

import java.io.Serializable;

import net.zenvevik.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseNotification implements Serializable {

    private String pa;
    private String actionPath;
    private String actionType;
    private String title;
    private String message;
    private String installationReadingCode;
    private String emassMessageId;

    public String getEmassMessageId() {
        return emassMessageId;
    }

    public void setEmassMessageId(String emassMessageId) {
        this.emassMessageId = emassMessageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionPath() {
        return actionPath;
    }

    public void setActionPath(String actionPath) {
        this.actionPath = actionPath;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getInstallationReadingCode() {
        return installationReadingCode;
    }

    public void setInstallationReadingCode(String installationReadingCode) {
        this.installationReadingCode = installationReadingCode;
    }

    /**
     * Each key is checked with has() before getString, so a missing key is skipped instead of
     * failing the whole parse. The JSON keys are lowercase while the fields are camel case, and
     * the key "alert" fills message.
     */
    public static ParseNotification deserializeParseNotification(JSONObject object) {
        ParseNotification result = new ParseNotification();
        try {
            if (object.has("pa")) result.setPa(object.getString("pa"));
            if (object.has("actionpath")) {
                result.setActionPath(object.getString("actionpath"));
            }
            if (object.has("actiontype")) {
                result.setActionType(object.getString("actiontype"));
            }
            if (object.has("title")) result.setTitle(object.getString("title"));
            if (object.has("alert")) {
                result.setMessage(object.getString("alert"));
            }
            if (object.has("installationreadingcode")) {
                result.setInstallationReadingCode(object.getString("installationreadingcode"));
            }
            if (object.has("emassmessageid")) {
                result.setEmassMessageId(object.getString("emassmessageid"));
            }
        } catch (JSONException ex) {
            // A JSONException from any getString call is logged and not rethrown. Fields set
            // before the failing key keep their values, and the keys after it stay null.
            Logger.e(ex);
        }
        // The result is never null; after an error it is a partly filled instance.
        return result;
    }
}
