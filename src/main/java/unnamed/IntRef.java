/*
 * A mutable int box whose toString shows the value and the hash code in base 16.
 */
package unnamed;

public final class IntRef {
    public int element = 0;

    @Override
    public final String toString() {
        kotlin.text.CharsKt.checkRadix(16);
        return "IntRef(element = " + this.element + ")@" + Integer.toString(this.hashCode(), 16);
    }
}
