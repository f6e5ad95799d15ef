/*
 * Lets the user enter an account activation code and sends it with ConfirmAccountTask. taskHandler
 * runs the task and delivers attach, progress and completion events to the TaskCallback methods,
 * but only while a listener is attached between onStart and onStop. A successful response calls
 * onConfirmComplete on the host activity. Task failures and API errors go to the base-class
 * handlers and stop the loader, so the user stays on this screen.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.os.Bundle;
import android.view.View;

import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.confirm.ConfirmAccountResponseData;
import ro.galsato.agentia.api.tasks.ConfirmAccountTask;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ExEditTextHelper;
import ro.galsato.agentia.ui.views.GdfButton;

public class ConfirmAccountFragment extends BaseFragment<AuthDataFragment, ConfirmAccountFragment.ConfirmAccountCallbacks> {

    private ProgressLinearLayout loaderView;
    /**
     * Set once the error styling has been applied to the code field.
     */
    private boolean errorHasInit = false;
    private ExEditText etCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loaderView = Views.findById(view, R.id.loader);
        etCode = Views.findById(view, R.id.et_activation_code);
        // These settings configure the field's own validation, while confirm checks only that the
        // value is not empty.
        etCode.setRequired(true);
        etCode.setMinLength(1);
        etCode.setErrorMessage(getString(R.string.label_error_code));


        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_confirm_mail));
        setupKeyboard(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentCallbacks.onSetToolbarVisibility(true);
        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_confirm_mail));

    }

    private void setupKeyboard(final View view) {
        // The listener ignores the clicked view and passes the fragment's root view to confirm.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(view);
            }
        };

        GdfButton btnConfirm = Views.findById(view, R.id.btn_confirm);
        btnConfirm.setOnClickListener(o);


    }

    private void confirm(View v) {
        // Example: an empty value shows the error icon and sends nothing, while " " is not empty
        // and is sent as typed.
        if (!etCode.getValue().isEmpty()) {
            taskHandler.performAsync(new ConfirmAccountTask(etCode.getValue()));
        } else {
            initErrorViews();
        }
    }

    private void initErrorViews() {
        errorHasInit = true;
        // Swaps in the incorrect-key icon, passing the field's current left drawable (index 0 of
        // getCompoundDrawables).
        ExEditTextHelper.setEditTextError(etCode, getResources().getDrawable(R.drawable.icon_key_incorect),
                etCode.getCompoundDrawables()[0]);
    }

    @TaskCallback
    private void onTaskAttached(ConfirmAccountTask confirmAccountTask) {
        // The loader shows as soon as the task attaches; it is turned off only on failure, because
        // success moves to another screen.
        loaderView.setLoading(true);
        loaderView.setLoadingText(getString(R.string.label_loading));
    }

    @TaskCallback(ConfirmAccountTask.class)
    private void onTaskProgress(GdfApiTask apiTask, int progressCode) {
        // progress code 1: the request is taking long, show the timeout warning
        if (progressCode == 1) {
            loaderView.setLoadingText(getString(R.string.message_timeout_warning));
        }
    }

    @TaskCallback
    private void onTaskComplete(ConfirmAccountTask loginTask, GdfApiTaskResult<ConfirmAccountResponseData> taskResult) {
        // Failure has two levels: the task itself failing, or the server replying with an error
        // flag. Both keep the user here with the loader stopped.
        if (!taskResult.isSuccess()) {
            handleApiFailure(taskResult.getError());
            loaderView.setLoading(false);
            return;
        }

        GdfApiResult<ConfirmAccountResponseData> apiResult = taskResult.getApiResult();
        if (apiResult.isError()) {
            handleApiError(apiResult);
            loaderView.setLoading(false);
        } else {
            fragmentCallbacks.onConfirmComplete();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with detachListener in onStop so task callbacks never reach a stopped fragment.
        taskHandler.attachListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        taskHandler.detachListener();
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.auth_fragment_confirm_account;
    }

    public interface ConfirmAccountCallbacks extends FragmentCallbacks {
        void onConfirmComplete();
        void onSetToolbarVisibility(boolean visibility);

    }
}
