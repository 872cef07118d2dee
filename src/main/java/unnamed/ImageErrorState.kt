/*
 * Holds an optional wr3 painter with a gm1 result, and a() returns the painter.
 */
package unnamed

data class ImageErrorState(
  val painter: wr3?,
  val result: gm1,
) : xm {
  override fun a(): wr3? = painter

  override fun toString(): String = "Error(painter=$painter, result=$result)"
}
