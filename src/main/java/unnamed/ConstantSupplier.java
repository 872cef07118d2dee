/*
 * Returns one of two fixed singletons, chosen by the index given at construction: index 0 yields
 * UnitSettings.INSTANCE and any other index yields DefaultSettings.INSTANCE.
 */
package unnamed;

public final class ConstantSupplier implements ObjectProvider {
    public final int index;

    public ConstantSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                UnitSettings INSTANCE = UnitSettings.INSTANCE;
                return INSTANCE;
            default:
                DefaultSettings INSTANCE1 = DefaultSettings.INSTANCE;
                return INSTANCE1;
        }
    }
}
