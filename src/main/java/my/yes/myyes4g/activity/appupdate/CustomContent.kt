/*
 * Compose pieces for a full-screen notice. A caller builds a list of PopupActionButton and passes
 * it, with resource ids and text, to renderCustomContent. That function lays out the image, the
 * title, the text and one full-width PrimaryButton per entry in a centred column.
 */
package my.yes.myyes4g.activity.appupdate

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale
import unnamed.PrimaryButton

/** A button of a full-screen notice: its label and what a click does. */
class PopupActionButton(val label: String, val action: () -> Unit)

/**
 * Reads the default locale on each call, so a locale change made at runtime shows on the next
 * call.
 */
fun getDefaultLocale(): Locale = Locale.getDefault()

/**
 * Full-screen notice: an image, a title (set off in the primary colour when
 * showMiddleGradientText), a text and the action buttons, centred.
 */
@Composable
fun renderCustomContent(
    drawableResId: Int,
    titleResId: Int,
    showMiddleGradientText: Boolean,
    additionalText: String,
    actionButtons: List<PopupActionButton>,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, screen readers skip the image.
        Image(painter = painterResource(drawableResId), contentDescription = null)
        // The colour is the only thing showMiddleGradientText changes.
        Text(
            text = stringResource(titleResId),
            style = MaterialTheme.typography.headlineSmall,
            color = if (showMiddleGradientText) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 16.dp),
        )
        Text(text = additionalText, textAlign = TextAlign.Center, modifier = Modifier.padding(vertical = 16.dp))
        // Buttons appear in list order; an empty list leaves only the image and texts, with
        // nothing to tap.
        actionButtons.forEach { button ->
            PrimaryButton(Modifier.fillMaxWidth(), button.label) { button.action() }
        }
    }
}
