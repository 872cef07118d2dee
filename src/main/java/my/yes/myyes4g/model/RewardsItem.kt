/*
 * Rewards entry with a tag, name, colour value and icon id.
 */
package my.yes.myyes4g.model

class RewardsItem(var itemTag: String, var itemName: String, var itemColor: Int, var itemIcon: Int) {

}
