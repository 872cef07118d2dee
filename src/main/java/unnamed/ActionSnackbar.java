package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Snackbar whose content layout is chosen from the theme; hasAction records whether an action
 * button is shown so updateDuration can use it.
 */
public final class ActionSnackbar extends TransientBarBase {

    // Style attributes whose presence decides which content layout is inflated
    public static final int[] ATTRS = {
            2130969956,
            2130969958
    };
    public final AccessibilityManager accessibilityManager;
    public boolean hasAction;

    public ActionSnackbar(final Context context, final ViewGroup parent, final SnackbarContentLayout content, final SnackbarContentLayout callback) {
        super(context, parent, content, callback);
        // Taken from the parent's context and read in updateDuration.
        accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Make a Snackbar to display a message.
     * <p>
     * Walks up the view tree from {@code view} to find a suitable parent, which is a
     * {@link CoordinatorLayout} or the window decor's content view, whichever comes first.
     * Another {@link FrameLayout} on the way is used as a fallback.
     *
     * @param view    The view to find a parent from.
     * @param message The text to show.
     * @return the snackbar, or {@code null} if no suitable parent was found
     */
    public static ActionSnackbar make(final View view, final String message) {
        ViewGroup parent = null;
        View inputView = view;
        // Walks upward and stops at the first CoordinatorLayout or decor content view. Any other
        // FrameLayout overwrites the fallback, so the highest such FrameLayout reached wins. A
        // null view ends the walk after one pass.
        do {
            if (inputView instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) inputView;
                break;
            } else if (inputView instanceof FrameLayout) {
                if (inputView.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = (ViewGroup) inputView;
                    break;
                }

                // If this isn't the decor content view, we'll use this FrameLayout
                // as a fallback
                parent = (ViewGroup) inputView;
            }

            // Guards the first pass, where the given view may be null.
            if (inputView != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent vp = inputView.getParent();
                // A parent that is not a View, such as the view root, ends the walk.
                inputView = vp instanceof View ? (View) vp : null;
            }
        } while (inputView != null);
        // Returns null instead of throwing, so callers must check the result.
        if (parent == null) {
            Logger2.error("No suitable parent found from the given view. Please provide a valid view.");
            return null;
        }

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // The content layout depends on whether both style attributes are set in the theme
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // -1 marks an attribute missing from the theme. If either one is missing, the other layout
        // is inflated.
        int snackbarButtonStyleResId = a.getResourceId(0, -1);
        int snackbarTextViewStyleResId = a.getResourceId(1, -1);
        // The TypedArray must not be read after recycle, so both ids are taken first.
        a.recycle();
        // Now we inflate our content...
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(snackbarButtonStyleResId == -1 || snackbarTextViewStyleResId == -1 ? 2131558667 : 2131558909, parent, false);

        ActionSnackbar snackbar = new ActionSnackbar(context, parent, content, content);
        // The cast assumes the first child of view is the inflated SnackbarContentLayout; any
        // other child type throws ClassCastException.
        final SnackbarContentLayout contentViews = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        contentViews.getMessageView().setText(message);

        return snackbar;
    }

    /**
     * Null or empty text hides the action, drops its listener and clears hasAction. Call this
     * before updateDuration, which reads hasAction.
     */
    public final void setAction(final String text, final View.OnClickListener onClickListener) {
        final Button actionView = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
        if (!TextUtils.isEmpty(text)) {
            hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(new ActionClickListener(12, this, onClickListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            hasAction = false;
        }
    }

    /**
     * On Q and later, the duration is the accessibility-recommended timeout. Text and icons are
     * always flagged, and controls only when an action is shown. Before Q, it is -2 with an action
     * under touch exploration, otherwise 0.
     */
    public final void updateDuration() {
        int newDuration = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int recommendedTimeoutMillis = AccessibilityUtils.recommendedTimeout(accessibilityManager, (ActionSnackbar.this.hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT | 0);
            newDuration = recommendedTimeoutMillis;
        } else if (ActionSnackbar.this.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
            newDuration = -2;
        }


        final TransientBarManager snackbarManager = TransientBarManager.getInstance();
        final ActionRecord record = ActionSnackbar.this.record;

        // Current and next records are read and changed together under the manager lock.
        synchronized (snackbarManager.lock) {
            if (snackbarManager.isCurrent(record)) {
                // Means that the callback is the current snackbar
                SnackbarTimer snackbarTimer = (SnackbarTimer) snackbarManager.currentRecord;
                snackbarTimer.duration = newDuration;

                // Make sure we remove any timeouts for the SnackbarRecord
                ((Handler) snackbarManager.handler).removeCallbacksAndMessages(snackbarTimer);
                // The old pending timeout was removed just above, so only the new duration takes
                // effect.
                snackbarManager.scheduleTimeout((SnackbarTimer) snackbarManager.currentRecord);
            } else {
                // Means that we're the next snackbar, so lets update that instead
                boolean isNextSnackbar = snackbarManager.nextRecord != null && ((SnackbarTimer) snackbarManager.nextRecord).callback.get() == record;

                // A queued entry for this snackbar is reused so it is not queued twice.
                if (isNextSnackbar) {
                    // lets update the duration
                    ((SnackbarTimer) snackbarManager.nextRecord).duration = newDuration;
                } else {
                    // Else, we need to create a new record and replace any existing
                    snackbarManager.nextRecord = new SnackbarTimer(newDuration, record);
                }

                // With no current record, or when cancelRecord fails, the current slot is cleared
                // and the next record is shown at once.
                if (snackbarManager.currentRecord == null || !snackbarManager.cancelRecord((SnackbarTimer) snackbarManager.currentRecord, 4)) {
                    // If we currently don't have a snackbar, or we can't cancel the current
                    // one, cancel any current and show the next snackbar
                    snackbarManager.currentRecord = null;
                    snackbarManager.showNextRecord();
                }
            }
        }
    }
}
