package my.yes.myyes4g.model

/**
 * Both Int fields and both strings are required; nothing is defaulted.
 */
class CoachMarks(var mainIcon : Int, var title : String, var description : String, var icon : Int)
