package theme

import androidx.compose.ui.graphics.Color

val dividerColor = Color(0xFF000000)

val unselectedTextColor = Color(0xFF757575)
