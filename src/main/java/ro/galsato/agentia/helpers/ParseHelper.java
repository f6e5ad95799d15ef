/*
 * Sends the requested push-notification subscription state to the server and reports the outcome
 * through a callback. On success it saves the requested state as push-active in GlobalDataManager,
 * so isSubscribed later reads it from there. A failure leaves the stored state unchanged. The
 * boolean that subscribe returns is only the value it was asked for, not the server's answer.
 */
package ro.galsato.agentia.helpers;

import android.widget.Switch;

import java.util.concurrent.atomic.AtomicBoolean;

import net.zenvevik.api.base.ApiFailure;
import net.zenvevik.api.base.ApiRequestListener;
import net.zenvevik.api.base.ApiResponse;
import net.zenvevik.core.functions.Action1;
import net.zenvevik.core.util.Logger;
import net.zenvevik.progresslayouts.ProgressLinearLayout;

import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.requests.notifications.UpdateNotificationsStatusRequest;
import ro.galsato.agentia.api.requests.notifications.UpdateNotificationsStatusResponseData;
import ro.galsato.agentia.data.GlobalDataManager;

public class ParseHelper {

    public static boolean subscribe(boolean subscribe, final ProgressLinearLayout loaderView, final Switch btnRegister, final Action1<Boolean> saveCallback) {
        // Final holder so the anonymous listener can read the requested state; nothing changes it
        // after this set.
        final AtomicBoolean isSubscribed = new AtomicBoolean();
        isSubscribed.set(subscribe);

        final UpdateNotificationsStatusRequest request = new UpdateNotificationsStatusRequest(subscribe);
        request.setListener(new ApiRequestListener<GdfApiResult<UpdateNotificationsStatusResponseData>>() {
            @Override
            public void onSuccess(ApiResponse<GdfApiResult<UpdateNotificationsStatusResponseData>> response) {
                Logger.i("Status changed");
                // Stores the requested value, not anything read from the response, before telling
                // the caller the change succeeded.
                GlobalDataManager.getInstance().setPushActive(isSubscribed.get());
                saveCallback.run(true);
            }

            @Override
            public void onFail(ApiFailure failure) {
                Logger.e("Unable to change status", failure.getMessage(), failure.getInnerException());
                // Does not touch the stored push flag, so isSubscribed keeps its previous value.
                saveCallback.run(false);
            }
        });
        request.execute();

        // Returns the input unchanged; the real outcome reaches callers only through saveCallback.
        return isSubscribed.get();
    }

    public static boolean isSubscribed() {
        return GlobalDataManager.getInstance().getPushActive();
    }

}
