/*
 * Shows a selectable list of either counties or, when a county id is passed, the cities of that
 * county, and hands the user's pick or search text to the host through callbacks. Counties are
 * loaded once from the local database into the data fragment's counties manager on attach, and a
 * county's cities are loaded into its cities manager on create. onViewCreated copies the right
 * list into fields, and the inner adapter branches on countyId, so countyId above zero means city
 * mode everywhere. The index of the last tapped county survives recreation and keeps that row
 * highlighted.
 */
package ro.galsato.agentia.ui.sections.main;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.core.util.Strings;
import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.data.db.CitiesCountyAccess;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.CountyModel;
import ro.galsato.agentia.models.homepage.CityModel;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.util.AnalyticsUtils;

public class CitiesCountiesFragment extends BaseFragment<MainDataFragment, CitiesCountiesFragment.CountiesFragmentCallbacks> {


	public static final String TAG_COUNTY_FRAGMENT = "TAG_COUNTY_FRAGMENT";
	public static final String TAG_CITY_FRAGMENT = "TAG_CITY_FRAGMENT";
	/**
	 * Argument key for the point type; its value is passed back unchanged in every selection and
	 * search callback.
	 */
	public static final String POINT_TYPE = "point_type";
    /**
     * Argument key whose presence switches the fragment to city mode; only the two-argument
     * factory sets it.
     */
    public static final String COUNTY_ID = "county_id";
    public static final String SELECTED_POSITION = "SELECTED_POSITION";
	private String pointsType;
	private CitiesCountyAccess citiesCountyAccess;
	private List<CountyModel> counties = new ArrayList<>();
    private List<CityModel> cities = new ArrayList<>();
	private RecyclerView recyclerView;
	/**
	 * -1 means county mode. Only a value above zero selects cities, so an id of 0 given to the
	 * city factory still lists counties.
	 */
	private long countyId = -1;
    /**
     * Index of the tapped county row to highlight; -1 means none.
     */
    private int selectedPosition = -1;



	//CREATE FRAGMENT FOR CITIES

    public static CitiesCountiesFragment newInstance(String type, long countyId) {
		// Both keys are stored so onCreate can read countyId back and load that county's cities.
		Bundle bundle = new Bundle();
		bundle.putLong(COUNTY_ID, countyId);
		bundle.putString(POINT_TYPE, type);

		CitiesCountiesFragment theFragment = new CitiesCountiesFragment();
		theFragment.setArguments(bundle);
		return theFragment;
	}


    //CREATE FRAGMENT FOR COUNTIES
    public static CitiesCountiesFragment newInstance(String type) {
		// Without COUNTY_ID, countyId keeps its -1 default and the fragment lists counties.
		Bundle bundle = new Bundle();
		bundle.putString(POINT_TYPE, type);

		CitiesCountiesFragment theFragment = new CitiesCountiesFragment();
		theFragment.setArguments(bundle);
		return theFragment;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();

			// Both factories set arguments, so this read expects the fragment to be built through
			// one of them.
			pointsType = arguments.getString(POINT_TYPE);

			if (arguments != null && arguments.containsKey(COUNTY_ID)) {
				countyId = arguments.getLong(COUNTY_ID);
				// citiesCountyAccess is already set because onAttach runs before onCreate; the
				// loaded cities are read back from the manager in onViewCreated.
				dataFragment.getCitiesManager().setCities(citiesCountyAccess.getAllCitiesFromCounty(countyId));

			}

        // Restores the highlighted county after recreation; a missing key keeps -1.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_POSITION)) {
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION);
        }


		// Needed for onPrepareOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is written when no row is selected, so onCreate then keeps the default -1.
        if (selectedPosition != -1) {
            outState.putInt(SELECTED_POSITION, selectedPosition);
        }
    }


    @Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// These items are used without null checks, unlike action_messages below, so the menu must
		// contain them.
		menu.findItem(R.id.see_list).setVisible(false);
		menu.findItem(R.id.action_search).setVisible(true);
		SearchManager searchManager = (SearchManager) getBaseActivity().getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setSearchableInfo(searchManager.
				getSearchableInfo(getBaseActivity().getComponentName()));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Only non-empty submitted queries reach onSearchPoi; returning false lets the
				// search view handle an empty one itself.
				if (!query.isEmpty()) {
					fragmentCallbacks.onSearchPoi(pointsType, query);
					return true;
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing does nothing; search runs on submit only.
				return false;
			}
		});

		// The map item is only ever made visible here, never hidden, so without network it keeps
		// whatever visibility the menu already had.
		if (NetworkAndGpsHelper.isNetworkAvailable(getActivity())) {
			menu.findItem(R.id.see_map).setVisible(true);
		}
		MenuItem menuItem = menu.findItem(R.id.action_messages);
		if (menuItem != null) {
			menuItem.setVisible(false);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here so that onCreate, which runs after onAttach, can use it.
		citiesCountyAccess = new CitiesCountyAccess(getActivity());

		// Counties are read from the database only when the manager has none, so later instances
		// reuse the cached list.
		if (!dataFragment.getCountiesManager().hasData()) {
			dataFragment.getCountiesManager().setCounties(citiesCountyAccess.getAllCounties());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView tvSelect = Views.findById(view, R.id.tv_select);

        if (countyId > 0) {
            cities = dataFragment.getCitiesManager().getCities();
            tvSelect.setText(getString(R.string.label_select_oras));
            // The title is built from the county name looked up by countyId.
            fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_judetul_x, citiesCountyAccess.getCounty(countyId).getName()));
            if (isAdded()) {
                AnalyticsUtils.INSTANCE.sendScreen(getActivity(),"Filtrare Oras");
            }
        }
        else {
            counties = dataFragment.getCountiesManager().getCounties();
            fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_select_judet));
            if (isAdded()) {
                AnalyticsUtils.INSTANCE.sendScreen(getActivity(), "Filtrare Judet");
            }
        }



        // Without a login or a selected account the header gets the patterned background and a
        // gray label; otherwise its color depends on whether the selected partner's type equals
        // one fixed value.
        if (!GlobalDataManager.getInstance().isLoggedIn() || GlobalDataManager.getInstance().getAccountSelection() == null) {
            Views.findById(view, R.id.notification_container).setBackgroundResource(R.drawable.bg_squares);
            tvSelect.setTextColor(getResources().getColor(R.color.gray_index_light_darkest));
        } else {
            if (GlobalDataManager.getInstance().getAccountSelection().getPartner().getType().equals("casnic")) {
                Views.findById(view, R.id.notification_container).setBackgroundColor(getResources().getColor(R.color.magenta_general));
            } else {
                Views.findById(view, R.id.notification_container).setBackgroundColor(getResources().getColor(R.color.purple_general));
            }
        }

		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView = Views.findById(view, R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter reads the fragment's fields directly, so cities, counties and countyId must
		// be set before it binds.
		recyclerView.setAdapter(new CitiesCountiesAdapter());
	}

	@Override
	protected int onGetFragmentLayoutId() {
		return R.layout.locations_list;
	}


	/**
	 * Item count and binding both branch on countyId, so the mode and the filled list must agree.
	 */
	public class CitiesCountiesAdapter extends RecyclerView.Adapter<CitiesCountiesAdapter.ViewHolder> {

		@Override
		public CitiesCountiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater listInflater = LayoutInflater.from(parent.getContext());
			View cityView = listInflater.inflate(R.layout.locations_city_list_item, parent, false);
			return new ViewHolder(cityView);
		}


		@Override
		public void onBindViewHolder(CitiesCountiesAdapter.ViewHolder holder, final int position) {

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A city pick reports its county id, id and name and keeps no highlight; a
                    // county pick stores the tapped index and rebinds every row so only that row
                    // is highlighted.
                    if (countyId > 0) {
                        fragmentCallbacks.onSelectedCity(pointsType,cities.get(position).getCountyId(),cities.get(position).getId(), cities.get(position).getName());
                    }
                    else {
                        fragmentCallbacks.onSelectedCounty(pointsType,counties.get(position).getId());
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            };

			// City names are lowercased first, county names are not. Each whitespace-separated
			// word is passed through Strings.capitalize and prefixed with a space, so a two-word
			// name becomes a leading space, the first word, a space, the second word.
			String countyStringName = countyId > 0 ? cities.get(position).getName().toLowerCase() : counties.get(position).getName();

			String[] strings = countyStringName.split("\\s+");

			String countyName = "";
			for (String string : strings) {
				countyName += " " + Strings.capitalize(string);
			}

			holder.tvCityName.setText(countyName);

			// The last row hides its separator so no line trails the list.
			if (position == getItemCount() - 1) {
				holder.separator.setVisibility(View.GONE);
			} else {
				holder.separator.setVisibility(View.VISIBLE);
			}

            // Recycled holders may carry an old highlight, so every other row is reset to the
            // selector.
            if (selectedPosition == -1 || position != selectedPosition) {
                holder.container.setBackgroundResource(R.drawable.selector_transparent);
            }
            else {
                holder.container.setBackgroundColor(getResources().getColor(R.color.white_highlight));
            }


            holder.container.setOnClickListener(listener);
		}


		@Override
		public int getItemCount() {
			// Must match the list chosen in onViewCreated for the same countyId.
			return countyId > 0 ? cities.size() : counties.size();
		}


		public class ViewHolder extends RecyclerView.ViewHolder {

			View container;
            View separator;
			TextView tvCityName;

			public ViewHolder(View itemView) {
				super(itemView);
				container = Views.findById(itemView, R.id.container);
                separator = Views.findById(itemView, R.id.separator);

				tvCityName = Views.findById(itemView, R.id.tv_city_name);

			}
		}

	}

	/**
	 * The host implements these to react to picks and searches; pointType is always the value
	 * received in the arguments.
	 */
	public interface CountiesFragmentCallbacks extends FragmentCallbacks {

		void onSelectedCounty(String pointType, long countyId);

		void onSelectedCity(String pointType, long countyId, long cityId, String cityName);

		void onSearchPoi(String pointType, String query);
	}

}
