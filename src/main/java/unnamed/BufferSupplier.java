package unnamed;

import java.util.function.Supplier;

/**
 * Supplies a new 8192-element buffer on every get: a byte array when kind is 0 and a char array
 * for any other kind.
 */
public final class BufferSupplier implements Supplier {
    public final int kind;

    public BufferSupplier(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (kind) {
            case 0:
                return new byte[8192];
            default:
                return new char[8192];
        }
    }
}
