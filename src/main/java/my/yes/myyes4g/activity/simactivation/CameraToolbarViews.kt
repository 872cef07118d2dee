package my.yes.myyes4g.activity.simactivation

import unnamed.RowViewBinding

/** The camera screens' toolbar row (toolbar_row) under their names: the row itself, the back icon, the end row and its icon. */
val RowViewBinding.subtitleA get() = rootLayout
val RowViewBinding.cardB get() = fifthView
val RowViewBinding.textD get() = seventhView
val RowViewBinding.radio get() = eighthView
