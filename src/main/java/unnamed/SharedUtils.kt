package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

    /**
     * A full-width button with one line of text of fontSize (outlined, or filled); while disabled it
     * is greyed out but still takes the click, so the screen can say what is missing.
     */
    @Composable
    fun renderOutlinedButton(
        modifier: Modifier,
        text: String,
        fontSize: TextUnit,
        disabled: Boolean,
        outlined: Boolean,
        onClick: () -> Unit,
    ) {
        val colors = if (disabled) ButtonDefaults.buttonColors(containerColor = Color.LightGray, contentColor = Color.DarkGray)
            else if (outlined) ButtonDefaults.outlinedButtonColors() else ButtonDefaults.buttonColors()
        Button(onClick = onClick, modifier = modifier.fillMaxWidth(), colors = colors) {
            Text(text = text, fontSize = fontSize)
        }
    }
}
