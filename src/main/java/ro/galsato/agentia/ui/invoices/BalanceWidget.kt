/*
 * Renders the invoice balance card in Jetpack Compose, driven entirely by a BalanceViewModel.
 * BalanceWidget chooses one of four layouts from the model: a bundle summary, a total view plus
 * gas and electricity cells side by side, a single-division summary, or a bare total view. The
 * summary and total layouts each end with BalanceWarnings, which adds a pending or overdue notice
 * and, when the user lacks pay permission, a payment-restricted row. Amounts are formatted with
 * appDecimalFormat into the amount_lei string, and every pay button needs both a positive amount
 * and pay permission; negative amounts can instead get a notice from BalanceNegativeAmountInfo.
 * BalanceErrorView stands apart and replaces the card when loading fails.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException
import kotlin.collections.emptyList
import kotlin.math.max

// Lays out the invoice balance in a column and picks the summary that matches
// the bundle, gas and electricity balances.
@Composable
fun BalanceWidget(
    modifier: Modifier,
    balance: BalanceViewModel,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onPayDivisionClick: (model: InvoiceDivision) -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    onContactClick: () -> Unit,
) = Column(
    modifier
        .fillMaxWidth()
        .background(colorResource(R.color.white)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Branch order sets precedence: a bundle wins even when gas or electricity amounts exist, and
    // the two-division layout is checked before either single one. For example, hasBundles false,
    // gas 10.0 and electricity null falls through to the gas-only summary.
    when {
        // The bundle summary shows balance.total, and its title flips on total > 0. A total of 0.0
        // or -12.5 both read as all paid, while the negative amount itself is still printed and
        // passed on to the negative-amount notice.
        balance.hasBundles -> SimpleBalanceWidget(
            balance,
            balance.total,
            if (balance.total > 0) R.string.invoices_bundle_due else R.string.invoices_all_paid,
            R.drawable.ic_widget_galsato_one,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick,
            onContactClick
        )
        // Both divisions present: the combined total and a single pay-all button sit on top, and
        // below them each division gets its own cell with its own pay button.
        balance.gas != null && balance.electricity != null -> {
            BalanceWidgetTotalView(
                balance,
                onPayAllClick,
                onSeeOtherPlacesUnpaidInvoicesDetailsClick,
                onSeeRestrictedPaymentInfoClick
            )

            // Horizontal rule between the total block and the division cells.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.divider)
            )

            // Division pay taps arrive here already mapped to an InvoiceDivision by
            // DivisionsWidget, so the caller only receives the division, not an amount.
            DivisionsWidget(
                balance.gas,
                balance.electricity,
                balance.hasPayPermission,
                onPayDivisionClick,
                onContactClick,
                balance.showNegativePayAmountInfo
            )
        }
        // Gas-only account: the raw gas amount is passed, unclamped, so a negative value is both
        // displayed and able to trigger the negative-amount notice.
        balance.gas != null -> SimpleBalanceWidget(
            balance,
            balance.gas,
            if (balance.gas > 0) R.string.invoices_gas_due else R.string.invoices_all_paid,
            R.drawable.ic_widget_pay_gas,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick,
            onContactClick
        )
        // Electricity-only account, the mirror of the gas branch with its own title and icon.
        balance.electricity != null -> SimpleBalanceWidget(
            balance,
            balance.electricity,
            if (balance.electricity > 0) R.string.invoices_electricity_due else R.string.invoices_all_paid,
            R.drawable.ic_widget_pay_electricity,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick,
            onContactClick
        )
        else -> BalanceWidgetTotalView(
            balance,
            onPayAllClick,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick
        )
    }
}

// Error view of the balance widget: the error message, a Lottie illustration
// and, for non-API errors, a retry button.

@Composable
fun BalanceErrorView(
    error: Throwable,
    onRetryClick: (Throwable) -> Unit
) {
    // Modifier order matters: the first padding sits outside the white background as a margin, and
    // the bottom padding after background() is painted white inside the card.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 20.dp, end = 16.dp)
        .background(colorResource(R.color.white))
        .padding(bottom = 20.dp)) {
        Row(modifier = Modifier.fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 lets the text column take the remaining width, so the 60dp animation keeps
            // its size at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, end = 8.dp),
                    text = stringResource(id = R.string.invoices_balance_error_title),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                // The message body comes from errorMessageFromException, so its wording depends on
                // the throwable's type rather than on a fixed resource.
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = errorMessageFromException(error),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
            // The composition is read through a delegate and can be null until the raw resource is
            // loaded; LottieAnimation accepts that and draws nothing meanwhile.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_widget_payment))
            // Loops without end for as long as the error view stays in composition.
            LottieAnimation(
                modifier = Modifier.padding(top = 16.dp).size(60.dp),
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
        }
        // Retry is offered only when isApiException returns false for the error, and the same
        // throwable is handed back through onRetryClick.
        if(!error.isApiException()) {
            PrimaryButton(
                onClick = { onRetryClick(error) },
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).height(36.dp),
                text = stringResource(id = R.string.generic_retry)
            )
        }
    }
}

// Lays out the gas and electricity division cells side by side with a divider
// between them and routes their pay clicks to the matching invoice division.
@Composable
private fun DivisionsWidget(
    gasAmount: Double,
    electricityAmount: Double,
    hasPayPermission: Boolean,
    onPayDivisionClick: (InvoiceDivision) -> Unit,
    onContactClick: () -> Unit,
    showNegativePayAmountInfo: Boolean
) {
    // IntrinsicSize.Min fixes the row height to its tallest cell, which lets the 1dp divider Box
    // with fillMaxHeight match the cells instead of stretching to all available height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Gas division
        DivisionWidget(
            Modifier
                .weight(1f)
                .padding(16.dp),
            gasAmount,
            ContractDivision.GAS,
            hasPayPermission,
            showNegativePayAmountInfo,
            { onPayDivisionClick(InvoiceDivision.GAS) },
            onContactClick
        )

        // Vertical divider
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(colorResource(id = R.color.divider))
        )

        // Electricity division
        DivisionWidget(
            Modifier
                .weight(1f)
                .padding(16.dp),
            electricityAmount,
            ContractDivision.ELECTRICITY,
            hasPayPermission,
            showNegativePayAmountInfo,
            { onPayDivisionClick(InvoiceDivision.ELECTRICITY) },
            onContactClick
        )
    }
}

// Simple balance widget: title with division icon, amount with pay button,
// negative amount info and the balance warnings.
@Composable
private fun SimpleBalanceWidget(
    balance: BalanceViewModel,
    amount: Double,
    title: Int,
    divisionIcon: Int,
    onPayClick: () -> Unit,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    // Vertical padding is set here once; each row below adds only horizontal insets, and the last
    // children supply their own top spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        ) {
            // Weight 1 pushes the 36dp division icon to the end of the row, whatever the title's
            // length.
            Text(
                text = stringResource(title),
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .weight(1f),
                color = colorResource(id = R.color.text_primary),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
            Image(
                painter = painterResource(id = divisionIcon),
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The amount is formatted exactly as given, so a negative balance shows with its sign,
            // unlike BalanceWidgetTotalView, which clamps to zero.
            val amountStr = appDecimalFormat.format(amount)
            Text(
                text = stringResource(id = R.string.amount_lei, amountStr),
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
            )
            // Both conditions are required: an amount of 0.0 or a missing pay permission leaves
            // only the amount text in the 36dp row.
            if (amount > 0 && balance.hasPayPermission) {
                PrimaryButton(
                    onClick = onPayClick,
                    modifier = Modifier.height(36.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.btn_pay),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        // The flag only gates the call; BalanceNegativeAmountInfo itself draws nothing when the
        // amount is zero or positive.
        if (balance.showNegativePayAmountInfo)
            BalanceNegativeAmountInfo(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                amount,
                onContactClick
            )
        // Positional arguments: false for other-places unpaid invoices and true for showing the
        // payment-restriction message, so that row depends only on hasPayPermission.
        BalanceWarnings(
            balance,
            false,
            true,
            onSeeOtherPlacesUnpaidInvoicesDetailsClick,
            onSeeRestrictedPaymentInfoClick
        )
    }
}

// Private composables that show the payment-restricted warning row and
// the notice shown for a negative balance amount.

@Composable
private fun BalancePaymentRestrictedWarning(
    modifier: Modifier = Modifier,
    onSeeDetailsClick: () -> Unit
) {
    // One row with an info icon and a text whose trailing link part is underlined and highlighted.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_widget_info),
            contentDescription = null,
        )
        // withStyle applies the highlight and underline only to the link phrase; the leading
        // sentence keeps the TextStyle colour given to ClickableText.
        val text = buildAnnotatedString {
            append(stringResource(R.string.invoices_payment_restricted))
            append(" ")
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.text_highlighted),
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(
                    stringResource(R.string.invoices_payment_restricted_link)
                )
            }
        }
        // Keyed on the callback so the wrapper lambda is rebuilt only when onSeeDetailsClick
        // changes. It ignores the character offset, so a tap anywhere in the text, not only on the
        // link, fires the callback.
        val onLinkPress = remember(onSeeDetailsClick) { { _: Int -> onSeeDetailsClick() } }
        ClickableText(
            text = text,
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically),
            style = TextStyle(
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
            ),
            onClick = onLinkPress
        )
    }
}

/**
 * Draws one of two notices for negative amounts and nothing at all for zero or positive ones, so
 * callers may invoke it without checking the sign. Both SimpleBalanceWidget and DivisionWidget
 * call it when showNegativePayAmountInfo is set.
 */
@Composable
private fun BalanceNegativeAmountInfo(
    modifier: Modifier,
    amount: Double,
    onContactClick: () -> Unit
) {
    // Amounts of -100 or less get a text with a contact link; other negative amounts a plain notice.
    when {
        // The threshold is inclusive: -100.0 and -150.0 get the contact text, while -99.99 falls
        // to the plain notice.
        amount <= -100.0 -> {
            val text = buildAnnotatedString {
                append(stringResource(R.string.invoices_payment_negative_return_start))
                append(" ")
                // pushStyle starts the underlined span for the contact phrase, and pop() ends it;
                // without the pop the closing sentence would be underlined too.
                pushStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.text_secondary),
                        textDecoration = TextDecoration.Underline
                    )
                )
                append(stringResource(R.string.invoices_payment_negative_contact))
                pop()
                append(" ")
                append(stringResource(R.string.invoices_payment_negative_return_end))
            }
            // As with the restricted warning, the clicked offset is dropped, so tapping any part
            // of the message calls onContactClick.
            val onLinkPress = remember(onContactClick) { { _: Int -> onContactClick() } }
            ClickableText(
                text = text,
                modifier = modifier,
                style = TextStyle(
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                ),
                onClick = onLinkPress
            )
        }
        // Only reached for amounts between -100 and 0 exclusive, e.g. -20.0; an amount of exactly
        // 0.0 matches neither branch and renders nothing.
        amount < 0.0 -> {
            Text(
                text = stringResource(R.string.invoices_payment_negative_info),
                modifier = modifier,
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

/**
 * Total-due header used both alone and above the division cells. It shows balance.total clamped at
 * zero, a pay-all button and the shared warnings. contentPadding is applied after the computed
 * outer padding, so it adds to it rather than replacing it.
 */
@Composable
private fun BalanceWidgetTotalView(
    balance: BalanceViewModel,
    onPayAllClick: () -> Unit,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // The bottom inset mirrors BalanceWarnings: it is 12dp exactly when that composable shows a
    // notice row, i.e. when there are pending invoices or any overdue unpaid one, and 16dp
    // otherwise.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(
                top = 0.dp,
                start = 0.dp,
                end = 0.dp,
                // Tighter bottom spacing when there are pending or overdue invoices
                bottom = if (balance.pendingInvoices.isEmpty()) {
                    if (balance.unpaidInvoices.any { it.isOverdue }) {
                        12.dp
                    } else {
                        16.dp
                    }
                } else {
                    12.dp
                }
            )
            .padding(contentPadding),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                // total > 0 chooses the due title; zero or negative totals read as all paid.
                Text(
                    text = if (balance.total > 0)
                        stringResource(R.string.invoices_total_due) else
                        stringResource(R.string.invoices_all_paid),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 8.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
                // max clamps the shown figure, so a total of -35.0 prints as 0 next to the
                // all-paid title.
                Text(
                    text = stringResource(
                        R.string.amount_lei,
                        appDecimalFormat.format(max(balance.total, 0.0))
                    ),
                    color = colorResource(R.color.text_primary),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black
                )
            }

            // The pay-all button needs a positive total and pay permission; it triggers
            // onPayAllClick, not a per-division payment.
            if (balance.total > 0 && balance.hasPayPermission) {
                PrimaryButton(
                    content = {
                        Text(
                            text = stringResource(R.string.main_pay),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 20.sp,
                            textAlign = TextAlign.Center,
                            color = colorResource(R.color.white),
                        )
                    },
                    modifier = Modifier.height(36.dp),
                    onClick = onPayAllClick,
                    contentPadding = PaddingValues(start = 32.dp, end = 32.dp),
                )
            }
        }
        // Same positional flags as in SimpleBalanceWidget: no other-places notice, restriction
        // message enabled.
        BalanceWarnings(balance, false, true, onSeeOtherPlacesUnpaidInvoicesDetailsClick, onSeeRestrictedPaymentInfoClick)
    }
}

/**
 * One division cell: a title and icon for the division, the unclamped amount, an optional pay-now
 * button and the optional negative-amount notice. Its width comes from the caller's weight
 * modifier.
 */
@Composable
private fun DivisionWidget(
    modifier: Modifier,
    amount: Double,
    division: ContractDivision,
    hasPayPermission: Boolean,
    showNegativePayAmountInfo: Boolean,
    onPayClick: () -> Unit,
    onContactClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Used as an expression with no else, so this when must cover every ContractDivision
            // value; a new value would not compile until it gets its own title here and an icon
            // below.
            val titleTextRes = when (division) {
                ContractDivision.GAS -> R.string.invoices_gas_due
                ContractDivision.ELECTRICITY -> R.string.invoices_electricity_due
            }

            val drawable = when (division) {
                ContractDivision.GAS -> R.drawable.ic_widget_pay_gas
                ContractDivision.ELECTRICITY -> R.drawable.ic_widget_pay_electricity
            }

            Text(
                text = stringResource(titleTextRes),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )

            Image(
                painter = painterResource(drawable),
                contentDescription = null
            )
        }

        // Smaller type than the summaries (18sp), and the amount is not clamped, so negative
        // balances show with their sign.
        Text(
            text = stringResource(
                R.string.amount_lei,
                appDecimalFormat.format(amount)
            ),
            color = colorResource(R.color.text_primary),
            fontSize = 18.sp,
            fontWeight = FontWeight.Black
        )

        // The button appears only for a positive amount when the user may pay; otherwise the cell
        // ends after the amount or the negative notice.
        if (amount > 0) {
            if (hasPayPermission) {
                BaseButton(
                    onClick = onPayClick,
                    modifier = Modifier.padding(top = 10.dp),
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.button_pay_now
                        ),
                    )
                }
            }
        }

        // Combined with the sign checks inside BalanceNegativeAmountInfo, this adds a notice only
        // for a negative division amount.
        if (showNegativePayAmountInfo) {
            BalanceNegativeAmountInfo(modifier = Modifier.padding(top = 10.dp), amount, onContactClick)
        }
    }
}

// Shows either a pending/overdue invoices notice or a notice about unpaid invoices from other
// places with a tappable details link, followed by the payment restriction message when needed.
@Composable
fun BalanceWarnings(
    balance: BalanceViewModel,
    hasUnpaidInvoicesFromOtherPlaces: Boolean,
    showPaymentRestrictionMessage: Boolean,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit
) {
    // Pending invoices take precedence over overdue ones, so at most one of the two messages is
    // picked, and null means neither applies.
    val invoicesWarning = when {
        balance.pendingInvoices.isNotEmpty() -> {
            R.string.invoices_pending
        }
        balance.unpaidInvoices.any { it.isOverdue } -> {
            R.string.invoices_overdue
        }
        else -> null
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A pending or overdue notice suppresses the other-places notice through the else-if that
        // follows, even when hasUnpaidInvoicesFromOtherPlaces is true.
        if (invoicesWarning != null) {
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(painterResource(R.drawable.ic_widget_alert), contentDescription = null)
                Text(
                    text = stringResource(invoicesWarning),
                    modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                    color = colorResource(R.color.text_alert),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        } else if (hasUnpaidInvoicesFromOtherPlaces) {
            // Same alert layout as the row above, but with a tappable details phrase appended
            // after the message.
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(painterResource(R.drawable.ic_widget_alert), contentDescription = null)
                val message = buildAnnotatedString {
                    append(stringResource(R.string.invoices_other_places_unpaid))
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = colorResource(R.color.text_alert),
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(R.string.invoices_other_places_unpaid_details))
                    }
                }
                // The handler ignores the tap offset, so the whole message text opens the
                // other-places details.
                ClickableText(
                    text = message,
                    style = TextStyle(colorResource(R.color.text_alert), fontSize = 12.sp),
                    onClick = {
                        onSeeOtherPlacesUnpaidInvoicesDetailsClick()
                    },
                    modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterVertically)
                )
            }
        }

        // The restriction row appears when the user cannot pay and the caller asks for it; it is
        // independent of the notices above and can stack below them.
        if (!balance.hasPayPermission && showPaymentRestrictionMessage) {
            BalancePaymentRestrictedWarning(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = if (invoicesWarning != null || hasUnpaidInvoicesFromOtherPlaces) {
                        8.dp
                    } else 16.dp
                ),
                onSeeRestrictedPaymentInfoClick
            )
        }
    }
}

// Previews of the balance widgets, built on sample models.
@Preview
@Composable
private fun BalanceWidgetTotalViewPreview() {
    // Preview of the total view with a sample model, wrapped in a white box so its white content
    // is visible.
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        BalanceWidgetTotalView(
            BalanceViewModel(
                Balance(
                    123.0,
                    23.0,
                    45.0,
                    emptyList(),
                    emptyList()
                ),
                true,
                false,
                "CS"
            ),
            {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun DivisionsWidgetPreview() {
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // Gas 34.60 and electricity 45.6 with pay permission: both cells are positive, so each
        // shows a pay button, and the negative-amount flag has no visible effect.
        DivisionsWidget(34.60, 45.6, true, {}, {}, true)
    }
}

@Preview
@Composable
private fun DivisionWidgetPreview() {
    // Preview of a single gas cell with a positive 23.4 amount, pay permission and the
    // negative-info flag set, so the pay button shows and no notice does.
    DivisionWidget(
        modifier = Modifier
            .background(colorResource(id = R.color.white))
            .padding(16.dp, 16.dp, 16.dp, 0.dp),
        23.4,
        division = ContractDivision.GAS,
        true,
        true,
        {}, {}
    )
}

@Preview
@Composable
private fun SingleDivisionWidgetPreview() {
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // The 35.00 passed as amount is what the summary displays and checks for the pay button;
        // the model here supplies only the permission and warning data.
        SimpleBalanceWidget(
            balance = BalanceViewModel(
                Balance(
                    123.0,
                    23.0,
                    45.0,
                    emptyList(),
                    emptyList()
                ),
                true,
                false,
                "CS"
            ), 35.00, R.string.invoices_gas_due,
            R.drawable.ic_widget_pay_gas, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
private fun BalanceWarningsPreview() {
    // Passes true for the other-places flag and false for the restriction flag, so the restriction
    // warning is never drawn, and the other-places row appears unless the model reports pending or
    // overdue invoices.
    BalanceWarnings(
        BalanceViewModel(
            Balance(
                123.0,
                23.0,
                45.0,
                emptyList(),
                emptyList()
            ),
            true,
            false,
            "CS"
        ), true, false, {}, {})
}
