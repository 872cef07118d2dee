/*
 * Each getter reads its LayoutBinding field again on every access, so nothing is cached and the
 * names always follow the current binding.
 */
package unnamed

// The device details sheet's views (LayoutBinding variant 7) under the names the sheet gives them.
val LayoutBinding.btnClose get() = mainView as com.google.android.material.button.MaterialButton
/**
 * As with btnClose, the cast is unchecked: a binding whose actionView is not a MaterialButton
 * throws ClassCastException when this is read.
 */
val LayoutBinding.btnUpgrade get() = actionView as com.google.android.material.button.MaterialButton
val LayoutBinding.llDescription get() = rootLayout
val LayoutBinding.ivNext get() = accentView
val LayoutBinding.ivPrevious get() = sideView
/**
 * The four list views are cast to RecyclerView on every read; any other view type throws
 * ClassCastException.
 */
val LayoutBinding.rvCapacities get() = includedContent as androidx.recyclerview.widget.RecyclerView
val LayoutBinding.rvColors get() = extraContent as androidx.recyclerview.widget.RecyclerView
val LayoutBinding.rvImages get() = bodyView as androidx.recyclerview.widget.RecyclerView
val LayoutBinding.rvIndicator get() = nestedContent as androidx.recyclerview.widget.RecyclerView
/**
 * These three are returned uncast, with whatever type LayoutBinding declares.
 */
val LayoutBinding.tvBrand get() = primaryText
val LayoutBinding.tvColorName get() = secondaryText
val LayoutBinding.tvPrice get() = tertiaryText
val LayoutBinding.tvDeviceName get() = detailView as androidx.appcompat.widget.AppCompatTextView
val LayoutBinding.tvRrp get() = infoView as androidx.appcompat.widget.AppCompatTextView
val LayoutBinding.tvStatus get() = labelView as androidx.appcompat.widget.AppCompatTextView
val LayoutBinding.descriptionDivider get() = footerView
