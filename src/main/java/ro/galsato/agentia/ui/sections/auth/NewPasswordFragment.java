/*
 * Lets the user set a new password using an activation code. The password, repeat and code fields
 * are validated, a NewPasswordTask runs through the base class's taskHandler, and the outcome is
 * reported through NewPasswordCallbacks. PasswordStrengthHelper ties a progress bar to the
 * password field. errorHasInit is kept in the saved state so onStart reapplies the error styling
 * after recreation.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.validators.Validator;
import net.zenvevik.ui.views.ExEditText;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.newpass.NewPasswordResponseData;
import ro.galsato.agentia.api.tasks.NewPasswordTask;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ExEditTextHelper;
import ro.galsato.agentia.ui.helpers.PasswordStrengthHelper;

public class NewPasswordFragment extends BaseFragment<AuthDataFragment, NewPasswordFragment.NewPasswordCallbacks> {

    private static final String KEY_HAS_ERRORS = "KEY_HAS_ERRORS";

    private ProgressLinearLayout loaderView;

    private ExTextView tvDetails;
    private ExEditText etPassword;
    private ExEditText etPasswordRepeat;
    private ExEditText etActivationCode;
    private ProgressBar progressPassword;
    /**
     * Set by initErrorViews; saved under KEY_HAS_ERRORS and checked in onStart.
     */
    private boolean errorHasInit = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_new_password));
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_HAS_ERRORS))
            errorHasInit = savedInstanceState.getBoolean(KEY_HAS_ERRORS);

        loaderView = Views.findById(view, R.id.loader);
        tvDetails = Views.findById(view, R.id.tv_details);
        etPassword = Views.findById(view, R.id.et_password);
        etPasswordRepeat = Views.findById(view, R.id.et_password_repeat);
        etActivationCode = Views.findById(view, R.id.et_activation_code);
        progressPassword = Views.findById(view, R.id.progress_password);

        // Runs after all fields are found, because the validators reference etPassword and
        // etPasswordRepeat.
        setValidations();
        PasswordStrengthHelper.setupProgress(progressPassword, etPassword);

        Views.findById(view, R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
    }

    /**
     * Set required flags, min length, validators and error messages
     */
    private void setValidations() {
        etActivationCode.setRequired(true);
        // A minimum of 1 character, together with the required flag, rejects an empty code.
        etActivationCode.setMinLength(1);
        etActivationCode.setErrorMessage(getString(R.string.label_error_code));

        etPassword.setRequired(true);
        // With a minimum length of 8, a 7-character password fails with the short-password
        // message.
        etPassword.setMinLength(8);
        etPassword.setErrorMessage(getResources().getString(R.string.message_error_password_short));

        etPasswordRepeat.setRequired(true);
        etPasswordRepeat.setErrorMessage(getResources().getString(R.string.message_error_password_match));
        // Compares against the password field's current value each time it validates, so editing
        // the password after the repeat field changes the result.
        etPasswordRepeat.setValidator(new Validator() {
            @Override
            public boolean validate(String value) {
                return (etPassword.getValue().equals(etPasswordRepeat.getValue()));
            }
        });
    }

    /**
     * Intermediate setPassword method that checks the fields and init the error views
     */
    private void setPassword() {
        // Error icons are applied before validating; the task is sent only when all three fields
        // pass, and it carries the password and the activation code, not the repeat.
        initErrorViews();
        if (etPassword.isValid() && etPasswordRepeat.isValid() && etActivationCode.isValid()) {
            taskHandler.performAsync(new NewPasswordTask(etPassword.getValue(), etActivationCode.getValue()));
        }
    }

    /**
     * Init error views
     */
    private void initErrorViews() {
        errorHasInit = true;
        // Each field passes its current left drawable (index 0) along with the error icon; all
        // three use the password error icon.
        ExEditTextHelper.setEditTextError(etPassword, getResources().getDrawable(R.drawable.icon_in_password_incorect), etPassword.getCompoundDrawables()[0]);
        ExEditTextHelper.setEditTextError(etPasswordRepeat, getResources().getDrawable(R.drawable.icon_in_password_incorect), etPasswordRepeat.getCompoundDrawables()[0]);
        ExEditTextHelper.setEditTextError(etActivationCode, getResources().getDrawable(R.drawable.icon_in_password_incorect), etActivationCode.getCompoundDrawables()[0]);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_HAS_ERRORS, errorHasInit);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the login screen, this screen shows the toolbar.
        fragmentCallbacks.onSetToolbarVisibility(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the error styling once the views exist, for a state restored from the bundle.
        if (errorHasInit)
            initErrorViews();
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }

    /**
     * API Tasks
     */

    @TaskCallback
    private void onTaskAttached(NewPasswordTask task) {
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback(NewPasswordTask.class)
    private void onTaskProgress(GdfApiTask task, int progress) {
        // progress code 1 signals a slow request
        if (progress == 1)
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
    }

    @TaskCallback
    private void onTaskComplete(NewPasswordTask task, GdfApiTaskResult<NewPasswordResponseData> result) {
        if (result.isSuccess()) {
            GdfApiResult<NewPasswordResponseData> response = result.getApiResult();
            // On success the loader is not hidden, because the host takes over through
            // onPasswordSet.
            if (!response.isError())
                fragmentCallbacks.onPasswordSet();
            else {
                handleApiError(response);
                loaderView.setLoading(false);
            }
        } else {
            // Network errors go to the host through onNoInternetFromInit without hiding the
            // loader; other failures show the API error and hide it.
            if (NetworkAndGpsHelper.isNetworkError(result.getError().getCode())) {
                fragmentCallbacks.onNoInternetFromInit();
            } else {
                handleApiFailure(result.getError());
                loaderView.setLoading(false);
            }
        }
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.auth_fragment_new_password;
    }

    /**
     * Implemented by the host to handle the success, no-network and toolbar events raised here.
     */
    public interface NewPasswordCallbacks extends FragmentCallbacks {
        void onPasswordSet();

        void onNoInternetFromInit();

        void onSetToolbarVisibility(boolean value);
    }
}
