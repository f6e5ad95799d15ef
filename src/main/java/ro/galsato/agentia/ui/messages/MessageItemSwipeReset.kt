/*
 * Animates a swipeable message row back to its state value 0, as a suspending function object.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class MessageItemSwipeReset(private val swipeAbleState: SwipeableState<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // animateTo suspends until the animation ends or is interrupted.
        swipeAbleState.animateTo(0)
    }
}
