/*
 * Renders the dashboard card that shows how much the user owes, choosing one of three layouts from
 * a DataState holding a BalanceViewModel: a loading shimmer, an error card with an optional retry,
 * or the full balance card. The public entry point only branches on the state and hands the
 * success value, the failure Throwable or nothing to the private composables. Those composables
 * read all amounts from the view model and report taps through callbacks passed down unchanged.
 * The balance card stacks a headline amount, shared warnings, an optional gas and electricity
 * split, an optional negative-balance hint and action buttons, and two previews render it with
 * sample data.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.ui.invoices.BalanceWarnings
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.IconWidgetShimmer
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.orZero
import kotlin.math.max

/**
 * Entry point that maps balanceState to exactly one child, so a state matching none of the three
 * branches draws nothing. Every callback is passed straight through except onRetryClick, which is
 * wrapped so the error card does not need to hand back the error itself.
 */
@Composable
fun DashboardBalanceWidget(
    balanceState: DataState<BalanceViewModel>,
    hasUnpaidInvoicesFromOtherPlaces: Boolean,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onRetryClick: (Throwable) -> Unit,
    onSeeNegativeBalanceInfoClick: () -> Unit,
) {
    when {
        balanceState.isSuccess -> {
            // Uses the same outer padding as the error and shimmer branches, so switching between
            // loading, error and success keeps the card at the same horizontal position.
            DashboardBalance(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp),
                balance = balanceState.success,
                hasUnpaidInvoicesFromOtherPlaces = hasUnpaidInvoicesFromOtherPlaces,
                onSeeOtherPlacesUnpaidInvoicesDetailsClick = onSeeOtherPlacesUnpaidInvoicesDetailsClick,
                onPayAllClick = onPayAllClick,
                onInvoicesHistoryClick = onInvoicesHistoryClick,
                onSeeNegativeBalanceInfoClick = onSeeNegativeBalanceInfoClick,
            )
        }
        balanceState.isFailed -> {
            DashboardPaymentError(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp),
                error = balanceState.failed,
                onRetryClick = { onRetryClick(balanceState.failed) },
            )
        }
        // Uninitialized is treated like loading, so the shimmer fills the slot until the first
        // result arrives instead of leaving it empty.
        balanceState.isLoading || balanceState.isUninitialized -> {
            IconWidgetShimmer(
                Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(150.dp)
            )
        }
    }
}

/**
 * Full balance card. It only reads the view model and never changes it, so every label and amount
 * is recomputed from balance on each recomposition.
 */
@Composable
private fun DashboardBalance(
    modifier: Modifier = Modifier,
    balance: BalanceViewModel,
    hasUnpaidInvoicesFromOtherPlaces: Boolean,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onSeeNegativeBalanceInfoClick: () -> Unit,
) {
    Column(modifier = modifier.background(colorResource(R.color.white))) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weighted column takes whatever width remains after the fixed 60dp animation, so
            // long labels wrap instead of pushing the animation off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Picks the headline label. Bundles and the gas-plus-electricity case compare the
                // combined total with zero, while a single division compares only that division's
                // amount. For example, gas = 30.0 with no electricity gives
                // dashboard_payment_gas_due, and gas = 0.0 gives invoices_all_paid. hasBundles is
                // checked first, so bundled accounts never reach the per-division labels.
                val total = when {
                    balance.hasBundles -> {
                        if (balance.total > 0) R.string.invoices_total_due
                        else R.string.invoices_all_paid
                    }
                    balance.gas != null && balance.electricity != null -> {
                        if (balance.total > 0) R.string.invoices_total_due
                        else R.string.invoices_all_paid
                    }
                    balance.gas != null -> {
                        if (balance.gas > 0) R.string.dashboard_payment_gas_due
                        else R.string.invoices_all_paid
                    }
                    balance.electricity != null -> {
                        if (balance.electricity > 0) R.string.dashboard_payment_electricity_due
                        else R.string.invoices_all_paid
                    }
                    else -> R.string.invoices_all_paid
                }
                // Picks the headline number. Only the gas-plus-electricity case and the fallback
                // clamp it at zero: total = -15.0 with both divisions present shows 0.0, while
                // with gas alone it shows -15.0.
                val balanceText = when {
                    balance.hasBundles -> balance.total
                    balance.gas != null && balance.electricity != null -> max(balance.total, 0.0)
                    balance.gas != null -> balance.total
                    balance.electricity != null -> balance.total
                    else -> max(balance.total, 0.0)
                }
                // Uses the info variant of the amount string only for a negative shown number with
                // the flag set. A clamped 0.0 never qualifies, so both clamped cases always use
                // amount_lei.
                val totalText = if (balanceText < 0 && balance.showNegativePayAmountInfo) R.string.amount_lei_info
                else R.string.amount_lei

                Text(
                    text = stringResource(total),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, end = 8.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                // The amount is formatted with the shared appDecimalFormat before it is inserted
                // into the string resource, so that formatter decides the decimals and separators
                // shown.
                Text(
                    text = stringResource(totalText,
                        appDecimalFormat.format(balanceText)),
                    color = colorResource(R.color.text_primary),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = FontFamily.lato
                )
            }
            // The composition loads asynchronously. Until it is ready, payRst.value is null and
            // LottieAnimation draws nothing in its 60dp slot, and IterateForever then keeps it
            // looping.
            val payRst = rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.ic_widget_payment)
            )
            LottieAnimation(
                composition = payRst.value,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                iterations = LottieConstants.IterateForever,
            )
        }

        // Warnings block called with its third argument fixed to false and its last callback an
        // empty lambda, so from this widget only the other-places details tap is forwarded.
        BalanceWarnings(
            balance,
            hasUnpaidInvoicesFromOtherPlaces,
            false,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            {}
        )

        // The split appears only for a non-bundled account with both divisions present. That is
        // exactly the case where the headline shows the clamped combined total, while each cell
        // here shows its own unclamped amount.
        if (balance.gas != null && balance.electricity != null && !balance.hasBundles) {
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Equal weights give the gas and electricity cells half of the row width each.
                DashboardPaymentDivision(
                    modifier = Modifier.weight(1f),
                    division = ContractDivision.GAS,
                    amount = balance.gas,
                    showNegativePayAmountInfo = balance.showNegativePayAmountInfo
                )
                DashboardPaymentDivision(
                    modifier = Modifier.weight(1f),
                    division = ContractDivision.ELECTRICITY,
                    amount = balance.electricity,
                    showNegativePayAmountInfo = balance.showNegativePayAmountInfo
                )
            }
        }

        // The negative-balance hint needs the flag plus either division below zero after orZero.
        // It checks the divisions, not the total, so gas = -10.0 with electricity = 40.0 shows the
        // hint even though the headline total is positive.
        if ((balance.gas.orZero() < 0.0 || balance.electricity.orZero() < 0.0)
            && balance.showNegativePayAmountInfo) {
            // Builds one annotated string in which only the appended link text is underlined and
            // recoloured. The leading sentence and the space take their style from the
            // ClickableText.
            val text = buildAnnotatedString {
                append(stringResource(R.string.dashboard_payment_negative_balance))
                append(" ")
                withStyle(
                    SpanStyle(
                        color = colorResource(R.color.text_secondary),
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    append(stringResource(R.string.dashboard_payment_negative_balance_link))
                }
            }
            // The click offset is ignored, so a tap anywhere in the text, not only on the
            // underlined part, calls onSeeNegativeBalanceInfoClick.
            ClickableText(
                text = text,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp,
                    end = 16.dp),
                style = TextStyle(
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp
                ),
                onClick = { onSeeNegativeBalanceInfoClick() }
            )
        }

        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Pay-all appears only with at least one unpaid invoice and pay permission. The
            // history button beside it is always shown and moves to the row start when pay-all is
            // absent.
            if (balance.unpaidInvoices.isNotEmpty() && balance.hasPayPermission) {
                PrimaryButton(
                    onClick = onPayAllClick,
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .height(36.dp),
                    contentPadding = PaddingValues(start = 32.dp, end = 32.dp),
                    content = ComposableSingletonsDashboardBalanceWidgetKt.`lambda-1`
                )
            }
            // Zero content padding keeps the history label at the row's 16dp start padding, with
            // no extra inset added by the button.
            TextButton(
                onClick = onInvoicesHistoryClick,
                modifier = Modifier.height(36.dp),
                contentPadding = PaddingValues(0.dp),
                content = ComposableSingletonsDashboardBalanceWidgetKt.`lambda-2`
            )
        }
    }
}

/**
 * One cell of the gas and electricity split, showing an icon, the division name and that
 * division's amount. The when below has no else branch, so it compiles only while GAS and
 * ELECTRICITY are the only ContractDivision values it must cover.
 */
@Composable
private fun DashboardPaymentDivision(
    modifier: Modifier,
    division: ContractDivision,
    amount: Double,
    showNegativePayAmountInfo: Boolean,
) {
    val (text, iconRes) = when (division) {
        ContractDivision.GAS -> R.string.generic_gas to R.drawable.ic_widget_pay_gas
        ContractDivision.ELECTRICITY -> R.string.generic_electricity to R.drawable.ic_widget_pay_electricity
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null contentDescription marks the icon as decorative, and the division name in the
        // text beside it carries the meaning.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Column(
            modifier = Modifier.padding(start = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(text),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )

            // Same rule as the headline amount: -12.5 with the flag set shows amount_lei_info,
            // while -12.5 without the flag, or any amount of zero or more, shows amount_lei.
            val total = if (amount < 0 && showNegativePayAmountInfo) R.string.amount_lei_info
            else R.string.amount_lei

            Text(
                text = stringResource(total,
                    appDecimalFormat.format(amount)),
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
            )
        }
    }
}

/**
 * Error card for a failed load. It repeats the total-due label and the looping animation of the
 * balance card, then shows the text from errorMessageFromException centred below them.
 */
@Composable
private fun DashboardPaymentError(
    modifier: Modifier = Modifier,
    error: Throwable,
    onRetryClick: () -> Unit,
) {
    Column(
        modifier = modifier.background(colorResource(R.color.white)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 20.dp, end = 8.dp),
                text = stringResource(R.string.invoices_total_due),
                color = colorResource(R.color.text_primary),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
            val payRst = rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.ic_widget_payment)
            )
            LottieAnimation(
                composition = payRst.value,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                iterations = LottieConstants.IterateForever,
            )
        }
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = errorMessageFromException(error),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        // Retry is offered only when isApiException is false. For an API error the card shows just
        // the message, and a 16dp Spacer supplies the bottom spacing that the button's padding
        // would otherwise give.
        if (!error.isApiException()) {
            PrimaryButton(
                onClick = onRetryClick,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .height(36.dp),
                text = stringResource(R.string.generic_retry),
            )
        } else {
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
        }

    }
}

/**
 * Preview that passes a success state with sample Balance and BalanceViewModel values and no-op
 * callbacks through the public entry point.
 */
@Preview
@Composable
private fun DashboardBalanceWidgetPreview() {
    DashboardBalanceWidget(
        DataState.Success(
            BalanceViewModel(
                Balance(
                    123.0,
                    23.0,
                    null,
                    emptyList(),
                    emptyList(),
                ),
                true,
                false,
                "CS"
            )
        ),
        false,
        {},
        {},
        {},
        {},
        {}
    )
}

@Preview
@Composable
private fun DashboardBalancePreview() {
    // Preview of the balance card on its own, with the other-places warning flag set to true.
    DashboardBalance(
        balance = BalanceViewModel(
            Balance(
                123.0,
                23.0,
                null,
                emptyList(),
                emptyList(),
            ),
            true,
            false,
            "CS"
        ),
        hasUnpaidInvoicesFromOtherPlaces = true,
        onSeeOtherPlacesUnpaidInvoicesDetailsClick = {},
        onPayAllClick = {},
        onInvoicesHistoryClick = {},
        onSeeNegativeBalanceInfoClick = {}
    )
}
