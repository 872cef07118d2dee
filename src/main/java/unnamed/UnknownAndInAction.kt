/*
 * StateDelegate holding two InAppModel lists, compared by value as a data class.
 */
package unnamed

data class UnknownAndInAction(
    val unknownDurationInApps: List<InAppModel>,
    val inActionInApps: List<InAppModel>
) : StateDelegate()
