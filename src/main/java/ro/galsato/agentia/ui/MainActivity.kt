package ro.galsato.agentia.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.galsato.agentia.ui.theme.MyGalsatoTheme

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Starts null; a StateFlow keeps only the latest link, so a second link before collection
     * replaces the first.
     */
    val deepLinksFlow = MutableStateFlow<Uri?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        val deeplinks = DeepLinks(deepLinksFlow)

        setContent {
            MyGalsatoTheme {
                CompositionLocalProvider(
                    LocalDeepLinks provides deeplinks,
                ) {
                    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                        appContent()
                    }
                }
            }
        }

        // Replacing the handled intent keeps a recreated activity from reading the same deep link
        // again.
        if (handleIntent(intent)) {
            setIntent(Intent())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // The result is ignored here; the new intent is not stored as the activity intent.
            handleIntent(intent)
        }
    }

    /**
     * @return True if a notification deeplink is handled
     */
    private fun handleIntent(intent: Intent): Boolean {
        val notificationManager = NotificationManagerCompat.from(this)
        if (intent.hasExtra(KEY_NOTIFICATION_DEEPLINK)) {
            // -1 is the fallback for a missing id, so nothing is cancelled then.
            intent.getIntExtra(KEY_NOTIFICATION_ID, -1).let {
                if (it != -1) {
                    notificationManager.cancel(it)
                }
            }

            // The notification is already cancelled at this point even when the link is missing.
            val deepLink = intent.getStringExtra(KEY_NOTIFICATION_DEEPLINK) ?: return false

            // Emit the deep link only once deepLinksFlow has a subscriber, then stop waiting
            // Waits until something collects deepLinksFlow, so a link from a cold start is not
            // emitted before the UI subscribes; the job cancels itself after the first emission.
            lifecycleScope.launch {
                deepLinksFlow.subscriptionCount
                    .map { count -> count > 0 } // map count into active/inactive flag
                    .distinctUntilChanged() // only react to true<->false changes
                    .onEach { activate ->
                        if (activate) {
                            deepLinksFlow.emit(DeepLinkTransformer.transformDeepLink(deepLink))
                            // The body may run before launch returns, so the coroutine cancels
                            // its own scope; cancelling ends the collect so later
                            // resubscriptions do not emit again.
                            this@launch.cancel()
                        }
                    }
                    .collect() // immediately start collecting
            }

            return true
        } else if (intent.hasExtra(KEY_NOTIFICATION_ID)) {
            intent.getIntExtra(KEY_NOTIFICATION_ID, -1).let {
                if (it != -1) {
                    notificationManager.cancel(it)
                }
            }
        }

        return false
    }
}
