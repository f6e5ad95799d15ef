/*
 * Starts the SMS Retriever and, only after it starts, registers a local receiver for the SMS text
 * forwarded by SmsBroadcastReceiver. The receiver pulls the code out of that text and passes it to
 * the callback. The receiver object is returned so that the caller can keep hold of it. Both
 * constants are shared with SmsBroadcastReceiver.
 */
@file:JvmName("SmsBroadcastReceiverKt")

package ro.galsato.agentia.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import ro.galsato.agentia.utils.LOG

const val INTENT_VERIFICATION_CODE = "verification_code"
const val EXTRA_VERIFICATION_CODE = "verification_code_extra"

fun Context.startSmsCodeReceiver(onSmsCodeReceived: (String) -> Unit) =
    object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver removes itself on the first delivery, even if no code is found. A later
            // SMS is only handled after this function is called again.
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(this) }
            // The code is passed on as the word string, so leading zeros survive. For example,
            // "Code 048213 expires" gives "048213".
            intent?.extras?.getString(EXTRA_VERIFICATION_CODE)?.let { message ->
                // The code is the first 6-digit word in the SMS text
                message.splitToSequence(" ").firstOrNull { word ->
                    word.length == 6 && word.toLongOrNull() != null
                }?.also { smsCode ->
                    onSmsCodeReceived(smsCode)
                }
            }
        }
    }.apply {
        // If the retriever fails to start, the receiver is never registered and the callback never
        // runs.
        SmsRetriever.getClient(this@startSmsCodeReceiver)
            .startSmsRetriever()
            .addOnSuccessListener {
                LocalBroadcastManager.getInstance(this@startSmsCodeReceiver)
                    .registerReceiver(this, IntentFilter(INTENT_VERIFICATION_CODE))
            }
            .addOnFailureListener {
                LOG.e(it.toString(), null)
            }
    }
