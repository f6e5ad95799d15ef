/*
 * Renders the FAQ block of the contact and support screen: a bold heading followed by one
 * QuestionItemView per question. Each row gets its own SearchResultClickHandler, so tapping an FAQ
 * entry takes the same path as a search result. The caller's onQuestionClick runs first, then the
 * shared search field is emptied and focus and keyboard are released.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

/**
 * searchFieldState, focusManager and keyboardController are used only to build the per-row click
 * handlers, which reset them after every click.
 */
@Composable
internal fun QuestionsSection(
    questions: List<Question>,
    onQuestionClick: (Question) -> Unit,
    searchFieldState: FieldStateImpl,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
        // Padding comes before background, so the white fill covers only the area inside the 16dp
        // side margins and not the margins themselves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.contact_and_support_faq),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 12.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                color = colorResource(R.color.text_primary)
            )

            // divider is false only for the last index: with three questions, rows 0 and 1 get a
            // divider and row 2 does not. An empty list leaves just the heading.
            questions.forEachIndexed { index, question ->
                QuestionItemView(
                    item = question,
                    onClick = SearchResultClickHandler(
                        onQuestionClick = onQuestionClick,
                        searchFieldState = searchFieldState,
                        focusManager = focusManager,
                        keyboardController = keyboardController
                    ),
                    divider = index != questions.lastIndex,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                )
            }
        }
    }
