/*
 * Builds the contact-and-support screen in Compose. The stateful entry point collects the
 * question, topic, search and call-center flows from a Hilt-provided view model and shows a
 * loading overlay while questions or topics load. On top of the scaffold it layers dialogs for the
 * contact-URL redirect, for load failures with retry, and for rating the app. The stateless
 * ContactAndSupportView lays out a lazy column with a header, search, questions, topics, a
 * send-message card and call-center info, plus an app-feedback card only when logged in. Every
 * edit of the search field is forwarded upward as a new query, and small composables draw the
 * single rows and cards reused by the sections.
 */
package ro.galsato.agentia.ui.support

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.models.Topic
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.support.feedback.RateAppDialog
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed

/**
 * Hosts the screen. It reads the view model's four state flows, owns two local dialog flags and
 * passes everything to ContactAndSupportScreenContent inside a Scaffold. Each collectAsState
 * recomposes this function when its flow emits, which also re-evaluates the dialog conditions at
 * the end.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContactAndSupportScreen(
    onQuestionClick: (Question) -> Unit,
    onTopicClick: (Topic) -> Unit,
    onSendMessageClick: () -> Unit,
    onReportIssueClick: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: ContactAndSupportViewModel = hiltViewModel()
) {
    // Reports this screen to analytics under the key "contact".
    TrackScreen("contact")
    val controller = rememberSystemUiController()
    val uriHandler = LocalUriHandler.current
    // Each collected State is read through .value both by the overlay and by the failure dialogs,
    // so an emitted failed state shows the matching retry dialog on the next composition.
    val questionsState = viewModel.questionFlow.collectAsState()
    val topicsState = viewModel.topicsFlow.collectAsState()
    val searchResultsState = viewModel.searchFlow.collectAsState()
    val callCenterInfoState = viewModel.callCenterInfoFlow.collectAsState()
    // Both flags are kept in remember, so they survive recomposition but reset to false when the
    // screen leaves composition. They are passed down so the content can raise them, and the
    // dialogs at the end read them.
    val showSendMessageRedirectDialog = remember { mutableStateOf(false) }
    val showRateAppDialog = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val remoteConfig = LocalRemoteConfigService.current

    // SideEffect runs after every successful composition, so the status bar is set back to
    // transparent with dark icons each time, overriding whatever color was applied before.
    SideEffect {
        controller.setStatusBarColor(Color.Transparent, true)
    }

    // System back and the toolbar's up icon run the same three steps in the same order. The
    // keyboard opened by the search field is hidden and focus cleared before navigation is handed
    // to the caller.
    BackHandler {
        keyboardController?.hide()
        focusManager.clearFocus()
        onBackClick()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onBackClick()
                },
                bgColor = colorResource(R.color.bg_main)
            )
        },
        backgroundColor = colorResource(id = R.color.bg_main)
    ) {
        // The overlay shows only while questions or topics are loading, as computed by anyLoading
        // over those two states; search and call-center loading do not trigger it. `it` is the
        // Scaffold's inner padding, which keeps the content below the top bar.
        ProgressOverlay(
            loading = anyLoading(questionsState.value, topicsState.value),
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(color = colorResource(id = R.color.bg_main)),
            overlayColor = colorResource(R.color.bg_main)
        ) {
            // Arguments are positional, so their order must match ContactAndSupportScreenContent's
            // parameter list. The two dialog flags share a type, so swapping them would still
            // compile.
            ContactAndSupportScreenContent(
                viewModel, onTopicClick, showSendMessageRedirectDialog, onReportIssueClick,
                showRateAppDialog, questionsState, topicsState, callCenterInfoState,
                searchResultsState, onQuestionClick
            )
        }
    }


    // Shown only while the flag is true. The positive button opens the remote-config contact URL
    // through the platform URI handler and then clears the flag. The close button and an outside
    // dismissal only clear it.
    if (showSendMessageRedirectDialog.value) {
        val dialogHide = { showSendMessageRedirectDialog.value = false }
        GenericDialog(
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_close),
                action = dialogHide
            ),
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_redirect),
                action = {
                    uriHandler.openUri(remoteConfig.contactUrl)
                    showSendMessageRedirectDialog.value = false
                }
            ),
            message = stringResource(id = R.string.contact_and_support_message_redirect_info),
            onDismissRequest = dialogHide
        )
    }

    // This dialog stays composed for as long as the questions state is failed. It leaves only when
    // the state changes, which the retry relies on loadQuestions to cause.
    if (questionsState.value.isFailed) {
        GenericDialog(
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = { viewModel.loadQuestions() }
            ),
            throwable = questionsState.value.failed
        )
    }

    // Same pattern for topics. If both loads fail, two dialogs are composed at the same time.
    if (topicsState.value.isFailed) {
        GenericDialog(
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_retry),
                action = { viewModel.loadTopics() }
            ),
            throwable = topicsState.value.failed
        )
    }

    // The dismiss lambda clears the flag, and the dialog is given the view model's
    // rateAppViewModel rather than creating its own.
    if (showRateAppDialog.value) {
        RateAppDialog(
            false,
            { showRateAppDialog.value = false },
            viewModel.rateAppViewModel
        )
    }
}

/**
 * Stateless layout driven entirely by its parameters, which is why the preview can render it with
 * fixed lists and Uninitialized states.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun ContactAndSupportView(
    loggedIn: Boolean,
    questions: List<Question>,
    topics: List<Topic>,
    callCenterInfoState: DataState<CallCenterInfo>,
    searchResultsState: DataState<List<Question>>,
    onNewSearchQuery: (String) -> Unit,
    onQuestionClick: (Question) -> Unit,
    onTopicClick: (Topic) -> Unit,
    onSendMessageClick: () -> Unit,
    onReportIssueClick: () -> Unit,
    onRateAppClick: () -> Unit,
    onRetryContactPhones: () -> Unit,
    onDismissSearchResults: () -> Unit
) {
    val analyticsService = LocalAnalyticsService.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The preprocessor runs on each text change: it forwards the text to onNewSearchQuery and
    // returns it unchanged, so the field shows exactly what was typed. For example, typing "fac"
    // calls onNewSearchQuery("fac") and keeps "fac" in the field. The same field state is shared
    // with the questions and topics sections.
    val searchFieldState = rememberFieldState(valuePreprocessor = { _, text ->
        onNewSearchQuery(text)
        text
    })
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A single scrollable list holds every section. The 24 dp bottom content padding keeps the
        // last card off the bottom edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.bg_main)),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            // The first item reserves the status-bar height at the top of the list.
            item {
                Spacer(modifier = Modifier.statusBarsPadding())
            }
            item(content = ContactAndSupportSingletons.lambda1)
            // Search field plus its results, driven by searchResultsState; result clicks and
            // dismissal go through the supplied callbacks.
            item {
                ContactAndSupportSearch(
                    keyboardController = keyboardController,
                    searchFieldState = searchFieldState,
                    searchResultsState = searchResultsState,
                    onDismissSearchResults = onDismissSearchResults,
                    analyticsService = analyticsService,
                    onQuestionClick = onQuestionClick,
                    focusManager = focusManager
                )
            }

            // Questions and topics also receive the search field state along with the focus and
            // keyboard handles, so both sections work from the same query the search item edits.
            item {
                QuestionsSection(
                    questions = questions,
                    onQuestionClick = onQuestionClick,
                    searchFieldState = searchFieldState,
                    focusManager = focusManager,
                    keyboardController = keyboardController
                )
            }

            item {
                TopicsSection(
                    topics = topics,
                    onTopicClick = onTopicClick,
                    searchFieldState = searchFieldState,
                    focusManager = focusManager,
                    keyboardController = keyboardController
                )
            }

            item {
                SendUsAMessageView(onClick = onSendMessageClick)
            }

            // The call-center block renders from its own DataState, and its retry is wired to
            // onRetryContactPhones instead of to the overlay or the failure dialogs.
            item {
                CallCenterSection(
                    callCenterInfoState = callCenterInfoState,
                    onRetryContactPhones = onRetryContactPhones
                )
            }

            // The feedback card is added only when loggedIn is true; otherwise the list ends with
            // the call-center section.
            if (loggedIn) {
                item {
                    AppFeedbackView(
                        onReportIssueClick = onReportIssueClick,
                        onRateAppClick = onRateAppClick
                    )
                }
            }
        }
    }
}

/**
 * Question row that calls onClick with this question when tapped anywhere in the box. The caller's
 * modifier comes before clickable, so any size or padding it sets also shapes the touch area.
 */
@Composable
fun QuestionItemView(
    item: Question,
    onClick: (Question) -> Unit,
    divider: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.clickable { onClick(item) },
        contentAlignment = Alignment.TopStart
    ) {
        // The 48 dp end padding leaves room for the chevron drawn at CenterEnd in the same Box, so
        // long questions wrap before reaching the icon.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, end = 48.dp, bottom = 12.dp)
                .align(Alignment.CenterStart),
            text = item.question,
            color = colorResource(id = R.color.text_primary),
            fontFamily = FontFamily.lato,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        Image(
            modifier = Modifier.align(Alignment.CenterEnd),
            painter = painterResource(id = R.drawable.chevron_right_secondary),
            contentDescription = null,
        )

        // The caller decides whether to draw the divider, for example to leave it off the last
        // row.
        if (divider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                thickness = 1.dp,
                color = colorResource(id = R.color.divider_secondary)
            )
        }
    }
}

@Composable
internal fun TopicItemView(
    topic: Topic,
    onClick: (Topic) -> Unit,
    divider: Boolean
) {
    // Padding is applied before clickable, so the 24 dp start and 12 dp end margins sit outside
    // the tap target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 12.dp)
            .clickable { onClick(topic) },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is loaded asynchronously from iconUrl and tinted with the primary color, so
            // its own colors are replaced by one solid tint.
            Image(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                painter = rememberAsyncImagePainter(topic.iconUrl),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(id = R.color.primary))
            )

            // weight(1f) gives the name all the width left between the 24 dp icon and the chevron,
            // which pushes the chevron to the end.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterVertically),
                text = topic.name,
                color = colorResource(id = R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )

            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.chevron_right_secondary),
                contentDescription = null
            )
        }

        if (divider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                thickness = 1.dp,
                color = colorResource(id = R.color.divider_secondary)
            )
        }
    }
}

@Composable
internal fun SendUsAMessageView(onClick: () -> Unit) {
    // Padding comes before background and clickable, so the 16 dp side and 24 dp top margins stay
    // uncolored and untappable. Only the white card inside responds to taps.
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 24.dp, end = 16.dp)
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.white))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The text column takes all the width left after the mail icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                text = stringResource(R.string.contact_and_support_send_us_a_message_title),
                color = colorResource(id = R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp, bottom = 24.dp),
                text = stringResource(R.string.contact_and_support_send_us_a_message_description),
                color = colorResource(id = R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }

        Image(
            modifier = Modifier.padding(top = 16.dp, end = 16.dp),
            painter = painterResource(R.drawable.ic_widget_contact_mail),
            contentDescription = null
        )
    }
}

/**
 * White card with two tappable rows separated by a divider; each row only invokes its own
 * callback.
 */
@Composable
internal fun AppFeedbackView(
    onReportIssueClick: () -> Unit,
    onRateAppClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp)
            .background(color = colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp),
            text = stringResource(R.string.contact_and_support_feedback_title),
            color = colorResource(R.color.text_primary),
            fontFamily = FontFamily.lato,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // Each row's clickable follows its padding, so the 16 dp side insets are not part of the
        // tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 6.dp, end = 16.dp)
                .clickable(onClick = onReportIssueClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 12.dp, end = 16.dp, bottom = 12.dp)
                    .align(Alignment.CenterVertically),
                text = stringResource(R.string.contact_and_support_report_an_issue),
                color = colorResource(id = R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )

            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.chevron_right_secondary),
                contentDescription = null
            )
        }

        // The divider is inset 16 dp on both sides to line up with the row text.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.divider_secondary)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                .clickable(onClick = onRateAppClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 12.dp, end = 16.dp, bottom = 12.dp)
                    .align(Alignment.CenterVertically),
                text = stringResource(R.string.contact_and_support_rate_app),
                color = colorResource(id = R.color.text_primary),
                fontFamily = FontFamily.lato,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )

            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.chevron_right_secondary),
                contentDescription = null
            )
        }
    }
}

/**
 * One entry of the search suggestions. The whole row is clickable.
 */
@Composable
private fun QuestionsSearchDropdownOption(
    question: Question,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        // Text is capped at two lines so that a long question cannot stretch the entry.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            text = question.question,
            color = colorResource(R.color.text_primary),
            fontFamily = FontFamily.lato,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            maxLines = 2
        )
    }
}

/**
 * Renders the stateless view with sample questions and topics. loggedIn is true so the feedback
 * card appears, call center and search are Uninitialized, and every callback is a no-op.
 */
@Preview
@Composable
fun ContactAndSupportPreview() {
    ContactAndSupportView(
        loggedIn = true,
        questions = listOf(
            Question(
                id = "23421",
                topicId = "2341",
                question = "Cum pot transmite indexul autocitit?",
                ""
            ),
            Question(
                id = "234",
                topicId = "3422",
                question = "Vreau un contract de furnizare, însă nu am contor",
                ""
            ),
            Question(
                id = "2567",
                topicId = "2342",
                question = "Cum activez factura pe e-mail?",
                ""
            ),
        ),
        topics = listOf(
            Topic(
                id = "2342",
                name = "Locuri de consum",
                iconUrl = "https://lorempixel.com/800/800?r=0.38664497523662034",
            ),
            Topic(
                id = "24356",
                name = "Index",
                iconUrl = "https://lorempixel.com/800/800?r=0.38664497523662034",
            ),
            Topic(
                id = "6765",
                name = "Facturi & Plăți",
                iconUrl = "https://lorempixel.com/800/800?r=0.38664497523662034",
            ),
            Topic(
                id = "1234",
                name = "Servicii",
                iconUrl = "https://lorempixel.com/800/800?r=0.38664497523662034",
            )
        ),
        callCenterInfoState = DataState.Uninitialized,
        searchResultsState = DataState.Uninitialized,
        onNewSearchQuery = {},
        onQuestionClick = {},
        onTopicClick = {},
        onSendMessageClick = {},
        onReportIssueClick = {},
        onRateAppClick = {},
        onRetryContactPhones = {},
        onDismissSearchResults = {}
    )
}
