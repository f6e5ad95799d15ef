/*
 * Shows a read-only text field that opens a menu of options when tapped, and DropdownItem draws
 * each option. The menu's open flag lives only inside DropdownField, while the items and selection
 * come from a DropdownState. The rememberDropdownState overloads keep that state across
 * recompositions and copy the current list and its selected entry into it on every call.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

@Composable
fun DropdownField(modifier: Modifier = Modifier, fieldState: DropdownState, @StringRes labelResId: Int) {
    // Remembered per call site, so the open flag survives recomposition but is not held in
    // DropdownState.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // A tap opens the menu only when there is at least one item; with an empty list nothing
        // happens.
        SimpleTextField(
            modifier = Modifier.clickable { if (fieldState.items.isNotEmpty()) expanded = true },
            fieldState = fieldState,
            labelResId = labelResId,
            trailingIcon = ComposableSingletons.DropdownFieldKt.`lambda-1`,
            focusable = false,
        )
        val dropDownOffset = 40
        val localConfiguration = LocalConfiguration.current
        val scaleModifier =
            Modifier
                .heightIn(max = 320.dp)
        val onDismissRequest = { expanded = false }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = scaleModifier,
        ) {
            // Each item is the screen width minus dropDownOffset, so a 360dp-wide screen gives
            // 320dp items. Choosing an item hands it to the state's onItemSelect and then closes
            // the menu.
            fieldState.items.forEach { dropdownItem ->
                DropdownItem(
                    modifier =
                        Modifier.width(
                            localConfiguration.screenWidthDp.dp - dropDownOffset.dp,
                        ),
                    title = dropdownItem.title,
                    onClick = {
                        fieldState.onItemSelect(dropdownItem)
                        expanded = false
                    },
                    selected = dropdownItem.selected,
                )
            }
        }
    }
}

@Composable
fun DropdownItem(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
    selected: Boolean,
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The selected option uses medium weight and the primary colour.
        val fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
        val textColor =
            if (selected) {
                colorResource(R.color.primary)
            } else {
                colorResource(R.color.text_primary)
            }

        Text(
            text = title,
            color = textColor,
            fontWeight = fontWeight,
            letterSpacing = 0.sp,
        )
    }
}

/**
 * Turns the string resource into text and passes it as errorMessage to the overload below.
 */
@Composable
fun rememberDropdownState(
    list: List<DropdownOption> = emptyList(),
    onItemSelect: ((DropdownOption) -> Unit)? = null,
    @StringRes labelResId: Int,
): DropdownState = rememberDropdownState(list, onItemSelect, stringResource(labelResId))

@Composable
fun rememberDropdownState(
    list: List<DropdownOption> = emptyList(),
    onItemSelect: ((DropdownOption) -> Unit)? = null,
    errorMessage: String,
): DropdownState {
    val dropdownFieldState =
        remember {
            DropdownState(list, list.firstOrNull { it.selected }, onItemSelect, errorMessage)
        }
    // remember builds the state only once, so these lines refresh items and selection from the
    // latest list on each recomposition.
    dropdownFieldState.items = list
    dropdownFieldState.selectedDropdownOption = list.firstOrNull { it.selected }

    // If an option is flagged selected, its title becomes value and status becomes
    // ValidationSuccess. If none is, these three fields keep their earlier values.
    if (dropdownFieldState.selectedDropdownOption != null) {
        dropdownFieldState.hasSelection = true
        dropdownFieldState.value = dropdownFieldState.selectedDropdownOption?.title ?: ""
        dropdownFieldState.status = ValidationSuccess
    }

    return dropdownFieldState
}
