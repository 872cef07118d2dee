/*
 * Holds one menu entry: a tag, a name and an Int icon.
 */
package my.yes.myyes4g.model

class MoreMenu(var menuTag : String, var menuName : String, var menuIcon : Int)
