/*
 * Holds the navigation menu list that Gson reads from the menuList key; the list is null when the
 * key is absent.
 */
package ro.galsato.agentia.api.requests.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.galsato.agentia.models.NavigationMenu;

public class MenuResponseData {

    @SerializedName("menuList")
    private List<NavigationMenu> navigationMenus;

    public List<NavigationMenu> getNavigationMenus() {
        return navigationMenus;
    }

    @Override
    public String toString() {
        return "\nMenuResponseData{" +
                "navigationMenus=" + navigationMenus +
                '}';
    }
}
