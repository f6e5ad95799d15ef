/*
 * Shows one notification passed in the arguments: the title, message, date and icon, with the
 * title color and icon chosen by whether the item is important. The action button has three
 * set-ups: a real action that sends a tracking task and hands the action to the host, a gray
 * button that only shows a toast, or no button. An optional URL from the arguments opens in a
 * browser once. While the fragment is started it listens to the task handler; on attach it sends a
 * "PUSHOPEN" read task unless one tagged "TASK_READ_NOTIFICATIONS" is already held, and task
 * failures go to the no-internet screen or the base error handlers.
 */
package ro.galsato.agentia.ui.sections.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.zenvevik.core.util.Strings;
import net.zenvevik.tasks.TaskHandler;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.readnotification.ReadNotificationResponseData;
import ro.galsato.agentia.api.tasks.ReadNotificationTask;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.NotificationItem;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.MessageViewHelper;
import ro.galsato.agentia.ui.views.GdfButton;

public class NotificationDetailsFragment extends BaseFragment<MainDataFragment, NotificationDetailsFragment.NotificationDetailsFragmentCallback> {

    /**
     * Argument keys. The item is stored as a Serializable and the URL is read back with getString,
     * which works because the stored value is a String.
     */
    public static final String KEY_NOTIFICATION_ITEM = "KEY_NOTIFICATION_ITEM";
    public static final String KEY_WEBVIEW_URL = "KEY_WEBVIEW_URL";

    /**
     * Replaced in onViewCreated by the argument value, which is null when the one-argument factory
     * was used, because Bundle.getString returns null for a missing key.
     */
    private String webviewUrl = "";
    /**
     * A default empty item, so the view set-up still has an object to read when the arguments
     * carry none.
     */
    private NotificationItem notificationItem = new NotificationItem();

    private GdfButton btnAction;

    public static NotificationDetailsFragment newInstance(NotificationItem notificationItem) {
        NotificationDetailsFragment detailsFragment = new NotificationDetailsFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_NOTIFICATION_ITEM, notificationItem);
        detailsFragment.setArguments(arguments);

        return detailsFragment;
    }

    public static NotificationDetailsFragment newInstance(NotificationItem notificationItem, String url) {
        NotificationDetailsFragment detailsFragment = new NotificationDetailsFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_NOTIFICATION_ITEM, notificationItem);
        arguments.putSerializable(KEY_WEBVIEW_URL, url);
        detailsFragment.setArguments(arguments);

        return detailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu is never invoked, and the messages action would
        // stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The null check covers host menus that have no messages item.
        MenuItem menuItem = menu.findItem(R.id.action_messages);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_mesaj));
        fragmentCallbacks.selectItemFromMenu("dashboard");

        // Only replaces the default item when the argument is present.
        if(getArguments().get(KEY_NOTIFICATION_ITEM)!=null) {
            notificationItem = (NotificationItem) getArguments().get(KEY_NOTIFICATION_ITEM);
        }

        webviewUrl = getArguments().getString(KEY_WEBVIEW_URL);

        TextView tvNotificationTitle = (TextView) Views.findById(view, R.id.tv_notification_title);
        TextView tvNotificationDesc = (TextView) Views.findById(view, R.id.tv_notification_desc);
        TextView tvNotificationDate = (TextView) Views.findById(view, R.id.tv_notification_date);

        int iconRes;
        int iconColor;
        // The chosen color is used for the title text as well as being paired with the icon: red
        // with the attention icon for important items, darkest gray with the info icon otherwise.
        if(notificationItem.isImportant()) {
            iconColor = R.color.red_general;
            iconRes = R.drawable.icon_attention_red;
        }
        else {
            iconColor = R.color.gray_darkest;
            iconRes = R.drawable.icon_info_a;
        }

        tvNotificationTitle.setTextColor(getResources().getColor(iconColor));
        tvNotificationTitle.setText(notificationItem.getTitle());
        tvNotificationDesc.setTextColor(getResources().getColor(R.color.gray_darkest));
        tvNotificationDesc.setText(notificationItem.getMessage());
        tvNotificationDate.setText(MessageViewHelper.formatDate(notificationItem.getDate(),true));

        ImageView ivNotificationIcon = (ImageView) view.findViewById(R.id.iv_notification_icon);
        ivNotificationIcon.setImageDrawable(getResources().getDrawable(iconRes));

        /*Buttons*/
        btnAction = (GdfButton) Views.findById(view, R.id.btn_action);
        // A real action needs both a non-empty type and a non-empty path. For example, type "X"
        // with path "" and label "Ok" falls to the next branch and gives a gray button that only
        // shows a toast.
        if(notificationItem.getActionType().length()>0 && notificationItem.getActionPath().length()>0) {

            // Without a label the button keeps the text from its layout.
            if(notificationItem.getActionLabel() != null && notificationItem.getActionLabel().length() > 0)
                btnAction.setText(notificationItem.getActionLabel());
            btnAction.setVisibility(View.VISIBLE);

            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    /*Track push*/
                    taskHandler.performAsync(new ReadNotificationTask(notificationItem.getId(), "PUSHACT"));

                    // The host decides what the action does, from the type and path plus the
                    // title, the PA code and the installation reading code.
                    fragmentCallbacks.onNotificationAction(
                            notificationItem.getActionType(),
                            notificationItem.getActionPath(),
                            notificationItem.getTitle(),
                            notificationItem.getNotificationPA(),
                            notificationItem.getInstallationReadingCode());
                }
            });
        }
        else if(notificationItem.getActionLabel() != null && notificationItem.getActionLabel().length() > 0) {
            btnAction.setText(notificationItem.getActionLabel());
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setBackgroundResource(R.drawable.button_gray_gradient_rounded);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), getString(R.string.alert_wrong_pa_notification), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
            btnAction.setVisibility(View.GONE);

        // The URL opens once. Clearing the field and the arguments stops a later view recreation
        // (for example a return from the back stack) from opening the browser again. Only the URL
        // is removed, so the notification item stays in the arguments.
        if(!Strings.isNullOrEmpty(webviewUrl)) {
            openUrlInBrowser(webviewUrl);
            webviewUrl = "";
            getArguments().remove(KEY_WEBVIEW_URL);
        }
    }

    private void openUrlInBrowser(String url) {
        // An implicit view intent, so the system picks the app that handles the URL scheme.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // No app can handle this URL; the notification details stay on screen.
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the back stack.
        fragmentCallbacks.onDetailsLoaded();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with detachListener in onStop, so task callbacks are wired only while the
        // fragment is started.
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        taskHandler.detachListener();
    }

    @Override
    public void onAttachToHandler(TaskHandler handler) {
        // A new read task is queued only when the handler holds no task with this tag.
        if (handler.findTask("TASK_READ_NOTIFICATIONS") == null) {
            handler.performAsync(new ReadNotificationTask(notificationItem.getId(), "PUSHOPEN"));
        }
    }

    // Event callbacks

    @TaskCallback
    private void onTaskComplete(ReadNotificationTask task, GdfApiTaskResult<ReadNotificationResponseData> taskResult) {

        // A successful call with no API error needs no UI change. An API error goes to the base
        // handler; a failed call is split into network errors, which get the no-internet screen,
        // and all other failures.
        if (taskResult.isSuccess()) {
            final GdfApiResult<ReadNotificationResponseData> apiResult = taskResult.getApiResult();
            if (apiResult.isError()) {
                handleApiError(apiResult);
            }
        } else if (NetworkAndGpsHelper.isNetworkError(taskResult.getError().getCode())) {
            fragmentCallbacks.showNoInternetScreen();
        } else {
            handleApiFailure(taskResult.getError());
        }
    }

    // Nested types

    interface NotificationDetailsFragmentCallback extends FragmentCallbacks {
        void selectItemFromMenu(String fragmentTag);

        void onDetailsLoaded();

        void onNotificationAction(String actionType, final String actionPath, final String actionTitle, final String notificationPA, final String installationCode);
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.notification_fragment_detail;
    }
}
