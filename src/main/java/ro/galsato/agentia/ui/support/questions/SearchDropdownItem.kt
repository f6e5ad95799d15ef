/*
 * Draws a full-width search field with a dropdown of questions below it. The dropdown is open only
 * while the results state is a success. It lists the successful results or, when there are none,
 * one placeholder row. Picking a row passes its question to the click callback and then resets the
 * search: the field text is emptied, focus is cleared and the soft keyboard, if any, is hidden.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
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
import ro.galsato.agentia.ui.views.fields.DropdownItem
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isSuccess

/**
 * The caller owns both the field state and the results state; this composable reads the results
 * and empties the field text after a selection.
 */
@Composable
internal fun SearchDropdownItem(
    keyboardController: SoftwareKeyboardController?,
    searchFieldState: FieldStateImpl,
    searchResultsState: DataState<List<Question>>,
    onDismissSearchResults: () -> Unit,
    analyticsService: AnalyticsService,
    onQuestionClick: (Question) -> Unit,
    focusManager: FocusManager
) {
            // The field and the dropdown sit in one full-width box, with 20 dp of space above and
            // 36 dp below, both aligned to its top-start corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 36.dp), contentAlignment = Alignment.TopStart
            ) {
                // The Go key on the soft keyboard only hides the keyboard and submits nothing. The
                // action lambda is remembered per keyboard controller, so it is rebuilt only when
                // the controller instance changes.
                SimpleTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            end = 24.dp
                        ),
                    fieldState = searchFieldState,
                    labelResId = R.string.contact_and_support_search_label,
                    leadingIcon = {
                        Icon(imageVector = Icons.Default.Search, contentDescription = null)
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Go
                    ),
                    keyboardActions = KeyboardActions(
                        onGo = remember<KeyboardActionScope.() -> Unit>(keyboardController) {
                            { keyboardController?.hide() }
                        }
                    )
                )
                // A single placeholder entry is shown when the search has no results
                val filteredQuestions = (searchResultsState.successOrNull ?: listOf())
                    .ifEmpty {
                        // Clicking this placeholder still calls the click handler with a question
                        // whose id, topic id and answer are empty.
                        listOf(
                            Question(
                                id = "",
                                topicId = "",
                                question = stringResource(id = R.string.contact_and_support_empty),
                                answer = ""
                            )
                        )
                    }
                // Popup focus is off, so the text field keeps focus and typing can go on while the
                // list is open. The list height is capped at 156 dp. Any non-success state keeps
                // the menu closed, whatever the prepared list holds.
                LazyDropdownMenu(
                    expanded = searchResultsState.isSuccess,
                    onDismissRequest = onDismissSearchResults,
                    properties = PopupProperties(
                        focusable = false
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 156.dp)
                ) {
                    // Rows are never marked selected. On click, the callback runs first and the
                    // field is cleared afterwards, so the callback still sees the typed text.
                    items(filteredQuestions) { question ->
                        DropdownItem(
                            title = question.question,
                            onClick = {
                                onQuestionClick(question)
                                searchFieldState.value = ""
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            },
                            selected = false
                        )
                    }
                }
            }
}
