/*
 * Wraps a ColumnScope composable lambda so it can be shown later: Content() runs it inside a
 * Column with no modifier, items stacked from the top and aligned to the start edge.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ComposableContent2(
    private val content: @Composable ColumnScope.() -> Unit,
    private val type: Int
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                content()
            }
        )
    }
}
