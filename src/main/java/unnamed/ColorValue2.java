/*
 * Wraps one immutable int color; the no-arg constructor passes -256.
 */
package unnamed;

public final class ColorValue2 extends StyleValue {

  public ColorValue2(int color) {
    this.color = color;
  }

  public final int color;

  public ColorValue2() {
    this(-256);
  }

}
