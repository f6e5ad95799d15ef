/*
 * Builds an Int animation spec for a Compose transition segment from its start and target
 * InputPhase, so the label size can animate differently per direction.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import ro.galsato.agentia.ui.views.fields.textfield.InputPhase

// Picks the animation used for the label font size when the input phase changes.
object LabelFontSizeSpec {
    @Composable
    operator fun invoke(segment: Transition.Segment<InputPhase>): FiniteAnimationSpec<Int> {
        return with(segment) {
            when {
            // tween takes duration, then delay: this case runs 67 ms at once; the next case waits
            // 67 ms, then runs 83 ms; every other phase pair springs.
            InputPhase.Focused isTransitioningTo InputPhase.UnfocusedEmpty -> tween(67, 0, LinearEasing)
            (InputPhase.UnfocusedEmpty isTransitioningTo InputPhase.Focused) || (InputPhase.UnfocusedNotEmpty isTransitioningTo InputPhase.UnfocusedEmpty) -> tween(83, 67, LinearEasing)
            else -> spring()
            }
        }
    }
}
