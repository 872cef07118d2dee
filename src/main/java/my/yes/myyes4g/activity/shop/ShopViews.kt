package my.yes.myyes4g.activity.shop

import unnamed.RowViewBinding

// The package screen's views (RowViewBinding kind 4) under the names the screen gives them.
val RowViewBinding.imageA get() = fourthView
val RowViewBinding.imageB get() = fifthView
val RowViewBinding.textB get() = ninthItem
val RowViewBinding.textC get() = eleventhView
val RowViewBinding.textD get() = seventhView
val RowViewBinding.textE get() = secondItem
val RowViewBinding.titleA get() = tenthView
val RowViewBinding.subtitleA get() = sixthView
val RowViewBinding.cardRoot get() = thirdItem
val RowViewBinding.radio get() = firstItem
