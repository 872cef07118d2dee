package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.AppColors

/** The app's Compose colours: page background, brand primary and the highlight of hints. */
val ColorBackground = AppColors.background
val ColorPrimary = AppColors.primary
val ColorHighlight = Color(0xFFF57C00)

/** The app's Compose theme: MaterialTheme around the content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
