/*
 * Process-wide holder for the session state: user data, the selected partner account, the auth
 * token and the app id. Each value is cached in memory and backed by PreferencesHelper, so getters
 * reload from preferences when the cache is empty. init must be called once with the Application
 * before getInstance is used.
 */
package ro.galsato.agentia.data;

import android.app.Application;

import java.util.Collections;

import net.zenvevik.core.android.Device;
import net.zenvevik.core.util.Strings;

import ro.galsato.agentia.helpers.IndexComparator;
import ro.galsato.agentia.helpers.PreferencesHelper;
import ro.galsato.agentia.models.AccountSelection;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.models.UserData;

public class GlobalDataManager {
    /**
     * Single instance created by init and shared across the app.
     */
    private static GlobalDataManager instance = null;

    private final Application application;
    private AccountSelection accountSelection;
    private String token;
    private String appId;

    private UserData userData;

    /**
     * Throws until init has been called.
     */
    public static GlobalDataManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("DataManager was not initialized");
        }
        return instance;
    }

    /**
     * A second call throws instead of replacing the existing instance.
     */
    public static void init(Application application) {
        if (instance != null) {
            throw new RuntimeException("DataManager already initialized");
        }
        instance = new GlobalDataManager(application);

    }

    private GlobalDataManager(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public UserData getUserData() {
        // Loads from preferences on first use; stays null if nothing is stored, and is read again
        // on the next call.
        if (userData == null){
           userData = PreferencesHelper.getUserData(application);
        }
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
        // Writes through so the user data survives a restart.
        PreferencesHelper.setUserData(application, userData);
    }

    public void setPushToken(String token) {
        PreferencesHelper.setPushToken(application, token);
    }

    public String getPushToken() {
        return PreferencesHelper.getPushToken(application);
    }

    public void setPushActive(boolean isActive) {
        PreferencesHelper.setPushActive(application, isActive);
    }

    public boolean getPushActive() {
        return PreferencesHelper.getPushActive(application);
    }

    public String getActiveClientCode() {
        return PreferencesHelper.getActiveClientCode(application);
    }


    public void setAccountSelection(Partner partner) {
        accountSelection = new AccountSelection(partner);
        // Sorts the selected partner's locations in place with IndexComparator before they are
        // used.
        if (accountSelection.getPartner() != null && !accountSelection.getPartner().getLocations().isEmpty()) {
            Collections.sort(accountSelection.getPartner().getLocations(), new IndexComparator());
        }
        // Stores the partner and its client code so getAccountSelection can rebuild the selection
        // later.
        PreferencesHelper.setActivePartner(application, partner);
        PreferencesHelper.setActiveClientCode(application, partner.getClientCode());
    }

    public AccountSelection getAccountSelection() {
        if (accountSelection == null) {
            // Rebuilds the selection from preferences only when both user data and an active
            // partner are stored; otherwise returns null. A restored selection's locations are not
            // sorted here.
            if (getUserData() != null && PreferencesHelper.getActivePartner(application) != null) {
                if (PreferencesHelper.getUserData(application) != null) {
                    userData = PreferencesHelper.getUserData(application);
                }
                if (PreferencesHelper.getActivePartner(application) != null) {
                    accountSelection = new AccountSelection(PreferencesHelper.getActivePartner(application));
                }
            } else {
                return null;
            }
        }
        return accountSelection;
    }


    /**
     * Synchronized so concurrent callers see one cached value; an empty token is re-read from
     * preferences on every call.
     */
    public synchronized String getToken() {
        if (Strings.isNullOrEmpty(token)) {
            token = PreferencesHelper.getToken(application);
        }

        return token;
    }

    /**
     * With save false the token lives only in memory and is lost when the process ends.
     */
    public void setToken(String token, boolean save) {
        this.token = token;
        // the token is persisted only on devices that are not rooted
        if (save && !isKaOrRoot()) {
            PreferencesHelper.setToken(application, token);
        }

    }

    public boolean isLoggedIn() {
        // Logged in means a non-empty token, either cached or stored in preferences.
        return !Strings.isNullOrEmpty(getToken());
    }

    public synchronized String getAppId() {
        if (Strings.isNullOrEmpty(appId)) {
            // Falls back to the device's Android ID when nothing is stored, and saves it so the id
            // stays the same across launches.
            appId = PreferencesHelper.getAppId(application);
            if (Strings.isNullOrEmpty(appId)) {
                appId = Device.getAndroidId(application);
                PreferencesHelper.setAppId(application, appId);

            }
        }
        return appId;
    }


    /**
     * Clears only the in-memory cache; stored preferences are untouched, so the getters can reload
     * those values on their next call.
     */
    public void clearData() {
        userData = null;
        token = null;
        appId = null;
        accountSelection = null;

    }
    /**
     * Same as clearData but keeps the cached token, so the session stays logged in.
     */
    public void clearDataWitoutToken() {
        userData = null;
        appId = null;
        accountSelection = null;
    }

    public boolean isKaOrRoot(){
        // Returns the rooted check directly.
        if (Device.isDeviceRooted())
            return true;
        else
            return false;
    }
}
