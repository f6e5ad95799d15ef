/*
 * Runs a sign-up screen that collects an email, a password typed twice, a client code, a gas
 * fitting code and an electronic-invoice choice. It checks these fields locally and sends them
 * through the shared task handler. Each start also runs a pre-registration request. When that
 * request succeeds, its response replaces the checkbox and button listeners, so the invoice terms
 * or a mandatory-invoice notice can appear before registering. Task callbacks drive the shared
 * loader view, pass network failures and successful registration data to the host, and report
 * other errors. Whether error styling was applied survives recreation through the saved state
 * bundle.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.validators.EmailValidator;
import net.zenvevik.ui.validators.RegexValidator;
import net.zenvevik.ui.validators.Validator;
import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.register.PreRegisterResponseData;
import ro.galsato.agentia.api.requests.register.RegisterResponseData;
import ro.galsato.agentia.api.tasks.PreRegisterTask;
import ro.galsato.agentia.api.tasks.RegisterTask;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.RegisterData;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ExEditTextHelper;
import ro.galsato.agentia.ui.helpers.PasswordStrengthHelper;
import ro.galsato.agentia.ui.views.GdfButton;

public class RegisterFragment extends BaseFragment<AuthDataFragment, RegisterFragment.RegisterFragmentCallbacks> {
    /**
     * Host hooks: toolbar visibility, the RegisterData from a successful registration, and the
     * network-failure case that either task can raise.
     */
    public interface RegisterFragmentCallbacks extends FragmentCallbacks {
        void onSetToolbarVisibility(boolean isVisible);
        void onRegisterComplete(RegisterData registerData);
        void onNoInternetFromInit();
    }

    private ProgressLinearLayout loaderView;

    private ExEditText etEmail;
    private ExEditText etPassword;
    private ExEditText etPasswordRepeat;
    private ExEditText etGasFittingCode;
    private ExEditText etClientCode;
    private ProgressBar progressPassword;
    private CheckBox cbInvoice;

    /**
     * Set to true just before the mandatory-invoice dialog checks the box in code, so the change
     * listener skips the terms dialog for that one change; the listener clears it after every
     * change.
     */
    private boolean invoiceAlreadyChecked = false;

    private GdfButton btnRegister;

    /**
     * Becomes true on the first registration attempt. Once set, error icons are applied again in
     * onStart, and the value is kept across recreation under "KEY_HAS_ERRORS".
     */
    private boolean errorHasInit = false;

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.auth_fragment_register;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_new_account));

        // The containsKey check keeps the default false when the bundle has no such entry.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_HAS_ERRORS")) {
            errorHasInit = savedInstanceState.getBoolean("KEY_HAS_ERRORS");
        }

        loaderView = Views.findById(view, R.id.loader);
        etEmail = Views.findById(view, R.id.et_email);
        etPassword = Views.findById(view, R.id.et_password);
        etPasswordRepeat = Views.findById(view, R.id.et_password_repeat);
        etGasFittingCode = Views.findById(view, R.id.et_fitting);
        etClientCode = Views.findById(view, R.id.et_client);
        progressPassword = Views.findById(view, R.id.progress_password);
        cbInvoice = Views.findById(view, R.id.cb_electronic_invoice);
        btnRegister = Views.findById(view, R.id.btn_register);


        // Below API 18 the checkbox spacing is set by hand. applyDimension with COMPLEX_UNIT_PX
        // returns the pixel value from getDimension unchanged. The extra left padding is 13
        // density-scaled pixels plus 4.5, truncated, so density 2 gives 26 + 4.5 = 30.5, cast to
        // 30. The cast requires the checkbox's layout params to be FrameLayout params.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int paddingSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.padding_large), getResources().getDisplayMetrics());
            cbInvoice.setCompoundDrawablePadding(paddingSmall);
            int paddingBig = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.padding_medium), getResources().getDisplayMetrics());
            cbInvoice.setPadding(paddingBig + (int) ((13 * getResources().getDisplayMetrics().density) + 4.5f), 0, 0, 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cbInvoice.getLayoutParams();
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.padding_badge_big), getResources().getDisplayMetrics());
            lp.leftMargin = margin;
            cbInvoice.setLayoutParams(lp);
        }

        setupFieldRestrictions();

        // Wired after the field rules are set, so the strength bar follows the password field from
        // its first edit.
        PasswordStrengthHelper.setupProgress(progressPassword, etPassword);


        // This first listener validates and registers directly. The listener set when the
        // pre-registration response arrives replaces it and may first require the invoice option.
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onViewCreated, so the host activity exists when it is asked to
        // show the toolbar.
        fragmentCallbacks.onSetToolbarVisibility(true);
    }

    private void setupFieldRestrictions() {
        // Runs before any change listener is attached, so unchecking here never opens a dialog.
        cbInvoice.setChecked(false);

        etEmail.setRequired(true);
        etEmail.setValidator(new EmailValidator());
        etEmail.setErrorMessage(getResources().getString(R.string.message_error_email));

        etPassword.setRequired(true);
        // The password must be at least 8 characters long.
        etPassword.setMinLength(8);
        etPassword.setErrorMessage(getResources().getString(R.string.message_error_password_short));

        etPasswordRepeat.setRequired(true);
        etPasswordRepeat.setErrorMessage(getResources().getString(R.string.message_error_password_match));
        // The repeat value fails when it equals the email. Otherwise it passes only when both
        // password fields match exactly, so typing the email into both password fields still
        // fails.
        etPasswordRepeat.setValidator(new Validator() {
            @Override
            public boolean validate(String value) {

                if (value.equals(etEmail.getValue())) {
                    return false;
                }
                return etPassword.getValue().equals(etPasswordRepeat.getValue());
            }
        });

        etClientCode.setRequired(true);
        // The client code must match twelve digits and the fitting code below ten digits.
        etClientCode.setValidator(new RegexValidator("\\d{12}"));
        etClientCode.setErrorMessage(getResources().getString(R.string.message_error_client_code));

        etGasFittingCode.setRequired(true);
        etGasFittingCode.setValidator(new RegexValidator("\\d{10}"));
        etGasFittingCode.setErrorMessage(getResources().getString(R.string.messsage_error_fitting_code));
    }

    /**
     * For each field, passes the error icon and the field's current left compound drawable to the
     * helper, and records the flag so onStart repeats the styling later.
     */
    private void initErrorViews() {
        errorHasInit = true;
        ExEditTextHelper.setEditTextError(etEmail,
                getResources().getDrawable(R.drawable.icon_in_email_incorect),
                etEmail.getCompoundDrawables()[0]);

        ExEditTextHelper.setEditTextError(etPassword,
                getResources().getDrawable(R.drawable.icon_in_password_incorect),
                etPassword.getCompoundDrawables()[0]);

        ExEditTextHelper.setEditTextError(etPasswordRepeat,
                getResources().getDrawable(R.drawable.icon_in_password_incorect),
                etPasswordRepeat.getCompoundDrawables()[0]);

        ExEditTextHelper.setEditTextError(etGasFittingCode,
                getResources().getDrawable(R.drawable.icon_in_instalatie_incorect),
                etGasFittingCode.getCompoundDrawables()[0]);

        ExEditTextHelper.setEditTextError(etClientCode,
                getResources().getDrawable(R.drawable.icon_in_user_incorect),
                etClientCode.getCompoundDrawables()[0]);
    }

    private void register() {
        initErrorViews();
        // Fields are checked in the order client code, fitting code, email, password, repeat.
        // Because && short-circuits, no field after the first invalid one is checked, and no task
        // starts.
        if (etClientCode.isValid()
                && etGasFittingCode.isValid()
                && etEmail.isValid()
                && etPassword.isValid()
                && etPasswordRepeat.isValid()) {
            taskHandler.performAsync(new RegisterTask(
                    etClientCode.getValue(),
                    etGasFittingCode.getValue(),
                    etEmail.getValue(),
                    etPassword.getValue(),
                    cbInvoice.isChecked()
            ));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the error styling again on a restarted view when a registration attempt happened
        // earlier.
        if (errorHasInit) {
            initErrorViews();
        }
        // The listener is attached before any task starts, so callbacks reach this fragment;
        // onStop detaches it.
        taskHandler.attachListener(this);
        // Runs on every start, including a return from the background, so the listeners installed
        // by its completion callback are rebuilt each time.
        taskHandler.performAsync(new PreRegisterTask());
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call, together with the framework's own state in the same
        // bundle.
        outState.putBoolean("KEY_HAS_ERRORS", errorHasInit);
        super.onSaveInstanceState(outState);
    }

    @TaskCallback
    private void onTaskAttached(RegisterTask task) {
        // Both tasks show the same loader with the same text.
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback
    private void onTaskAttached(PreRegisterTask task) {
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback(value = {RegisterTask.class, PreRegisterTask.class})
    private void onTaskProgress(GdfApiTask task, int progress) {
        // progress code 1: the request is taking long, show the timeout warning
        if (progress == 1) {
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
        }
    }

    @TaskCallback
    private void onTaskComplete(RegisterTask task, GdfApiTaskResult<RegisterResponseData> result) {
        // On a network error code the host takes over and the loader stays visible. Any other task
        // failure is reported and the loader is hidden.
        if (!result.isSuccess()) {
            if (NetworkAndGpsHelper.isNetworkError(result.getError().getCode())) {
                fragmentCallbacks.onNoInternetFromInit();
                return;
            }

            handleApiFailure(result.getError());
            loaderView.setLoading(false);
            return;
        }

        GdfApiResult<RegisterResponseData> serverResponse = result.getApiResult();

        // The request completed but the API reported an error. On success the loader stays up
        // while the host receives the registration data.
        if (serverResponse.isError()) {
            handleApiError(serverResponse);
            loaderView.setLoading(false);
        } else {
            RegisterResponseData response = serverResponse.getData();
            fragmentCallbacks.onRegisterComplete(response.getRegisterData());
        }
    }

    @TaskCallback
    private void onTaskComplete(PreRegisterTask task, GdfApiTaskResult<PreRegisterResponseData> result) {
        if (!result.isSuccess()) {
            if (NetworkAndGpsHelper.isNetworkError(result.getError().getCode())) {
                fragmentCallbacks.onNoInternetFromInit();
                return;
            } else {
                handleApiFailure(result.getError());
                loaderView.setLoading(false);
                return;
            }
        }

        final GdfApiResult<PreRegisterResponseData> serverResponse = result.getApiResult();
        // Unlike the register callback, this hides the loader before checking for an API error.
        loaderView.setLoading(false);
        if (serverResponse.isError()) {
            handleApiError(serverResponse);
        } else {
            final PreRegisterResponseData responseData = serverResponse.getData();

            // Captures responseData, so the dialogs use this request's texts until the next start
            // replaces the listener.
            cbInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The terms dialog opens only when the fragment is attached, the box has just
                    // become checked, and the check did not come from the mandatory dialog.
                    // Cancelling unchecks the box; the button only dismisses and leaves it
                    // checked.
                    if (isAdded() & isChecked && !invoiceAlreadyChecked) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(Html.fromHtml(responseData.getPopupTitle()))
                                .setMessage(Html.fromHtml(responseData.getTermsText()))
                                .setPositiveButton(getString(R.string.btn_read),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }
                                )
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        cbInvoice.setChecked(false);
                                    }
                                })
                                .show();
                    }
                    // Cleared after every change, so only the single check set in code is skipped.
                    invoiceAlreadyChecked = false;
                }
            });

            // Replaces the first click listener for the rest of this view's life.
            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When invoicing is mandatory and the box is unchecked, the mandatory text is
                    // shown instead of registering. Its button sets the flag and then checks the
                    // box, so the listener skips the terms dialog and resets the flag. The user
                    // must press register again. Cancelling leaves the box unchecked.
                    if (responseData.isFeMandatory() && !cbInvoice.isChecked()) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(Html.fromHtml(responseData.getPopupTitle()))
                                .setMessage(Html.fromHtml(responseData.getMandatoryText()))
                                .setPositiveButton(getString(R.string.btn_read),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                invoiceAlreadyChecked = true;
                                                cbInvoice.setChecked(true);
                                                dialog.dismiss();
                                            }
                                        }
                                )
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        cbInvoice.setChecked(false);
                                    }
                                })
                                .show();
                    } else {
                        register();
                    }
                }
            });
        }
    }
}
