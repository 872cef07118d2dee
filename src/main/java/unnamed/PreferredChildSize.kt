package unnamed

import android.graphics.Rect
import android.util.Size

/** Crop rect and child sizes used when scaling the preferred child. */
data class PreferredChildSize(
    val cropRectBeforeScaling: Rect,
    val childSizeToScale: Size,
    val originalSelectedChildSize: Size
)
