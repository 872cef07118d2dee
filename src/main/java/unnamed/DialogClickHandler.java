/*
 * Routes a dialog button click by kind: kind 0 confirms a weakly held ClientHolder, kind 1
 * confirms through a FingerprintDialogHolder's listener, and any other kind dismisses the dialog
 * and calls setLoaded(false) on a WebPageFragment.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The fragment must be the type that the kind's branch casts to, or onClick throws
     * ClassCastException.
     */
    public DialogClickHandler(androidx.fragment.app.Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    public DialogClickHandler(ClientHolder holder) {
        this.kind = 0;
        // Held weakly so the dialog does not keep the holder alive; once the reference is cleared,
        // the click does nothing.
        this.target = new WeakReference<>(holder);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                WeakReference reference = (WeakReference) this.target;
                ClientHolder holder = (ClientHolder) reference.get();
                if (holder != null) {
                    holder.onConfirmed(true);
                }
                return;
            case 1:
                ((FingerprintDialogHolder) this.target).listener.onConfirmed(true);
                return;
            default:
                dialog.getClass();
                dialog.dismiss();
                ((WebPageFragment) this.target).setLoaded(false);
                return;
        }
    }
}
