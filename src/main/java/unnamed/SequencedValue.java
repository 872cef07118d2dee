/*
 * Pairs a MultiRoleHolder with an int sequence number, both fixed at construction.
 */
package unnamed;

public final class SequencedValue {
    public final MultiRoleHolder value;
    public final int sequence;

    public SequencedValue(final MultiRoleHolder value, final int sequence) {
        this.value = value;
        this.sequence = sequence;
    }
}
