/*
 * Requests the navigation menu and turns on GdfRequest's offline cache response option for it.
 */
package ro.galsato.agentia.api.requests.menu;

import ro.galsato.agentia.api.base.GdfRequest;

public class MenuRequest extends GdfRequest<MenuResponseData> {

    public MenuRequest() {
        super("/wsapp_menu", MenuResponseData.class);
        setOfflineCacheResponse(true);
    }
}
