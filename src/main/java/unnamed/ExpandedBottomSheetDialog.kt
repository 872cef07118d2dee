package unnamed

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom-sheet dialog of the app's popups, in the given theme; callers open it fully expanded
 * through its behavior.
 */
class ExpandedBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
