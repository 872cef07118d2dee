package my.yes.myyes4g.activity.buyplan

import android.view.View
import unnamed.RowViewBinding

// The family plans screen reads its toolbar (RowViewBinding's kind 7, layout toolbar_row) under these names.
val RowViewBinding.textB get() = firstItem
val RowViewBinding.imageA get() = fifthView
val RowViewBinding.cardB get() = fifthView
val RowViewBinding.textE get() = tenthView
val RowViewBinding.statusBarView: View get() = fourthView
