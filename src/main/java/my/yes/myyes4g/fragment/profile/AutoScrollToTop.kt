/*
 * Logs, then jumps the given scroll state straight to offset 0 with no animation.
 */
package my.yes.myyes4g.fragment.profile

import androidx.compose.foundation.ScrollState
import my.yes.myyes4g.utils.AppLogger

internal suspend fun autoScrollToTop(listState: ScrollState) {
    AppLogger.log("Auto Scroll To Top")
    listState.scrollTo(0)
}
