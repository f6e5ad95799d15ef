/*
 * Shows a list of payment points or info points (chosen by the "info_point"/"pay_point" type) and
 * picks its data from the fragment arguments: one city's points, points sorted by distance from
 * given coordinates, or the results of a text search. onCreate picks the mode and the database
 * access object. onViewCreated binds the adapter to paymentLocations, and loadPoi later refills
 * that list in the background and refreshes the rows. When Play services are available, a location
 * client is connected in onStart and disconnected in onStop, and the first location fix it
 * delivers supplies the coordinates used for the distances shown on rows.
 */
package ro.galsato.agentia.ui.sections.main;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvevik.core.math.Geo;
import net.zenvevik.progresslayouts.ProgressFrameLayout;
import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.data.db.InfoLocationsAccess;
import ro.galsato.agentia.data.db.LocationsAccess;
import ro.galsato.agentia.data.db.PaymentLocationsAccess;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.PaymentLocation;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.DialogHelper;
import ro.galsato.agentia.ui.helpers.MapHelper;
import ro.galsato.agentia.util.AnalyticsUtils;

public class PoiFragment extends BaseFragment<MainDataFragment, PoiFragment.PoiFragmentCallbacks>
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Keys for the arguments bundle and the saved state. The newInstance variants set different
     * subsets of them, and onCreate decides the list mode from which keys are present.
     */
    public static final String LOCATION_FOUND = "location_found";
    public static final String CITY_NAME = "city_name";
    public static final String CITY_ID = "city_id";
    public static final String COUNTY_ID = "county_id";
    public static final String POINTS_TYPE = "points_type";
    public static final String TAG_POI_FRAGMENT = "TAG_POI_FRAGMENT";
    public static final String KNOWN_LATITUDE = "lat";
    public static final String KNOWN_LONGITUDE = "lng";
    public static final String IS_SEARCH_FRAGMENT = "IS_SEARCH_FRAGMENT";
    public static final String SEARCH_STRING = "SEARCH_STRING";

    /**
     * Backing list for PoiAdapter. Search mode uses a fresh list here, and the other modes use the
     * list the locations manager returns; loadPoi clears and refills whichever it is.
     */
    private List<PaymentLocation> paymentLocations;
    private boolean isGooglePlayAvailable;

    /**
     * -1 means "not set". onBindViewHolder hides distances when both countyId and cityId are set,
     * and it computes distances from latitude/longitude only when both are above 0, so the -1
     * defaults skip that branch.
     */
    private long countyId = -1;
    private long cityId = -1;
    private double latitude = -1;
    private double longitude = -1;
    private String pointsType;
    private String cityName;

    private LocationsAccess locationsAccess;

    private TextView selectText;

    private PoiAdapter poiAdapter;
    private RecyclerView recyclerView;
    private Location lastLocation;
    private SearchView searchView;
    /**
     * Last search started by loadPoi; it is kept so that a newer query can cancel it.
     */
    private AsyncTask<String, String, List<PaymentLocation>> asyncTask;
    /**
     * True once coordinates are usable for sorting and distances. It comes from arguments or from
     * the first location fix, and after that onLocationChanged ignores further fixes.
     */
    private boolean myLocationFound;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private boolean isSearchFragment = false;
    private String searchString = "";

    /**
     * City mode. The presence of COUNTY_ID makes onCreate load the points of cityId and hide
     * distances.
     */
    public static PoiFragment newInstance(String pointsType, long countyId, long cityId, String cityName) {
        Bundle bundle = new Bundle();
        bundle.putLong(COUNTY_ID, countyId);
        bundle.putLong(CITY_ID, cityId);
        bundle.putString(CITY_NAME, cityName);
        bundle.putString(POINTS_TYPE, pointsType);

        PoiFragment fragment = new PoiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Coordinates mode without LOCATION_FOUND, which onCreate treats as a found location.
     */
    public static PoiFragment newInstance(String pointsType, double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putDouble(KNOWN_LATITUDE, latitude);
        bundle.putDouble(KNOWN_LONGITUDE, longitude);
        bundle.putString(POINTS_TYPE, pointsType);

        PoiFragment fragment = new PoiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Coordinates mode where the caller states whether the coordinates come from a real location
     * fix; with false, the first fused location fix replaces them.
     */
    public static PoiFragment newInstance(String pointsType, double latitude, double longitude, boolean locationFound) {
        Bundle bundle = new Bundle();
        bundle.putDouble(KNOWN_LATITUDE, latitude);
        bundle.putDouble(KNOWN_LONGITUDE, longitude);
        bundle.putString(POINTS_TYPE, pointsType);
        bundle.putBoolean(LOCATION_FOUND,locationFound);

        PoiFragment fragment = new PoiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search mode with an empty query, so onStart starts no search until the user types.
     */
    public static PoiFragment newInstance(String pointsType, boolean isSearchFragment) {
        return newInstance(pointsType, isSearchFragment, "");
    }

    public static PoiFragment newInstance(String pointsType, boolean isSearchFragment, String searchString) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SEARCH_FRAGMENT, isSearchFragment);
        bundle.putString(POINTS_TYPE, pointsType);
        bundle.putString(SEARCH_STRING, searchString);

        PoiFragment fragment = new PoiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments must exist and hold POINTS_TYPE, because pointsType is dereferenced without a null
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        pointsType = args.getString(POINTS_TYPE);

        // Saved state wins over arguments. A saved SEARCH_STRING exists only when a non-empty
        // query was saved, so its presence alone restores search mode.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(POINTS_TYPE)) {
                pointsType = savedInstanceState.getString(POINTS_TYPE);
            }
            if (savedInstanceState.containsKey(SEARCH_STRING)) {
                searchString = savedInstanceState.getString(SEARCH_STRING);
                isSearchFragment = true;
            }
        }

        if (pointsType.equals("info_point")) {
            locationsAccess = new InfoLocationsAccess(getActivity());
            if (isAdded()) {
                AnalyticsUtils.INSTANCE.sendScreen(getActivity(), "Listare Sedii relatii clienti");
            }
        } else {
            locationsAccess = new PaymentLocationsAccess(getActivity());
            if (isAdded()) {
                AnalyticsUtils.INSTANCE.sendScreen(getActivity(), "Listare Puncte plata");
            }
        }

        // The branches go by which key the factory set: COUNTY_ID, then KNOWN_LATITUDE, then
        // IS_SEARCH_FRAGMENT. With none of them, the host is told that no county or city was
        // chosen.
        if (args.containsKey(COUNTY_ID)) {
            countyId = args.getLong(COUNTY_ID);
            cityId = args.getLong(CITY_ID);
            cityName = args.getString(CITY_NAME);

            dataFragment.getLocationsManager().setLocations(locationsAccess.getLocationPointsByCityId(cityId));

        } else if (args.containsKey(KNOWN_LATITUDE)) {
            latitude = args.getDouble(KNOWN_LATITUDE);
            longitude = args.getDouble(KNOWN_LONGITUDE);
            // Missing LOCATION_FOUND defaults to true, which keeps the three-argument factory
            // meaning "these are my coordinates".
            if(args.containsKey(LOCATION_FOUND)){
                myLocationFound = args.getBoolean(LOCATION_FOUND);
            }else{
                myLocationFound = true;
            }

            // Info points load the whole table sorted by distance and are titled as the country.
            // Payment points query only the vicinity of the coordinates and are titled as the
            // vicinity.
            if (pointsType.equals("info_point")) {
                cityName = getString(R.string.label_country);
                dataFragment.getLocationsManager().setLocations(sortByVicinity(locationsAccess.getAll()));
            } else {
                cityName = getString(R.string.label_vicinity);
                dataFragment.getLocationsManager().setLocations(sortByVicinity(locationsAccess.getLocationPointsByVicinity(latitude, longitude)));
            }

        } else if (args.containsKey(IS_SEARCH_FRAGMENT)) {
            isSearchFragment = args.getBoolean(IS_SEARCH_FRAGMENT);
            if (args.containsKey(SEARCH_STRING)) {
                searchString = args.getString(SEARCH_STRING);
            }
        } else {
            fragmentCallbacks.onNoCountyCitySelected(pointsType);
        }

        // The availability check must run before the client is built, and isGooglePlayAvailable
        // also guards every later client call in onStart, onStop and onConnected.
        checkForPlayServices();

        if (isGooglePlayAvailable) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        setHasOptionsMenu(true);
    }

    /**
     * Sorts in place and returns the same list. Each item first gets its distance from the current
     * latitude/longitude, then Collections.sort uses PaymentLocation's natural ordering.
     */
    private List<PaymentLocation> sortByVicinity(List<PaymentLocation> paymentLocationList) {
        for (PaymentLocation location : paymentLocationList) {
            location.setTemporaryDistance(Geo.calculateDistance(latitude, longitude, location.getLatitude(), location.getLongitude()));
        }
        Collections.sort(paymentLocationList);
        return paymentLocationList;
    }

    /**
     * Hides the list toggle, shows search and, when a network is available, the map item. The
     * SearchView listener is set up only while the fragment has a base activity.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.see_list).setVisible(false);

        menu.findItem(R.id.action_search).setVisible(true);

        if (getBaseActivity() != null) {
            SearchManager searchManager = (SearchManager) getBaseActivity().getSystemService(Context.SEARCH_SERVICE);
            searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getBaseActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submitting a non-empty query switches to search mode; an empty submit
                    // returns false so the SearchView keeps its default handling.
                    if (!s.isEmpty()) {
                        isSearchFragment = true;
                        searchString = s;
                        loadPoi(s);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    // Typing searches from the third character on; "abc" triggers loadPoi, "ab"
                    // does not. For info points, shorter text clears searchString and reloads with
                    // an empty query.
                    if (newText.length() > 2) {
                        isSearchFragment = true;
                        searchString = newText;
                        loadPoi(newText);
                    } else if (pointsType.equals("info_point")) {
                        searchString = "";
                        loadPoi("");
                    }
                    return true;
                }
            });

            MenuItem menuItem = menu.findItem(R.id.action_messages);
            if(menuItem != null) {
                menuItem.setVisible(false);
            }
        }
        if (NetworkAndGpsHelper.isNetworkAvailable(getActivity())) {
            menu.findItem(R.id.see_map).setVisible(true);
        }
    }

    private void checkForPlayServices() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            isGooglePlayAvailable = true;
        } else {
            isGooglePlayAvailable = false;
        }
    }

    /**
     * Connecting here pairs with the disconnect in onStop. A non-empty searchString, including one
     * restored from saved state, is run again so the list is filled each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isGooglePlayAvailable) {
            mGoogleApiClient.connect();
        }
        if (searchString.length() > 0) {
            loadPoi(searchString);
        }
    }

    @Override
    public void onStop() {
        // Disconnect only when connected, since the connection may not have finished or may have
        // failed.
        if (isGooglePlayAvailable && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(POINTS_TYPE, pointsType);
        // Only a non-empty query is saved, because onCreate treats any saved SEARCH_STRING as
        // proof of search mode.
        if (!searchString.isEmpty()) {
            outState.putString(SEARCH_STRING, searchString);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (pointsType.equals("info_point")) {
            fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_info_points));
        } else {
            fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_puncte_plata));
        }

        // Search mode starts empty and waits for loadPoi; the other modes show the list onCreate
        // stored in the locations manager.
        if (isSearchFragment) {
            paymentLocations = new ArrayList<>();
        } else {
            paymentLocations = dataFragment.getLocationsManager().getLocations();
        }

        selectText = Views.findById(getView(), R.id.tv_select);
        setTopText(selectText);

        // The header background is magenta for a logged-in "casnic" partner, purple for any other
        // logged-in account selection, and a pattern drawable when nobody is logged in or no
        // account is selected.
        if (GlobalDataManager.getInstance().isLoggedIn()
                && GlobalDataManager.getInstance().getAccountSelection() != null) {
            if (GlobalDataManager.getInstance().getAccountSelection().getPartner().getType()
                    .equals("casnic")) {
                Views.findById(getView(), R.id.notification_container).setBackgroundColor(getResources().getColor
                        (R.color.magenta_general));
            } else {
                Views.findById(getView(), R.id.notification_container).setBackgroundColor(getResources().getColor
                        (R.color.purple_general));
            }
        } else {
            Views.findById(getView(), R.id.notification_container).setBackgroundResource(R.drawable.bg_squares);
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = Views.findById(getView(), R.id.recycler_view);
        recyclerView.setLayoutManager(llm);
        // The adapter is created only after paymentLocations is assigned above, because
        // getItemCount reads its size.
        poiAdapter = new PoiAdapter();
        recyclerView.setAdapter(poiAdapter);
    }

    /**
     * Takes the last known location at once, then asks for high-accuracy updates every 1000 ms
     * with this fragment as listener.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (isGooglePlayAvailable) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(1000);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the first fix counts. It replaces the coordinates used by onBindViewHolder, and the
        // refresh is posted to the RecyclerView so the adapter is notified from its message queue.
        if (isGooglePlayAvailable && !myLocationFound) {
            myLocationFound = true;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    poiAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The input is treated as metres. 850 gives 0.85 km, which is below 1, so " 850m". 12345 gives
     * 12.345 km, Math.round(123.45) is 123, divided by 10.0 gives " 12.3km".
     */
    private String getDistance(float distanceTo) {
        float distance = distanceTo / 1000;
        if (distance < 1) {
            return " " + (int) distanceTo + "m";
        } else {
            return " " + Math.round(distance * 10) / 10.0 + "km";
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.locations_list;
    }

    /**
     * Cancelling the previous task means a cancelled AsyncTask never reaches onPostExecute, so
     * only the newest query's results reach the list.
     */
    private void loadPoi(final String newText) {
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        asyncTask = new AsyncTask<String, String, List<PaymentLocation>>() {
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the query and shows the search loader, which
                // onPostExecute hides.
                ProgressFrameLayout loader = Views.findById(PoiFragment.this.getView(), R.id.loader_search);
                loader.setLoading(true);
            }

            @Override
            protected List<PaymentLocation> doInBackground(String[] params) {
                // The database query and the distance sort run off the main thread. Results are
                // sorted only when a location is known, otherwise they stay in query order.
                List<PaymentLocation> list = locationsAccess.getLocationPointsBySearch(newText);
                if (myLocationFound) {
                    sortByVicinity(list);
                }
                // The argument is rewritten only when a SEARCH_STRING key already exists, so only
                // fragments created in search mode keep their latest query in the arguments.
                if (PoiFragment.this.getArguments().containsKey(SEARCH_STRING)) {
                    PoiFragment.this.getArguments().putString(SEARCH_STRING, newText);
                }
                return list;
            }

            @Override
            protected void onPostExecute(final List<PaymentLocation> list) {
                // The view may be gone if the fragment was torn down while the query ran, and all
                // the view work below needs it.
                if (PoiFragment.this.getView() == null) {
                    return;
                }
                ProgressFrameLayout loader = Views.findById(PoiFragment.this.getView(), R.id.loader_search);
                loader.setLoading(false);

                // The list is refilled in place rather than replaced, because the adapter reads
                // paymentLocations directly.
                paymentLocations.clear();
                paymentLocations.addAll(list);

                setTopText(selectText);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        poiAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        asyncTask.execute();
    }

    /**
     * The header text depends on mode and result count. Search mode says only whether anything was
     * found. Otherwise there are separate strings for 0, 1, 2 to 19, and 20 or more points; for
     * example, 5 payment points use label_showing_pois with 5 and cityName.
     */
    private void setTopText(TextView textView) {
        if (paymentLocations != null) {
            if (isSearchFragment) {
                if (paymentLocations.size() == 0) {
                    textView.setText(getString(R.string.label_no_search_pois));
                } else {
                    textView.setText(getString(R.string.label_search_pois));
                }
            } else {
                if (pointsType.equals("pay_point")) {
                    if (paymentLocations.size() == 0) {
                        textView.setText(getString(R.string.label_show_0_pois));
                    } else if (paymentLocations.size() == 1) {
                        textView.setText(Html.fromHtml(getString(R.string.label_showing_poi, cityName)));
                    } else if (paymentLocations.size() < 20) {
                        textView.setText(Html.fromHtml(getString(R.string
                                .label_showing_pois, paymentLocations.size(), cityName)));
                    } else {
                        textView.setText(Html.fromHtml(getString(R.string.label_showing_pois_plural,
                                paymentLocations.size(), cityName)));
                    }
                } else {
                    if (paymentLocations.size() == 0) {
                        textView.setText(getString(R.string.label_show_0_infos));
                    } else if (paymentLocations.size() == 1) {
                        textView.setText(Html.fromHtml(getString(R.string.label_showing_info, cityName)));
                    } else if (paymentLocations.size() < 20) {
                        textView.setText(Html.fromHtml(getString(R.string
                                .label_showing_infos, paymentLocations.size(), cityName)));
                    } else {
                        textView.setText(Html.fromHtml(getString(R.string.label_showing_infos_plural,
                                paymentLocations.size(), cityName)));
                    }
                }
            }
        }
    }

    /**
     * Reads paymentLocations and fragment state directly, so every refresh goes through
     * notifyDataSetChanged on this adapter.
     */
    public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.location_poi_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The listener captures the bound position and reports that item's id with the points
            // type to the host.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onSelectedPoi(pointsType, paymentLocations.get(position).getId());
                }
            };
            // Info point rows show a fixed label instead of the stored name.
            if (pointsType.equals("info_point")) {
                holder.tvPoiName.setText(getString(R.string.label_infopoint_list));
            } else {
                holder.tvPoiName.setText(paymentLocations.get(position).getName());
            }
            holder.tvPoiAddress.setText(paymentLocations.get(position).getAddress());

            // Distances are hidden in city mode and without Play services. Coordinates above 0 are
            // used next, then the last known location, and otherwise the space is kept but left
            // blank while a network exists.
            if ((countyId != -1 && cityId != -1) || !isGooglePlayAvailable) {
                holder.tvDistance.setVisibility(View.GONE);

            } else if (latitude > 0 && longitude > 0) {
                float distanceTo = Geo.calculateDistance(latitude, longitude
                        , paymentLocations.get(position).getLatitude(), paymentLocations.get(position).getLongitude());
                holder.tvDistance.setText(getDistance(distanceTo));
                holder.tvDistance.setVisibility(View.VISIBLE);

            } else if (lastLocation != null && !myLocationFound) {
                float distanceTo = Geo.calculateDistance(lastLocation.getLatitude(), lastLocation.getLongitude()
                        , paymentLocations.get(position).getLatitude(), paymentLocations.get(position).getLongitude());
                holder.tvDistance.setText(getDistance(distanceTo));
                holder.tvDistance.setVisibility(View.VISIBLE);

            } else if (NetworkAndGpsHelper.isNetworkAvailable(getActivity())) {
                holder.tvDistance.setVisibility(View.INVISIBLE);
            }

            // This check runs after the branches above and hides the distance whenever there is no
            // network or no location has been found.
            if (!NetworkAndGpsHelper.isNetworkAvailable(getActivity()) || !myLocationFound) {
                holder.tvDistance.setVisibility(View.GONE);
            }

            if (pointsType.equals("info_point")) {
                holder.ivBankIcon.setVisibility(View.VISIBLE);
                holder.ivBankIcon.setImageResource(R.drawable.logo_sidemenu_blue);

            } else {

                holder.ivBankIcon.setVisibility(View.VISIBLE);

                // The bank logo is looked up through MapHelper only when the bank name is
                // non-empty.
                if (paymentLocations.get(position).getBank().length() > 0) {
                    holder.ivBankIcon.setImageResource(MapHelper.getPoiLogo(paymentLocations.get(position).getBank()));
                }
            }

            // if no internet or no play services then disable pop up
            if (NetworkAndGpsHelper.isNetworkAvailable(getActivity()) && isGooglePlayAvailable) {
                holder.container.setOnClickListener(listener);
            } else {
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.alertMessage(view.getContext(), getString(R.string.alert_poi_no_internet));
                    }
                });
            }
            // The directions icon opens an ACTION_VIEW intent for a maps URL with the point's
            // latitude and longitude as destination, for whatever app handles it.
            holder.ivDirections.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent directionsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google" +
                            ".com/maps?daddr=" + paymentLocations.get(position).getLatitude() + "," + paymentLocations
                            .get(position).getLongitude()));
                    startActivity(directionsIntent);
                }
            });

            // The last row has no separator, and other rows turn it back on because view holders
            // are reused.
            if (position == getItemCount() - 1) {
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return paymentLocations.size();
        }

        /**
         * Looks up the row's child views once per inflated row so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            View container;
            TextView tvPoiName;
            TextView tvPoiAddress;
            TextView tvDistance;
            ImageView ivBankIcon;
            ImageView ivDirections;
            View separator;

            public ViewHolder(View view) {
                super(view);
                container = Views.findById(view, R.id.container);
                separator = Views.findById(view, R.id.separator);
                tvPoiName = Views.findById(view, R.id.tv_poi_name);
                tvPoiAddress = Views.findById(view, R.id.tv_poi_address);
                tvDistance = Views.findById(view, R.id.tv_distance);
                ivBankIcon = Views.findById(view, R.id.iv_bank_icon);
                ivDirections = Views.findById(view, R.id.iv_directions);
            }
        }
    }

    /**
     * Implemented by the host. onNoCountyCitySelected is called from onCreate when the arguments
     * name no mode, and onSelectedPoi is called when a row is tapped with a network and Play
     * services available.
     */
    public interface PoiFragmentCallbacks extends FragmentCallbacks {
        void onNoCountyCitySelected(String pointsType);

        void onSelectedPoi(String pointsType, long poiId);

    }
}
