package my.yes.myyes4g.model

/**
 * Both Int fields and both strings are required; nothing is defaulted.
 */
class CoachMarks(var mainIcon : Int, var title : String, var description : String, var icon : Int) {
    companion object {
        /** A page of the activation success walkthrough: its picture, title and note, with no small icon. */
        @JvmStatic
        fun create(mainIcon: Int, title: String, description: String) = CoachMarks(mainIcon, title, description, 0)
    }
}
