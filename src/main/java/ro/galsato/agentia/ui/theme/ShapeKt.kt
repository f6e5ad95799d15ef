/*
 * Material shape set with zero corner radius for small, medium and large components, so they draw
 * square corners.
 */
@file:JvmName("ShapeKt")

package ro.galsato.agentia.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(0.dp),
    medium = RoundedCornerShape(0.dp),
    large = RoundedCornerShape(0.dp)
)
