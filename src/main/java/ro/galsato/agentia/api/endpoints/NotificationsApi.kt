/*
 * Registers the device's push token with the backend by posting it as a form with a fixed android
 * platform field; the empty transform ignores the response body.
 */
package ro.galsato.agentia.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.post

@Singleton
class NotificationsApi @Inject constructor(
    private val client: ApiClient
) {

    suspend fun updatePushToken(token: String) = client.post<Unit>(
        "v1/user/push-token",
        body = formBody {
            value("token", token)
            value("platform", "android")
        },
        transform = {}
    )
}
