/*
 * Shows one support question with its HTML answer and a thumbs up/down feedback box.
 * QuestionAnswerScreen asks the view model to load the question by id and collects its state flow.
 * While loading it shows a progress overlay, on success it shows the content, and on failure it
 * shows a retry/close dialog. QuestionAnswerView renders the question title, the answer in a
 * WebView and the feedback buttons inside one LazyColumn. The buttons call back to the screen,
 * which forwards the vote to the view model, and then the view swaps the prompt for a thank-you
 * text held in its own local state.
 */
package ro.galsato.agentia.ui.support.questions

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Renders the view on its own with no-op feedback callbacks and no view model, so the preview
 * never shows the loading overlay or the error dialog.
 */
@Suppress("SpellCheckingInspection")
@Composable
@Preview
fun QuestionAnswerPreview() {
    QuestionAnswerView(
        question = Question("", "", "Ce trebuie să fac dacă vreau să primesc factura la altă adresă de e-mail?", "Poți modifica simplu și rapid adresa de e-mail din contul tău online, secțiunea factura electronică. Dacă nu ai încă un cont online creează-ți unul chiar acum acces" +
                "ând link-ul de aici. Mai multe detalii despre contul online GALSATO găsești în secțiunea dedicată."),
        {},
        {}
    )
}

@SuppressLint("ResourceType")
@Composable
fun QuestionAnswerScreen(
    questionId: String,
    onBackClick: () -> Unit,
    viewModel: QuestionAnswerViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition of this screen, so the transparent status
    // bar with dark icons is applied again each time the screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }

    // Each emission of questionFlow recomposes the screen. The state is read only through the
    // isLoading, isSuccess and isFailed checks and the success and failed accessors.
    val questionState by viewModel.questionFlow.collectAsState()

    // Keyed on viewModel, the load runs once per view model instance rather than on every
    // recomposition. If questionId changes while the view model stays the same, the question is
    // not reloaded.
    LaunchedEffect(viewModel) {
        viewModel.loadQuestion(questionId)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = Color.White
    ) { contentPadding ->

        ProgressOverlay(
            loading = questionState.isLoading,
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
        ) {
            // Content is composed only on success. While loading or after a failure, the overlay
            // has no child content.
            if (questionState.isSuccess) {
                // Each thumbs button passes a fixed true or false to markQuestionAsUseful, and
                // this screen does not observe any result from that call.
                QuestionAnswerView(
                    question = questionState.success,
                    onThumbsUpClick = { viewModel.markQuestionAsUseful(useful = true) },
                    onThumbsDownClick = { viewModel.markQuestionAsUseful(useful = false) }
                )
            }
        }
    }

    // The dialog sits outside the Scaffold, so it is composed over the whole screen for as long as
    // the flow stays in the failed state.
    if (questionState.isFailed) {
        GenericDialog(
            throwable = questionState.failed,
            positiveButton = DialogButton(
                stringResource(id = R.string.generic_retry)
            ) {
                // Retry reloads the same questionId through the same view model. Whether the
                // dialog disappears depends on the state that loadQuestion emits next.
                viewModel.loadQuestion(questionId)
            },
            negativeButton = DialogButton(
                stringResource(id = R.string.generic_close)
            ) {
                // Resetting before navigating back clears the failed state, so isFailed turns
                // false and the dialog stops being composed even if this screen stays in
                // composition during navigation.
                viewModel.questionFlow.reset()
                onBackClick()
            },
        )
    }
}

@SuppressLint("ResourceType")
@Composable
fun QuestionAnswerView(
    question: Question,
    onThumbsUpClick: () -> Unit,
    onThumbsDownClick: () -> Unit
) {
    val contentModifier = Modifier
        .fillMaxSize()
        .background(
            color = colorResource(id = R.color.white)
        )

    // The flag is kept with plain remember and no key. It survives recompositions but is lost
    // whenever the view leaves composition, and then the "was it useful" prompt and buttons come
    // back.
    var showThankYouForFeedback by remember {
        mutableStateOf(false)
    }

    // The answer string is loaded as HTML data rather than as a URL, so it is rendered as markup
    // by the WebView.
    val htmlContent = rememberWebViewStateWithHTMLData(data = question.answer)

    // Remembering the client keeps the same instance across recompositions instead of passing a
    // new one to the WebView each time.
    val webClientContent = remember {
        QuestionAnswerWebViewClient()
    }
    
    // Three items in a fixed order: the question title, the answer WebView and the feedback box.
    // The 16dp bottom content padding adds to the feedback box's own 16dp bottom padding.
    LazyColumn(
        modifier = contentModifier,
        contentPadding = PaddingValues(
            bottom = 16.dp
        )
    ) {
        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        top = 24.dp
                    ),
                text = question.question,
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
            )
        }

        item {
            // The WebView is a single lazy item, and onCreated turns off its own scroll bars so
            // that only the LazyColumn shows scrolling.
            WebView(
                state = htmlContent,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                        top = 30.dp,
                        bottom = 28.dp,
                    ),
                onCreated = {
                    it.isVerticalScrollBarEnabled = false
                    it.isHorizontalScrollBarEnabled = false
                },
                client = webClientContent
            )
        }

        item {
            // The border is applied after the padding, so it is drawn inside the 24dp side insets
            // around the prompt and the buttons.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        bottom = 16.dp
                    )
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.divider_secondary)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // One Text is reused for both messages. Flipping showThankYouForFeedback changes
                // only its string resource, not its layout.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 22.dp,
                            bottom = 18.dp
                        ),
                    text = stringResource(id = if (showThankYouForFeedback)
                        R.string.question_answer_thanks_for_feedback
                    else
                        R.string.question_answer_was_it_useful),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                )
                // Once either button sets the flag, the row is removed. This allows at most one
                // vote while the view stays in composition.
                if (!showThankYouForFeedback) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 8.dp, bottom = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The callback runs before the flag flips. Both buttons use weight 1f, so
                        // they split the row width equally after the 8dp end padding.
                        BaseButton(
                            onClick = {
                                onThumbsUpClick()
                                showThankYouForFeedback = true
                            },
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(0.dp),
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_thumb),
                                    contentDescription = stringResource(id = R.string.question_answer_was_it_useful_content_desc_thumbs_up),
                                    modifier = Modifier.size(20.dp),
                                    tint = Color.Gray
                                )
                            }
                        )
                        // Thumbs down reuses the thumb drawable rotated 180 degrees and has its
                        // own content description so that screen readers can tell the two buttons
                        // apart.
                        BaseButton(
                            onClick = {
                                onThumbsDownClick()
                                showThankYouForFeedback = true
                            },
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(0.dp),
                            content = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_thumb),
                                    contentDescription = stringResource(id = R.string.question_answer_was_it_useful_content_desc_thumbs_down),
                                    modifier = Modifier
                                        .size(20.dp)
                                        .rotate(180f),
                                    tint = Color.Gray
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
