/*
 * Abstract Binder base implementing ServiceInterface and IInterface; declares transaction code
 * zero.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements ServiceInterface, IInterface {
    public static final int TRANSACTION_NONE = 0;
}
