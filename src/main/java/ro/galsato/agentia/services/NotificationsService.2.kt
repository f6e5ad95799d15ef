package ro.galsato.agentia.services

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Suspends until the task completes; a failed task yields null instead of throwing
private suspend fun Task<String>.await(): String? = suspendCoroutine { cont ->
    addOnCompleteListener {
        if (it.isSuccessful) {
            // A successful task with a null result resumes with an empty string, so null always
            // means failure.
            cont.resume(it.result ?: "")
        } else {
            // Failure details are dropped here; callers see only null.
            cont.resume(null)
        }
    }
}
