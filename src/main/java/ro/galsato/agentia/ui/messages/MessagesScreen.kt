/*
 * Builds the messages screen in Compose: a list of message rows, an empty-state illustration, a
 * bottom-sheet menu for marking everything read, and an error dialog. MessagesScreen collects the
 * view model's messagesFlow as state and hands it, with the model, to MessagesScreenContent inside
 * a Scaffold, and that Scaffold is the content of a ModalBottomSheetLayout. The top bar gets the
 * same coroutine scope and sheet state, so it can open the sheet that MessagesMenu fills.
 * MessagesView picks between the empty state and a LazyColumn whose first item is the filter
 * header and whose other items are MessageItemView rows. Each row can be swiped left to uncover a
 * mark-as-read action, and all clicks go back to the caller through the lambdas passed in.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Message
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset

/**
 * Puts the sheet layout around the Scaffold so the menu slides over both the top bar and the list.
 * The error dialog is emitted after the layout and only while the collected state reports
 * isFailed.
 */
@ExperimentalMaterialApi
@Composable
fun MessagesScreen(
    onMessageClick: (MessageItemViewModel) -> Unit,
    onBackClick: () -> Unit,
    model: MessagesViewModel = hiltViewModel()
) {
    val controller = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is set again each time this screen recomposes, not only when it first appears.
    SideEffect {
        controller.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    val coroutineScope = rememberCoroutineScope()
    // Starts hidden; only the top bar (which receives this state) and the menu action below change
    // it.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Each emission of messagesFlow recomposes the screen; the same value is passed to the content
    // and tested for isFailed further down.
    val messagesState by model.messagesFlow.collectAsState()

    // The sheet container is transparent, rectangular and has no elevation, so the visible sheet
    // shape and colour come entirely from MessagesMenu.
    ModalBottomSheetLayout(
        sheetContent = {
            MessagesMenu(
                onMarkAllAsReadClick = {
                    model.markAllMessagesAsRead()
                    coroutineScope.launch {
                        // hide() is a suspending animation, so it runs in the remembered scope.
                        // markAllMessagesAsRead is called before the close animation is launched.
                        sheetState.hide()
                    }
                }
            )
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RectangleShape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = { MessagesTopBar(onBackClick, coroutineScope, sheetState) },
                backgroundColor = Color.White,
                content = {
                    MessagesScreenContent(
                        paddingValues = it,
                        messagesState = messagesState,
                        viewModel = model,
                        onMessageClick = onMessageClick
                    )
                }
            )
        }
    )

    // The dialog stays composed for as long as the current state isFailed. Retry asks the model to
    // load again. Cancel calls reset() on messagesFlow first and then leaves through onBackClick.
    if (messagesState.isFailed) {
        GenericDialog(
            throwable = messagesState.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_retry),
                action = { model.retryMessages() }),
            negativeButton = DialogButton(stringResource(R.string.generic_cancel),
                action = {
                    model.messagesFlow.reset()
                    onBackClick()
                })
        )
    }
}

/**
 * Stateless apart from showFilterMenu, which it creates here and passes to the header so the
 * header can toggle its own menu.
 */
@Composable
fun MessagesView(
    messages: List<MessageItemViewModel>,
    anyMessagesUnread: Boolean,
    selectedFilterOption: MessagesFilter,
    onFilterOptionClick: (MessagesFilter) -> Unit,
    onMessageClick: (MessageItemViewModel) -> Unit,
    onMarkAsReadClick: (MessageItemViewModel) -> Unit
) {
    val showFilterMenu = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        // The empty illustration appears only when there are no messages and the filter is ALL.
        // With any other filter an empty result still takes the list branch, so the filter header
        // stays on screen and the user can switch back.
        if (messages.isEmpty() && selectedFilterOption == MessagesFilter.ALL) {
            // Centred in the Box, then lifted 48dp above the true centre.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .offset(y = -48.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.illustration_empty_messages),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Text(
                    text = stringResource(R.string.messages_empty_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 18.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
                Text(
                    text = stringResource(R.string.messages_empty_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.white)),
                contentPadding = PaddingValues(bottom = 32.dp)
            ) {
                // The header is the first lazy item, so it scrolls away with the rows instead of
                // staying pinned.
                item {
                    MessagesFilterHeader(
                        showFilterMenu = showFilterMenu,
                        selectedFilterOption = selectedFilterOption,
                        onFilterOptionClick = onFilterOptionClick,
                        anyMessagesUnread = anyMessagesUnread
                    )
                }
                // Only rows before the last one get a divider. With 3 messages lastIndex is 2, so
                // indices 0 and 1 draw one and index 2 does not.
                itemsIndexed(messages) { index, message ->
                    MessageItemView(
                        model = message,
                        divider = index < messages.lastIndex,
                        onClick = onMessageClick,
                        onMarkAsReadClick = onMarkAsReadClick
                    )
                }
            }
        }
    }
}

/**
 * Stacks two layers in one Box. The action column is aligned to the end, and the full-width white
 * foreground row is drawn over it and shifted by the swipe offset. Dragging the row left uncovers
 * the action, and tapping the action snaps the row back.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MessageItemView(
    model: MessageItemViewModel,
    divider: Boolean,
    onClick: (MessageItemViewModel) -> Unit,
    onMarkAsReadClick: (MessageItemViewModel) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val actionWidth = 100.dp
    // Holds the target state: 0 is closed and 1 is open. These integers are the values the anchors
    // map to.
    val swipeState = rememberSwipeableState(0)
    // Converts the 100dp action width to pixels at the current density. At density 2.0 this gives
    // 200px, so the anchors map offset 0f to state 0 and -200f to state 1, and the row can only
    // open toward the left.
    val actionWidthPx = with(LocalDensity.current) { actionWidth.toPx() }
    val anchors = mapOf(
        0f to 0,
        0f - actionWidthPx to 1
    )

    // The gesture is attached to the outer Box, but only the foreground reads the offset, so the
    // action column stays still while the row slides over it. Passing null for resistance applies
    // no resistance config at the anchor bounds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.message_mark_as_read))
            .swipeable(
                state = swipeState,
                anchors = anchors,
                orientation = Orientation.Horizontal,
                resistance = null
            )
    ) {
        Column(
            modifier = Modifier
                .width(actionWidth)
                .align(Alignment.CenterEnd)
                .clickable {
                    // The callback runs first, then the row animates back to state 0 and covers
                    // the action again. In the closed state the full-width foreground covers this
                    // column, so the action can only be tapped after a swipe.
                    onMarkAsReadClick(model)
                    coroutineScope.launch {
                        swipeState.animateTo(0)
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_swipe_read),
                contentDescription = null,
                modifier = Modifier.padding(top = 8.dp)
            )
            Text(
                text = stringResource(R.string.messages_mark_as_read),
                modifier = Modifier.padding(top = 6.dp, bottom = 8.dp),
                color = colorResource(R.color.white),
                fontSize = 12.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Normal,
                style = TextStyle(textAlign = TextAlign.Center)
            )
        }

        Box(
            modifier = Modifier
                .offset {
                    // Because the offset is read inside the lambda form of offset, swipe movement
                    // changes placement without recomposing the row. The float offset is rounded
                    // because IntOffset takes whole pixels.
                    IntOffset(
                        x = swipeState.offset.value.roundToInt(),
                        y = 0
                    )
                }
                .fillMaxWidth()
                .background(colorResource(R.color.white))
                .clickable { onClick(model) }
        ) {
            // Unread message bullet.
            if (!model.read) {
                // The 10dp dot spans from 24dp to 34dp, inside the 44dp start padding of the text
                // column. The divider's 44dp indent lines up with that same text edge.
                Box(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 22.dp)
                        .size(10.dp)
                        .background(
                            color = colorResource(R.color.primary),
                            shape = CircleShape
                        )
                )
            }

            // Title
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 44.dp, top = 18.dp, end = 20.dp, bottom = 16.dp)
            ) {
                // Unread titles use Black weight and read titles use Normal, together with the
                // bullet above.
                Text(
                    text = model.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = if (model.read) FontWeight.Normal else FontWeight.Black
                )

                // Message body.
                Text(
                    text = model.text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontFamily = FontFamily.lato,
                    fontWeight = FontWeight.Normal
                )

                // Date
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                ) {
                    // The weighted spacer takes all the free width, which pushes the date to the
                    // end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = model.date,
                        color = colorResource(R.color.text_tertiary),
                        fontSize = 12.sp,
                        fontFamily = FontFamily.lato,
                        fontWeight = FontWeight.Normal
                    )
                }
            }

            // Aligned to the bottom of the foreground Box, so the divider moves with the row when
            // it is swiped.
            if (divider) {
                Divider(
                    color = colorResource(R.color.divider_secondary),
                    startIndent = 44.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
}

/**
 * Reports the same string resource id it displays, so the id serves as the option's key in
 * onOptionClick. Padding comes before clickable, so only the text area responds to taps.
 */
@Composable
internal fun FiltersDropdownOption(stringId: Int, onOptionClick: (Int) -> Unit) {
    Text(
        text = stringResource(id = stringId),
        modifier = Modifier
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
            .clickable { onOptionClick(stringId) },
        color = colorResource(R.color.text_primary),
        fontSize = 12.sp,
        fontFamily = FontFamily.lato,
        fontWeight = FontWeight.Normal
    )
}

@Composable
fun MessagesMenu(onMarkAllAsReadClick: () -> Unit) {
    // A 150dp minimum height keeps the sheet from collapsing. Only the top corners are rounded,
    // because the sheet rises from the bottom edge.
    Column(
        modifier = Modifier
            .defaultMinSize(minHeight = 150.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            )
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // Drag handle, 90 by 4dp. RoundedCornerShape(50) is 50 percent, which gives fully rounded
        // ends.
        Box(
            modifier = Modifier
                .width(90.dp)
                .height(4.dp)
                .background(
                    color = colorResource(R.color.bottom_sheet_handle),
                    shape = RoundedCornerShape(50)
                )
                .align(Alignment.CenterHorizontally)
        )
        // clickable comes before padding, so the whole padded row, not just the icon and label, is
        // the touch target.
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onMarkAllAsReadClick)
            .padding(start = 16.dp, top = 36.dp, end = 16.dp, bottom = 24.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_message_read),
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.messages_mark_all_read),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontFamily = FontFamily.lato,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Feeds MessagesView three Message values wrapped in MessageItemViewModel with the ALL filter.
 * Because the list is not empty, the preview renders the list branch rather than the empty state.
 * All callbacks are no-ops.
 */
@Composable
@Preview
fun MessagesPreview() {
    MessagesView(
        messages = listOf(
            Message(
                123456L,
                "Termen de plată depășit",
                "Factura cu numărul 30054231 a depășit termenul de plată. Pentru a evita penalizările…",
                LocalDate.now(),
                false
            ),
            Message(
                123456L,
                "Factura cu nr. 322234 a fost emisă",
                "Factura cu numărul 322234 a fost emisă. Data scadentă este 12.07.2021, plătește până…",
                LocalDate.now(),
                false
            ),
            Message(
                123456L,
                "Programare revizie centrală termică",
                "Mâine, 24.06.2021 la ora 16:00 un reprezentant Acme va sosi pentru revizia…",
                LocalDate.now(),
                false
            )
        ).map { MessageItemViewModel(it) },
        anyMessagesUnread = true,
        selectedFilterOption = MessagesFilter.ALL,
        onFilterOptionClick = {},
        onMessageClick = {},
        onMarkAsReadClick = {}
    )
}
