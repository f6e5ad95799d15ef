package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * The app's checkbox: its own on/off drawables; a tap hands the opposite of [checked] to
 * [onSelect], the caller keeps the state.
 */
@Composable
fun BaseCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onSelect: (Boolean) -> Unit,
) {
    // The image changes only when the caller passes a new [checked]. A tap alone does not change
    // it: toggleable hands !checked to onSelect.
    Image(
        painter = painterResource(if (checked) R.drawable.checkbox_on else R.drawable.checkbox_off),
        contentDescription = null,
        modifier = modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onSelect),
    )
}

/**
 * A checkbox with a label; the label has its own click action, which may differ from the box's.
 */
@Composable
fun TextCheckbox(
    checked: Boolean,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
    onTextClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.text_primary),
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The box and the label are separate touch targets. A tap on the label calls onTextClick
        // and never changes the check.
        BaseCheckbox(checked = checked, onSelect = onCheckedChange)
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(onClick = onTextClick),
            color = color,
            fontSize = 14.sp,
        )
    }
}

/**
 * A checkbox for a legal agreement: the text beside it shows its link (the <u> part, or all of
 * it) underlined, and a tap on the text calls [onTextClick], usually to open the document.
 */
@Composable
fun AgreementCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
    onTextClick: () -> Unit,
    textColor: Color = colorResource(R.color.text_primary),
) {
    // Top alignment keeps the box level with the first line when a long agreement text wraps.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        BaseCheckbox(checked = checked, onSelect = onCheckedChange)
        // A text without <u> is underlined whole, so the entire label reads as the link.
        UnderlinedText(
            text = text,
            modifier = Modifier
                .padding(start = 12.dp)
                .clickable(onClick = onTextClick),
            color = textColor,
            highlightColor = colorResource(R.color.text_highlighted),
            fontSize = 12.sp,
        )
    }
}

/**
 * One option of a single-choice list: the whole row is the touch target.
 */
@Composable
fun RadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // selectable comes before padding, so the padded area is part of the touch target. A tap on a
    // row that is already selected still calls onClick.
    Row(
        modifier = modifier
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row's selectable semantics announce the state, so the image has no description.
        Image(
            painter = painterResource(if (selected) R.drawable.radiobox_services_on else R.drawable.radiobox_services_off),
            contentDescription = null,
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 12.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
        )
    }
}
