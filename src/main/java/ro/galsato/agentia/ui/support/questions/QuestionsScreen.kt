/*
 * Builds the screen that lists the support questions of one topic, with a search field above the
 * list. QuestionsScreen reads two StateFlows from the view model, starts the load on entry, and
 * shows a progress overlay while the questions state is loading. It hands the content to
 * QuestionsScreenOverlay and shows a retry-or-cancel dialog when the load fails. QuestionsView is
 * stateless: it gets the topic name, the questions, the search results state and callbacks. Each
 * edit in the search field goes back out through onNewSearchQuery, and the view model answers
 * through searchFlow.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.reset

@Composable
fun QuestionsScreen(
    topicId: String?,
    topicName: String?,
    onQuestionClick: (Question) -> Unit,
    onBackClick: () -> Unit,
    viewModel: QuestionsViewModel = hiltViewModel()
) {
    // The controller is remembered, so every recomposition gets the same instance.
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after each successful composition, so the transparent status bar with dark
    // icons is set again if something else changed it.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // collectAsState without an initial value works only on a StateFlow, so both flows must be
    // StateFlows; the State holders are kept, not their values.
    val questionsState = viewModel.questionsFlow.collectAsState()
    val searchState = viewModel.searchFlow.collectAsState()

    // The keyboard controller can be null, which is why the back handler calls hide with a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The effect is keyed on the view model only, so the load runs when the screen enters
    // composition or the view model instance changes, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.loadQuestions(topicId) }

    // The back action clears focus and hides the keyboard before navigating, so the keyboard of
    // the search field does not stay open over the previous screen.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier
                    .statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onBackClick()
                }
            )
        },
        backgroundColor = Color.White
    ) { contentPadding ->
        ProgressOverlay(
            modifier = Modifier.padding(contentPadding).fillMaxSize(),
            loading = questionsState.value.isLoading
        ) {
            // The overlay content receives the State holders themselves rather than their current
            // values, along with the view model.
            QuestionsScreenOverlay(topicName, questionsState, searchState, viewModel, onQuestionClick)
        }
    }

    // The dialog is outside the Scaffold and is composed only while the questions state is failed.
    // Retry repeats the same loadQuestions call as the initial effect.
    if (questionsState.value.isFailed) {
        GenericDialog(throwable = questionsState.value.failed,
            positiveButton = DialogButton(stringResource(id = R.string.generic_retry)) {
                viewModel.loadQuestions(topicId)
            },
            negativeButton = DialogButton(stringResource(id = R.string.generic_cancel)) {
                // Cancel resets the questions flow before calling onBackClick, so navigation
                // happens after the flow has been reset.
                viewModel.questionsFlow.reset()
                onBackClick()
            }
        )
    }
}

/**
 * Holds only the search field state itself; the questions, search results and the reaction to
 * queries all come from the caller.
 */
@Composable
fun QuestionsView(
    topicName: String,
    questions: List<Question>,
    searchResultsState: DataState<List<Question>>,
    onNewSearchQuery: (String) -> Unit,
    onQuestionClick: (Question) -> Unit,
    onDismissSearchResults: () -> Unit
) {
    // The analytics service comes from a composition local and is passed only to the search
    // dropdown.
    val analyticsService = LocalAnalyticsService.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Forwards every edit as a new search query and accepts the typed value unchanged
    val searchFieldState = rememberFieldState(valuePreprocessor = { _, newValue ->
        onNewSearchQuery(newValue)
        return@rememberFieldState newValue
    })

    // The Box fills the screen and holds only the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The header and the search field are list items, so they scroll away with the questions
        // instead of staying pinned.
        LazyColumn(
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white))
        ) {
            // The topic header is the first row.
            item {
                QuestionsViewHeader(topicName = topicName)
            }

            // The search field and its dropdown results form the second row and share
            // searchFieldState with every question row.
            item {
                SearchDropdownItem(
                    keyboardController = keyboardController,
                    searchFieldState = searchFieldState,
                    searchResultsState = searchResultsState,
                    onDismissSearchResults = onDismissSearchResults,
                    analyticsService = analyticsService,
                    onQuestionClick = onQuestionClick,
                    focusManager = focusManager
                )
            }

            // The index picks the row and its divider; each question item gets the search field
            // state and the focus helpers so a click can hide the keyboard.
            itemsIndexed(questions) { index, _ ->
                QuestionItemContent(
                    items = questions,
                    questions = questions,
                    searchFieldState = searchFieldState,
                    focusManager = focusManager,
                    keyboardController = keyboardController,
                    onQuestionClick = onQuestionClick
                )(this, index)
            }
        }
    }
}

/**
 * Renders QuestionsView with fixed data and no-op callbacks, starting from an Uninitialized search
 * state.
 */
@Preview
@Composable
fun QuestionsPreview() {
    // Preview data repeats one topicId and text with different ids to show several rows;
    // answers are empty because the list shows only the question text.
    QuestionsView(
        topicName = "Facturi & Plăți",
        questions = listOf(
            Question(
                id = "234251",
                topicId = "13242",
                question = "Nu am primit factura prin poștă. Cum pot obține factura?",
                answer = ""
            ),
            Question(
                id = "2352",
                topicId = "13242",
                question = "Nu am primit factura prin poștă. Cum pot obține factura?",
                answer = ""
            ),
            Question(
                id = "24242",
                topicId = "13242",
                question = "Nu am primit factura prin poștă. Cum pot obține factura?",
                answer = ""
            ),
            Question(
                id = "23421",
                topicId = "13242",
                question = "Nu am primit factura prin poștă. Cum pot obține factura?",
                answer = ""
            )
        ),
        searchResultsState = DataState.Uninitialized,
        onNewSearchQuery = {},
        onQuestionClick = {},
        onDismissSearchResults = {}
    )
}
