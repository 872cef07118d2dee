/*
 * Function0 whose kind picks the result: kind 0 returns a new ColorValue built from
 * ColorValue.DEFAULT_VALUE, and any other kind returns null. The two shared static instances cover
 * both kinds.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueFactory implements Function0 {
    public static final ValueFactory NULL_FACTORY;
    public static final ValueFactory TIMESTAMP_FACTORY;
    public final int kind;

    static {
        TIMESTAMP_FACTORY = new ValueFactory(0);
        NULL_FACTORY = new ValueFactory(1);
    }

    public ValueFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                long j = ColorValue.DEFAULT_VALUE;
                return new ColorValue(j);
            default:
                return null;
        }
    }
}
