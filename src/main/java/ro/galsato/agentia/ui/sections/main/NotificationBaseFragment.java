/*
 * Runs the notifications section in child fragments. A header lets the user pick which partner
 * account's messages are shown. Below it sits the notification list, the details of one
 * notification, or the account switcher. With a notification item in its arguments the section
 * opens straight to that item's details, with an optional web view URL; otherwise it shows the
 * list. Child fragments report back through the implemented callback interfaces: selections swap
 * the content container, list and details events show or hide the header, and actions, menu
 * selection, titles, task handlers and error screens go up to the host.
 */
package ro.galsato.agentia.ui.sections.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.zenvevik.core.util.Strings;
import net.zenvevik.tasks.TaskHandler;

import ro.galsato.agentia.R;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.models.NotificationItem;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;

public class NotificationBaseFragment extends BaseFragment<MainDataFragment, NotificationBaseFragment.NotificationBaseFragmentCallbacks>
        implements NotificationListFragment.NotificationListFragmentCallbacks,
        NotificationDetailsFragment.NotificationDetailsFragmentCallback, NotificationsHeaderFragment.NotificationsHeaderFragmentCallbacks,
        SwitchAccountFragment.SwitchAccountFragmentCallbacks {

    public static final String NOTIFICATION_ID="notificationId";

    /**
     * Both are filled from the arguments in onViewCreated and stay null when the keys are absent.
     */
    private NotificationItem notificationItem;
    private String webviewUrl;
    /**
     * Kept so onSwitchMessagesAccount can update the header; it is replaced each time
     * loadHeaderFragment runs.
     */
    private NotificationsHeaderFragment notificationsHeaderFragment;

    public static NotificationBaseFragment newInstance(final NotificationItem notificationItem) {
        NotificationBaseFragment fragment = new NotificationBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_NOTIFICATION_ITEM", notificationItem);
        fragment.setArguments(args);
        return fragment;
    }

    public static NotificationBaseFragment newInstance(final NotificationItem notificationItem, final String webviewUrl) {
        NotificationBaseFragment fragment = new NotificationBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_NOTIFICATION_ITEM", notificationItem);
        // Stored with putSerializable but read with getString, which works because the stored
        // value is a String.
        args.putSerializable("KEY_WEBVIEW_URL", webviewUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("KEY_NOTIFICATION_ITEM")) {
                notificationItem = (NotificationItem) getArguments().get("KEY_NOTIFICATION_ITEM");
            }

            if (getArguments().containsKey("KEY_WEBVIEW_URL")) {
                webviewUrl = getArguments().getString("KEY_WEBVIEW_URL");
            }
        }

        // The header is loaded before the content; with no partners the header container is hidden
        // instead.
        loadHeaderFragment(view);

        // A passed item loads its details on every view creation, including after recreation, and
        // without a back stack entry, so back leaves the section rather than showing a list.
        if (notificationItem != null) {
            if(!Strings.isNullOrEmpty(webviewUrl)) {
                loadFragment(R.id.notification_container, NotificationDetailsFragment.newInstance(notificationItem, webviewUrl), false);
            } else {
                loadFragment(R.id.notification_container, NotificationDetailsFragment.newInstance(notificationItem), false);
            }
        } else {
            // The list is only loaded on first creation; after recreation the child manager
            // restores whichever content fragment was showing.
            if (savedInstanceState == null) {
                loadFragment(R.id.notification_container, new NotificationListFragment(), false);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Details opened from the list are the only content added to the back stack here, so a
        // successful pop returns to the list; otherwise the base class decides.
        if (getChildFragmentManager().popBackStackImmediate()) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onNotificationSelected(NotificationItem notificationItem) {
        // Added to the back stack so back returns to the list.
        loadFragment(R.id.notification_container, NotificationDetailsFragment.newInstance(notificationItem), true);
    }

    @Override
    public void onListLoaded() {
        View headerSpinnerContainer = getView().findViewById(R.id.notifications_header_container);

        if (headerSpinnerContainer != null) {
            // The header is shown only when the user has at least one partner.
            if (GlobalDataManager.getInstance().getUserData().getPartners().size() > 0) {
                headerSpinnerContainer.setVisibility(View.VISIBLE);
            } else {
                headerSpinnerContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshHeader() {
        if(getView() != null) {
            loadHeaderFragment(getView());
        }
    }

    @Override
    public void onShowAccountList() {
        // The client code comes from the partner chosen for notifications, else the globally
        // selected account's partner, else an empty string. For example, with no notification
        // partner and no selected partner, the switcher gets "".
        String clientCode = (getDataFragment().getNotificationManager().isPartnerSet()) ? getDataFragment().getNotificationManager().getNotificationPartner().getClientCode() :
                (GlobalDataManager.getInstance().getAccountSelection().getPartner() == null) ? "" :
                        GlobalDataManager.getInstance().getAccountSelection().getPartner().getClientCode();

        // Replaced without a back stack entry, so the switcher swaps the content and back does not
        // return to the list.
        loadFragment(R.id.notification_container, SwitchAccountFragment.newInstance(clientCode), false);
    }

    @Override
    public void onHideAccountList() {
        // Built without a client code, unlike the list loaded in onSwitchMessagesAccount.
        loadFragment(R.id.notification_container, new NotificationListFragment(), false);
    }

    @Override
    public void onSwitchAccount(final Partner partner) {

    }

    @Override
    public void onSwitchMessagesAccount(final Partner partner) {
        // The partner is stored first so a later onShowAccountList marks it as current, then the
        // list is reloaded for its client code.
        getDataFragment().getNotificationManager().setNotificationPartner(partner);
        loadFragment(R.id.notification_container, NotificationListFragment.newInstance(partner.getClientCode()), false);
        // The header is only refreshed if one was created, which requires at least one partner.
        if(notificationsHeaderFragment != null) {
            notificationsHeaderFragment.changeArrowState();
            notificationsHeaderFragment.setupHeader();

        }
    }

    @Override
    public void onNotificationAction(String actionType, String actionPath, String installationId, String screenType, String category) {
        fragmentCallbacks.onNotificationAction(actionType, actionPath, installationId, screenType, category);
    }

    @Override
    public void selectItemFromMenu(String newSelectedItemTag) {
        fragmentCallbacks.selectItemFromMenu(newSelectedItemTag);
    }

    @Override
    public void onDetailsLoaded() {
        // The header is hidden while one notification's details are shown.
        if(getView()!= null && getView().findViewById(R.id.notifications_header_container)!= null) {
            getView().findViewById(R.id.notifications_header_container).setVisibility(View.GONE);
        }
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

    private void loadHeaderFragment(View view) {
        // A new header is created on each call and replace swaps out the old one, so refreshHeader
        // rebuilds it rather than updating it.
        if (GlobalDataManager.getInstance().getUserData().getPartners().size() > 0) {
            notificationsHeaderFragment = new NotificationsHeaderFragment();
            loadFragment(R.id.notifications_header_container, notificationsHeaderFragment, false);
        } else {
            // Assumes the layout always contains the header container; findViewById is not
            // null-checked here.
            view.findViewById(R.id.notifications_header_container).setVisibility(View.GONE);
        }
    }

    protected void loadFragment(int containerResId, BaseFragment fragment, boolean addToBackStack) {
        loadFragment(containerResId, fragment, addToBackStack, null);
    }

    protected void loadFragment(int containerResId, BaseFragment fragment, boolean addToBackStack, String tag) {
        loadFragment(containerResId, fragment, addToBackStack, tag, null);
    }

    /**
     * replace removes whatever the container holds, and commit runs asynchronously.
     */
    protected void loadFragment(int containerResId, BaseFragment fragment, boolean addToBackStack, String tag, String backStackName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerResId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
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
        return R.layout.notifications_container_fragments;
    }

    /**
     * Only notification actions and menu selection leave this section; list, details, header and
     * account events are handled here.
     */
    public interface NotificationBaseFragmentCallbacks extends FragmentCallbacks {
        void onNotificationAction(String actionType, String actionPath, String installationId, String screenType, String category);
        void selectItemFromMenu(String newSelectedItemTag);
        @Override
        void showNoInternetScreen();
    }
}
