package ro.galsato.agentia.ui.index

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

/**
 * hide suspends until the animation ends, so callers must run this inside a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun hideBottomSheet(sheetState: ModalBottomSheetState) {
	sheetState.hide()
}
