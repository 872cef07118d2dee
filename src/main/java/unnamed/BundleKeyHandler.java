/*
 * Callback contract that receives a Bundle along with a string argument.
 */
package unnamed;

import android.os.Bundle;

public interface BundleKeyHandler {
    void handleBundle(Bundle bundle, String str);
}
