/*
 * Holds one instance of each manager used by the main section, plus the last homepage response.
 * Child screens reach this shared state through getDataFragment(), so they all see the same
 * managers. Most managers are final and created with the fragment; the index manager and homepage
 * data can be replaced through setters.
 */
package ro.galsato.agentia.ui.sections.main;

import ro.galsato.agentia.api.requests.homepage.HomepageResponseData;
import ro.galsato.agentia.bl.CitiesManager;
import ro.galsato.agentia.bl.ContactFormManager;
import ro.galsato.agentia.bl.CountiesManager;
import ro.galsato.agentia.bl.IndexManager;
import ro.galsato.agentia.bl.LocationsManager;
import ro.galsato.agentia.bl.NavigationMenuManager;
import ro.galsato.agentia.bl.NotificationManager;
import ro.galsato.agentia.ui.base.DataFragment;

public class MainDataFragment extends DataFragment {

    private final NavigationMenuManager navigationMenuManager = new NavigationMenuManager();

    /**
     * Null until setHomepageResponseData is called; nothing here loads it.
     */
    private HomepageResponseData homepageResponseData;

    /**
     * Not final, unlike the other managers, so setIndexManager can swap it; a caller still holding
     * the old instance keeps using it.
     */
    private IndexManager indexManager = new IndexManager();

    /**
     * Each getter returns the same instance on every call, so any state held in these managers is
     * shared by every screen that reads it.
     */
    private final LocationsManager locationsManager = new LocationsManager();
    private final CountiesManager countiesManager = new CountiesManager();
    private final CitiesManager citiesManager = new CitiesManager();

    private final NotificationManager notificationManager = new NotificationManager();

    private final ContactFormManager contactFormManager = new ContactFormManager();

    public NavigationMenuManager getNavigationMenuManager() {
        return navigationMenuManager;
    }

    public HomepageResponseData getHomepageResponseData() {
        return homepageResponseData;
    }

    public void setHomepageResponseData(HomepageResponseData homepageResponseData) {
        this.homepageResponseData = homepageResponseData;
    }

    public IndexManager getIndexManager() {
        return indexManager;
    }

    public void setIndexManager(IndexManager indexManager) {
        this.indexManager = indexManager;
    }

    public LocationsManager getLocationsManager() {
        return locationsManager;
    }

    public CountiesManager getCountiesManager() {
        return countiesManager;
    }

    public CitiesManager getCitiesManager() {
        return citiesManager;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public ContactFormManager getContactFormManager() {
        return contactFormManager;
    }

}
