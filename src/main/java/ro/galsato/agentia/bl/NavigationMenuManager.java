/*
 * Indexes navigation menus by their type for lookup and tracks which menu is currently displayed.
 */
package ro.galsato.agentia.bl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.galsato.agentia.models.NavigationMenu;

/**
 * Navigation menu data repository manager
 */
public class NavigationMenuManager {

    private Map<String, NavigationMenu> menuMap;
    private NavigationMenu displayedNavigationMenu;


    /* * GETTERS & SETTERS * */

    public void setNavigationMenuList(List<NavigationMenu> navigationMenuList) {
        // Replaces any earlier map; when two menus share a type, the later one in the list wins,
        // and a null list throws.
        this.menuMap = new HashMap<>();
        for (NavigationMenu navigationMenu : navigationMenuList) {
            menuMap.put(navigationMenu.getType(), navigationMenu);
        }
    }

    public NavigationMenu getNavigationMenu(String type) {
        // Returns null both before any menus are set and when the type is unknown.
        if (menuMap != null && menuMap.containsKey(type)) {
            return menuMap.get(type);
        }
        return null;
    }

    public NavigationMenu getDisplayedNavigationMenu() {
        return displayedNavigationMenu;
    }

    public void setDisplayedNavigationMenu(NavigationMenu navigationMenu) {
        this.displayedNavigationMenu = navigationMenu;
    }

    /* * PUBLIC METHODS * */

    public boolean hasData() {
        return menuMap != null;
    }

    public boolean hasDisplayedMenu() {
        return displayedNavigationMenu != null;
    }

    public void clear() {
        menuMap = null;
        // Resets both the lookup map and the displayed menu, so hasData and hasDisplayedMenu both
        // become false.
        displayedNavigationMenu = null;
    }

    @Override
    public String toString() {
        // Only the menu map is printed; the displayed menu is left out.
        return "NavigationMenuManager{" +
                "menuMap=" + menuMap +
                '}';
    }
}
