/*
 * Builds the search bar of the contact and support screen: a text field bound to searchFieldState,
 * with a trailing indicator driven by searchResultsState, and a dropdown of matching questions
 * anchored in the same Box. The dropdown opens only while the state is a success. A successful but
 * empty result is replaced by a single placeholder question carrying the empty-results text.
 * Dropdown rows are handed the same field state, focus manager and keyboard controller objects as
 * the field itself.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.views.LazyDropdownMenu
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.successOrNull

@Composable
internal fun ContactAndSupportSearch(
    keyboardController: SoftwareKeyboardController?,
    searchFieldState: FieldStateImpl,
    searchResultsState: DataState<out List<Question>>,
    onDismissSearchResults: () -> Unit,
    analyticsService: AnalyticsService,
    onQuestionClick: (Question) -> Unit,
    focusManager: FocusManager
) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The Go key is requested instead of Enter, and pressing it is handled by
            // keyboardActions.onGo.
            SimpleTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                fieldState = searchFieldState,
                labelResId = R.string.contact_and_support_search_label,
                trailingIcon = { SearchResultsIndicator(searchResultsState)() },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(
                    onGo = remember(keyboardController) {
                        // remember keyed on keyboardController keeps one handler across
                        // recompositions and builds a new one only when the controller instance
                        // changes.
                        ContactAndSupportHideKeyboardOnDone(keyboardController)
                    }
                )
            )

            // Any non-success state yields an empty list here and so also gets the placeholder.
            // The menu stays closed in that case, because expanded follows isSuccess.
            val questions = searchResultsState.successOrNull ?: emptyList()
            // An empty result is shown as a single placeholder entry
            val questionsList = questions.ifEmpty {
                // The placeholder reuses Question with empty fields besides the text, so
                // SearchResultsDropdownItems will also treat it as a clickable question.
                listOf(
                    Question("", "", stringResource(R.string.contact_and_support_empty), "")
                )
            }

            // heightIn caps the menu at 164dp however many results there are. The popup is
            // non-focusable, so the text field keeps focus and the keyboard while results are
            // shown, letting the user keep typing.
            LazyDropdownMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 164.dp),
                expanded = searchResultsState.isSuccess,
                onDismissRequest = onDismissSearchResults,
                content = SearchResultsDropdownItems(
                    results = questionsList,
                    analyticsService = analyticsService,
                    onQuestionClick = onQuestionClick,
                    searchFieldState = searchFieldState,
                    focusManager = focusManager,
                    keyboardController = keyboardController
                ),
                properties = PopupProperties(
                    focusable = false
                )
            )
        }
    }
