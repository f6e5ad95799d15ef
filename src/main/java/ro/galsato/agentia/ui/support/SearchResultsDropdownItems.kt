package ro.galsato.agentia.ui.support

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.views.fields.DropdownItem
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

/**
 * Builds the items of a Lazy Dropdown Menu from a list of [Question]. Each item displays a [DropdownItem]; when
 * clicked it logs the selection, forwards the question, clears the search field, clears the focus and hides the
 * keyboard.
 * */
internal class SearchResultsDropdownItems(
    private val results: List<Question>,
    private val analyticsService: AnalyticsService,
    private val onQuestionClick: (Question) -> Unit,
    private val searchFieldState: FieldStateImpl,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : (LazyListScope) -> Unit {
    override fun invoke(lazyDropdownMenu: LazyListScope) {
        lazyDropdownMenu.apply {
            // An empty list adds no items, leaving the menu with no entries.
            items(results) { it: Question ->
                DropdownItem(title = it.question, onClick = {
                    analyticsService.logEvent("faq_result") {
                        value("question", it.question)
                        value("topic", it.topicId)
                    }

                    onQuestionClick(it)
                    searchFieldState.value = ""
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }, selected = false)
            }
        }
    }
}
