/*
 * Shows a payment page in a full-screen WebView beneath an app bar with a back button. The WebView
 * is built once with all cookies cleared and loads paymentUrl only while it has no page. Any
 * navigation whose URL contains "orderId=" passes the text after it to
 * viewModel.checkPaymentStatus and then calls onBackClick, so the status check starts before the
 * screen is left.
 */
package ro.galsato.agentia.ui.payments

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.EmptyAppBar

@Composable
fun PaymentWebViewScreen(paymentUrl:String, viewModel: PaymentFlowViewModel, onBackClick:()->Unit) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent status bar is
    // reapplied each time this screen recomposes.
    SideEffect {
        // Changes the status bar color to transparent
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(Modifier.statusBarsPadding(), painterResource(R.drawable.ic_nav_up), onBackClick)
        }
    ) { padding ->
        AndroidView(
            factory = { context ->
                CookieManager.getInstance().removeAllCookies(null)
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    settings.javaScriptEnabled = true
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val url = request?.url?.toString()
                            if (url != null && url.contains("orderId=")) {
                                val orderId = url.substringAfterLast("orderId=")
                                // The orderId in the redirect URL identifies the payment to check
                                viewModel.checkPaymentStatus(orderId)
                                // Leaves the screen right after starting the status check, once
                                // per matching navigation.
                                onBackClick()
                            }
                            // Returns the default result (false), so the WebView still loads the
                            // matching URL itself.
                            return super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                }
            },
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            update = { webView ->
                if (webView.url == null) {
                    // update runs on every recomposition, and this check stops each one from
                    // reloading the page and resetting the payment form.
                    webView.loadUrl(paymentUrl)
                }
            }
        )
    }
}
