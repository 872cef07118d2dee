// Stand-in for androidx.viewbinding:viewbinding's ViewBinding, which no registry here serves: the
// interface every generated binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
