package design

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

/** The app theme's fixed colours and type (ui.theme.MyYesTheme): page background, tertiary, Material's default type. */
val AppBackground = Color(0xFFFFFFFF)
val AppTertiary = Color(0xFF0A3D91)
val AppTypography = Typography()
