/*
 * Holds a tag and a name, both empty unless given.
 */
package my.yes.myyes4g.model

class MoreMenuLogin(var tag: String = "", var name: String = "")
