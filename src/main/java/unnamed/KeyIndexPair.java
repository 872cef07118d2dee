/*
 * A value key that combines a ListOwner with an index and compares both parts; for example, key
 * hash 10 with index 2 hashes to 10 + 62 = 72.
 */
package unnamed;

public final class KeyIndexPair extends ListOwner {
    public final ListOwner key;
    public final int index;

    public KeyIndexPair(ListOwner key, int i) {
        this.key = key;
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyIndexPair)) {
            return false;
        }
        KeyIndexPair other = (KeyIndexPair) obj;
        return other.key.equals(this.key) && other.index == this.index;
    }

    @Override
    public final int hashCode() {
        // Different pairs can share a hash, for example key hash 41 with index 1 also gives 72,
        // and equals then tells them apart.
        return this.key.hashCode() + (this.index * 31);
    }
}
