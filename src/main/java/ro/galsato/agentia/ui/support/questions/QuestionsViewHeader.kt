/*
 * Draws a two-line header. A bold 24sp title from string resources sits above a smaller,
 * medium-weight line with the given topic name. Both texts fill the width and share 24dp side
 * padding and the primary text colour, so they line up. They are emitted with no layout wrapper of
 * their own, so the caller's layout decides how they stack.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

@Composable
internal fun QuestionsViewHeader(
    topicName: String
) {
        // The 24dp top padding separates the header from whatever is above it.
        Text(
            text = stringResource(R.string.questions_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )

        // A top padding of only 8dp keeps the topic name close beneath the title.
        Text(
            text = topicName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.lato
        )
    }
