package ro.galsato.agentia.ui.webview

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.EmptyAppBar

@Preview
@Composable
fun WebViewPreview() {
    WebView(url = "https://www.google.com/")
}

@Composable
fun WebViewScreen(url: String, onBackClick: () -> Unit) {
    // Sets the status bar to transparent with dark icons, suiting the white Scaffold background
    // beneath it.
    val systemUiController = rememberSystemUiController()
    // SideEffect re-applies the status bar settings after every successful recomposition, keeping
    // them in sync with this screen.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent, darkIcons = true
        )
    }

    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        EmptyAppBar(
            modifier = Modifier.statusBarsPadding(),
            navIcon = painterResource(id = R.drawable.ic_nav_up),
            onNavigationClick = onBackClick
        )
    }, content = {
        WebView(modifier = Modifier
            .padding(it)
            .fillMaxSize(), url = url)
    }, backgroundColor = Color.White)
}

@Composable
fun WebView(modifier: Modifier = Modifier, url: String) {
    // The factory lambda is cached per url, so recomposition with the same url reuses it.
    val webViewFactory = remember(url) {
        { context: Context ->
            WebView(context).apply {
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // passing it to an external browser.
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                // The page starts loading as soon as AndroidView creates the view through this
                // factory.
                loadUrl(url)
            }
        }
    }
    AndroidView(factory = webViewFactory, modifier = modifier)
}
