/*
 * Callback that passes each ConstraintWidget it receives to `$it`.e, together with the captured
 * parent list and LinkedHashMap, unchanged.
 */
package my.yes.myyes4g.activity.simactivation

import androidx.constraintlayout.compose.b
import unnamed.ConstraintWidget

class ScanSimActivity405280947ConstraintLayout2Lambda(
  val `$it`: b,
  val `$parent`: List<Any>,
  val `$map`: LinkedHashMap<Any?, Any?>
) : Function1<ConstraintWidget, Unit> {
  override fun invoke(p1: ConstraintWidget) {
    `$it`.e(p1, `$parent`, `$map`)
  }
}
