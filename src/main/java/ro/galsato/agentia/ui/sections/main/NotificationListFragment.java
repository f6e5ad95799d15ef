/*
 * Lists cached notifications, filtered to the partner code held in pa (from the arguments or the
 * notification manager's partner), with a live search over title and message. When the shared
 * NotificationManager has no data and no "TASK_NOTIFICATIONS" task is running, a load task starts.
 * On success, loadPartners takes the first partner list from PartnersService, recomputes each
 * partner's unread count, stores the items and the unread total in the manager, and rebuilds the
 * list. Tapping an item marks it read, lowers the unread counters in the manager, the partners and
 * the manager's partner, then hands the item to the host. The search text survives recreation
 * through the saved state and is re-applied when the menu is prepared.
 */
package ro.galsato.agentia.ui.sections.main;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.TaskHandler;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.GdfApplicationKt;
import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.notifications.NotificationsResponseData;
import ro.galsato.agentia.api.tasks.LoadNotificationsTask;
import ro.galsato.agentia.bl.NotificationManager;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.NotificationItem;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.MessageViewHelper;

public class NotificationListFragment extends BaseFragment<MainDataFragment, NotificationListFragment.NotificationListFragmentCallbacks> {

    /**
     * Argument key for the partner code filter.
     */
    public static final String KEY_NOTIFICATIONS_PA = "KEY_NOTIFICATIONS_PA";
    /**
     * Saved-state key for the search text.
     */
    public static final String MESSAGES_SEARCH_QUERY = "MESSAGES_SEARCH_QUERY";

    /**
     * Empty or "-1" means no partner filter, so setupList shows every item.
     */
    private String pa = "";
    /**
     * Non-empty only while an active query of at least two characters is applied;
     * onSaveInstanceState saves it only then.
     */
    private String searchQuery = "";

    /**
     * Filled by the injector in onCreate, before loadPartners or decreaseUnreadCount can use it.
     */
    @Inject
    private PartnersService partnersService;

    private ProgressLinearLayout loaderView;
    private ListView listView;
    private FrameLayout containerEmptyList;
    private NotificationAdapter notificationAdapter;
    private NotificationManager notificationManager;
    /**
     * The list after the partner filter only. Search always filters from this list and never from
     * the adapter's contents, so shortening the query brings back earlier matches.
     */
    private List<NotificationItem> notificationItemList;
    /**
     * Null until the first partner load finishes; decreaseUnreadCount updates it only when it is
     * set.
     */
    private List<Partner> partners;

    public static NotificationListFragment newInstance(String PA) {
        Bundle params = new Bundle();
        params.putString(NotificationListFragment.KEY_NOTIFICATIONS_PA, PA);

        NotificationListFragment messageListFragment = new NotificationListFragment();
        messageListFragment.setArguments(params);

        return messageListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_centru_mesaje));

        // An argument wins over the manager's partner; if neither is present, pa stays "" and the
        // list is unfiltered.
        if (getArguments() != null && getArguments().containsKey(NotificationListFragment.KEY_NOTIFICATIONS_PA)) {
            pa = getArguments().getString(NotificationListFragment.KEY_NOTIFICATIONS_PA);
        } else {
            if (dataFragment.getNotificationManager().isPartnerSet()) {
                pa = dataFragment.getNotificationManager().getNotificationPartner().getClientCode();
            }
        }

        // setupList below and onAttachToHandler both read this field.
        notificationManager = dataFragment.getNotificationManager();

        loaderView = (ProgressLinearLayout) Views.findById(view, R.id.loader);

        listView = (ListView) Views.findById(view, R.id.lv_notifications);
        containerEmptyList = (FrameLayout) Views.findById(view, R.id.container_empty_list);
        // Starts with the list visible; the adapter constructor switches to the empty view when
        // there are no items.
        showEmptyList(false);

        listView.setOnItemClickListener((parent, itemView, position, id) -> selectItem(position));

        // Shows cached data at once; with no cached data nothing is bound until the load completes
        // and calls setupList again.
        setupList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Field injection has to happen before any use of partnersService.
        GdfApplicationKt.getInjector().injectFields(this);

        setHasOptionsMenu(true);

        // Only restores the text; onPrepareOptionsMenu applies it to the SearchView.
        if (savedInstanceState != null && savedInstanceState.containsKey(MESSAGES_SEARCH_QUERY)) {
            searchQuery = savedInstanceState.getString(MESSAGES_SEARCH_QUERY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (!searchQuery.isEmpty()) {
            outState.putString(MESSAGES_SEARCH_QUERY, searchQuery);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);

        if (menuItem != null) {
            menuItem.setVisible(true);
        }

        // Runs each time the menu is prepared, so the SearchView is configured again with a new
        // listener.
        SearchManager searchManager = (SearchManager) getBaseActivity().getSystemService(Context.SEARCH_SERVICE);

        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getBaseActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchMessages(newText);
                return true;
            }
        });

        // setQuery fires the text-change listener, so searchMessages applies the restored filter
        // again; clearFocus keeps the keyboard closed.
        if (!searchQuery.isEmpty() && menuItem != null) {
            menuItem.expandActionView();
            searchView.setQuery(searchQuery, true);
            searchView.clearFocus();
        }

        final MenuItem messagesItem = menu.findItem(R.id.action_messages);
        if (messagesItem != null) {
            messagesItem.setVisible(false);
        }
    }

    // Event listeners

    private void selectItem(int position) {

        // Before the first setupList there is no adapter, and taps are ignored.
        if (notificationAdapter!= null) {

            // The item is marked read before it is handed to the host, so the host receives it
            // already marked.
            decreaseUnreadCount(position);

            final NotificationItem notificationItem = notificationAdapter.getItem(position);
            fragmentCallbacks.onNotificationSelected(notificationItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        fragmentCallbacks.refreshHeader();
        fragmentCallbacks.onListLoaded();
    }

    @Override
    public void onStart() {
        super.onStart();

        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        taskHandler.detachListener();
    }

    @Override
    public void onAttachToHandler(TaskHandler handler) {

        // Loads only when there is no cached data and no task with this tag is running, so
        // repeated attaches do not start a second load.
        if (!notificationManager.hasData() && handler.findTask("TASK_NOTIFICATIONS") == null) {
            final LoadNotificationsTask task = new LoadNotificationsTask();
            handler.performAsync(task);
        }
    }

    // Methods

    private void searchMessages(String query) {

        // Queries shorter than two characters clear the filter. For example, "a" shows the full
        // partner list, while "ab" keeps the items whose lower-cased message or title contains
        // "ab", such as a title "ABC".
        if (query.length() < 2) {

            searchQuery = "";

            // The adapter is created together with notificationItemList in setupList, so it is set
            // whenever the list is.
            if (notificationItemList != null) {
                notificationAdapter.setNotificationItems(notificationItemList);
            }

        } else {

            searchQuery = query;

            final List<NotificationItem> searchResults = new ArrayList<>();

            if (notificationItemList != null) {

                for (NotificationItem notificationItem : notificationItemList) {

                    if (notificationItem.getMessage().toLowerCase().contains(query.toLowerCase())
                            || notificationItem.getTitle().toLowerCase().contains(query.toLowerCase())) {

                        searchResults.add(notificationItem);
                    }
                }

                // Results go to the adapter only; notificationItemList stays the unfiltered
                // source.
                notificationAdapter.setNotificationItems(searchResults);
            }
        }
    }

    private void showEmptyList(boolean value) {

        if (value) {
            containerEmptyList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            containerEmptyList.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    // Event callbacks

    @TaskCallback
    private void onTaskAttached(LoadNotificationsTask task) {

        // Shows the loader while the load task runs; loadPartners turns it off.
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback
    private void onTaskComplete(LoadNotificationsTask task, GdfApiTaskResult<NotificationsResponseData> taskResult) {

        if (taskResult.isSuccess()) {

            final GdfApiResult<NotificationsResponseData> apiResult = taskResult.getApiResult();

            if (apiResult.isError()) {
                handleApiError(apiResult);
            } else {
                // Only a clean success continues to the partner step, which ends the loading
                // state.
                loadPartners(apiResult.getData());
            }

        } else if (NetworkAndGpsHelper.isNetworkError(taskResult.getError().getCode())) {
            fragmentCallbacks.showNoInternetScreen();
        } else {
            handleApiFailure(taskResult.getError());
        }
    }

    private void loadPartners(NotificationsResponseData notificationsResponseData) {

        // Keeps the loader on until the partner step finishes in the subscriber.
        loaderView.setLoading(true);

        // first(...) takes one emission, or an empty list if the subject completes without one;
        // observeOn moves the work to the main thread for the view updates. The subscription is
        // added to disposables below.
        final Disposable disposable = partnersService.getPartnersSubject()
                .first(new ArrayList<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(partners -> {

                    // For each partner, counts the unread items whose PA equals its client code.
                    // For example, three items for "100", two of them unread, give partner "100"
                    // an unread count of 2.
                    if (!partners.isEmpty()) {

                        // A new list holding the same Partner objects, so the counts set below
                        // also change the objects the subject emitted.
                        final List<Partner> partnersToUpdate = new ArrayList<>();
                        partnersToUpdate.addAll(partners);

                        for (Partner partner : partnersToUpdate) {
                            int partnerUnreadCount = 0;

                            for(NotificationItem notificationItem : notificationsResponseData.getNotificationItems()) {

                                if (partner.getClientCode().equals(notificationItem.getNotificationPA()) && !notificationItem.isRead()) {
                                    partnerUnreadCount++;
                                }
                            }

                            partner.setUnreadCount(partnerUnreadCount);
                        }

                        partnersService.updatePartners(partnersToUpdate);
                        this.partners = partnersToUpdate;

                    } else {
                        this.partners = partners;
                    }

                    // The manager must be filled before setupList, which reads hasData and the
                    // items.
                    notificationManager.setNotificationItems(notificationsResponseData.getNotificationItems());
                    notificationManager.setUnreadCount(notificationsResponseData.getUnreadCount());

                    this.setupList();

                    fragmentCallbacks.refreshHeader();

                    loaderView.setLoading(false);
                });

        disposables.add(disposable);
    }

    private void setupList() {

        if (notificationManager.hasData()) {

            // -1 stands for "all partners"
            if (pa.length() > 0 && !pa.equals(String.valueOf(-1))) {

                notificationItemList = new ArrayList<>();

                for (NotificationItem item: notificationManager.getNotificationItems()) {

                    if(item.getNotificationPA().equals(pa))
                        notificationItemList.add(item);
                }
            } else {
                notificationItemList = notificationManager.getNotificationItems();
            }

            // A new adapter each time; its constructor toggles the empty view.
            notificationAdapter = new NotificationAdapter(notificationItemList);
            listView.setAdapter(notificationAdapter);
        }
    }

    /**
     * Acts only on an unread item. For example, with a total of 5 and partner "100" at 2, tapping
     * an unread item for "100" gives 4 and 1. The manager's total never goes below 0, and the
     * manager's partner is also lowered by one when its code is "-1".
     */
    private void decreaseUnreadCount(int position) {

        NotificationItem item = notificationAdapter.getItem(position);
        if (!item.isRead()) {

            notificationAdapter.getItem(position).setRead(true);

            final int numberOfUnreadMessages = dataFragment.getNotificationManager().getUnreadCount();
            if (numberOfUnreadMessages > 0) {
                dataFragment.getNotificationManager().setUnreadCount(numberOfUnreadMessages - 1);
            }

            if (partners != null) {

                for (Partner partner : partners) {
                    if (partner.getClientCode().equals(item.getNotificationPA())) {
                        partner.setUnreadCount(partner.getUnreadCount() - 1);
                    }
                }

                // Pushes the changed counts back to the service so other screens see them.
                partnersService.updatePartners(partners);
            }

            final Partner partner = dataFragment.getNotificationManager().getNotificationPartner();
            if (partner != null && partner.getClientCode().equals(String.valueOf(-1))) {
                partner.setUnreadCount(partner.getUnreadCount() - 1);
            }
        }
    }

    // Nested types

    private class NotificationAdapter extends BaseAdapter {

        /**
         * Either the partner-filtered list or a search result list.
         */
        private List<NotificationItem> notificationItems;

        private NotificationAdapter(List<NotificationItem> notificationItems) {

            this.notificationItems = notificationItems;
            showEmptyList(this.notificationItems.isEmpty());
        }

        public void setNotificationItems(List<NotificationItem> notificationItems) {

            this.notificationItems = notificationItems;
            showEmptyList(this.notificationItems.isEmpty());

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return notificationItems.size();
        }

        @Override
        public NotificationItem getItem(int position) {
            return notificationItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, since items have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.notification_item_notification, parent, false);
            }

            final NotificationItem notificationItem = notificationItems.get(position);

            // Read rows get the gray selector and unread rows the white one; the background is set
            // on every bind because rows are recycled.
            if (notificationItem.isRead()) {
                convertView.setBackgroundResource(R.drawable.selector_gray);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_white);
            }

            MessageViewHelper.setMessageView(convertView, notificationItem, false);

            final ExTextView descriptionTextView = (ExTextView) convertView.findViewById(R.id.tv_notification_desc);
            // Set after setMessageView fills the row, limiting the description to two lines that
            // end with an ellipsis.
            descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionTextView.setMaxLines(2);

            return convertView;
        }
    }

    /**
     * Host contract; refreshHeader is also called after a load so the header shows the new unread
     * counts.
     */
    public interface NotificationListFragmentCallbacks extends FragmentCallbacks {
        void refreshHeader();
        void onListLoaded();
        void onNotificationSelected(NotificationItem notificationItem);
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.notification_fragment_notificationlist;
    }

}
