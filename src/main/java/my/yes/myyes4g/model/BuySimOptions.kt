/*
 * Holds one buy-SIM option: a tag, an Int image, a title and a description.
 */
package my.yes.myyes4g.model

class BuySimOptions(var tag: String, var optionImage: Int, var optionTitle: String, var optionDescription: String)
