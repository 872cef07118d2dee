/*
 * Describes one selectable option by its tag, Int image, title and description.
 */
package my.yes.myyes4g.model

class MnpOptions(
    var tag: String,
    var optionImage: Int,
    var optionTitle: String,
    var optionDescription: String
)
