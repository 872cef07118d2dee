/*
 * Mutable quick-pay choice made of an icon, optional title and integer tag.
 */
package my.yes.myyes4g.model

class QuickPayOption(var icon: Int, var title: String?, var optionTag: Int) {
}
