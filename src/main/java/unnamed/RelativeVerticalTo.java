/*
 * Immutable path segment that carries only a vertical offset dy, with equality and hashing based
 * on dy.
 */
package unnamed;

public final class RelativeVerticalTo extends PathSegment2 {

  public final float dy;

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RelativeVerticalTo)) return false;
    final RelativeVerticalTo relativeVerticalTo = (RelativeVerticalTo) o;
    // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
    // Float.hashCode.
    return Float.compare(dy, relativeVerticalTo.dy) == 0;
  }

  @Override
  public final int hashCode() {
    return Float.hashCode(dy);
  }

  @Override
  public final String toString() {
    return AnalyticsHelper.appendAndBuild(new StringBuilder("RelativeVerticalTo(dy="), dy, ')');
  }

  public RelativeVerticalTo(float dy) {
    super(3);
    this.dy = dy;
  }

}
