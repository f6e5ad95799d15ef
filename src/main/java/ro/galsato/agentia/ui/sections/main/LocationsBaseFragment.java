/*
 * Runs a two-step location picker in child fragments: a county list first, then a city list for
 * the chosen county. On tablet layouts the two lists sit side by side; otherwise the city list
 * replaces the county list in one container. A county pick loads the city list here, while city
 * picks, searches, toolbar titles, task handlers and error screens are passed up to the host's
 * callbacks. When the view is created, child fragments found by tag are rebuilt from their saved
 * state so they land in the right container for the current layout.
 */
package ro.galsato.agentia.ui.sections.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.zenvevik.tasks.TaskHandler;

import ro.galsato.agentia.R;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ConfigurationHelper;
import ro.galsato.agentia.util.AnalyticsUtils;

public class LocationsBaseFragment extends BaseFragment<MainDataFragment, LocationsBaseFragment.LocationBaseFragmentCallbacks> implements CitiesCountiesFragment.CountiesFragmentCallbacks {
    public static final String TAG_LOCATIONS_BASE_FRAGMENT = "TAG_LOCATIONS_BASE_FRAGMENT";

    /**
     * The points type is kept in the arguments and read back in onViewCreated to build the first
     * county list.
     */
    public static LocationsBaseFragment newInstance(String pointsType) {
        LocationsBaseFragment fragment = new LocationsBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("points_type", pointsType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hides the messages action while the picker is shown; the null check covers menus that
        // have no such item.
        MenuItem menuMessages = menu.findItem(R.id.action_messages);
        if(menuMessages != null) {
            menuMessages.setVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to an empty string when no points type was passed, but getArguments() itself is
        // read without a null check, so the arguments set by newInstance are expected.
        String pointsType ="";
        if(getArguments().containsKey("points_type")) {
            pointsType = getArguments().getString("points_type");
        }

        // When a city list exists, it is rebuilt. On a tablet layout it goes to the filtered
        // container and any county list goes back to the main container. On a phone layout the
        // city list takes the main container.
        if(getChildFragmentManager().findFragmentByTag("TAG_CITY_FRAGMENT") != null) {
            if(ConfigurationHelper.isTabletLayout(getBaseActivity())) {
                reloadExistingFragment(R.id.location_filtered_container, "TAG_CITY_FRAGMENT");

                if(getChildFragmentManager().findFragmentByTag("TAG_COUNTY_FRAGMENT") != null) {
                    reloadExistingFragment(R.id.location_container, "TAG_COUNTY_FRAGMENT");
                }
            } else {
                reloadExistingFragment(R.id.location_container, "TAG_CITY_FRAGMENT");
            }
        } else if(getChildFragmentManager().findFragmentByTag("TAG_COUNTY_FRAGMENT") == null) {
            loadFragment(R.id.location_container, CitiesCountiesFragment.newInstance(pointsType), true, "TAG_COUNTY_FRAGMENT");
        }

        // Uses the device check, not the layout check, and requires the fragment to be attached
        // because getActivity() is passed on.
        if (ConfigurationHelper.isTablet(view.getContext()) && isAdded()) {
            AnalyticsUtils.INSTANCE.sendScreen(getActivity(), "Filtrare Oras/Judet Tablet");
        }
    }

    @Override
    public void onSelectedCounty(String pointsType, long countyId) {
        // The same city tag is used in both containers so onViewCreated can find the list after
        // recreation; on phones the back stack entry lets back return to the county list.
        if(ConfigurationHelper.isTabletLayout(getBaseActivity())) {
            loadFragment(R.id.location_filtered_container, CitiesCountiesFragment.newInstance(pointsType, countyId), true, "TAG_CITY_FRAGMENT");
        } else {
            loadFragment(R.id.location_container, CitiesCountiesFragment.newInstance(pointsType, countyId), true, "TAG_CITY_FRAGMENT");
        }
    }

    @Override
    public void onSelectedCity(String pointsType, long countyId, long cityId, String cityName) {
        fragmentCallbacks.onSelectedCity(pointsType, countyId, cityId, cityName);
    }

    @Override
    public void onSearchPoi(String pointsType, String query) {
        fragmentCallbacks.onSearchPoi(pointsType, query);
    }

    @Override
    public MainDataFragment getDataFragment() {
        return (MainDataFragment) fragmentCallbacks.getDataFragment();
    }

    @Override
    public void setToolbarTitle(String title) {
        fragmentCallbacks.setToolbarTitle(title);
    }

    @Override
    public TaskHandler getFragmentTaskHandler(Fragment fragment) {
        return fragmentCallbacks.getFragmentTaskHandler(fragment);
    }

    /**
     * Both shorter overloads fill the missing tag and back stack name with null and end in the
     * five-argument version.
     */
    protected void loadFragment(int containerResId, BaseFragment fragment, boolean addToBackStack) {
        loadFragment(containerResId, fragment, addToBackStack, null);
    }

    protected void loadFragment(int containerResId, BaseFragment fragment, boolean addToBackStack, String tag) {
        loadFragment(containerResId, fragment, addToBackStack, tag, null);
    }

    /**
     * replace removes whatever the container holds; commit is asynchronous, so the new fragment
     * cannot be found by tag until the transaction runs.
     */
    protected void loadFragment(int containerResId, BaseFragment fragment, boolean addToBackStack, String tag, String backStackName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerResId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    /**
     * Reload fragment on the containerId. This is done by recreating the fragment using the saved instance of the fragment.
     */
    private void reloadExistingFragment(int containerId, String tag) {
        // The state is captured before removal because it can only be saved while the manager
        // still holds the fragment. The removal is executed at once so the tag is free and the old
        // view is gone before the copy is placed in containerId, which may differ from the
        // container it was restored into.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        Fragment recreatedFragment = recreateFragment(fragment);

        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        getChildFragmentManager().executePendingTransactions();

        getChildFragmentManager().beginTransaction().replace(containerId, recreatedFragment, tag).commit();
    }

    /**
     * Recreate the fragment using the saved fragment instance.
     */
    private Fragment recreateFragment(Fragment fragment) {
        try {
            // The copy is built by reflection, so every fragment reloaded here needs a public
            // no-argument constructor. Reusing the arguments keeps the same points type and county
            // id. Any failure is rethrown unchecked with the class name.
            Fragment.SavedState savedState = getChildFragmentManager().saveFragmentInstanceState(fragment);

            Fragment newInstance = fragment.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);
            newInstance.setArguments(fragment.getArguments());

            return newInstance;
        } catch(Exception e) {
            throw new RuntimeException("Cannot reinstantiate fragment " + fragment.getClass().getName(), e);
        }
    }

    @Override
    public void showNoInternetScreen() {
        fragmentCallbacks.showNoInternetScreen();
    }

    @Override
    public void onAuthError() {
        fragmentCallbacks.onAuthError();
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.location_fragment_base;
    }

    /**
     * Only the city result and search leave the picker; county selection is handled inside this
     * fragment.
     */
    public interface LocationBaseFragmentCallbacks extends FragmentCallbacks {
        void onSelectedCity(String pointsType, long countyId, long cityId, String cityName);
        void onSearchPoi(String pointsType, String address);
        @Override
        void showNoInternetScreen();
    }

}
