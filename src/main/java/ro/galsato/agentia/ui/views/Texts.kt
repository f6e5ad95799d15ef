package ro.galsato.agentia.ui.views

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/**
 * Text whose parts between <b> and </b> are drawn bold in [highlightColor]; the tags are not
 * shown, and a text without them is drawn plain.
 */
@Composable
fun BoldText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    highlightColor: Color = color,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
) = Text(
    text = markedText(text, "b", SpanStyle(color = highlightColor, fontWeight = FontWeight.Bold)),
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    textAlign = textAlign,
)

/**
 * Like [BoldText], with the marked parts in the black (heaviest) weight.
 */
@Composable
fun BlackText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    highlightColor: Color = color,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
) = Text(
    text = markedText(text, "b", SpanStyle(color = highlightColor, fontWeight = FontWeight.Black)),
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    textAlign = textAlign,
)

/**
 * Text whose parts between <u> and </u> are underlined in [highlightColor], like a link; a text
 * without tags is underlined whole.
 */
@Composable
fun UnderlinedText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    highlightColor: Color = color,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) = Text(
    text = markedText(
        if ("<u>" in text) text else "<u>$text</u>",
        "u",
        SpanStyle(color = highlightColor, textDecoration = TextDecoration.Underline),
    ),
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    letterSpacing = letterSpacing,
    overflow = overflow,
    softWrap = softWrap,
    maxLines = maxLines,
)

/**
 * Styles each part of [text] between <tag> and </tag> with [style] and drops the tags; an opening
 * tag without its closing one is kept as text.
 */
internal fun markedText(text: String, tag: String, style: SpanStyle): AnnotatedString = buildAnnotatedString {
    val open = "<$tag>"
    val close = "</$tag>"
    var rest = text
    // Each round consumes at least one opening and one closing tag from rest, so the loop ends.
    while (true) {
        val start = rest.indexOf(open)
        // The closing tag is searched only after the opening one, so a "</b>" before any "<b>"
        // stays as plain text.
        val end = if (start < 0) -1 else rest.indexOf(close, start + open.length)
        // An unmatched opening tag stops parsing: for example, "a<b>c" is appended unchanged, tag
        // included.
        if (end < 0) {
            append(rest)
            break
        }
        append(rest.substring(0, start))
        // Tags do not nest: "<b>x<b>y</b>" styles "x<b>y", inner tag and all.
        withStyle(style) { append(rest.substring(start + open.length, end)) }
        // For example, "Pay <b>10</b> lei" gives "Pay ", then a styled "10", then " lei".
        rest = rest.substring(end + close.length)
    }
}

/**
 * HTML text (server messages, offers, service descriptions) in a platform TextView, whose links
 * open on tap; longer text is cut at [maxLines] with an ellipsis.
 */
@Composable
fun HtmlTextView(
    modifier: Modifier = Modifier,
    html: String,
    @ColorRes textColorId: Int,
    textSizeSp: Int,
    maxLines: Int = Int.MAX_VALUE,
) = AndroidView(
    factory = { context -> TextView(context).apply { movementMethod = LinkMovementMethod.getInstance() } },
    modifier = modifier,
    update = { view ->
        view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.setTextColor(ContextCompat.getColor(view.context, textColorId))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        view.maxLines = maxLines
        view.ellipsize = android.text.TextUtils.TruncateAt.END
    },
)
