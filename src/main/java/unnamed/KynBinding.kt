package unnamed

import android.widget.LinearLayout

/** Binding of activity_kyn: the root, the manual entry and scan choices and the toolbar row. */
class KynBinding(val root: LinearLayout, val manualEntryButton: LinearLayout, val scanButton: LinearLayout, val summaryRow: RowViewBinding, val kind: Int)
