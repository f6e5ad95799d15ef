package ro.galsato.agentia.ui.index

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

/**
 * animateTo suspends until the animation ends, so callers must run this inside a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun hideBottomSheet(sheetState: ModalBottomSheetState) {
	sheetState.animateTo(ModalBottomSheetValue.Hidden)
}
