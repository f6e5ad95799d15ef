/*
 * Renders the index entry form for one installation once its data has loaded. On each composition
 * it reads the installation state, and any state other than a success draws nothing. On success it
 * stacks an info header and three index sections: active, inductive reactive and capacitive
 * reactive. Each section shows the installation's last known index for its type and edits its own
 * field state, with dividers between them. The send button builds a SendIndexClickAction from
 * those same field states and identifiers, so the values sent are the ones the user typed.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ElectricityType
import ro.galsato.agentia.models.Installation
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.utils.DataState

/**
 * Holds the collaborators and identifiers the form needs; each field state object is shared
 * between its input section and the send action, so edits reach the values that get sent.
 */
internal class SendMultipleIndexesContent(
    private val currentIndexStateDelegate: State<DataState<Installation>>,
    private val activeFieldState: FieldStateImpl,
    private val keyboardController: SoftwareKeyboardController?,
    private val reactiveInductiveFieldState: FieldStateImpl,
    private val reactiveCapacitiveFieldState: FieldStateImpl,
    private val viewModel: SendMultipleIndexesViewModel,
    private val placeId: String,
    private val clientId: String,
    private val installationId: String,
    private val meterId: String?
) {

    /**
     * Called like a function, but it is composable, so it may only be invoked from a composable
     * context.
     */
    @Composable
    operator fun invoke() {
        // Reading value from the State subscribes this composition, so the form recomposes when
        // the installation state changes; anything but DataState.Success renders empty.
        currentIndexStateDelegate.value.let { state ->
            if (state is DataState.Success) {
                val installationData = state.data
                // Scroll is applied after padding, so the padded area itself scrolls; bottom
                // padding is zero because the button's 20 dp vertical padding supplies the bottom
                // gap.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.white))
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The icon is decorative, so its contentDescription is null and
                        // accessibility services skip it.
                        Image(
                            painterResource(id = R.drawable.ic_widget_info),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            modifier = Modifier.padding(start = 12.dp),
                            text = stringResource(id = R.string.index_counter_header_info),
                            fontFamily = FontFamily.lato,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            color = colorResource(id = R.color.dark)
                        )
                    }
                    // This is the section whose field validity decides whether
                    // SendIndexClickAction sends anything at all.
                    IndexElectricityTypeSection(
                        modifier = Modifier.padding(top = 32.dp),
                        electricityType = ElectricityType.ACTIVE,
                        lastIndex = installationData.lastIndex,
                        indexFieldState = activeFieldState,
                        keyboardController = keyboardController
                    )
                    Divider(
                        modifier = Modifier.padding(top = 24.dp),
                        color = colorResource(id = R.color.divider_secondary)
                    )
                    // Inductive reactive reading; the click action passes it as null when it is
                    // blank or not a number.
                    IndexElectricityTypeSection(
                        modifier = Modifier.padding(top = 24.dp),
                        electricityType = ElectricityType.INDUCTIVE_REACTIVE,
                        lastIndex = installationData.inductiveReactiveIndex,
                        indexFieldState = reactiveInductiveFieldState,
                        keyboardController = keyboardController
                    )
                    Divider(
                        modifier = Modifier.padding(top = 24.dp),
                        color = colorResource(id = R.color.divider_secondary)
                    )
                    // Same layout for the capacitive reading, paired with the capacitive field
                    // state and its last index.
                    IndexElectricityTypeSection(
                        modifier = Modifier.padding(top = 24.dp),
                        electricityType = ElectricityType.CAPACITIVE_REACTIVE,
                        lastIndex = installationData.capacitiveReactiveIndex,
                        indexFieldState = reactiveCapacitiveFieldState,
                        keyboardController = keyboardController
                    )
                    // A new SendIndexClickAction is built on every recomposition; because it holds
                    // the field state objects, it reads their values at click time rather than at
                    // composition time.
                    PrimaryButton(
                        onClick = SendIndexClickAction(
                            activeFieldState,
                            viewModel,
                            placeId,
                            clientId,
                            installationId,
                            reactiveInductiveFieldState,
                            reactiveCapacitiveFieldState,
                            meterId
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        stringId = R.string.index_send_index_cta
                    )
                }
            }
        }
    }

}
