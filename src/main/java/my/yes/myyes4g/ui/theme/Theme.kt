/*
 * Chooses a Material 3 color scheme and applies it, with the app typography, to the given
 * composable content. On Android 12 (API 31) and later, with dynamicColor on, colors come from the
 * system's dynamic palette, dark or light per darkTheme; otherwise the fixed scheme below is used.
 */
package my.yes.myyes4g.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import design.AppBackground
import design.AppTertiary
import design.AppTypography

/**
 * Fallback scheme built on dark defaults with only background and tertiary overridden, so it stays
 * dark even when darkTheme is false.
 */
private val colorScheme = darkColorScheme(
    background = AppBackground,
    tertiary = AppTertiary
)



@Composable
fun MyYesTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colors = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        else -> colorScheme
    }

    MaterialTheme(
        colorScheme = colors,
        typography = AppTypography,
        content = content
    )
}
