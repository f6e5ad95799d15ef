/*
 * Handles the SMS Retriever broadcast from Play services. When the status is success, it forwards
 * the whole SMS text as a local broadcast on INTENT_VERIFICATION_CODE, where
 * startSmsCodeReceiver's receiver extracts the code. A timeout status is only logged. Other
 * statuses, and broadcasts without extras, are ignored.
 */
package ro.galsato.agentia.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ro.galsato.agentia.utils.LOG

class SmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras ?: return
            extras.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)?.let { smsRetrieverStatus ->
                smsRetrieverStatus.takeIf { it.statusCode == CommonStatusCodes.SUCCESS }?.run {
                    // If a success status carries no message, this chain yields null. Control then
                    // falls to the timeout check, which does nothing for a success status.
                    extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.also { smsMessage ->
                        LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(Intent(INTENT_VERIFICATION_CODE).apply {
                                putExtra(EXTRA_VERIFICATION_CODE, smsMessage)
                            })
                    }
                } ?: smsRetrieverStatus.takeIf { it.statusCode == CommonStatusCodes.TIMEOUT }?.run {
                    LOG.e("Timeout", null)
                }
            }
        }
    }
}
