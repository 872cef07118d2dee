/*
 * Draws an outlined Material 3 button holding one text label, whose fontSize is used when given,
 * and calls onClick on each tap.
 */
package unnamed

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

/**
 * The app's outlined button.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: () -> Unit,
) {
    // The modifier sizes the button, not its label.
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Text(text = text, fontSize = fontSize)
    }
}
