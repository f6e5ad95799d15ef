/*
 * Defines the Lato font family from seven bundled weights, built once on first use. It is exposed
 * under two property names, one of which has a fixed Java getter name.
 */
@file:JvmName("FontKt")

package ro.galsato.agentia.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ro.galsato.agentia.R

/**
 * The delegate lives at top level, so every access through any receiver shares one FontFamily
 * instance.
 */
val FontFamily.Companion.lato: FontFamily by lazy {
    FontFamily(
        Font(R.font.lato_light, weight = FontWeight.Light),
        Font(R.font.lato_regular, weight = FontWeight.Normal),
        Font(R.font.lato_bold, weight = FontWeight.Bold),
        Font(R.font.lato_black, weight = FontWeight.Black),
        Font(R.font.lato_medium, weight = FontWeight.Medium),
        Font(R.font.lato_semibold, weight = FontWeight.SemiBold),
        Font(R.font.lato_heavy, weight = FontWeight.ExtraBold),
    )
}

@get:JvmName("getLatoFamily")
val FontFamily.Companion.Lato get() = lato
