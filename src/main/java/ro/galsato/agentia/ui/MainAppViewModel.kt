/*
 * When the view model is created, the init block launches push token registration through launch.
 * Any Throwable it raises is recorded to Crashlytics and does not propagate.
 */
package ro.galsato.agentia.ui

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.NotificationsService
import ro.galsato.agentia.ui.base.BaseViewModel

class MainAppViewModel @Inject constructor(
    private val notificationsService: NotificationsService,
) : BaseViewModel<Any>() {

    init {
        launch {
            try {
                notificationsService.registerPushToken()
            } catch (ex: Throwable) {
                Firebase.crashlytics.recordException(ex)
            }
        }
    }
}
