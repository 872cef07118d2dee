package theme

import androidx.compose.ui.graphics.Color

val dividerColor = Color(0xFF000000)

val unselectedTextColor = Color(0xFF757575)

// The pre-login landing's panel, buttons and quick-pay bar (my.yes.myyes4g.PreLoginActivityKt).
val panelBackgroundColor = Color(0xFF000000)
val newUserButtonColor = Color(0xFFE6007E)
val loginButtonColor = Color(0xFF0A3D91)
val quickPayColor = Color(0xFF00A9E0)
