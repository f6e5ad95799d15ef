/*
 * Responds to Firebase token refreshes by fetching the current registration token and comparing it
 * with the token stored in GlobalDataManager. When a non-null token differs from the stored one,
 * it saves the new token and sends a PushRegisterRequest carrying the new token, the previous one
 * and, if logged in, the user's email. The request's outcome is only logged, and no state depends
 * on it.
 */
package ro.galsato.agentia.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

import net.zenvevik.api.base.ApiFailure;
import net.zenvevik.api.base.ApiRequestListener;
import net.zenvevik.api.base.ApiResponse;
import net.zenvevik.core.util.Logger;

import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.requests.register.PushRegisterRequest;
import ro.galsato.agentia.api.requests.register.PushRegisterResponseData;
import ro.galsato.agentia.data.GlobalDataManager;

public class PushIdService extends FirebaseInstanceIdService {

    /**
     * Passed with the scope to getToken as the sender the token is issued for.
     */
    public static final String FIREBASE_PROJECT_ID = "YOUR_FIREBASE_SENDER_ID";
    public static final String FIREBASE_CLOUD_MESSAGING_SCOPE = "FCM";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        new Thread(new Runnable() {
                       @Override
                       public void run() {
                           GlobalDataManager globalDataManager = GlobalDataManager.getInstance();
                           String tokenNew = null;

                           try {
                               tokenNew = FirebaseInstanceId.getInstance().getToken(FIREBASE_PROJECT_ID, FIREBASE_CLOUD_MESSAGING_SCOPE);
                           } catch (IOException e) {
                               // If the scoped lookup throws, the default token is used instead;
                               // it may be null, and a null token skips registration below.
                               tokenNew = FirebaseInstanceId.getInstance().getToken();
                               Logger.e(e);
                           }

                           String tokenOld = globalDataManager.getPushToken();

                           Logger.i("GALSATO PUSH", tokenNew);

                           // tokenOld is null on first registration, so any non-null token is sent
                           // then; an unchanged token sends nothing.
                           if (tokenNew != null && !tokenNew.equals(tokenOld)) {
                               // Saved before the request completes, so a failed registration is
                               // not retried on a later refresh with the same token.
                               globalDataManager.setPushToken(tokenNew);

                               String email = null;
                               // Logged-out users register with a null email.
                               if (globalDataManager.isLoggedIn()) email = globalDataManager.getUserData().getEmail();

                               PushRegisterRequest pushRegisterRequest = new PushRegisterRequest(tokenNew, tokenOld, email);
                               pushRegisterRequest.setListener(new ApiRequestListener<GdfApiResult<PushRegisterResponseData>>() {
                                   @Override public void onSuccess(ApiResponse<GdfApiResult<PushRegisterResponseData>> response) { Logger.i("Token registered"); }
                                   @Override public void onFail(ApiFailure failure) { Logger.e("Unable to register token", failure.getMessage(), failure.getInnerException()); }
                               });
                               pushRegisterRequest.execute();
                           }
                       }
                   }
        ).run();
    }
}
