/*
 * A Runnable whose kind picks the action: kinds 0 and 1 both set the view to GONE, and any other
 * kind asks the input method manager to show the soft keyboard for the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;


public final class ViewRunnable2 implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable2(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                view.setVisibility(View.GONE);
                break;
            case 1:
                view.setVisibility(View.GONE);
                break;
            default:
                androidx.core.content.ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                break;
        }
    }
}
