/*
 * Renders a scrolling list of contract partners from the view model's partner flow, each as a card
 * with avatar initials, name, customer code, place count and an expandable detail section.
 * PartnersView collects partnersFlow, always adds a header, and on a successful state adds one
 * PartnerView per partner. The edit button either forwards the partner's clientId to the caller or
 * raises a local flag that shows a limitation dialog. PartnerView reads only the model's fields.
 * Its chevron button flips the model's expanded flag, which drives card elevation, padding and the
 * animated detail block; two previews show the open and closed forms.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.previewPartnerDetails
import ro.galsato.agentia.ui.contracts.ContractPartnerViewModel
import ro.galsato.agentia.ui.contracts.ContractsViewModel
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

/**
 * Owns no partner data itself; it only reads viewModel.partnersFlow and a local dialog flag, and
 * forwards edit requests by clientId through onEditPartnerClick.
 */
@Composable
fun PartnersView(
    modifier: Modifier = Modifier, onEditPartnerClick: (String) -> Unit, viewModel: ContractsViewModel
) {
    // collectAsState subscribes while this composable is in composition, so each new DataState
    // emitted by the flow recomposes the list.
    val partnersState = viewModel.partnersFlow.collectAsState()

    // Held with remember rather than rememberSaveable, so an open dialog is lost if the activity
    // is recreated; in this code it is set only from an edit tap and cleared only from the
    // dialog's lambda.
    var showLimitationDialog by remember { mutableStateOf(false) }

    // The header is added first and unconditionally, so even the loading and non-success states
    // show the title and description.
    LazyColumn(modifier = modifier) {
        item { PartnersHeader() }

        // The list body is built only when the state is neither loading nor uninitialized; for
        // those two states the else branch adds a single empty item instead.
        if (!partnersState.value.isLoading && !partnersState.value.isUninitialized) {
            // A state that passes the first test but is not a success adds no items at all,
            // leaving just the header.
            if (partnersState.value.isSuccess) {
                val partners = partnersState.value.success
                // Items are added by index without a key, so the lazy list tracks them by
                // position; expansion lives on each ContractPartnerViewModel rather than in
                // remembered composition state, so it is kept when a row leaves composition while
                // scrolling.
                items(partners.size) {
                    val partner = partners[it]
                    PartnerView(model = partner) {
                        // A tap on the edit button never reaches onEditPartnerClick for a partner
                        // without canModifyInfo; it opens the limitation dialog instead, and
                        // the clientId passed on is the only identifier the caller gets.
                        if (partner.canModifyInfo) onEditPartnerClick(partner.clientId)
                        else showLimitationDialog = true
                    }
                }
            }
        } else {
            // Empty placeholder item for the loading and uninitialized states; it draws nothing
            // under the header.
            item {
            }
        }


    }

    // Placed after the LazyColumn rather than inside it, so the dialog is not a list item and does
    // not scroll with the rows.
    if (showLimitationDialog) {
        // The trailing lambda clears the flag, which removes the dialog from composition on the
        // next recomposition; a later tap on a partner without canModifyInfo sets it again.
        HolderLimitationDialog() {
            showLimitationDialog = false
        }
    }
}

/**
 * Static title and description block with 40dp above and 22dp below; it takes no parameters and
 * reads only string and color resources.
 */
@Composable
fun PartnersHeader() {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 40.dp, bottom = 22.dp)) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            text = stringResource(R.string.partners_title),
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 2.dp),
            text = stringResource(R.string.partners_description),
            color = colorResource(R.color.text_secondary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }
}

/**
 * Draws one partner card; the only change it makes to the model is flipping expanded from the
 * bottom chevron. The edit click is passed to onEditClick with no argument, so the caller must
 * capture which partner the card belongs to.
 */
@Composable
fun PartnerView(
    model: ContractPartnerViewModel, onEditClick: () -> Unit
) {
    // The white background is applied after the padding, so it fills only the inset area: 24dp on
    // each side and 8dp above and below keep the surrounding color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 8.dp,
                horizontal = 24.dp
            )
            .background(colorResource(R.color.white))
    ) {
        // Square corners; elevation is 2dp when expanded and 0dp when collapsed, so only open
        // cards cast a shadow.
        Card(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp), elevation = if (model.expanded) 2.dp else 0.dp
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = 16.dp,
                        start = 16.dp,
                        end = 12.dp
                    )
            ) {
                // A 48dp circle filled with a linear gradient between the two gradient colors,
                // with the model's initials centered in it.
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                colorResource(R.color.gradient_start),
                                colorResource(R.color.gradient_end)
                            )
                        ), shape = CircleShape
                    ),
                    contentAlignment = Alignment.Center) {
                    Text(
                        text = model.initials,
                        color = colorResource(R.color.white),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.lato
                    )
                }

                // Takes the width left between the avatar and the edit button; its bottom padding
                // grows from 12dp to 24dp when the card is expanded.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = 12.dp,
                            bottom = if (model.expanded) 24.dp else 12.dp
                        )
                ) {
                    Text(
                        text = model.owner,
                        color = colorResource(R.color.text_primary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = FontFamily.lato
                    )
                    // The label and clientId are joined by one space, so clientId "123" shows the
                    // customer code label followed by " 123".
                    Text(
                        text = stringResource(R.string.partner_customer_code) + " ${model.clientId}",
                        color = colorResource(R.color.text_primary),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    )
                    // The count comes first, then the label, so placesSize 2 shows "2 " followed
                    // by the consumption place string.
                    Text(
                        text = "${model.placesSize} ${stringResource(R.string.partner_consumption_place)}",
                        color = colorResource(R.color.text_secondary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                }

                // Every tap goes straight to onEditClick; whether editing actually opens is
                // decided by the caller, as PartnersView does with canModifyInfo.
                IconButton(onClick = onEditClick) {
                    // PartnerIconLambda is called with the model and the lambda it returns is
                    // invoked at once, so the icon content is picked from the model on each
                    // recomposition.
                    PartnerIconLambda(model)()
                }

            }
        }

        // The detail block exists only while expanded; AnimatedVisibility animates it in and out
        // instead of letting it appear and vanish abruptly.
        AnimatedVisibility(visible = model.expanded) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 20.dp,
                            start = 20.dp,
                            end = 20.dp
                        ),
                    text = stringResource(R.string.partner_client_name),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 4.dp,
                            start = 20.dp,
                            end = 20.dp
                        ),
                    text = model.owner,
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                // The email label and value are skipped entirely when email is null, so the mobile
                // row moves up to sit right under the name.
                if (model.email != null) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 16.dp,
                                start = 20.dp,
                                end = 20.dp
                            ),
                        text = stringResource(R.string.partner_email),
                        color = colorResource(R.color.text_secondary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 4.dp,
                                start = 20.dp,
                                end = 20.dp
                            ),
                        text = model.email,
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato
                    )
                }
                // Mobile and phone sit side by side; the 72dp end padding on the mobile column is
                // the gap before the phone column.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp,
                            start = 20.dp,
                            end = 20.dp
                        )
                ) {
                    Column(
                        modifier = Modifier
                            .padding(
                                end = 72.dp
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.partner_mobile),
                            color = colorResource(R.color.text_secondary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                        // Mobile is shown whenever the detail block is; a null value becomes an
                        // empty string, leaving the label over a blank line.
                        Text(
                            text = model.mobile?:"",
                            color = colorResource(R.color.text_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.lato
                        )
                    }

                    // The phone column appears only when phone is non-null; otherwise the row
                    // holds just the mobile column.
                    if (model.phone != null) {
                        Column() {
                            Text(
                                text = stringResource(R.string.partner_phone),
                                color = colorResource(R.color.text_secondary),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily.lato
                            )
                            Text(
                                text = model.phone,
                                color = colorResource(R.color.text_primary),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily.lato
                            )
                        }
                    }
                }

                Text(
                    text = stringResource(R.string.partner_marketing_agreement_label),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 16.dp,
                            start = 20.dp,
                            end = 20.dp
                        ),
                )
                // The Boolean is turned into the shared yes or no string resource.
                Text(
                    text = if (model.marketingAgreement) stringResource(R.string.generic_yes) else stringResource(R.string.generic_no),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 4.dp,
                            start = 20.dp,
                            end = 20.dp
                        ),
                )
            }
        }

        // Toggles the flag directly on the model; align uses the outer Column's scope, which
        // centers the chevron under the card.
        IconButton(
            onClick = { model.expanded = !model.expanded },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // The arrow points up while expanded and down while collapsed; contentDescription is
            // null, so no label is given for it.
            Image(
                painter = painterResource(
                    id = if (model.expanded) R.drawable.chevron_up
                    else R.drawable.chevron_down
                ),
                contentDescription = null
            )
        }
    }
}

/**
 * Preview of the open state with two places and editing allowed; onEditClick is a no-op, so the
 * edit decision made in PartersView is not shown here.
 */
@Preview
@Composable
private fun PartnerViewExpandedPreview() {
    PartnerView(
        model = ContractPartnerViewModel(
            previewPartnerDetails,
            placesSize = 2,
            canModifyInfo = true,
            marketingAgreement = true
        ).apply {
            // expanded is set through apply right after construction, so the card first composes
            // already open.
            expanded = true
        },
        onEditClick = {}
    )
}

/**
 * Closed-state preview with three places and editing not allowed; canModifyInfo only affects code
 * that reads it from the model, since the edit decision lives in PartnersView.
 */
@Preview
@Composable
private fun PartnerViewCollapsedPreview() {
    PartnerView(
        model = ContractPartnerViewModel(
            previewPartnerDetails,
            placesSize = 3,
            canModifyInfo = false,
            marketingAgreement = true
        ).apply {
            expanded = false
        },
        onEditClick = {}
    )
}
