package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density

// Stacks items from the top and pins the last one to the bottom edge.
val SpaceToLast = object : Arrangement.Vertical {
    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        var currentOffset = 0
        sizes.forEachIndexed { index, size ->
            when (index) {
                // The last item is placed by its own size, not the running offset, so it may
                // overlap earlier items when the total exceeds the space; with one item it sits at
                // the bottom.
                sizes.lastIndex -> outPositions[index] = totalSize - size
                else -> {
                    // For sizes [10, 20, 30] in 100, items go at 0, 10 and 70.
                    outPositions[index] = currentOffset
                    currentOffset += size
                }
            }
        }
    }
}
