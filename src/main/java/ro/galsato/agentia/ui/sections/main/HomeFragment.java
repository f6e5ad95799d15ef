/*
 * Builds the home screen by filling one vertical container with sections chosen from the login
 * state and whether an account is selected: a create-account area, a pager of important messages,
 * a balance and index area, contact and action links, and banners. When the fragment attaches to
 * the task handler, a logged-in user triggers two async tasks, one for the homepage data and one
 * for notifications, unless cached data or a running task of the same tag already exists. The
 * homepage result is cached in the data fragment, so a recreated view is rebuilt without a new
 * request. Notification results are merged into the partner list to give each partner an unread
 * count, and then the options menu is rebuilt so the badge updates. A loading overlay appears when
 * either task attaches and is cleared only once the handler reports no running tasks, while every
 * user action is forwarded to the host through HomeFragmentCallbacks.
 */
package ro.galsato.agentia.ui.sections.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import net.zenvevik.core.util.Logger;
import net.zenvevik.core.util.Strings;
import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.tasks.TaskHandler;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.GdfApplicationKt;
import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.homepage.HomepageResponseData;
import ro.galsato.agentia.api.requests.notifications.NotificationsResponseData;
import ro.galsato.agentia.api.tasks.HomepageTask;
import ro.galsato.agentia.api.tasks.LoadNotificationsTask;
import ro.galsato.agentia.bl.NotificationManager;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.LocationIndex;
import ro.galsato.agentia.models.NotificationItem;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.models.homepage.BalanceInfo;
import ro.galsato.agentia.models.homepage.Banner;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.DialogHelper;
import ro.galsato.agentia.ui.views.GdfButton;
import ro.galsato.agentia.ui.views.MeasuredViewPager;
import ro.galsato.agentia.util.AnalyticsUtils;

/**
 * The first type argument is the retained data holder that supplies the cached homepage response
 * and the notification manager across view recreation. The second is the host that receives every
 * navigation action and lifecycle signal.
 */
public class HomeFragment extends BaseFragment<MainDataFragment, HomeFragment.HomeFragmentCallbacks> {
    public static final String TAG_HOME_FRAGMENT = "TAG_HOME_FRAGMENT";
    /**
     * Tab identifiers that displayPhones compares with currentTab to choose whether the gas or the
     * electricity e-invoice settings of the partner are shown.
     */
    public static final int TAB_GAZ = 0;
    public static final int TAB_ELEC = 1;
    /**
     * Scroll view with a built-in loading overlay. Each task's attach callback turns the overlay
     * on, and it is turned off only when the task handler has no running tasks left.
     */
    private ProgressScrollView loaderView;
    private LinearLayout mainContainer;
    /**
     * Filled by injectFields in onCreate, so it is null before that. loadPartners reads the
     * partner stream from it and writes the updated partners back to it.
     */
    @Inject
    private PartnersService partnersService;
    /**
     * Looked up again each time the menu is created, which happens after every
     * invalidateOptionsMenu call.
     */
    private MenuItem messagesMenuItem;
    /**
     * Assigned from the data fragment in onViewCreated. onCreateOptionsMenu and loadPartners read
     * it, so both depend on that assignment having already happened.
     */
    private NotificationManager notificationManager;
    /**
     * Latest homepage response, taken from the data fragment cache or from a finished task. It
     * stays null until one arrives, so each display method that reads it checks for null first.
     */
    private HomepageResponseData homepageData;

    /**
     * Guards the logged-out branch of onAttachToHandler, so populateScreen runs from that branch
     * only the first time it is taken on this instance.
     */
    private boolean displayed = false;

    /**
     * Starts at TAB_GAZ. displayPhones reads it to pick which commodity's e-invoice settings
     * decide between the active-invoice area and the activate button.
     */
    private int currentTab = TAB_GAZ;

    /**
     * Actions the host carries out. The fragment only forwards taps and load signals through these
     * methods and does no navigation itself.
     */
    public interface HomeFragmentCallbacks extends FragmentCallbacks {
        /**
         * Receives a complete URL. With a positive total it carries the client code and the
         * amount, and on an ERP error it is the bare payment page.
         */
        void onPayBills(String uri);

        void onSeeInvoices();

        void onSeeBills();

        void onInsertIndex();

        void onCreateAccount();

        void onOpenPayPoints();

        /**
         * Receives the banner's action type and path exactly as they came in the homepage
         * response.
         */
        void onHomeBannerClick(String actionType, String path);

        void onChangeInvoiceEmail();

        void onActivateInvoice();

        void onAddPa();

        /**
         * Called when the homepage task fails with a network error. A network error from the
         * notifications task goes instead to the inherited showNoInternetScreen.
         */
        void showNoInternetScreenWithInit();

        /**
         * Receives null from the toolbar badge and a concrete item when a page in the messages
         * pager is tapped.
         */
        void onSeeMessage(NotificationItem pushNotification);

        void onOpenContact();

        /**
         * Called after each successful completion path of both tasks. Failure paths return before
         * reaching it.
         */
        void onScreenLoaded();

        void openWebview(String url, String header);
    }

    public HomeFragment() {
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen here, before any task completes, because loadPartners
        // dereferences partnersService. setHasOptionsMenu makes the framework call the two menu
        // callbacks below.
        GdfApplicationKt.getInjector().injectFields(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // findItem returns null when the inflated menu lacks this item, so everything below is
        // skipped in that case.
        messagesMenuItem = menu.findItem(R.id.action_messages);

        if (messagesMenuItem != null) {
            GlobalDataManager dataManager = GlobalDataManager.getInstance();

            if (dataManager != null && dataManager.isLoggedIn()){
                messagesMenuItem.setVisible(true);

                // The badge is a custom action view. A positive count is shown as text, for
                // example 3 unread shows "3", and otherwise the badge is made INVISIBLE so it
                // still takes up its space.
                FrameLayout badgeContainer = (FrameLayout) messagesMenuItem.getActionView();
                final ExTextView badgeText = Views.findById(badgeContainer, R.id.tv_messages_badge);

                if (notificationManager.getUnreadCount() > 0) {
                    badgeText.setVisibility(View.VISIBLE);
                    badgeText.setText(String.valueOf(notificationManager.getUnreadCount()));
                } else {
                    badgeText.setVisibility(View.INVISIBLE);
                }

                View actionMessages = Views.findById(badgeContainer, R.id.container_messages_badge);
                // Taps on a custom action view are not routed to onOptionsItemSelected, so the
                // listener is placed on the badge container itself.
                actionMessages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragmentCallbacks.onSeeMessage(null);
                    }
                });
            } else {
                messagesMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the list, map and search items that the host menu may contain. Each is checked for
        // null first because the menu may not have them.
        super.onPrepareOptionsMenu(menu);

        if (menu.findItem(R.id.see_list) != null) {
            menu.findItem(R.id.see_list).setVisible(false);
        }

        if (menu.findItem(R.id.see_map) != null) {
            menu.findItem(R.id.see_map).setVisible(false);
        }

        if (menu.findItem(R.id.see_search) != null) {
            menu.findItem(R.id.see_search).setVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentCallbacks.setToolbarTitle(getString(R.string.app_short_name));

        // Must be set before populateScreen or any task callback uses the manager.
        notificationManager = dataFragment.getNotificationManager();

        loaderView = Views.findById(view, R.id.homepage_scroll_view);
        mainContainer = Views.findById(view, R.id.homepage_container);

        // Reusing the cached response lets a recreated view be rebuilt at once, and
        // onAttachToHandler then skips the homepage request because the cache is no longer null.
        if (dataFragment.getHomepageResponseData() != null) {
            homepageData = dataFragment.getHomepageResponseData();

            populateScreen();
        }

        // With no account selected, none of the sections drawn depend on homepage data, so the
        // screen is built at once. If both conditions hold, populateScreen runs twice, and the
        // second run clears the container first, so the result is the same.
        if (GlobalDataManager.getInstance().getAccountSelection() == null) {
            populateScreen();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop uses the same condition, so each attach is matched by a detach as long as the
        // selection does not change in between.
        if (GlobalDataManager.getInstance().getAccountSelection() != null) {
            taskHandler.attachListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (GlobalDataManager.getInstance().getAccountSelection() != null) {
            taskHandler.detachListener();
        }
    }

    @Override
    public void onAttachToHandler(TaskHandler taskHandler) {
        // For a logged-in user, each task starts only when its data is missing and no task with
        // its tag is already queued or running. This way a reattach after recreation picks up the
        // task in flight instead of starting a duplicate.
        if (GlobalDataManager.getInstance().isLoggedIn()) {
            if (!dataFragment.getNotificationManager().hasData() && taskHandler.findTask("TASK_NOTIFICATIONS") == null) {
                taskHandler.performAsync(new LoadNotificationsTask());
            }

            if (dataFragment.getHomepageResponseData() == null && taskHandler.findTask("TASK_HOMEPAGE") == null) {
                taskHandler.performAsync(new HomepageTask());
            }
        } else {
            // The logged-out screen needs no server data, so it is drawn directly, at most once
            // per instance.
            if (!displayed) {
                populateScreen();

                displayed = true;
            }
        }
    }

    /**
     * Shows the overlay with the generic loading text. The same happens for the notifications
     * task, so either task alone brings the overlay up.
     */
    @TaskCallback
    private void onTaskAttached(HomepageTask task) {
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback({HomepageTask.class, LoadNotificationsTask.class})
    private void onTaskProgress(GdfApiTask task, int progress) {
        // progress code 1 signals a slow request
        if (progress == 1) {
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
        }
    }

    @TaskCallback
    private void onTaskComplete(HomepageTask task, GdfApiTaskResult<HomepageResponseData> result) {
        // Transport failures return early. A network error sends the host to its no-internet
        // screen with reinitialisation, and any other error goes to the inherited failure handler.
        // The overlay is left as it is, and onScreenLoaded is not called.
        if (!result.isSuccess()) {
            if (NetworkAndGpsHelper.isNetworkError(result.getError().getCode())) {
                fragmentCallbacks.showNoInternetScreenWithInit();
            } else {
                handleApiFailure(result.getError());
            }

            return;
        }

        fragmentCallbacks.onScreenLoaded();

        // The overlay is hidden only when the notifications task is not still running. Otherwise
        // that task's completion hides it. The hide is posted, so it runs on a later pass of the
        // main thread.
        if (taskHandler.getRunningTasks().isEmpty()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    loaderView.setLoading(false);
                }
            });
        }

        // A transport-level success can still carry an API-level error, which is handled
        // separately from the data path.
        final GdfApiResult<HomepageResponseData> apiResult = result.getApiResult();

        if (apiResult.isError()) {
            handleApiError(apiResult);
        } else {
            HomepageResponseData responseData = apiResult.getData();

            homepageData = responseData;

            Log.i("MAU", "homepageData: " + homepageData);

            // Caching here means a recreated view reuses this response, and onAttachToHandler does
            // not request it again.
            dataFragment.setHomepageResponseData(homepageData);

            populateScreen();

            // The ERP-error dialog is shown once when fresh data arrives. displayIndex separately
            // shows a placeholder total that reopens the same dialog on tap.
            if (homepageData.getBalance() != null && homepageData.getBalance().isErpError()) {
                DialogHelper.alertMessage(getActivity(), getErpErrorText(), "Important!");
            }
        }
    }

    @TaskCallback
    private void onTaskAttached(LoadNotificationsTask task) {
        // Same overlay behaviour as the homepage task's attach callback.
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback
    private void onTaskComplete(LoadNotificationsTask task, GdfApiTaskResult<NotificationsResponseData> result) {
        // Mirrors the homepage failure path, except that a network error calls the no-internet
        // screen without reinitialisation.
        if (!result.isSuccess()) {
            if (NetworkAndGpsHelper.isNetworkError(result.getError().getCode())) {
                fragmentCallbacks.showNoInternetScreen();
            } else {
                handleApiFailure(result.getError());
            }

            return;
        }

        GdfApiResult<NotificationsResponseData> apiResult = result.getApiResult();

        // On an API error the overlay and the load signal are handled right here. On success both
        // happen later, inside the loadPartners subscriber, after the partner merge.
        if (apiResult.isError()) {
            handleApiError(apiResult);

            if (taskHandler.getRunningTasks().isEmpty() && getView() != null) {
                getView().post(() -> loaderView.setLoading(false));
            }

            fragmentCallbacks.onScreenLoaded();
        } else {
            loadPartners(apiResult.getData());
        }
    }

    /**
     * Takes the current partner list, counts unread notifications per partner by matching the
     * notification's PA against the partner's client code, and then stores the notification data.
     * Example: for a partner with client code A and notifications [A unread, A read, B unread],
     * the partner gets an unread count of 1.
     */
    private void loadPartners(final NotificationsResponseData notificationsResponseData) {
        loaderView.setLoading(true);

        // first() takes the first emitted list, or the empty default if the stream completes
        // without emitting. observeOn moves the subscriber to the main thread because it touches
        // views and the menu.
        Disposable localDisposable = partnersService.getPartnersSubject().first(new ArrayList<Partner>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(partners -> {
                    // With an empty list no partner update is pushed, but the notification manager
                    // is still updated below.
                    if (!partners.isEmpty()) {
                        // Only the list is new. The Partner objects are the same instances, so
                        // setUnreadCount changes them in place.
                        List<Partner> newPartners = new ArrayList<>();

                        newPartners.addAll(partners);

                        for (Partner partner : newPartners) {
                            int unreadNotifications = 0;

                            for (NotificationItem item : notificationsResponseData.getNotificationItems()) {
                                if (partner.getClientCode().equals(item.getNotificationPA())) {
                                    if (!item.isRead()) {
                                        unreadNotifications += 1;
                                    }
                                }
                            }

                            partner.setUnreadCount(unreadNotifications);
                        }

                        // Pushes the list with the new counts back to the service, so other
                        // readers of the partner stream see them.
                        partnersService.updatePartners(newPartners);
                    }

                    // The manager gets the full list and the unread total reported by the server,
                    // not a sum of the per-partner counts computed above.
                    notificationManager.setNotificationItems(notificationsResponseData.getNotificationItems());
                    notificationManager.setUnreadCount(notificationsResponseData.getUnreadCount());

                    // Rebuilding the menu reruns onCreateOptionsMenu, which redraws the badge with
                    // the new count. The isAdded check covers a subscriber that fires after the
                    // fragment has detached.
                    if (isAdded()) {
                        getActivity().invalidateOptionsMenu();
                    }

                    // Hidden only when the homepage task has also finished. The view check covers
                    // a subscriber that runs after the view is destroyed.
                    if (taskHandler.getRunningTasks().isEmpty() && getView() != null) {
                        getView().post(() -> loaderView.setLoading(false));
                    }

                    fragmentCallbacks.onScreenLoaded();
                });

        // Kept in the inherited disposables container together with the fragment's other
        // subscriptions.
        disposables.add(localDisposable);
    }

    /**
     * Clears the container and rebuilds every section, so repeated calls give the same result. The
     * order is: logged in without an account shows the create area and phones; logged in with an
     * account shows messages, index, phones and banners; logged out shows the create area, phones
     * and banners.
     */
    private void populateScreen() {
        mainContainer.removeAllViews();
        mainContainer.invalidate();

        if (GlobalDataManager.getInstance().isLoggedIn()) {
            if (GlobalDataManager.getInstance().getAccountSelection() == null) {
                displayCreateAccountArea();
                displayPhones();
            } else {
                displayImportantMessages();
                displayIndex();
                displayPhones();
                showBanners();
            }
        } else {
            displayCreateAccountArea();
            displayPhones();
            showBanners();
        }

        if (getView() != null) {
            // The title is reset on a later pass and only while the fragment is still added, since
            // the posted runnable can outlive the attachment.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        fragmentCallbacks.setToolbarTitle(getString(R.string.app_short_name));
                    }
                }
            });
        }
    }

    /**
     * One layout serves two cases. A logged-in user without an account gets the button relabelled
     * to add a PA and the explanatory text replaced, while a logged-out user keeps the layout's
     * own text and the button leads to account creation.
     */
    private void displayCreateAccountArea() {
        View createAccountArea = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_not_loggedin, mainContainer, false);

        if (GlobalDataManager.getInstance().isLoggedIn()) {
            GdfButton addPaButton = Views.findById(createAccountArea, R.id.btn_create_account);
            addPaButton.setText(getString(R.string.label_add_pa));
            addPaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentCallbacks.onAddPa();
                }
            });

            TextView spatiul = Views.findById(createAccountArea, R.id.text_sa_umple_spatiul);
            spatiul.setText(getString(R.string.no_pa_text));
        } else {
            Views.findById(createAccountArea, R.id.btn_create_account).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentCallbacks.onCreateAccount();
                }
            });
        }

        mainContainer.addView(createAccountArea);
    }

    private void displayImportantMessages() {
        // Draws nothing when there is no data or the notifications list is empty.
        if (homepageData == null || homepageData.getNotificationsList() == null || homepageData.getNotificationsList().size() <= 0) {
            return;
        }

        TextView text = new TextView(getActivity());
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int marginPx = getResources().getDimensionPixelSize(R.dimen.padding_around_all);
        // The header is padded on the left, top and right, with a bottom of 0 so it sits directly
        // above the pager.
        text.setPadding(marginPx, marginPx, marginPx, 0);

        View importantMessagesArea = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_messages_container, mainContainer, false);

        // With exactly one message, the area gets padding on its right side only, because the
        // value is passed as the third argument of setPadding.
        if (homepageData.getNotificationsList().size() == 1) {
            int bottombottomPadding = getResources().getDimensionPixelSize(R.dimen.padding_around_all);

            importantMessagesArea.setPadding(0, 0, bottombottomPadding, 0);
        }

        Log.i("MAU", homepageData.getNotificationsList().toString());

        MessagesPagerAdapter messagesPagerAdapter = new MessagesPagerAdapter();
        MeasuredViewPager messagesViewPager = Views.findById(importantMessagesArea, R.id.messages_view_pager);
        messagesViewPager.setAdapter(messagesPagerAdapter);

        // The header text depends on the count. Twenty or more messages use the over-20 string
        // with the count, for example 25 gives "25". Two to nineteen use the plural string with
        // the count. Exactly one uses the singular string, which has no argument.
        if (homepageData.getNotificationsList().size() > 19) {
            text.setText(Html.fromHtml(getString(R.string.label_important_messages_over_20, String.valueOf(homepageData.getNotificationsList().size()))));
        } else if (homepageData.getNotificationsList().size() > 1) {
            text.setText(Html.fromHtml(getString(R.string.label_important_messages, String.valueOf(homepageData.getNotificationsList().size()))));
        } else {
            text.setText(Html.fromHtml(getString(R.string.label_important_message)));
        }

        // A new layout pass is requested after the current one, so the pager is measured again
        // once its pages exist.
        messagesViewPager.post(new Runnable() {
            @Override
            public void run() {
                messagesViewPager.requestLayout();
            }
        });

        mainContainer.addView(text);
        mainContainer.addView(importantMessagesArea);
    }

    /**
     * Skips the whole area until homepage data exists. It then builds one combined balance from
     * the electricity and gas parts and fills the total, the pay button, the invoice count and the
     * index period.
     */
    private void displayIndex() {
        if (homepageData == null) {
            return;
        }

        View indexArea = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_index_area, mainContainer, false);

        TextView totalPlataText = Views.findById(indexArea, R.id.total_plata);

        BalanceInfo balanceInfo = null;

        // The combined total comes from the overall balance. The invoice lists are joined,
        // electricity first and then gas, and the active flag is the OR of both. Example: two
        // electricity invoices and one gas invoice give three invoices. Without a balance the
        // combined info stays null and the total shows as 0.
        if (homepageData.getBalance() != null) {
            balanceInfo = new BalanceInfo();
            balanceInfo.setTotal(homepageData.getBalance().getTotal());
            balanceInfo.setInvoicesList(new ArrayList<>());

            BalanceInfo elec = homepageData.getBalance().getElecInfo();

            if (elec != null) {
                if (elec.getInvoicesList() != null) {
                    balanceInfo.getInvoicesList().addAll(elec.getInvoicesList());
                }

                balanceInfo.setActive(balanceInfo.isActive() || elec.isActive());
            }

            BalanceInfo gaz = homepageData.getBalance().getGasInfo();

            if (gaz != null) {
                if (gaz.getInvoicesList() != null) {
                    balanceInfo.getInvoicesList().addAll(gaz.getInvoicesList());
                }

                balanceInfo.setActive(balanceInfo.isActive() || gaz.isActive());
            }
        }

        final double total;

        if (balanceInfo != null) {
            total = balanceInfo.getTotal();
        } else {
            total = 0.00d;
        }

        // Whole amounts drop the decimal part, so 150.0 shows as "150". Other amounts use the
        // default double text, so 150.5 shows as "150.5" and -20.5 shows as "-20.5", because the
        // difference from the truncated value is -0.5.
        double fractional = total - (int) total;

        if (fractional == 0) {
            totalPlataText.setText(Html.fromHtml(String.valueOf((int) total) + "<small>" + getString(R.string.currency) +"</small>"));
        } else {
            totalPlataText.setText(Html.fromHtml(String.valueOf(total) + "<small>" + getString(R.string.currency) +"</small>"));
        }

        Views.findById(indexArea, R.id.btn_vezi_facturi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCallbacks.onSeeBills();
            }
        });

        GdfButton payButton = Views.findById(indexArea, R.id.btn_plata_facturi);
        TextView plateste = Views.findById(indexArea, R.id.text_data_scadenta);

        // On an ERP error, the total is replaced by a placeholder that reopens the error dialog,
        // and the pay button opens the bare payment page without an amount. The due-date text is
        // left as in the layout.
        if (homepageData.getBalance() != null && homepageData.getBalance().isErpError()) {
            totalPlataText.setText("- - lei");

            totalPlataText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdded()) {
                        DialogHelper.alertMessage(
                                getActivity(),
                                getErpErrorText(),
                                "Important!"
                        );
                    }
                }
            });

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentCallbacks.onPayBills("https://portal.example/plata_online");
                }
            });
        } else {
            // Only a positive total counts here. The negative-text branch below is reached for a
            // negative total or when balanceInfo is null, because a zero total is caught first.
            if (balanceInfo != null && balanceInfo.getTotal() > 0d) {
                final double totalPayment = balanceInfo.getTotal();

                plateste.setText(getString(R.string.label_home_text_top));
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The client code is read when the button is tapped, from whichever
                        // partner is selected at that moment. Locale.US makes the amount use a dot
                        // with two decimals, so 123.4 becomes "123.40" in the URL.
                        String clientCode = GlobalDataManager.getInstance().getAccountSelection().getPartner().getClientCode();
                        String url = "https://portal.example/" + String.format(Locale.US, "plata_online?aooprc_cod_client=%s&aooprc_suma=%.2f", clientCode, totalPayment);

                        fragmentCallbacks.onPayBills(url);
                    }
                });

                String clientSubscription = GlobalDataManager.getInstance().getAccountSelection().getPartner().getSubscriptions();

                // The breakdown appears only when the subscription equals the upper-cased form of
                // the literal. Since equals is case-sensitive, the partner value must already be
                // upper case. The per-commodity totals are formatted in the default locale with
                // two decimals.
                if (("gaz&elec").toUpperCase().equals(clientSubscription)) {
                    ViewGroup breakdownLayout = Views.findById(indexArea, R.id.balance_breakdown_area);

                    if (breakdownLayout != null) {
                        breakdownLayout.setVisibility(View.VISIBLE);

                        TextView tvGas = Views.findById(breakdownLayout, R.id.tv_balance_gas);
                        tvGas.setText(String.format(Locale.getDefault(), "%.2flei", homepageData.getBalance().getTotalGas()));

                        TextView tvElec = Views.findById(breakdownLayout, R.id.tv_balance_elec);
                        tvElec.setText(String.format(Locale.getDefault(), "%.2flei", homepageData.getBalance().getTotalElectricity()));
                    }
                }
            } else {
                // A zero total shows the thank-you text, replaces the button label with whitespace
                // over two lines, and reveals the paid icon. A negative total, or no balance at
                // all, shows the negative-balance text.
                if (balanceInfo != null && balanceInfo.getTotal() == 0d) {
                    plateste.setText(getString(R.string.va_multumim_factura_0));
                    payButton.setText(" \n ");

                    Views.findById(indexArea, R.id.iv_bills_payed).setVisibility(View.VISIBLE);
                } else {
                    plateste.setText(getString(R.string.label_home_text_top_negative));
                }
            }
        }

        // The total area and the details button are hidden when there are no invoices. Otherwise
        // the details button opens the invoice list and the label shows the count.
        if (balanceInfo == null || balanceInfo.getInvoicesList() == null || balanceInfo.getInvoicesList().size() <= 0) {
            Views.findById(indexArea, R.id.total_plata_area).setVisibility(View.GONE);
            Views.findById(indexArea, R.id.btn_detalii_plata).setVisibility(View.GONE);
        } else {
            Views.findById(indexArea, R.id.btn_detalii_plata).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onSeeInvoices();
                }
            });

            // A single invoice takes the singular word and every larger count takes the plural,
            // for example 1 gives one form and 3 gives the other.
            int plural = (balanceInfo.getInvoicesList().size() == 1) ? 0 : 1;
            String invoicesText = "<b>" + String.valueOf(balanceInfo.getInvoicesList().size()) + " facturi</b>";

            if (plural == 0) {
                invoicesText = "<b>" + String.valueOf(balanceInfo.getInvoicesList().size()) + " factură</b>";
            }

            TextView nrFacturi = Views.findById(indexArea, R.id.tv_nr_facturi);
            nrFacturi.setText(Html.fromHtml(invoicesText));
        }

        final RelativeLayout indexPerioadaLayout = Views.findById(indexArea, R.id.introducere_index_area);
        final GdfButton introduceIndexBtn = Views.findById(indexArea, R.id.btn_introducere_index);

        introduceIndexBtn.setClickable(true);

        // Returning true consumes every touch event, so the button's own click handling never runs
        // and onInsertIndex is triggered on ACTION_UP alone. ACTION_DOWN switches to the pressed
        // background, and only ACTION_CANCEL restores the normal one.
        introduceIndexBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    introduceIndexBtn.setBackgroundResource(R.drawable.button_orange_pressed_bottom_right_rounded);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    introduceIndexBtn.setBackgroundResource(R.drawable.button_orange_bottom_right_rounded);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragmentCallbacks.onInsertIndex();
                }

                return true;
            }
        });

        // Fills the index-period texts from the selected partner's locations and may hide the
        // button or change the layout's alignment.
        displayIndex(indexArea, indexPerioadaLayout, introduceIndexBtn);

        mainContainer.addView(indexArea);
    }


    /**
     * Requires a selected account with a partner, because both are dereferenced without checks. It
     * collects the locations whose index window is open now and also tracks the location with the
     * earliest start date still in the future.
     */
    private void displayIndex(View indexArea, RelativeLayout indexPerioadaLayout, final GdfButton introduceIndexBtn) {
        TextView introduceti = Views.findById(indexArea, R.id.introduceti_index_text);
        final TextView perioada = Views.findById(indexArea, R.id.perioada_introducere_index);

        // Dates are parsed as midnight in the default time zone, which sets the window bounds used
        // below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date now = new Date();
        List<LocationIndex> allLocations = GlobalDataManager.getInstance().getAccountSelection().getPartner().getLocations();

        List<LocationIndex> locations = new ArrayList<>();
        LocationIndex nextPerioadaActivaToShow = null;
        Date nextPerioadaStart = null;
        Date nextPerioadaEnd = null;

        for (LocationIndex location : allLocations) {
            try {
                Date indexStart = sdf.parse(location.getIndexStartDate());
                Date indexEnd = sdf.parse(location.getIndexEndDate());

                // The earliest future start is tracked before the allowIndex check, so a location
                // that does not allow index entry can still be shown as the next period.
                if (indexStart.after(now) && (nextPerioadaActivaToShow == null || indexStart.before(nextPerioadaStart))) {
                    nextPerioadaActivaToShow = location;
                    nextPerioadaStart = indexStart;
                    nextPerioadaEnd = indexEnd;
                }

                if (!location.isAllowIndex()) {
                    continue;
                }

                // A start date equal to now counts as open. Because the end date parses to
                // midnight, the end day itself is already excluded: at any time after midnight on
                // that day, now.before(indexEnd) is false.
                if (now.before(indexStart)) {
                    continue;
                }

                if (now.before(indexEnd)) {
                    locations.add(location);
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }

        // With no open window and a future period known, the button is made INVISIBLE so it keeps
        // its space, and the period block is aligned to the button's right edge with a rounded
        // background. Only the start day is shown, followed by the full end date. With no open
        // window and no future period, the layout keeps its defaults.
        if (locations.isEmpty()) {
            if (nextPerioadaActivaToShow != null) {
                introduceti.setText(getString(R.string.introducere_index_urmator));
                introduceIndexBtn.setVisibility(View.INVISIBLE);
                perioada.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indexPerioadaLayout.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.btn_introducere_index);

                indexPerioadaLayout.setLayoutParams(lp);
                indexPerioadaLayout.setBackgroundResource(R.drawable.bg_white_bottom_rounded);

                SimpleDateFormat sdfStart = new SimpleDateFormat("dd", Locale.getDefault());
                SimpleDateFormat sdfEnd = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

                perioada.setText(Html.fromHtml("<b>" + sdfStart.format(nextPerioadaStart) + " - " + sdfEnd.format(nextPerioadaEnd) + "</b>"));
            }
        } else {
            // The string receives the number of open locations and the total number of locations,
            // for example 2 open out of 3.
            introduceti.setText(Html.fromHtml(getString(R.string.introduceti_index_inline, locations.size(), allLocations.size())));

            perioada.setVisibility(View.GONE);
            introduceIndexBtn.setOnClickListener(null);
        }
    }

    /**
     * Wires the fixed contact and action links, shows the new-contract button only for partners of
     * type "casnic", and picks between the active e-invoice area and the activate button.
     */
    private void displayPhones() {
        View phonesLayout = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_phones_area, mainContainer, false);

        Views.findById(phonesLayout, R.id.urgente_gaze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview("https://portal.example/contact_distribuitori", getString(R.string.telefoane_de_urgenta));
            }
        });

        Views.findById(phonesLayout, R.id.telverde_urgente_gaze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(getString(R.string.nr_telverde_urgente_gaze));
            }
        });

        Views.findById(phonesLayout, R.id.call_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(getString(R.string.nr_call_center));
            }
        });

        Views.findById(phonesLayout, R.id.btn_puncte_plata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onOpenPayPoints();
            }
        });

        Views.findById(phonesLayout, R.id.btn_consilier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview("https://portal.example/wsapplink_wp_get/consilier", getString(R.string.consilier_gdf));
            }
        });

        Views.findById(phonesLayout, R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onOpenContact();
            }
        });

        Views.findById(phonesLayout, R.id.btn_oferte_servicii).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview("https://portal.example/wsapplink_wp_get/servicii-si-oferte", getString(R.string.oferte_si_servicii));
            }
        });

        GlobalDataManager dataManager = GlobalDataManager.getInstance();

        final View activeInvoiceArea = Views.findById(phonesLayout, R.id.active_invoice_area);
        View activateInvoiceBtn = Views.findById(phonesLayout, R.id.btn_activate_invoice);

        View btnNewContract = Views.findById(phonesLayout, R.id.btn_new_contract);
        btnNewContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://contracts.example/contract-online/"));

                startActivity(browserIntent1);
            }

        });

        // Requires the partner type to be non-null once a partner is present, because equals is
        // called on it.
        if (dataManager.getAccountSelection() != null && dataManager.getAccountSelection().getPartner() != null && dataManager.getAccountSelection().getPartner().getType().equals("casnic")) {
            btnNewContract.setVisibility(View.VISIBLE);
        } else {
            btnNewContract.setVisibility(View.GONE);
        }

        // The active-invoice area needs the current tab's e-invoice settings to exist, to be
        // active and to have an email. Example: on TAB_GAZ with an active gas setting that has an
        // email, that email is shown and the electricity settings are ignored. Any missing piece
        // shows the activate button instead.
        if (dataManager.getAccountSelection() != null && dataManager.getAccountSelection().getPartner() != null && ((
                currentTab == TAB_GAZ && dataManager.getAccountSelection().getPartner().getFeGaz() != null
                        && dataManager.getAccountSelection().getPartner().getFeGaz().isFEActive() && dataManager.getAccountSelection().getPartner().getFeGaz().getEmailFE() != null) || (
                currentTab == TAB_ELEC && dataManager.getAccountSelection().getPartner().getFeElec() != null
                        && dataManager.getAccountSelection().getPartner().getFeElec().isFEActive() && dataManager.getAccountSelection().getPartner().getFeElec().getEmailFE() != null))) {
            activeInvoiceArea.setVisibility(View.VISIBLE);
            activateInvoiceBtn.setVisibility(View.GONE);

            TextView tvFeEmail = Views.findById(phonesLayout, R.id.tv_fe_email);

            tvFeEmail.setText(currentTab == TAB_GAZ ? dataManager.getAccountSelection().getPartner().getFeGaz().getEmailFE() : dataManager.getAccountSelection().getPartner().getFeElec().getEmailFE());

            activeInvoiceArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onChangeInvoiceEmail();
                }
            });
        } else {
            activeInvoiceArea.setVisibility(View.GONE);
            activateInvoiceBtn.setVisibility(View.VISIBLE);
            activateInvoiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent only while the fragment is added. The host
                    // callback runs in both cases.
                    if (isAdded()) {
                        // Send event to analytics
                        AnalyticsUtils.INSTANCE.sendEvent("Index");
                    }

                    fragmentCallbacks.onActivateInvoice();
                }
            });
        }

        mainContainer.addView(phonesLayout);
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than placing
     * the call.
     */
    private void callPhone(String numar) {
        Intent callIntent = new Intent(Intent.ACTION_VIEW);
        callIntent.setData(Uri.parse("tel:" + numar));

        startActivity(callIntent);
    }

    /**
     * Adds one ImageView per banner, in list order, after the other sections. Nothing is added
     * when the list is null or empty.
     */
    private void showBanners() {
        if (homepageData == null || homepageData.getBannersList() == null || homepageData.getBannersList().size() <= 0) {
            return;
        }

        for (final Banner banner : homepageData.getBannersList()) {
            ImageView bannerImage = new ImageView(getActivity());
            bannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int marginPx = getResources().getDimensionPixelSize(R.dimen.padding_around_all);
            bannerImage.setPadding(marginPx, 0, marginPx, marginPx);

            // A target height of 0 makes Picasso keep the aspect ratio while scaling to the screen
            // width. The image loads asynchronously into a view that is already in the container.
            Picasso.with(getActivity())
                    .load(banner.getImageUrl())
                    .resize(getResources().getDisplayMetrics().widthPixels, 0)
                    .into(bannerImage);

            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onHomeBannerClick(banner.getActionType(), banner.getActionPath());
                }
            });

            mainContainer.addView(bannerImage);
        }
    }

    /**
     * Reads homepageData each time it is called, so it follows the current field rather than a
     * copy taken at construction. The count is 0 when the list is null.
     */
    private class MessagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return homepageData.getNotificationsList() != null ? homepageData.getNotificationsList().size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comes down to
            // comparing that view.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated fresh. A tap passes the item at this position to the host.
            View messageLayout = getActivity().getLayoutInflater().inflate(R.layout.main_home_message_item, container, false);

            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onSeeMessage(homepageData.getNotificationsList().get(position));
                }
            });

            TextView title = messageLayout.findViewById(R.id.message_title);
            title.setText(homepageData.getNotificationsList().get(position).getTitle());

            TextView date = messageLayout.findViewById(R.id.message_date);

            // The date stays empty unless both the date and the hour strings are present and
            // parse.
            date.setText("");

            try {
                SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm:ss");

                if (homepageData.getNotificationsList().get(position) != null && homepageData.getNotificationsList().get(position).getDateString() != null && homepageData.getNotificationsList().get(position).getHourString() != null) {
                    Date dateObj = currentDateFormat.parse(homepageData.getNotificationsList().get(position).getDateString());
                    // The hour is parsed only as a check, and the result is discarded. A
                    // ParseException from either string leaves the date empty without stopping the
                    // page from being built.
                    currentTimeFormat.parse(homepageData.getNotificationsList().get(position).getHourString());

                    date.setText(new SimpleDateFormat("dd.MM").format(dateObj));
                }
            } catch (ParseException e) {
                Logger.e(e);
            }

            TextView text = messageLayout.findViewById(R.id.message_text);
            text.setText(homepageData.getNotificationsList().get(position).getMessage());

            // Index 0 places the new page first among the container's children. The pager
            // positions pages by their adapter position.
            container.addView(messageLayout, 0);

            return messageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }

    /**
     * Assumes the balance is non-null, which holds for both callers because they check isErpError
     * on a non-null balance first. A null or empty server text is replaced by the fixed message.
     */
    private String getErpErrorText() {
        String errorMessage = homepageData.getBalance().getErrorText();

        if (Strings.isNullOrEmpty(errorMessage)) {
            errorMessage = "Au aparut probleme la preluarea datelor de pe server";
        }

        return errorMessage;
    }

    /**
     * Returns a color resource chosen by partner type: "casnic" gets one color and any other type
     * gets the other. Without a manager, a login or a selected account, it returns the
     * not-logged-in color.
     */
    private int getTabsColor() {
        if (GlobalDataManager.getInstance() != null) {
            GlobalDataManager dataManager = GlobalDataManager.getInstance();

            if (dataManager.isLoggedIn() && dataManager.getAccountSelection() != null) {
                return dataManager.getAccountSelection().getPartner().getType().equals("casnic") ? R.color.magenta_general : R.color.purple_general;
            }
        }

        return R.color.menu_not_loggedin;
    }
}
