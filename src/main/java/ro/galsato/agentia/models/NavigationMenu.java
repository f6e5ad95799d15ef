/*
 * Gson model of a menu made of a type string and a list of NavigationMenuItem entries read from
 * "menuItems". The item list can be replaced after parsing. toString starts with a newline so
 * nested menus print one per line.
 */
package ro.galsato.agentia.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationMenu {

    @SerializedName("type")
    private String type;

    @SerializedName("menuItems")
    private List<NavigationMenuItem> items;

    public String getType() {
        return type;
    }

    public List<NavigationMenuItem> getItems() {
        return items;
    }

    /**
     * Replaces the list reference outright; the old list is not merged.
     */
    public void setItems(List<NavigationMenuItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "\nNavigationMenu{" +
                "type='" + type + '\'' +
                ", items=" + items +
                '}';
    }
}
