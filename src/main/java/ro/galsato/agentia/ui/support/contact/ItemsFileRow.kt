package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import ro.galsato.agentia.utils.FileInfo

/**
 * Lazy-list item body that draws one attached file per index; every entry in items must be a
 * FileInfo or the cast fails.
 */
internal class ItemsFileRow(
    private val items: List<Any?>,
    private val onRemoveFileClick: (FileInfo) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(LazyItem: LazyItemScope, index: Int, composer: Composer, arg: Int) {
        var arg = arg
        sourceInformation(composer, "C145@6504L22:LazyDsl.kt#428nma")
        // Record whether the scope and the index changed since the last composition
        if (arg and 0b1110 == 0) {
            arg = arg or if (composer.changed(LazyItem)) 0b0100 else 0b0010
        }
        // Same for the index in the next bit group: 0b0010_0000 changed, 0b0001_0000 unchanged.
        if (arg and 0b0111_0000 == 0) {
            arg = arg or if (composer.changed(index)) 0b0010_0000 else 0b0001_0000
        }
        // Skipping is allowed only when both scope and index are known unchanged, 0b0010 plus
        // 0b0001_0000 plus the bit 0b1000_0000.
        if ((arg and 0b10_1101_1011) == 0b1001_0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index] as FileInfo
            composer.startReplaceableGroup(1157296644)
            sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
            // The click wrapper is rebuilt only when the callback identity changes, so
            // FileItemView keeps a stable lambda across recompositions.
            val invalid = composer.changed(onRemoveFileClick)
            var rememberedValue = composer.rememberedValue()
            if (invalid || rememberedValue === Composer.Empty) {
                rememberedValue = FileRemoveClick(onRemoveFileClick)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            FileItemView(item = item, onClick = rememberedValue as (FileInfo) -> Unit, composer = composer, arg = 8)
        }
    }
}
