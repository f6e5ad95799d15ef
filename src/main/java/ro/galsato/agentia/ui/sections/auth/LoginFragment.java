/*
 * Drives the sign-in screen: the email and password fields are validated, a LoginTask runs through
 * the base class's taskHandler, and the TaskCallback methods show a loader while it runs. On a
 * successful response the user data and token go into GlobalDataManager. An active partner client
 * code is then chosen from the saved preference or from the first partner, and that partner is
 * fetched through PartnersService. Navigation through onLoginComplete happens only after that
 * fetch succeeds, or directly when there is no partner, and it may first pass through a dialog
 * about keeping the token. The hasErrors flag is kept in the saved state so error styling is
 * reapplied after recreation.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.zenvevik.core.android.Device;
import net.zenvevik.evo.drawer.annotations.Debug;
import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.helpers.TypefaceStore;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.validators.EmailValidator;
import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.GdfApplicationKt;
import ro.galsato.agentia.R;
import ro.galsato.agentia.api.GenericApiException;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.login.LoginResponseData;
import ro.galsato.agentia.api.requests.register.PushRegisterRequest;
import ro.galsato.agentia.api.tasks.LoginTask;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.helpers.PreferencesHelper;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.models.SimplePartner;
import ro.galsato.agentia.models.UserData;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ConfigurationHelper;
import ro.galsato.agentia.ui.helpers.DialogHelper;
import ro.galsato.agentia.ui.helpers.ExEditTextHelper;
import ro.galsato.agentia.util.AnalyticsUtils;
import ro.galsato.agentia.util.ExceptionKt;

public class LoginFragment extends BaseFragment<AuthDataFragment, LoginFragment.LoginFragmentCallbacks> {

    /**
     * Bundle key under which hasErrors is saved and restored.
     */
    private static final String KEY_HAS_ERRORS = "KEY_HAS_ERRORS";

    private CheckBox cbRememberMe;
    private ExEditText etEmail;
    private ExEditText etPassword;
    private ProgressLinearLayout loaderView;

    /**
     * Set by initErrorViews and cleared by the skip button; when true, onStart reapplies the error
     * styling, for example after a rotation.
     */
    private boolean hasErrors = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is hidden on this screen, while NewPasswordFragment asks for it to be shown.
        fragmentCallbacks.onSetToolbarVisibility(false);
    }

    /**
     * Filled by the injector call in onCreate, so it stays null until onCreate has run;
     * loadActivePartner depends on it.
     */
    @Inject
    private PartnersService partnersService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GdfApplicationKt.getInjector().injectFields(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the flag before onStart reads it; with no saved state the default false is
        // kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_HAS_ERRORS))
            hasErrors = savedInstanceState.getBoolean(KEY_HAS_ERRORS);
        // Tablet layouts drop the logo and three decorative views.
        if (ConfigurationHelper.isTablet(getActivity())) {
            Views.findById(view, R.id.logo_aplicatie).setVisibility(View.GONE);
            Views.findById(view, R.id.view_1).setVisibility(View.GONE);
            Views.findById(view, R.id.view_2).setVisibility(View.GONE);
            Views.findById(view, R.id.view_3).setVisibility(View.GONE);
        }

        // initViews must run first, because initInputs configures etEmail and etPassword, which
        // are only assigned there.
        initViews(view);
        initInputs();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Error styling is reapplied here, after the views exist, so a restored error state shows
        // again.
        if (hasErrors)
            initErrorViews();
        // Task events reach the TaskCallback methods only while the listener is attached, between
        // onStart and onStop.
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so it is stored in the same bundle the framework saves.
        outState.putBoolean(KEY_HAS_ERRORS, hasErrors);
        super.onSaveInstanceState(outState);
    }

    /**
     * Intermediate login method that checks the fields and init the error views
     */
    private void login() {
        // Error styling is applied on every tap, before validation. The task starts only if both
        // fields pass the required flags and validator set in initInputs.
        initErrorViews();
        if (etEmail.isValid() && etPassword.isValid())
            taskHandler.performAsync(new LoginTask(etEmail.getValue(), etPassword.getValue()));

    }

    /**
     * Find all the views and prepare the click events
     *
     * @param view root view
     */
    private void initViews(View view) {
        loaderView = Views.findById(view, R.id.loader);

        etEmail = Views.findById(view, R.id.et_email);
        etPassword = Views.findById(view, R.id.et_password);

        cbRememberMe = Views.findById(view, R.id.cb_remember_me);

        // Gives the checkbox label the app's regular font, loaded through TypefaceStore.
        Typeface tf = TypefaceStore.get(getActivity(), getString(R.string.font_regular));
        cbRememberMe.setTypeface(tf);

        // Below API 18 the checkbox spacing is set by hand. COMPLEX_UNIT_PX returns the value
        // unchanged, so these are the raw pixel dimensions. An extra 13 dp plus 4.5 is added to
        // the left padding: at density 2.0 that is 26 + 4.5 = 30.5, truncated to 30 px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cbRememberMe.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.padding_large), getResources().getDisplayMetrics()));
            cbRememberMe.setPadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.padding_medium), getResources().getDisplayMetrics()) + (int) (13 * getResources().getDisplayMetrics().density + 4.5f),
                    0, 0, 0);

            // The cast requires the checkbox's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cbRememberMe.getLayoutParams();
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.padding_badge_big), getResources().getDisplayMetrics());
            cbRememberMe.setLayoutParams(params);
        }

        Views.findById(view, R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        Views.findById(view, R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping clears the error flag, both fields and their error icons, so the form
                // is clean if the user comes back.
                LoginFragment.this.hasErrors = false;
                etEmail.setText("");
                etPassword.setText("");
                ExEditTextHelper.resetEditTextError(etEmail, getResources().getDrawable(R.drawable.icon_in_email_normal));
                ExEditTextHelper.resetEditTextError(etPassword, getResources().getDrawable(R.drawable.icon_in_password_normal));
                // The analytics event is sent only while the fragment is attached to its activity;
                // the navigation callback runs either way.
                if (isAdded()) {
                    AnalyticsUtils.INSTANCE.sendEvent("Skip Login");
                }
                fragmentCallbacks.onSkipLogin();
            }
        });

        Views.findById(view, R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onGoToRegister();
            }
        });

        Views.findById(view, R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onGoToResetPassword();
            }
        });
    }

    /**
     * Set required flags, validators and error messages
     */
    private void initInputs() {
        // Email must be present and pass EmailValidator; the password is only required, with no
        // format check.
        etEmail.setRequired(true);
        etEmail.setValidator(new EmailValidator());
        etEmail.setErrorMessage(getResources().getString(R.string.message_error_email));

        etPassword.setRequired(true);
        etPassword.setErrorMessage(getResources().getString(R.string.message_error_password));
    }


    /**
     * Init error views
     */
    private void initErrorViews() {
        hasErrors = true;
        // Index 0 of getCompoundDrawables is the left drawable, and it is passed together with the
        // error icon.
        ExEditTextHelper.setEditTextError(etEmail, getResources().getDrawable(R.drawable.icon_in_email_incorect), etEmail.getCompoundDrawables()[0]);
        ExEditTextHelper.setEditTextError(etPassword, getResources().getDrawable(R.drawable.icon_in_password_incorect), etPassword.getCompoundDrawables()[0]);
    }

    /**
     * API Tasks
     */

    @TaskCallback
    private void onTaskAttached(LoginTask task) {
        // The loader appears as soon as the task is attached.
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback(LoginTask.class)
    private void onTaskProgress(GdfApiTask task, int progress) {
        // progress code 1 signals a slow request
        if (progress == 1)
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
    }


    @TaskCallback
    private void onTaskComplete(LoginTask task, GdfApiTaskResult<LoginResponseData> result) {
        // isSuccess covers the request itself, and isError covers an error reported by the API in
        // the response; each has its own failure branch below.
        if (result.isSuccess()) {
            GdfApiResult<LoginResponseData> response = result.getApiResult();
            if (!response.isError()) {
                LoginResponseData data = response.getData();
                GlobalDataManager dataManager = GlobalDataManager.getInstance();

                dataManager.setUserData(data.getUserData());
                // The remember-me choice is passed along with the token.
                dataManager.setToken(data.getToken(), cbRememberMe.isChecked());

                // Client code of the partner chosen in an earlier session, read from preferences.
                final String clientCode = PreferencesHelper.getActiveClientCode(requireContext());
                boolean hasAlreadySelectedAccount = false;
                // Looks for the saved code among the partners returned by login; a null partner
                // list leaves the flag false.
                if (data.getUserData().getPartners() != null) {
                    for (SimplePartner simplePartner : data.getUserData().getPartners()) {
                        if (simplePartner.getClientCode().equals(clientCode)) {
                            hasAlreadySelectedAccount = true;
                            break;
                        }
                    }
                }


                final String activeClientCode;
                // Example: saved code "A" and partners [B, C] gives B, because A is not in the
                // list; an empty saved code also gives the first partner; a null or empty partner
                // list gives null.
                if (TextUtils.isEmpty(clientCode) || !hasAlreadySelectedAccount) {
                    if (data.getUserData().getPartners() != null && !data.getUserData().getPartners().isEmpty()) {
                        activeClientCode = data.getUserData().getPartners().get(0).getClientCode();
                    } else {
                        activeClientCode = null;
                    }
                } else {
                    activeClientCode = clientCode;
                }

                // When no partner is selected, loadActivePartner is skipped and navigation
                // proceeds directly through checkRootAndNavigate.
                if (activeClientCode != null) {
                    // The chosen code is saved before loading, so the next login finds it among
                    // the partners.
                    PreferencesHelper.setActiveClientCode(requireContext(), activeClientCode);
                    loadActivePartner(activeClientCode, dataManager, data.getUserData());
                } else {
                    checkRootAndNavigate(dataManager, data.getUserData());
                }

                // Push registration starts at once with the stored push token and the user's
                // email. It does not wait for the partner load, and it is skipped when the email
                // is empty.
                if (GlobalDataManager.getInstance().getUserData() != null
                        && GlobalDataManager.getInstance().getUserData().getEmail().length() > 0) {
                    new PushRegisterRequest(GlobalDataManager.getInstance().getPushToken(), null,
                            GlobalDataManager.getInstance().getUserData().getEmail()).execute();
                }

                if (data.getUserData() != null) {
                    // Stores the user's push preference from the login response.
                    GlobalDataManager.getInstance().setPushActive(data.getUserData().isPushNotificationsOn());
                }
            } else {
                // On both error paths the loader is hidden here; on success it stays visible until
                // the partner load ends or navigation begins.
                handleApiError(response);
                loaderView.setLoading(false);
            }

        } else {
            handleApiFailure(result.getError());
            loaderView.setLoading(false);
        }
    }

    /**
     * Fetches the full partner for clientCode, stores it as the account selection, then continues
     * to checkRootAndNavigate. The loader text is reset because the login task has already
     * finished.
     */
    private void loadActivePartner(String clientCode, GlobalDataManager dataManager, UserData userData) {
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));

        // Results are observed on the main thread because both handlers touch views and dialogs.
        // The Disposable goes into the base class's disposables collection.
        Disposable disposable = partnersService
                .getPartner(clientCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        activePartner -> {
                            dataManager.setAccountSelection(activePartner);

                            // With exactly one partner, the partner cache is replaced by a list
                            // holding just the fetched Partner.
                            if (userData.getPartners().size() == 1) {
                                List<Partner> listOfActivePartners = new ArrayList<>();
                                listOfActivePartners.add(activePartner);
                                partnersService.updatePartners(listOfActivePartners);
                            }

                            checkRootAndNavigate(dataManager, userData);
                        },
                        err -> {
                            // On failure the loader is hidden and the flow stops without
                            // navigating. Only connectivity errors and GenericApiException show a
                            // dialog and are recorded to Crashlytics; any other error just hides
                            // the loader.
                            loaderView.setLoading(false);
                            if (ExceptionKt.isConnectivityException(err)) {
                                DialogHelper.alertMessage(getBaseActivity(), getString(R.string.label_timeout_error));
                                FirebaseCrashlytics.getInstance().recordException(err);
                            } else if (err instanceof GenericApiException) {
                                DialogHelper.alertMessage(getBaseActivity(), err.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(err);
                            }
                        }
                );
        disposables.add(disposable);
    }

    private void checkRootAndNavigate(GlobalDataManager dataManager, UserData userData) {
        //check root and navigate
        if (dataManager.isKaOrRoot() && cbRememberMe.isChecked()) {
            // Orientation stays locked while the dialog is shown. The dialog cannot be cancelled,
            // so one of the two buttons always runs and unlocks it.
            getBaseActivity().lockCurrentOrientation();

            final Context context = getBaseActivity();
            new AlertDialog.Builder(context)
                    .setTitle(R.string.title_account_security)
                    .setMessage(getString(R.string.label_is_ka_or_root))
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.btn_yes), (dialog,
                                                                             which) -> {


                        // Yes copies the in-memory token into preferences, but only on a device
                        // that is not rooted; both buttons then finish the login the same way.
                        if (!Device.isDeviceRooted()) {
                            PreferencesHelper.setToken(
                                    GlobalDataManager.getInstance().getApplication(),
                                    GlobalDataManager.getInstance().getToken());
                        }
                        getBaseActivity().unlockCurrentOrientation();
                        dialog.dismiss();

                        fragmentCallbacks.onLoginComplete(userData);
                    })

                    .setNegativeButton(context.getString(R.string.btn_no), (dialog,
                                                                                   which) -> {
                        getBaseActivity().unlockCurrentOrientation();
                        dialog.dismiss();
                        fragmentCallbacks.onLoginComplete(userData);
                    })
                    .show();
        } else {
            fragmentCallbacks.onLoginComplete(userData);
        }
    }


    /**
     * Debug actions
     */
    @Debug.Action
    private void loginIndexElec() {
        // Debug drawer action: fills in fixed credentials and clicks the login button, so the
        // usual validation and task path runs. The actions below differ only in the account used.
        etEmail.setText("indexelec@company.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginBogdan() {
        etEmail.setText("tester.one@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginBogdanComplex() {
        etEmail.setText("tester.one+cazcomplex@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginNoPA() {
        etEmail.setText("tester.two+caz8@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginQulysy() {
        etEmail.setText("tester.two@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginQulysyCazul() {
        etEmail.setText("tester.two+cazul@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginQulysyNotif() {
        etEmail.setText("tester.two+notif@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginQulysApr() {
        etEmail.setText("tester.two+apr@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginQulysElec() {
        etEmail.setText("tester.two+gazelec@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Debug.Action
    private void loginQulysCloud() {
        etEmail.setText("tester.two+cloud@mail.example");
        etPassword.setText("PASSWORD_PLACEHOLDER");
        Views.findById(this, R.id.btn_login).performClick();
    }

    @Override
    protected int onGetFragmentLayoutId() {
        // Layout inflated by BaseFragment for this screen.
        return R.layout.auth_fragment_login;
    }

    /**
     * Implemented by the host; every navigation out of this fragment goes through these methods.
     */
    public interface LoginFragmentCallbacks extends FragmentCallbacks {

        void onLoginComplete(UserData userData);

        void onGoToRegister();

        void onGoToResetPassword();

        void onSetToolbarVisibility(boolean value);

        void onSkipLogin();

    }
}
