/*
 * Renders a white, padded column with a bold topic-selection title, followed by one TopicItemView
 * per topic. Each topic click first forwards the topic to onTopicClick. It then clears the search
 * field's text, drops focus and hides the soft keyboard. The caller therefore supplies the field
 * state, the focus manager and an optional keyboard controller from the surrounding screen.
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Topic
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

@Composable
internal fun TopicsSection(
    topics: List<Topic>,
    onTopicClick: (Topic) -> Unit,
    searchFieldState: FieldStateImpl,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
        // Background comes after padding in the chain, so the white fill covers only the area
        // inside the 16, 24, 16 and 12dp insets.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(16.dp, 24.dp, 16.dp, 12.dp)
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.contact_and_support_select_topic),
                modifier = Modifier.fillMaxWidth()
                    .padding(16.dp, 20.dp, 16.dp, 12.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            // The last argument is true for every item except the final one. For example, with
            // three topics, indices 0 and 1 pass true and index 2 passes false.
            topics.forEachIndexed { i, topic ->
                TopicItemView(
                    topic,
                    { clicked ->
                        // Selecting a topic also resets the search field and dismisses the keyboard
                        onTopicClick(clicked)
                        searchFieldState.value = ""
                        focusManager.clearFocus()
                        // With a null controller, the hide step is skipped and only the focus
                        // clear takes effect.
                        keyboardController?.hide()
                    },
                    i != topics.lastIndex
                )
            }
        }
    }
