package unnamed

/** A number picked from a list of numbers (NumberListAdapter's rows). */
interface ChoiceListener {
    fun onNumberSelected(position: Int, number: String)
}
