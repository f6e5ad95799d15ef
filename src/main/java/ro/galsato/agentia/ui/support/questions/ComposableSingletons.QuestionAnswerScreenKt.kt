/*
 * Fixed contents for the two answer feedback buttons, each a like or dislike icon followed by a
 * label in one shared text style. Both are lambdas with a RowScope receiver, so they must run
 * inside a composable that provides a RowScope, and that receiver is what allows the label to be
 * centred vertically.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

@Suppress("UNUSED_EXPRESSION")
internal val usefulButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        // The icon is decorative, and the null contentDescription keeps it out of accessibility so
        // the label describes the button.
        Image(
            painter = painterResource(R.drawable.ic_like),
            contentDescription = null,
        )
        // Start padding separates the label from the icon, and the alignment centres it against
        // the icon's height.
        Text(
            text = stringResource(R.string.question_answer_was_useful),
            modifier =
                Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
        )
    }

/**
 * Same layout as usefulButtonContent, differing only in the dislike icon and its label.
 */
@Suppress("UNUSED_EXPRESSION")
internal val notUsefulButtonContent: @Composable RowScope.() -> Unit =
    @Composable {
        Image(
            painter = painterResource(R.drawable.ic_dislike),
            contentDescription = null,
        )
        Text(
            text = stringResource(R.string.question_answer_was_not_useful),
            modifier =
                Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
        )
    }
