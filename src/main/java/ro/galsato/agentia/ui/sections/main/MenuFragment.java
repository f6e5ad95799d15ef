/*
 * Shows the app's navigation menu as an expandable list and reports the user's choices to the
 * hosting screen through MenuFragmentCallbacks. When the NavigationMenuManager has no data, a
 * LoadMenuTask fetches the menus; on success they are stored in the manager and setupMenu runs.
 * setupMenu fills the user header, picks the menu that fits the login state and partner type, and
 * builds an ExpandableMenuAdapter. The adapter regroups the items into the fragment's shared
 * header, group and expanded-position lists, which the click listeners and row views then read.
 * The selected entry is kept as an item index plus a submenu index, is saved across recreation,
 * and is matched to rows by button text.
 */
package ro.galsato.agentia.ui.sections.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.core.util.Logger;
import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.TaskHandler;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.menu.MenuResponseData;
import ro.galsato.agentia.api.tasks.LoadMenuTask;
import ro.galsato.agentia.bl.NavigationMenuManager;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.AccountSelection;
import ro.galsato.agentia.models.NavigationMenu;
import ro.galsato.agentia.models.NavigationMenuItem;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;

/**
 * Lifecycle order matters here: onAttach fetches the manager, onViewCreated restores the selection
 * and finds the views, onViewStateRestored runs setupMenu, and onStart attaches the task listener
 * that can start the menu load.
 */
public class MenuFragment extends BaseFragment<MainDataFragment, MenuFragment.MenuFragmentCallbacks> {
    public interface MenuFragmentCallbacks extends FragmentCallbacks {
        void onMenuItemSelected(NavigationMenuItem menuItem);
        void onShowLogin();
        void onShowAllUsers();
        void onLogout();
        void onSettingsSelected();
        void showNoInternetScreenWithInit();
        void onAddPa();
    }

    /**
     * The menu now on screen, set by setupMenu; selectedItem and subSelectedItem are indices into
     * its item list.
     */
    private NavigationMenu navigationMenu;
    private static final String KEY_SELECTED_ITEM = "KEY_SELECTED_ITEM";
    private static final String KEY_SELECTED_SUB_ITEM = "KEY_SELECTED_SUB_ITEM";
    public static final String TAG_MENU_FRAGMENT = "TAG_MENU_FRAGMENT";

    private NavigationMenuManager navigationMenuManager;

    /**
     * Each BORDER_ constant is the index of its drawable in backgroundList, as filled by
     * populateDrawablesList.
     */
    private static final int BORDER_UP_SIDES = 0;
    private static final int BORDER_SIDES = 1;
    private static final int BORDER_DOWN_SIDES = 2;
    private static final int BORDER_ALL = 3;
    private static final int BORDER_UP_SIDES_GRADIENT = 4;
    private static final int BORDER_ALL_GRADIENT = 5;
    private static final int BORDER_UP_SIDES_DIFFERENT_COLORS = 6;

    /**
     * Row background drawables, read by index through the BORDER_ constants.
     */
    private ArrayList<Integer> backgroundList = new ArrayList<>();

    /**
     * Index into navigationMenu's items. setupMenu treats 0 as nothing chosen yet and may swap it
     * for the dashboard item's index.
     */
    private int selectedItem = 0;
    /**
     * -1 means the top-level item at selectedItem is itself selected; any other value indexes that
     * item's submenu list.
     */
    private int subSelectedItem = -1;

    /**
     * Group headers, parallel to adapterNavigationMenuItems: header i titles group i. An empty
     * header marks a group of plain items with no visible header row.
     */
    private List<String> adapterListDataHeader = new ArrayList<>();
    /**
     * Child rows of each group, filled by the ExpandableMenuAdapter constructor and read by the
     * adapter and the child click listener.
     */
    private List<List<NavigationMenuItem>> adapterNavigationMenuItems = new ArrayList<>();
    /**
     * Group positions to expand once the adapter is set. setupMenu creates a new list and the
     * adapter constructor adds to it.
     */
    private List<Integer> expandedList;

    private ExpandableListView listView;

    private ProgressLinearLayout loaderView;

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_menu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both keys are written together in onSaveInstanceState, so checking one is enough before
        // reading both.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_ITEM)) {
            selectedItem = savedInstanceState.getInt(KEY_SELECTED_ITEM);
            subSelectedItem = savedInstanceState.getInt(KEY_SELECTED_SUB_ITEM);
        }

        loaderView = Views.findById(view, R.id.loader);
        listView = Views.findById(view, R.id.list_menu);

        Views.findById(view, R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onSettingsSelected();
            }
        });
        populateDrawablesList();
    }

    /**
     * Appends in the order of the BORDER_ constants so each constant matches its index. Another
     * call appends after these entries, which leaves indices 0 to 6 unchanged.
     */
    private void populateDrawablesList()
    {
        backgroundList.add(R.drawable.menu_up_sides_rounded_border);
        backgroundList.add(R.drawable.menu_sides_border);
        backgroundList.add(R.drawable.menu_down_sides_rounded_border);
        backgroundList.add(R.drawable.menu_rounded_border);
        backgroundList.add(R.drawable.menu_up_sides_rounded_border_gradient);
        backgroundList.add(R.drawable.menu_rounded_border_gradient);
        backgroundList.add(R.drawable.menu_up_sides_straight_different_colors_border);
    }

    /**
     * Colours the menu bar, the settings button and the divider. Not logged in gives the gray
     * colours, a "casnic" partner gives magenta, and any other partner gives purple.
     */
    private void setBarColor()
    {
        // getResources and getView need the fragment to be attached, so the method returns early
        // when it is not.
        if (GlobalDataManager.getInstance() == null || !isAdded())
            return;

        GlobalDataManager globalDataManager = GlobalDataManager.getInstance();

        int colorResMenuBar = getResources().getColor(R.color.menu_not_loggedin);
        int colorResMenuBarDivider = getResources().getColor(R.color.menu_bar_divider_gray);

        if (globalDataManager.isLoggedIn() && globalDataManager.getAccountSelection() != null
                && globalDataManager.getAccountSelection().getPartner() != null)
        {
            // This assumes the partner's type is non-null. The equals call throws otherwise.
            if (globalDataManager.getAccountSelection().getPartner().getType().equals("casnic"))
            {
                colorResMenuBar = getResources().getColor(R.color.magenta_general);
                colorResMenuBarDivider = getResources().getColor(R.color.menu_bar_divider_magenta);
            }
            else
            {
                colorResMenuBar = getResources().getColor(R.color.purple_general);
                colorResMenuBarDivider = getResources().getColor(R.color.menu_bar_divider_purple);
            }
        }

        Views.findById(getView(), R.id.menu_bar).setBackgroundColor(colorResMenuBar);
        Views.findById(getView(), R.id.btn_settings).setBackgroundColor(colorResMenuBar);
        Views.findById(getView(), R.id.menu_bar_divider).setBackgroundColor(colorResMenuBarDivider);
    }

    /**
     * Runs before onViewCreated, onViewStateRestored and onStart, so the manager is set before
     * setupMenu or onAttachToHandler use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        navigationMenuManager = dataFragment.getNavigationMenuManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with detachListener in onStop, so the fragment is registered with the task
        // handler only between start and stop.
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selection so onViewCreated can restore it after the fragment is recreated.
        outState.putInt(KEY_SELECTED_ITEM, selectedItem);
        outState.putInt(KEY_SELECTED_SUB_ITEM, subSelectedItem);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the view exists, so an already loaded menu is shown right away. If nothing is
        // loaded yet, navigationMenu stays null and the list is left empty until the task
        // completes.
        setupMenu();
    }

    @Override
    public void onAttachToHandler(TaskHandler taskHandler) {
        // Starts a load only when the manager has no menus and no task is registered under
        // "TASK_MENU". Repeated onStart calls then do not start another load while that task is
        // still listed.
        if (!navigationMenuManager.hasData() && taskHandler.findTask("TASK_MENU") == null) {
            taskHandler.performAsync(new LoadMenuTask());
        }
    }

    @TaskCallback
    private void onTaskAttached(LoadMenuTask task) {
        // The loader shows the normal loading text until onTaskProgress swaps it for the timeout
        // warning.
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }


    @TaskCallback(LoadMenuTask.class)
    private void onTaskProgress(GdfApiTask task, int delay) {
        //Display the timeout message
        if (delay == 1) {
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
        }
    }


    @TaskCallback
    private void onTaskComplete(LoadMenuTask task, GdfApiTaskResult<MenuResponseData> result) {
        if (!result.isSuccess()) {
            if(NetworkAndGpsHelper.isNetworkError(result.getError().getCode())) {
                //Show no internet connection screen
                fragmentCallbacks.showNoInternetScreenWithInit();
            } else {
                handleApiFailure(result.getError());
                loaderView.setLoading(false);
            }
        } else {
            final GdfApiResult<MenuResponseData> apiResult = result.getApiResult();
            if (apiResult.isError()) {
                // When the API returns an error, it is reported and the loader is hidden.
                handleApiError(apiResult);
                loaderView.setLoading(false);
            } else {
                // The menus must be stored first, because setupMenu reads them from the manager.
                navigationMenuManager.setNavigationMenuList(apiResult.getData().getNavigationMenus());
                Log.i("MAU", "all the menus " + navigationMenuManager);
                setupMenu();
                loaderView.setLoading(false);
            }
        }
    }


    /**
     * Called after view restore and after a load, and it can be called again from outside. Each
     * call recomputes the header, the menu choice and a new adapter from the current login state.
     */
    public void setupMenu()
    {
        AccountSelection accountSelection = GlobalDataManager.getInstance().getAccountSelection();
        TextView tvUser = Views.findById(this, R.id.tv_user);
        ImageView ivUserIcon = Views.findById(this, R.id.iv_user_icon);
        LinearLayout containerUser = Views.findById(this, R.id.container_user);
        // A new list each time, because the adapter constructor below only appends group positions
        // to it.
        expandedList = new ArrayList<Integer>();

        if (GlobalDataManager.getInstance().isLoggedIn())
        {
            if (accountSelection != null && accountSelection.getPartner() != null)
            {
                tvUser.setText(accountSelection.getPartner().getName());

                // An empty icon skips the Picasso load, so only the type-based background set
                // below changes.
                if (!accountSelection.getPartner().getIcon().isEmpty())
                    Picasso.with(getActivity()).load(accountSelection.getPartner().getIcon()).into(ivUserIcon);

                // The background placeholder depends on partner type: ph_b for "casnic", ph_a for
                // any other type.
                if (accountSelection.getPartner().getType().equals("casnic"))
                    ivUserIcon.setBackgroundResource(R.drawable.ph_b);
                else
                    ivUserIcon.setBackgroundResource(R.drawable.ph_a);

                containerUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentCallbacks.onShowAllUsers();
                    }
                });

            }
            else
            {
                // Logged in but no partner chosen: the header invites adding one and routes the
                // tap to onAddPa.
                tvUser.setText(getResources().getString(R.string.label_add_pa));
                tvUser.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_listright), null);
                containerUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentCallbacks.onAddPa();
                    }
                });
                ivUserIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_button_add_gray));
            }

        }
        else
        {
            // Logged out: the header invites login and routes the tap to onShowLogin.
            tvUser.setText(getResources().getString(R.string.label_please_login));
            ivUserIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_key));
            containerUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onShowLogin();
                }
            });
        }

        // Menu choice: a logged-in user with a partner gets the menu for the partner's type,
        // falling back to "default" if none exists. Logged in without a partner gets "nopa".
        // Logged out gets "default".
        if (GlobalDataManager.getInstance().isLoggedIn())
        {
            if (accountSelection != null && accountSelection.getPartner() != null) {
                navigationMenu = navigationMenuManager.getNavigationMenu(accountSelection.getPartner().getType());
                if(navigationMenu==null) {
                    navigationMenu = navigationMenuManager.getNavigationMenu("default");
                }
            } else {
                navigationMenu = navigationMenuManager.getNavigationMenu("nopa");
            }
        }else
        {
            navigationMenu = navigationMenuManager.getNavigationMenu("default");
        }

        // A null menu, for example before any data has loaded, leaves the list as it was.
        if (navigationMenu != null)
        {
            Logger.i("MAU", "selected menu " + navigationMenu.getItems());
            navigationMenuManager.setDisplayedNavigationMenu(navigationMenu);
            //select dashboard item if no other item is selected
            if(!navigationMenu.getItems().isEmpty() && selectedItem == 0) {
                for (int i = 0; i < navigationMenu.getItems().size(); i++) {
                    if(navigationMenu.getItems().get(i).getActionPath().toLowerCase().contains("dashboard")) {
                        selectedItem = i;
                        break;
                    }
                }
            }

            setBarColor();
            // Creating the adapter clears and refills the shared group lists and expandedList, so
            // the expand loop below must come after it.
            listView.setAdapter(new ExpandableMenuAdapter(navigationMenu.getItems()));
            listView.setGroupIndicator(null);
            listView.setChildDivider(null);

            // This expands the group positions stored in expandedList.
            for (int position = 0; position < expandedList.size(); position++) {
                listView.expandGroup(expandedList.get(position));
            }

            // Maps the clicked row back to model indices by comparing button texts. A top-level
            // match calls selectItem(i, -1). A submenu match calls selectItem(i, subI); for
            // example, the third entry under item 3 gives selectItem(3, 2).
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // The logout row is added by the adapter and has no model item, so it goes
                    // straight to onLogout.
                    if(!adapterNavigationMenuItems.get(groupPosition).get(childPosition).getActionPath().equals("logout")) {
                        for (int i = 0; i < navigationMenu.getItems().size(); i++) {

                            if(navigationMenu.getItems().get(i).getButtonText().equals(adapterNavigationMenuItems.get(groupPosition).get(childPosition).getButtonText())){
                                selectItem(i, -1);
                                return true;
                            }
                            for (int subI = 0; subI < navigationMenu.getItems().get(i).getSubMenuItems().size(); subI++) {
                                if (navigationMenu.getItems().get(i).getSubMenuItems().get(subI).getButtonText().equals(adapterNavigationMenuItems.get(groupPosition).get(childPosition).getButtonText())) {
                                    selectItem(i, subI);
                                    break;
                                }
                            }
                        }
                    }else
                    {
                        fragmentCallbacks.onLogout();
                        return true;
                    }
                    // Returning true marks the child click as handled.
                    return true;
                }
            });

            // Restyles the header from the expanded state read before the toggle. Returning false
            // lets the list carry out its own expand or collapse afterwards.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, final View v, int groupPosition, long id) {
                    ImageView iv = Views.findById(v, R.id.menu_header_icon);
                    View container = Views.findById(v, R.id.menu_header_container);
                    if(listView.isGroupExpanded(groupPosition)){
                        container.setBackgroundResource(backgroundList.get(BORDER_UP_SIDES_GRADIENT));
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_listdown));
                    }else {
                        container.setBackgroundResource(backgroundList.get(BORDER_ALL_GRADIENT));
                        iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_listup));
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Public entry to move the highlight. It does nothing before the list view exists. Otherwise
     * it stores both indices, redraws rows so checkIfSelectedMenuItem sees them, and refreshes the
     * bar colours.
     */
    public void setSelectItem(int itemPosition, int subItemPosition)
    {
        if(listView != null)
        {
            selectedItem = itemPosition;
            subSelectedItem = subItemPosition;
            ((ExpandableMenuAdapter)listView.getExpandableListAdapter()).notifyDataSetChanged();
            setBarColor();
        }
    }

    /**
     * Reports the model item (the top-level item when subItemPosition is -1, else the submenu
     * entry) and then moves the highlight to it.
     */
    private void selectItem(int itemPosition, int subItemPosition) {
        if(subItemPosition == -1) {
            fragmentCallbacks.onMenuItemSelected(navigationMenu.getItems().get(itemPosition));
        }else{
            fragmentCallbacks.onMenuItemSelected(navigationMenu.getItems().get(itemPosition).getSubMenuItems().get(subItemPosition));
        }
        setSelectItem(itemPosition, subItemPosition);
    }

    /**
     * Uses the fragment's lists as its data, so each new instance replaces what the previous
     * adapter showed.
     */
    private class ExpandableMenuAdapter extends BaseExpandableListAdapter {
        private class ViewHolder {
            private View menuItem;
            private ExTextView tvLabel;
            private ImageView ivImage;
        }

        private class GroupViewHolder {
            private LinearLayout container;
            private TextView title;
            private ImageView arrow;
        }

        /**
         * Regroups the flat menu. Example: items A, B, C (sub x, y), D give headers "", "C", ""
         * and groups [A, B], [x, y], [D]. expandedList gets 0, 1 if C is extended, then 2. When
         * logged in, logout is appended to the last group, giving [D, logout].
         */
        private ExpandableMenuAdapter(List<NavigationMenuItem> navigationMenuItems) {
            adapterListDataHeader.clear();
            adapterNavigationMenuItems.clear();
            List<NavigationMenuItem> currentItems = new ArrayList<NavigationMenuItem>();
            boolean itemIsTopLevel = true;
            for (int index = 0; index< navigationMenuItems.size(); index++) {

                // Consecutive items without a submenu share one group with an empty header
                if (itemIsTopLevel)
                {
                    // Opens a placeholder group for a run of plain items. Such groups are always
                    // added to expandedList, so their rows are visible.
                    adapterListDataHeader.add("");
                    currentItems = new ArrayList<NavigationMenuItem>();
                    expandedList.add(adapterListDataHeader.size() - 1);
                    itemIsTopLevel = false;
                }

                if(navigationMenuItems.get(index).getSubMenuItems().size() == 0)
                {
                    currentItems.add(navigationMenuItems.get(index));
                    // If more items follow, continue skips the reset below, so the next plain item
                    // joins this group. The last item closes the group here.
                    if(navigationMenuItems.size() != index + 1)
                    {
                        continue;
                    }
                    adapterNavigationMenuItems.add(currentItems);
                }else
                {

                    if (currentItems.size() > 0)
                    {
                        adapterNavigationMenuItems.add(currentItems);
                    } else
                    {
                        // No plain items came before this submenu item, so the placeholder just
                        // opened is discarded. Example: a first item C with a submenu yields
                        // header "C" with no empty group before it.
                        adapterListDataHeader.remove(adapterListDataHeader.size() - 1);
                        // This removes by int index, which is List.remove(int), and drops the
                        // entry just added for the placeholder.
                        expandedList.remove(expandedList.size() - 1);
                    }

                    adapterNavigationMenuItems.add(new ArrayList<NavigationMenuItem>(navigationMenuItems.get(index).getSubMenuItems()));
                    adapterListDataHeader.add(navigationMenuItems.get(index).getButtonText());
                    if (navigationMenuItems.get(index).isExtended())
                        expandedList.add(adapterListDataHeader.size() - 1);
                }

                // The next item will open a new placeholder group.
                currentItems = null;
                itemIsTopLevel = true;
            }
            // The logout entry is appended to the last group. This throws if the menu had no
            // items. Submenu groups hold copies, so the model lists are not modified.
            if(GlobalDataManager.getInstance().isLoggedIn())
                adapterNavigationMenuItems.get(adapterListDataHeader.size() - 1).add(new NavigationMenuItem(getString(R.string.logout), "native", "logout", "", null));
        }

        @Override
        public int getGroupCount()
        {
            return adapterListDataHeader.size();
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            return adapterNavigationMenuItems.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return adapterListDataHeader.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            return adapterNavigationMenuItems.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            // Ids are just positions, which matches hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            GroupViewHolder holder;

            if (convertView == null) {
                // The inflated header and its holder are reused for any group via convertView, so
                // every field set below is set on each call.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.main_menu_header_item, parent, false);
                holder = new GroupViewHolder();
                holder.title = Views.findById(convertView, R.id.menu_header_title);
                holder.arrow = Views.findById(convertView, R.id.menu_header_icon);
                holder.container = Views.findById(convertView, R.id.menu_header_container);
                convertView.setTag(holder);

            } else {
                holder = (GroupViewHolder)convertView.getTag();
            }
            String header = (String) getGroup(groupPosition);
            // A placeholder group gets zero height and hidden title and arrow, so its plain items
            // appear without a header row.
            if(header.equals(""))   //Item without a subMenu
            {
                holder.arrow.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
                holder.container.setLayoutParams(layoutParams);
            }else {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                holder.container.setLayoutParams(layoutParams);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, header.equals("") ? 0 : FrameLayout.LayoutParams.WRAP_CONTENT);


            // An expanded header gets the open-bottom gradient and no margin, joining its
            // children. A collapsed header gets the full border and a bottom gap of padding_large.
            if (isExpanded) {
                holder.container.setBackgroundResource(backgroundList.get(BORDER_UP_SIDES_GRADIENT));
                params.setMargins(0,0,0,0);
            } else {
                holder.container.setBackgroundResource(backgroundList.get(BORDER_ALL_GRADIENT));
                params.setMargins(0,0,0,getResources().getDimensionPixelSize(R.dimen.padding_large));
            }

            // These FrameLayout params replace the AbsListView params set above, keeping the
            // zero height of a placeholder group.
            holder.container.setLayoutParams(params);
            holder.title.setText(header);

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            View returnedChildView;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.main_menu_item, parent, false);
                holder.menuItem = Views.findById(convertView, R.id.menu_item);
                holder.tvLabel = Views.findById(convertView, R.id.tv_item_label);
                holder.ivImage = Views.findById(convertView, R.id.iv_item_image);
                convertView.setTag(holder);
                returnedChildView = convertView;
            } else {
                holder = (ViewHolder)convertView.getTag();
                returnedChildView = convertView;
            }

            // Row data comes from the shared group list, so it also covers the logout row, which
            // the model lacks.
            NavigationMenuItem navigationMenuItem = adapterNavigationMenuItems.get(groupPosition).get(childPosition);

            holder.tvLabel.setText(navigationMenuItem.getButtonText());
            // The selected row gets its own background selector, and all other rows get the normal
            // one.
            if(checkIfSelectedMenuItem(groupPosition, childPosition)) {
                holder.menuItem.setBackgroundResource(R.drawable.selector_menu_item_selected);
            }else{
                holder.menuItem.setBackgroundResource(R.drawable.selector_menu_item);
            }

            // A non-empty icon type is loaded by Picasso as the image source. Otherwise logout
            // gets its own icon and any other item gets the info icon.
            if (!navigationMenuItem.getIconType().isEmpty())
                Picasso.with(getActivity()).load(navigationMenuItem.getIconType()).into(holder.ivImage);
            else if(navigationMenuItem.getActionPath().equals("logout"))
                holder.ivImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_sm_logout));
            else
                holder.ivImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_sm_info));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.menuItem.getLayoutParams();
            // Backgrounds are set in steps, and later steps win. The last child is closed at the
            // bottom and others are open at the sides. Child 0 gets a top border, and a one-child
            // group gets a full border. Example with three children: top, sides, bottom.
            if(adapterNavigationMenuItems.get(groupPosition).size() - 1==childPosition) //Daca e ultimul item din lista
            {
                returnedChildView.setBackgroundResource(backgroundList.get(BORDER_DOWN_SIDES));
                // The last child keeps a padding_large bottom margin; the other children use
                // one_space, so rows sit close together.
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_large), getResources().getDimensionPixelSize(R.dimen.padding_large), getResources().getDimensionPixelSize(R.dimen.padding_large), getResources().getDimensionPixelSize(R.dimen.padding_large));
            }
            else
            {
                returnedChildView.setBackgroundResource(backgroundList.get(BORDER_SIDES));
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_large), getResources().getDimensionPixelSize(R.dimen.padding_large), getResources().getDimensionPixelSize(R.dimen.padding_large), getResources().getDimensionPixelSize(R.dimen.one_space));
            }
            holder.menuItem.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_medium), 0, 0, 0);
            holder.menuItem.setLayoutParams(layoutParams);

            if (childPosition == 0)
            {
                if (adapterListDataHeader.get(groupPosition).equals(""))  //Item without children
                {
                    // The top of a placeholder group is rounded, because no header row sits above
                    // it.
                    returnedChildView.setBackgroundResource(backgroundList.get(BORDER_UP_SIDES));
                }
                else
                {
                    // Under a visible header, the first child uses the straight, two-colour top
                    // border.
                    returnedChildView.setBackgroundResource(backgroundList.get(BORDER_UP_SIDES_DIFFERENT_COLORS));
                }
            }

            if (adapterNavigationMenuItems.get(groupPosition).size() == 1) {
                returnedChildView.setBackgroundResource(backgroundList.get(BORDER_ALL));
            }

            return returnedChildView;
        }

        /**
         * Compares button texts, not positions, so any row whose text equals the selected item's
         * text is highlighted. Example: selectedItem 3 with subSelectedItem 2 compares against
         * entry 2 of item 3's submenu.
         */
        private boolean checkIfSelectedMenuItem(int groupPosition, int childPosition) {
            if(subSelectedItem == -1) {
                return navigationMenu.getItems().get(selectedItem).getButtonText().equals(adapterNavigationMenuItems.get(groupPosition).get(childPosition).getButtonText());
            } else {
                return navigationMenu.getItems().get(selectedItem).getSubMenuItems().get(subSelectedItem).getButtonText().equals(adapterNavigationMenuItems.get(groupPosition).get(childPosition).getButtonText());
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            // Children must be selectable for ExpandableListView to deliver the child clicks
            // handled in setupMenu.
            return true;
        }
    }
}
