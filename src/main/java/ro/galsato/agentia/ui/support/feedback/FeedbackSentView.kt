/*
 * Renders a confirmation layout: a centered illustration, a bold centered message and a full-width
 * OK button. All three sit in a single white, padded column. The composable holds no state and
 * only forwards the button tap to the caller's onAckClick, so the caller decides what dismissing
 * does.
 */
package ro.galsato.agentia.ui.support.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.PrimaryButton

@Composable
fun FeedbackSentView(onAckClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The column aligns children to the start, so the image overrides that to center itself; a
        // null contentDescription makes accessibility services treat it as decorative.
        Image(
            painter = painterResource(id = R.drawable.illustration_success),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 18.dp)
                .align(Alignment.CenterHorizontally),
        )
        // The text fills the full width and then centers within it, because the column's start
        // alignment alone would leave it flush left.
        Text(
            text = stringResource(R.string.feedback_success_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // onAckClick is passed positionally as PrimaryButton's first argument; the 20dp bottom
        // padding stacks with the column's 24dp, leaving 44dp below the button.
        PrimaryButton(
            onAckClick,
            Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, bottom = 20.dp),
            text = stringResource(R.string.generic_ok),
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
fun FeedbackSentPreview() {
    // An empty lambda satisfies onAckClick, so tapping the button in the preview does nothing.
    FeedbackSentView {}
}
