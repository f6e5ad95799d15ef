/*
 * Collects an email address and asks the server for a password reset through ForgotPasswordTask.
 * The field's EmailValidator and required flag decide whether a request is sent. Error styling is
 * applied on each reset attempt, remembered in hasErrors through saved state, and re-applied in
 * onStart after recreation. On completion, a network error sends the host into MainActivity
 * through onNoInternetFromInit, other failures go to the base-class handlers, and success passes
 * the server's description to onPasswordReset.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.os.Bundle;
import android.view.View;

import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.validators.EmailValidator;
import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.forgot.ForgotPasswordResponseData;
import ro.galsato.agentia.api.tasks.ForgotPasswordTask;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ExEditTextHelper;

public class ForgotPasswordFragment extends BaseFragment<AuthDataFragment, ForgotPasswordFragment.ForgotPasswordCallbacks> {

    private ProgressLinearLayout loaderView;
    /**
     * Becomes true on the first reset attempt and is saved under KEY_HAS_ERRORS so the styling
     * returns after recreation.
     */
    private boolean hasErrors = false;
    private final static String KEY_HAS_ERRORS = "KEY_HAS_ERRORS";
    private ExEditText etEmail;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restored before the views exist; the styling itself is re-applied later, in onStart.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_HAS_ERRORS)) {
                hasErrors = savedInstanceState.getBoolean(KEY_HAS_ERRORS);
            }
        }

        loaderView = Views.findById(view, R.id.loader);
        etEmail = Views.findById(view, R.id.et_email);
        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_reset_password));
        setValidations();
        Views.findById(view, R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentCallbacks.onSetToolbarVisibility(true);

    }

    private void setValidations() {
        // Required plus EmailValidator decide the result of isValid in resetPassword.
        etEmail.setValidator(new EmailValidator());
        etEmail.setRequired(true);
        etEmail.setErrorMessage(getString(R.string.error_valid_email));

    }

    private void initErrorViews() {
        hasErrors = true;
        ExEditTextHelper.setEditTextError(etEmail, getResources().getDrawable(R.drawable.icon_in_email_incorect),
                etEmail.getCompoundDrawables()[0]);
    }

    private void resetPassword() {
        // Styling is applied before the check, whatever the input. Only a valid address starts the
        // task, so an empty or malformed one sends nothing.
        initErrorViews();
        if (etEmail.isValid()) {
            taskHandler.performAsync(new ForgotPasswordTask(etEmail.getValue()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_HAS_ERRORS, hasErrors);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // After recreation the views are new, so the saved error styling must be applied again.
        if (hasErrors) {
            initErrorViews();
        }
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }


    @TaskCallback
    private void onTaskAttached(ForgotPasswordTask forgotPasswordTask) {
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback(ForgotPasswordTask.class)
    private void onTaskProgress(GdfApiTask apiTask, int progressCode) {
        // progress code 1: the request is taking long, show the timeout warning
        if (progressCode == 1) {
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
        }
    }

    @TaskCallback
    private void onTaskComplete(ForgotPasswordTask forgotPasswordTask, GdfApiTaskResult<ForgotPasswordResponseData> taskResult) {
        if (!taskResult.isSuccess()) {
            // A network error leaves the loader running because the host opens MainActivity and
            // finishes.
            if (NetworkAndGpsHelper.isNetworkError(taskResult.getError().getCode())) {
                fragmentCallbacks.onNoInternetFromInit();
            } else {
                handleApiFailure(taskResult.getError());
                loaderView.setLoading(false);
            }
            return;
        }

        GdfApiResult<ForgotPasswordResponseData> apiResult = taskResult.getApiResult();
        if (apiResult.isError()) {
            handleApiError(apiResult);
            loaderView.setLoading(false);
        } else {
            // The server's description becomes the message the host shows in its dialog.
            fragmentCallbacks.onPasswordReset(apiResult.getDescription());
        }
    }


    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.auth_fragment_forgot_password;
    }

    public interface ForgotPasswordCallbacks extends FragmentCallbacks {
        void onPasswordReset(String serverMessage);
        void onSetToolbarVisibility(boolean visibility);
        void onNoInternetFromInit();
    }
}
