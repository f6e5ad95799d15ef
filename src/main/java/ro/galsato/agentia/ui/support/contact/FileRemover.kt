/*
 * Removes one file from the shared list; minus drops the first equal entry and assigns a new list.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.utils.FileInfo

internal class FileRemover(
    private val filesState: MutableState<List<FileInfo>>
) : Function1<FileInfo, Unit> {
    override fun invoke(file: FileInfo) {
        filesState.value = filesState.value - file
    }
}
