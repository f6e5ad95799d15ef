package ro.galsato.agentia.ui.support.questions

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import ro.galsato.agentia.utils.browse

class QuestionAnswerWebViewClient : AccompanistWebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Links are opened in the external browser instead of the web view
        if (view != null && request != null) {
            view.context.browse(request.url.toString())
        }
        // Returning true means the web view never navigates itself, even when view or request is
        // null and nothing is opened.
        return true
    }

}
