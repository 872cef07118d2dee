/*
 * Immutable entry for one profile menu row, with display and arrow flags.
 */
package my.yes.myyes4g.model

data class ProfileMenu(val tag: String, val icon: Int, val title: String, val isSubTextVisible: Boolean, val subText: String, val isPUKCode: Boolean, val isNeedToHideArrow: Boolean)
