/*
 * Gson model of one navigation entry with the icon, label and action to run. It can hold child
 * items under the same "menuItems" key, so menus form a tree of any depth. The constants list the
 * actionType and actionPath values the code names. Callers compare the parsed strings against
 * them.
 */
package ro.galsato.agentia.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationMenuItem {

    /**
     * Values expected in actionType; "app" is named EXTERN.
     */
    public static final String ACTION_TYPE_CALL     = "call";
    public static final String ACTION_TYPE_EXTERN   = "app";
    public static final String ACTION_TYPE_NATIVE   = "native";
    public static final String ACTION_TYPE_READ     = "read";
    public static final String ACTION_TYPE_WEBVIEW  = "webview";

    /**
     * Values expected in actionPath when the action leads to a screen of the app.
     */
    public static final String ACTION_PATH_DASHBOARD                = "dashboard";
    public static final String ACTION_PATH_INVOICES                 = "invoices";
    public static final String ACTION_PATH_INDEX                    = "addindex";           // index submission
    public static final String ACTION_PATH_CLIENT_RELATIONS_POINTS  = "allpointslist";      // all client relations points
    public static final String ACTION_PATH_PAY_POINTS               = "paypointslist";      // all pay points
    public static final String ACTION_PATH_CONTACT                  = "contact";
    public static final String ACTION_PATH_LOGOUT                   = "logout";

    @SerializedName("iconType")
    private String iconType;

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("actionType")
    private String actionType;

    @SerializedName("actionPath")
    private String actionPath;

    /**
     * Set only from JSON; the constructor leaves it false.
     */
    @SerializedName("isExtended")
    private boolean isExtended;

    /**
     * Uses the same JSON key as NavigationMenu's item list, which lets submenus nest recursively.
     */
    @SerializedName("menuItems")
    private List<NavigationMenuItem> subMenuItems;


    /**
     * Builds items in code; isExtended stays false because there is no parameter for it.
     */
    public NavigationMenuItem(String buttonText, String actionType, String actionPath, String iconType, List<NavigationMenuItem> subMenuItems) {
        this.buttonText = buttonText;
        this.actionType = actionType;
        this.actionPath = actionPath;
        this.iconType = iconType;
        this.subMenuItems = subMenuItems;
    }

    public String getIconType() {
        return iconType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionPath() {
        return actionPath;
    }

    public boolean isExtended() {
        return isExtended;
    }

    public List<NavigationMenuItem> getSubMenuItems() {
        return subMenuItems;
    }

    @Override
    public String toString() {
        // Prints submenus recursively through their own toString.
        return "\nNavigationMenuItem{" +
                "iconType='" + iconType + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionPath='" + actionPath + '\'' +
                ", isExtended=" + isExtended +
                ", subMenuItems=" + subMenuItems +
                '}';
    }
}
