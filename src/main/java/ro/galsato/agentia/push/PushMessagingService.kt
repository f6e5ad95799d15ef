/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and acts on them only while the
 * user is logged in. For each push, it starts a background message reload when the app is visible
 * or has created an activity, then posts a system notification built from the data keys "title",
 * "message" and "payload". The payload JSON gives an optional main deep link and a list of
 * buttons. The main tap and each button become PendingIntents that reopen MainActivity with a deep
 * link and the notification id. New tokens are registered in a background coroutine, and failures
 * go to the log and Crashlytics.
 */
package ro.galsato.agentia.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.text.parseAsHtml
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.zenvevik.json.FluidJson
import ro.galsato.agentia.R
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.services.NotificationsService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.utils.AppState
import ro.galsato.agentia.utils.LOG
import ro.galsato.agentia.utils.fillArguments
import java.util.Random
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint
class PushMessagingService : Hilt_PushMessagingService() {

    /**
     * Dagger Lazy delays creating MessagesService until get() is called, which happens only when a
     * reload is triggered.
     */
    @Inject
    lateinit var messagesService: Lazy<MessagesService>
    @Inject
    lateinit var notificationsService: NotificationsService
    @Inject
    lateinit var userService: UserService


    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // While logged out, the push is dropped: no reload and no notification.
        if (userService.loggedIn) {
            // This condition decides only whether messages are reloaded; the notification below is
            // posted either way.
            if (AppState.isInForeground || AppState.wasAnyActivityCreated) {
                // The GlobalScope coroutine is not tied to this service, so handleMessage runs at
                // once without waiting for the reload to finish.
                GlobalScope.launch {
                    try {
                        messagesService.get().reloadMessages()
                    } catch (e: Throwable) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
            handleMessage(message)
        }
    }

    private fun handleMessage(remoteMessage: RemoteMessage) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26. Creating a channel again with an existing
        // id does not make a duplicate, so doing this on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = resources.getString(R.string.notifications_channel_name)
            val channelDescription = resources.getString(R.string.notifications_channel_description)
            val channelId = resources.getString(R.string.notifications_channel_id)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = channelDescription
            notificationManager.createNotificationChannel(channel)
        }

        val title = remoteMessage.data["title"]
        val message = remoteMessage.data["message"]
        val payload = remoteMessage.data["payload"]

        val payloadJson = FluidJson.parse(payload ?: "")
        // When the buttons value yields no array, the list is empty and the notification gets no
        // action buttons.
        val buttons = payloadJson["buttons"].arrayOrNull ?: emptyList()
        // This may be null, and it is still passed to MainActivity as deepLink.
        val mainAction = payloadJson["main_action"].stringOrNull

        // This one id is used to post the notification, is handed to MainActivity as
        // notification_id, and is the base for the request codes below.
        val notificationId = abs(Random().nextInt())
        val onClickIntent = Intent(this, MainActivity::class.java).fillArguments(
            "deepLink" to mainAction,
            "notification_id" to notificationId
        ).apply {
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity instance gets the intent
            // through onNewIntent instead of a new instance being stacked on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Each notification's intents get request codes of their own (its id, then one per
        // button), so FLAG_UPDATE_CURRENT never hands an older one the newest deep link and id.
        val onClickPendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            onClickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // This must match the channel id created above. Versions before API 26 ignore it.
        val builder = NotificationCompat.Builder(this, resources.getString(R.string.notifications_channel_id))
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(message?.parseAsHtml())
            .setStyle(NotificationCompat.BigTextStyle().bigText(message?.parseAsHtml()))
            .setContentIntent(onClickPendingIntent)
            .setAutoCancel(true)

        buttons.forEachIndexed { i, button ->
            val buttonLabel = button["action_label"].stringOrNull
            val buttonAction = button["action"].stringOrNull
            // A button without a label or an action is skipped, but i still advances. For example,
            // with id 100 and only buttons 0 and 2 valid, the request codes are 101 and 103.
            if (buttonLabel != null && buttonAction != null) {
                val intent = Intent(this, MainActivity::class.java).fillArguments(
                    "deepLink" to buttonAction,
                    "notification_id" to notificationId
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    notificationId + i + 1,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                builder.addAction(
                    R.drawable.ic_notif_action,
                    buttonLabel,
                    pendingIntent
                )
            }
        }

        // Each push has its own random id, so it adds a separate notification instead of replacing
        // an earlier one.
        notificationManager.notify(notificationId, builder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // While logged out, the new token is not sent from here.
        if (userService.loggedIn) {
            GlobalScope.launch {
                try {
                    notificationsService.registerPushToken(token)
                } catch (e: Exception) {
                    LOG.e(e.message.toString(), e)
                    Firebase.crashlytics.recordException(e)
                }
            }
        }
    }
}
