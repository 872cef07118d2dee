package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Shared Compose pieces of the screens.
 */
object SharedUtils {
    /** A full-width button with one line of text and corners rounded by cornerRadius. */
    @Composable
    fun renderTextButton(
        modifier: Modifier,
        text: String,
        cornerRadius: TextUnit,
        enabled: Boolean = true,
        onClick: () -> Unit,
    ) {
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            shape = RoundedCornerShape(cornerRadius.value.dp),
        ) {
            Text(text = text)
        }
    }
}
