package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The top bar of the app's Compose screens: a strip in the brand colour holding the screen's title. */
object DrawStyle {
    @Composable
    fun ScreenDecorator(content: @Composable BoxScope.() -> Unit) {
        Box(
            modifier = Modifier.fillMaxWidth().height(56.dp).background(AppColors.primary).padding(horizontal = 16.dp),
            content = content,
        )
    }
}
