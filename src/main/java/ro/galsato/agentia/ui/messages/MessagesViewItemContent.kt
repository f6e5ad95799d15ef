/*
 * Draws the messages header: a bold title at top left and, at the bottom-right corner, a button
 * labelled with the selected filter that opens a dropdown of filter options. The open and close
 * actions write the caller-owned showFilterMenu state, which is also handed to the menu content,
 * and the dropdown's expanded flag is read from it.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton

@Composable
internal fun MessagesFilterHeader(
  showFilterMenu: MutableState<Boolean>,
  selectedFilterOption: MessagesFilter,
  onFilterOptionClick: (MessagesFilter) -> Unit,
  anyMessagesUnread: Boolean,
) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 36.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      Text(
        text = stringResource(id = R.string.messages_title),
        color = colorResource(id = R.color.text_primary),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.lato,
      )
      // This inner Box holds the button and its DropdownMenu together, so the menu is placed
      // relative to the button's spot at the header's bottom end rather than the whole header.
      Box(
        modifier = Modifier
          .align(Alignment.BottomEnd),
        contentAlignment = Alignment.TopStart,
      ) {
        BaseButton(
          onClick = OpenFilterMenuAction(showFilterMenu),
          content = { SelectedFilterLabel(selectedFilterOption) },
        )
        // anyMessagesUnread is passed through to the menu content only; expanded reads
        // showFilterMenu on every recomposition.
        DropdownMenu(
          expanded = showFilterMenu.value,
          onDismissRequest = CloseFilterMenuAction(showFilterMenu),
          content = { FilterMenuContent(anyMessagesUnread, showFilterMenu, onFilterOptionClick) },
        )
      }
    }
}
