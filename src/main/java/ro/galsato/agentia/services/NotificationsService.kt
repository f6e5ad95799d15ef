/*
 * Sends the device's Firebase messaging token to the backend through the notifications API. The
 * no-argument overload fetches the current token and waits for it with the Task extension below.
 * If fetching fails, the token is null and nothing is sent. The String overload sends a token the
 * caller already has.
 */
package ro.galsato.agentia.services

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ro.galsato.agentia.api.endpoints.NotificationsApi

@Singleton
class NotificationsService @Inject constructor(
    private val notificationsApi: NotificationsApi
) {
    private val firebaseMessaging: FirebaseMessaging = Firebase.messaging

    suspend fun registerPushToken() {
        val pushToken = firebaseMessaging.token.await() ?: return
        registerPushToken(pushToken)
    }

    suspend fun registerPushToken(pushToken: String) {
        notificationsApi.updatePushToken(pushToken)
    }
}

// Suspends until the task completes; yields null when it did not succeed
suspend fun <T> Task<T>.await(): T? = suspendCoroutine { continuation ->
    addOnCompleteListener { task ->
        continuation.resume(if (task.isSuccessful) task.result else null)
    }
}
