/*
 * Holds a title, an icon int and a tag for one menu item.
 */
package my.yes.myyes4g.model

class PreLoginMenu(var title: String, var icon: Int, var TAG: String) {
}
