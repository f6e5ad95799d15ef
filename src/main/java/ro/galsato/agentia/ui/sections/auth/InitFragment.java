/*
 * Runs the startup check of the auth flow and tells the host, through InitFragmentCallbacks,
 * whether the user can go on. When attached to the task handler it first asks the server whether
 * this app version is current. The version result leads to completeInit, either straight away or
 * once the user closes the update dialog. completeInit then ends the flow as logged out or starts
 * InitTask. The init result stores user data, picks an active partner code and has
 * loadActivePartner fetch that partner before reporting completion; init and partner failures set
 * the token to null, except network errors, which go to onNoInternetFromInit.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.zenvevik.core.util.Logger;
import net.zenvevik.tasks.TaskHandler;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.GdfApplicationKt;
import ro.galsato.agentia.R;
import ro.galsato.agentia.api.GenericApiException;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.checkversion.CheckVersionResponseData;
import ro.galsato.agentia.api.requests.init.InitResponseData;
import ro.galsato.agentia.api.tasks.CheckVersionTask;
import ro.galsato.agentia.api.tasks.InitTask;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.helpers.PreferencesHelper;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.models.SimplePartner;
import ro.galsato.agentia.models.UserData;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ConfigurationHelper;
import ro.galsato.agentia.ui.helpers.DialogHelper;
import ro.galsato.agentia.util.ExceptionKt;

public class InitFragment extends BaseFragment<AuthDataFragment, InitFragment.InitFragmentCallbacks> {

    /**
     * Set by the injector in onCreate, so it is null until then; loadActivePartner relies on it.
     */
    @Inject private PartnersService partnersService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any task can complete, so partnersService is ready by the time the
        // init callback calls loadActivePartner.
        GdfApplicationKt.getInjector().injectFields(this);
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.auth_fragment_init;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The init screen shows without a toolbar.
        fragmentCallbacks.onSetToolbarVisibility(false);
        // The isAdded check keeps getActivity from returning null for the tablet check.
        if(isAdded()) {
            if (ConfigurationHelper.isTablet(getActivity())) {
                Views.findById(view, R.id.iv_logo_smartphone).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @TaskCallback methods below are reached through this listener, which is only
        // attached between onStart and onStop.
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }

    @Override
    public void onAttachToHandler(TaskHandler taskHandler) {
        // Check the app version first, unless an init task is already running
        if (taskHandler.findTask("TASK_INIT") == null) {
            // The version check sends the platform name and the version string the server compares
            // against the latest release.
            CheckVersionTask checkVersionTask = new CheckVersionTask("android", "1.5.3");
            taskHandler.performAsync(checkVersionTask);
        }
    }

    @TaskCallback
    private void onTaskComplete(CheckVersionTask task, GdfApiTaskResult<CheckVersionResponseData> taskResult) {
        // A failed version request does not block startup; the flow moves straight on to init.
        if (!taskResult.isSuccess()) {
            completeInit();
            return;
        }
        GdfApiResult<CheckVersionResponseData> checkVersionResult = taskResult.getApiResult();
        Logger.d("checkversion", checkVersionResult.getData());
        // An API-level error is shown through handleApiError, but init still goes ahead.
        if (checkVersionResult.isError()) {
            handleApiError(checkVersionResult);
            completeInit();
        } else {
            CheckVersionResponseData responseData = checkVersionResult.getData();
            // Only an outdated version opens the update dialog, and completeInit is then left to
            // the dialog's buttons or to the skipped-version check.
            if (responseData.isLatest()) {
                completeInit();
            } else {
                createUpdateDialog(responseData);
            }
        }
    }

    @TaskCallback
    private void onTaskComplete(InitTask task, GdfApiTaskResult<InitResponseData> taskResult) {
        if (!taskResult.isSuccess()) {
            // Network failures leave the token untouched and only report the lack of a connection,
            // while any other failure sets the token to null and reports a logged-out result.
            if(NetworkAndGpsHelper.isNetworkError(taskResult.getError().getCode()))
            {
                fragmentCallbacks.onNoInternetFromInit();
            }
            else
            {
                GlobalDataManager.getInstance().setToken(null, true);
                handleApiFailure(taskResult.getError());
                fragmentCallbacks.onInitComplete(false);

            }
            return;
        }

        GdfApiResult<InitResponseData> initResult = taskResult.getApiResult();
        if (initResult.isError()) {
            handleApiError(initResult);
            GlobalDataManager.getInstance().setToken(null, true);
            fragmentCallbacks.onInitComplete(false);
        }
        else {
            InitResponseData initData = initResult.getData();
            GlobalDataManager globalDataManager = GlobalDataManager.getInstance();
            // Whether a session exists is judged by the token in preferences, not by the init
            // response; with no token, client data is cleared and completion is still reported as
            // true.
            String token = PreferencesHelper.getToken(getActivity());
            if (token != null) {
                globalDataManager.setUserData(initData.getUserData());
                String activeClientCode = PreferencesHelper.getActiveClientCode(this.requireContext());
                // A saved active client code wins; otherwise the first partner is chosen, so for
                // partners [A, B] A's code is saved and loaded. With no partners, completion is
                // reported with no partner selected.
                if (!TextUtils.isEmpty(activeClientCode)) {
                    PreferencesHelper.setActiveClientCode(requireContext(),activeClientCode);
                    loadActivePartner(activeClientCode, globalDataManager, initData.getUserData());
                }else if(initData.getUserData().getPartners() != null && !initData.getUserData().getPartners().isEmpty()){
                    List<SimplePartner> partners = initData.getUserData().getPartners();
                    activeClientCode = partners.get(0).getClientCode();
                    PreferencesHelper.setActiveClientCode(requireContext(),activeClientCode);
                    loadActivePartner(activeClientCode, globalDataManager, initData.getUserData());
                } else {
                    fragmentCallbacks.onInitComplete(true);
                }
            } else {
                PreferencesHelper.clearClientData(getActivity());
                fragmentCallbacks.onInitComplete(true);
            }
        }
    }

    /**
     * Fetches the partner for partnerCode, makes it the account selection and reports completion;
     * results are observed on the main thread so the fragment callbacks run on the UI thread.
     */
    private void loadActivePartner(String partnerCode, GlobalDataManager globalDataManager, UserData userData) {
        Disposable subscription = partnersService.getPartner(partnerCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Partner selectedPartner) -> {
                	globalDataManager.setAccountSelection(selectedPartner);
                	// For a user with exactly one partner, a one-element list holding the fetched
                	// Partner is passed to updatePartners.
                	if (userData.getPartners().size() == 1) {
                		List<Partner> partnerList = new ArrayList<>();
                		partnerList.add(selectedPartner);
                		partnersService.updatePartners(partnerList);
                	}
                    fragmentCallbacks.onInitComplete(true);
                }, error -> {
                    // Connectivity errors keep the token, report no internet and are recorded in
                    // Crashlytics.
                    if(ExceptionKt.isConnectivityException(error)) {
                        fragmentCallbacks.onNoInternetFromInit();
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }else {
                        // Any other error sets the token to null and reports a logged-out result;
                        // only a GenericApiException also shows its message in an alert and is
                        // recorded.
                        GlobalDataManager.getInstance().setToken(null, true);
                        fragmentCallbacks.onInitComplete(false);
                        if(error instanceof GenericApiException) {
                            DialogHelper.alertMessage(getBaseActivity(),error.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(error);
                        }
                    }
                });
        // The subscription is kept in the fragment's disposables collection rather than left
        // untracked.
        disposables.add(subscription);
    }

    /**
     * Builds the update prompt from the server's HTML message; it cannot be cancelled, so the user
     * has to pick a button.
     */
    private void createUpdateDialog(final CheckVersionResponseData responseData) {
        final Context context = getActivity();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setMessage(Html.fromHtml(responseData.getMessage()))
                .setTitle(getString(R.string.title_update_dialog))
                .setCancelable(false);
        // A blocking update offers only Download or Exit, and neither button calls completeInit,
        // so startup cannot go on with this version.
        if (responseData.isBlocking()) {
            alertDialogBuilder.setPositiveButton(getString(R.string.button_download), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadApp(responseData);
                }
            })
                    .setNegativeButton(getString(R.string.button_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getBaseActivity().finish();
                        }
                    });
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
            // Buttons exist only once the dialog is created and shown, so their text size is set
            // here; getDimension returns pixels, hence COMPLEX_UNIT_PX.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_default));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_default));
        } else {
            // A non-blocking update also offers Later, which continues init now, and Never, which
            // continues and remembers the skipped version.
            alertDialogBuilder.setPositiveButton(getString(R.string.button_download), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadApp(responseData);
                }
            })
                    .setNeutralButton(getString(R.string.button_later), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            completeInit();
                        }
                    })
                    .setNegativeButton(getString(R.string.button_never), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferencesHelper.setLastVersion(context, responseData.getLatestVersion());
                            completeInit();
                        }
                    });
            String lastVersion = PreferencesHelper.getLastVersion(getBaseActivity());
            // If the saved version is "2.0" and the server's latest is "2.0", init continues
            // without a dialog; a later "2.1" shows the dialog again.
            if (lastVersion.equals(responseData.getLatestVersion())) {
                completeInit();
            } else {
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_default));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_default));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_default));
            }
        }
    }

    private void completeInit() {
        // An attached fragment with no logged-in user clears client data and reports false without
        // calling the server; every other case starts InitTask.
        if (!GlobalDataManager.getInstance().isLoggedIn() && isAdded()) {
            PreferencesHelper.clearClientData(getActivity());
            fragmentCallbacks.onInitComplete(false);
        } else {
            InitTask initTask = new InitTask();
            taskHandler.performAsync(initTask);
        }
    }

    private void downloadApp(CheckVersionResponseData responseData) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the server-given test version URL with ACTION_VIEW, leaving the download to
        // whichever app handles that link.
        intent.setData(Uri.parse(responseData.getTestVersionURL()));
        startActivity(intent);
    }

    /**
     * Implemented by the host to receive the outcome of the startup sequence and to control its
     * toolbar.
     */
    public interface InitFragmentCallbacks extends FragmentCallbacks {

        /**
         * isUserLoggedIn is false after init failures, partner-load failures other than
         * connectivity, and when completeInit finds no login; it is true otherwise.
         */
        void onInitComplete(boolean isUserLoggedIn);

        /**
         * Called instead of onInitComplete when a failure is a network or connectivity error.
         */
        void onNoInternetFromInit();

        void onSetToolbarVisibility(boolean isVisible);
    }

}
