/*
 * Draw callback that passes its DrawScope and the captured `$it` straight to
 * ConstraintDrawer.draw.
 */
package my.yes.myyes4g.activity.simactivation

import androidx.constraintlayout.compose.b
import unnamed.ConstraintDrawer
import unnamed.DrawScope

class ScanSimActivity1023347333ConstraintLayout4Lambda(
  val `$it`: b
) : Function1<DrawScope, Unit> {
  override fun invoke(p1: DrawScope) {
    ConstraintDrawer.draw(p1, `$it`)
  }
}
