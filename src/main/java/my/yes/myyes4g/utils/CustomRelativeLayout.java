/*
 * Intercepts system window insets for a RelativeLayout: the left, top and right values are kept in
 * a public array, while the default inset handling goes on with only the bottom value.
 */
package my.yes.myyes4g.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    /**
     * Index 0 holds left, 1 top and 2 right; slot 3 is never written here and stays 0.
     */
    public final int[] systemWindowInsets = new int[4];

    public CustomRelativeLayout(Context context,AttributeSet attr){
        super(context, attr);
    }
    // Records the left, top and right insets and passes on only the bottom one.
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {

        systemWindowInsets[0] = insets.getSystemWindowInsetLeft();
        systemWindowInsets[1] = insets.getSystemWindowInsetTop();
        systemWindowInsets[2] = insets.getSystemWindowInsetRight();
        return super.onApplyWindowInsets(
            insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.getSystemWindowInsetBottom()
            )
        );
    }
}
