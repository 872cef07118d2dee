package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

/**
 * The app's filled button. It is disabled while showError or isLoading is set.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    showError: Boolean = false,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = !showError && !isLoading) {
        Text(text = text, fontSize = fontSize)
    }
}
