/*
 * Serializable notification model filled by Gson from server JSON or built from a
 * ParseNotification. Date and time are held as two separate strings, "dd.MM.yyyy" and "HH:mm:ss",
 * and getDate joins and parses them into a Date. Several getters turn null into an empty string so
 * callers can skip null checks. The string constants name keys with the same text as some of the
 * JSON fields.
 */
package ro.galsato.agentia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.zenvevik.core.util.DateUtils;

public class NotificationItem implements Serializable {

    public static final String TITLE = "title";
    public static final String ACTION_TYPE = "actionType";
    public static final String ACTION_PATH = "actionPath";

    /**
     * The numeric id is read from the "emassMessageId" JSON key.
     */
    @SerializedName("emassMessageId")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    /**
     * Kept as text; getDate needs this and hourString together.
     */
    @SerializedName("date")
    private String dateString;

    @SerializedName("hour")
    private String hourString;

    @SerializedName("notificationPA")
    private String notificationPA;

    @SerializedName("isRead")
    private boolean isRead;

    @SerializedName("isImportant")
    private boolean isImportant;

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("actionPath")
    private String actionPath;

    @SerializedName("actionLabel")
    private String actionLabel;

    @SerializedName("pod")
    private String pod;

    @SerializedName("installationreadingcode")
    private String installationReadingCode;

    /**
     * Builds an unread, unimportant item stamped with the current device time, with empty action
     * fields and pod. Integer.parseInt throws NumberFormatException when the message id is null or
     * not a decimal integer.
     */
    public static NotificationItem createNotification(ParseNotification notification){
        NotificationItem notificationItem = new NotificationItem();
        notificationItem.setMessage(notification.getMessage());
        notificationItem.setTitle(notification.getTitle());
        notificationItem.setId(Integer.parseInt(notification.getEmassMessageId()));
        // Formats with the same patterns getDate parses, so items made here read back through
        // getDate.
        notificationItem.setDateString(DateUtils.format(Calendar.getInstance().getTime(), "dd.MM.yyyy"));
        notificationItem.setHourString(DateUtils.format(Calendar.getInstance().getTime(), "HH:mm:ss"));
        notificationItem.setImportant(false);
        notificationItem.setRead(false);
        notificationItem.setNotificationPA(notification.getPa());
        // Empty strings rather than nulls, so this item carries no action.
        notificationItem.setActionType("");
        notificationItem.setActionPath("");
        notificationItem.setActionLabel("");
        // Left null when absent; getInstallationReadingCode still returns an empty string.
        if (notification.getInstallationReadingCode() != null) {
            notificationItem.setInstallationReadingCode(notification.getInstallationReadingCode());
        }
        notificationItem.setPod("");

        return notificationItem;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDateString() {
        // Returns an empty string for a missing date, which keeps the concatenation in getDate
        // free of "null".
        return dateString == null ? "" : dateString;
    }

    public String getHourString() {
        return hourString == null ? "" : hourString;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setHourString(String hourString) {
        this.hourString = hourString;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setImportant(boolean important) {
        isImportant = important;
    }

    public String getNotificationPA() {
        return notificationPA;
    }

    public void setNotificationPA(String notificationPA) {
        this.notificationPA = notificationPA;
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

    public String getActionLabel() {
        return actionLabel;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public Date getDate() {
        // A new formatter on each call, with the pattern matching the date and hour strings joined
        // by one space.
        DateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        try {
            // For example "01.02.2020" with "13:45:00" parses to that moment in the default time
            // zone. A missing date leaves " 13:45:00", which fails.
            return dateFormatter.parse(getDateString() + " " + getHourString());
        } catch (ParseException e) {
            // The ParseException becomes an unchecked RuntimeException without its cause, so
            // callers need no throws clause.
            throw new RuntimeException("Wrong date format");
        }
    }

    public String getPod() {
        // Null becomes an empty string for callers.
        return pod != null ? pod : "";
    }

    public void setPod(String pod) {
        this.pod = pod;
    }

    public String getInstallationReadingCode() {
        return installationReadingCode != null ? installationReadingCode : "";
    }

    public void setInstallationReadingCode(String installationReadingCode) {
        this.installationReadingCode = installationReadingCode;
    }

    @Override
    public String toString() {
        // Leaves out pod and installationReadingCode.
        return "NotificationItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", dateString='" + dateString + '\'' +
                ", hourString='" + hourString + '\'' +
                ", notificationPA='" + notificationPA + '\'' +
                ", isRead=" + isRead +
                ", isImportant=" + isImportant +
                ", actionType='" + actionType + '\'' +
                ", actionPath='" + actionPath + '\'' +
                ", actionLabel='" + actionLabel + '\'' +
                '}';
    }
}
