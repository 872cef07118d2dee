package unnamed

import androidx.compose.ui.graphics.Color

/** The app's colours for its Compose screens: page background, brand primary and the ripple base. */
object AppColors {
    val background = Color(0xFFF5F5F5)
    val primary = Color(0xFF0A3D91)
    val rippleBase = Color(0xFF000000)
    val accentText = Color(0xFF0A3D91)
    val cardTint = Color(0xFF000000)
}
