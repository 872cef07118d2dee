package my.yes.myyes4g.model

/** One privacy policy line of the digital promotion dialog and whether the user ticked it. */
class DigitalProductPrivacyPolicy {
    var message: String? = ""
    var isChecked: Boolean = false
}
