package ro.galsato.agentia.ui.support.contact

import android.content.Context
import android.net.Uri
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.FileInfo
import ro.galsato.agentia.utils.getFileDataFromUri
import ro.galsato.agentia.utils.success

/**
 * Handles the picked files: if any of them is invalid for the current form configuration the
 * invalid files dialog is shown, otherwise the files are added to the state. The bottom sheet is
 * hidden in both cases.
 */
internal class SendUsAMessageScreen3Lambda1 constructor(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val messageFormConfigState: State<DataState<MessageFormConfigViewModel>>,
    private val showAddedInvalidFilesDialog: MutableState<Boolean>,
    private val files: MutableState<List<FileInfo>>,
    private val sheetState: ModalBottomSheetState
) : (List<Uri>) -> Unit {
    override fun invoke(list: List<Uri>) {
        // Every picked uri is read before validation, so the whole batch is checked together
        // against the current form configuration.
        val fileDataList = list.map { getFileDataFromUri(context, it) }
        if (addedInvalidFiles(fileDataList, messageFormConfigState.value.success)) {
            showAddedInvalidFilesDialog.value = true
        } else {
            // All-or-nothing: one invalid file rejects the whole batch, and valid files are
            // appended after those already attached.
            files.value = files.value + fileDataList
        }
        // Hiding animates the sheet, which suspends, so it runs in the scope and does not block
        // this callback.
        coroutineScope.launch {
            sheetState.hide()
        }
    }
}
