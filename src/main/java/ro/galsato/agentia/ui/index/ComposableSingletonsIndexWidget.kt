/*
 * Holds two composable lambdas used as RowScope content for buttons. One draws the ic_btn_ocr icon
 * followed by the index_scan label, and the other draws the underlined index_modify label. Both
 * use Lato in the highlighted colour, and since they live in an object each is created once and
 * shared by every caller.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * The scan label sits 4 dp after the icon and is 14 sp with zero letter spacing, while the modify
 * label is 12 sp, underlined and takes its letter spacing from its style. The icon has a null
 * content description, so accessibility services announce only the text beside it. Strings and
 * colours are looked up at each composition rather than captured when the lambda is built.
 */
object ComposableSingletonsIndexWidget {
    // Content of the OCR scan button: icon followed by the label
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        {
            Image(
                painter =
                    painterResource(id = R.drawable.ic_btn_ocr),
                contentDescription = null,
                modifier = Modifier,
            )
            Text(
                text = stringResource(id = R.string.index_scan),
                modifier =
                    Modifier.padding(start = 4.dp),
                color = colorResource(id = R.color.text_highlighted),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                letterSpacing = 0.sp,
            )
        }

    // Underlined "modify" label of the base button
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.index_modify),
                color = colorResource(id = R.color.text_highlighted),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                style =
                    TextStyle(
                        textDecoration = TextDecoration.Underline,
                    ),
            )
        }
}
