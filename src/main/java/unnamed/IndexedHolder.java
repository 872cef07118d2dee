/*
 * Subclass of ResponseHandler2 that only forwards its receiver and number.
 */
package unnamed;

public final class IndexedHolder extends ResponseHandler2 {
    public IndexedHolder(Object receiver, int fieldNumber) {
        super(receiver, fieldNumber);
    }
}
