/*
 * Inverts the Boolean held in `$isError$delegate`, then sets `$it`.d to true; a stored value that
 * is not a Boolean makes the cast throw.
 */
package my.yes.myyes4g.activity.simactivation

import unnamed.MutableState

class ScanSimActivity405280947ConstraintLayout3Lambda(
  val `$isError$delegate`: MutableState<Any?>,
  val `$it`: androidx.constraintlayout.compose.a
) : Function0<Unit> {
  override fun invoke() {
    `$isError$delegate`.value = (!(`$isError$delegate`.value as Boolean))
    `$it`.d = true
  }
}
