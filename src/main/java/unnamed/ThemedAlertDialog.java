/*
 * Builds an alert dialog's layout in onCreate from the settings held in its DialogController:
 * custom view, message or list, up to three buttons, title or custom title, then spacers, list
 * padding, scroll indicators and list adapter. The controller is created in the constructor with
 * the dialog's context and window, and onCreate reads its fields, so anything set on it before
 * onCreate shows up in the layout. Later steps depend on earlier ones: the button bit flags decide
 * centering and panel hiding, and the final visibilities of the custom, title and button panels
 * decide spacers, padding and indicators.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.util.WeakHashMap;

public final class ThemedAlertDialog extends BaseDialog
        implements DialogInterface {
    /**
     * Holds the dialog's content settings and views; built once in the constructor, then read and
     * written by onCreate, the key handlers and setTitle.
     */
    public final DialogController controller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogController alertController = this.controller;
        int layoutResource = alertController.layoutResId;

        // Set content view
        alertController.dialog.setContentView(layoutResource);

        final Context context = alertController.context;
        final Window window = alertController.window;
        // The container lookups below call findViewById on this view, so it must exist in the
        // layout set just above.
        View dialog = window.findViewById(2131363070);

        // Find containers
        View titleSuper = dialog.findViewById(2131363618);
        View customSuper = dialog.findViewById(2131362203);
        View buttonPanOuter = dialog.findViewById(2131362044);
        ViewGroup customPanel = (ViewGroup) dialog.findViewById(2131362241);

        View customView = alertController.customView;
        boolean hasCustomView = customView != null;
        // FLAG_ALT_FOCUSABLE_IM unless the custom view accepts text input
        if (!hasCustomView || !DialogController.canTakeTextInput(customView)) {
            window.setFlags(131072, 131072);
        }
        // The custom view fills its frame, whose padding is cleared only when customViewNoPadding
        // is set; without a custom view the custom panel is hidden, which later turns on scroll
        // indicators.
        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) window.findViewById(2131362240);
            custom.addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (alertController.customViewNoPadding) {
                custom.setPadding(0, 0, 0, 0);
            }
            if (alertController.listView != null) {
                ((WeightedLayoutParams) customPanel.getLayoutParams()).weight = 0.0F;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        // Inner containers
        View topPanel = customPanel.findViewById(2131363618);
        View middlePanel = customPanel.findViewById(2131362203);
        View buttonPanel = customPanel.findViewById(2131362044);

        // Resolve containers
        ViewGroup titlePanel = DialogController.resolveContainer(topPanel, titleSuper);
        ViewGroup contentPanel = DialogController.resolveContainer(middlePanel, customSuper);
        // The three resolveContainer results serve as the title, content and button containers for
        // the rest of onCreate.
        ViewGroup resolvedButtonPanel = DialogController.resolveContainer(buttonPanel, buttonPanOuter);

        // The scroll view neither takes focus nor nests scrolling; onKeyDown and onKeyUp pass key
        // events to it directly.
        alertController.scrollView = (NestedScrollView) window.findViewById(2131363340);
        alertController.scrollView.setFocusable(false);
        alertController.scrollView.setNestedScrollingEnabled(false);
        alertController.messageView = (TextView) contentPanel.findViewById(android.R.id.message);
        if (alertController.messageView == null) {
            // Do nothing
        } else {
            // With no message the view is hidden and removed; a list then takes the scroll view's
            // place at the same child index with full-size params, keeping sibling order, and with
            // no list the whole content panel is hidden.
            if (alertController.message != null) {
                alertController.messageView.setText(alertController.message);
            } else {
                alertController.messageView.setVisibility(View.GONE);
                alertController.scrollView.removeView(alertController.messageView);

                if (alertController.listView != null) {
                    ViewGroup oldParent = (ViewGroup) alertController.scrollView.getParent();
                    int childIndex = oldParent.indexOfChild(alertController.scrollView);

                    oldParent.removeViewAt(childIndex);

                    oldParent.addView(alertController.listView, childIndex,
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // No content, hide the entire panel
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }

        // Bit 1, 2 and 4 mark visible buttons 1, 2 and 3
        int flags;

// ==========================================
// BUTTON 1
// ==========================================

        alertController.button1 = (Button) resolvedButtonPanel.findViewById(16908313);

        // The shared handler is attached to each button even when it is hidden for having no text.
        alertController.button1.setOnClickListener(alertController.buttonHandler);

        if (TextUtils.isEmpty(alertController.button1Text)) {

            alertController.button1.setVisibility(View.GONE);
            // flags starts here from button 1 alone and buttons 2 and 3 OR in their bits, so texts
            // on buttons 1 and 3 give 5.
            flags = 0;

        } else {

            alertController.button1.setText(alertController.button1Text);
            alertController.button1.setVisibility(View.VISIBLE);
            flags = 1;

        }

// ==========================================
// BUTTON 2
// ==========================================

        alertController.button2 = (Button) resolvedButtonPanel.findViewById(16908314);

        alertController.button2.setOnClickListener(alertController.buttonHandler);

        if (TextUtils.isEmpty(alertController.button2Text)) {

            alertController.button2.setVisibility(View.GONE);

        } else {

            alertController.button2.setText(alertController.button2Text);
            alertController.button2.setVisibility(View.VISIBLE);
            flags |= 2;

        }

// ==========================================
// BUTTON 3
// ==========================================

        alertController.button3 = (Button) resolvedButtonPanel.findViewById(16908315);

        alertController.button3.setOnClickListener(alertController.buttonHandler);

        if (TextUtils.isEmpty(alertController.button3Text)) {

            alertController.button3.setVisibility(View.GONE);

        } else {

            alertController.button3.setText(alertController.button3Text);
            alertController.button3.setVisibility(View.VISIBLE);
            flags |= 4;

        }

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(2130968620, typedValue, true);
        // A nonzero theme attribute turns on centering, applied only when exactly one button is
        // visible: flags 2 means only button 2, which gets gravity 1 and weight 0.5, while mixes
        // such as 3 or 5 leave the layout as is.
        if (typedValue.data != 0) {
            // Center a single visible button
            if (flags == 1) {
                View button = alertController.button1;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5F;
                button.setLayoutParams(layoutParams);
            } else if (flags == 2) {
                View button = alertController.button2;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5F;
                button.setLayoutParams(layoutParams);
            } else if (flags == 4) {
                View button = alertController.button3;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5F;
                button.setLayoutParams(layoutParams);
            }
        }
        // With no visible button the whole button container is hidden.
        if (flags == 0) {
            resolvedButtonPanel.setVisibility(View.GONE);
        }
        // A custom title view goes first in the title container and the title template is hidden;
        // otherwise the standard title and icon are set up.
        if (alertController.customTitleView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titlePanel.addView(
                    alertController.customTitleView,
                    0,
                    lp);

            View titleTemplate = window.findViewById(2131363604);
            titleTemplate.setVisibility(View.GONE);
        } else {

            alertController.iconView = (ImageView) window.findViewById(android.R.id.icon);
            // The title shows only when it has text and showTitle is set; otherwise the template,
            // icon and title container are all hidden.
            boolean hasTitle = !TextUtils.isEmpty(alertController.title) && alertController.showTitle;
            if (hasTitle) {
                alertController.titleView = (TextView) window.findViewById(R.id.alertTitle);
                alertController.titleView.setText(alertController.title);

                Drawable icon = alertController.icon;
                if (icon != null) {
                    alertController.iconView.setImageDrawable(icon);
                } else {
                    // Without an icon the title view takes over the icon view's padding before the
                    // icon is hidden.
                    alertController.titleView.setPadding(
                            alertController.iconView.getPaddingLeft(),
                            alertController.iconView.getPaddingTop(),
                            alertController.iconView.getPaddingRight(),
                            alertController.iconView.getPaddingBottom());
                    alertController.iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide title
                window.findViewById(2131363604).setVisibility(View.GONE);
                alertController.iconView.setVisibility(View.GONE);
                titlePanel.setVisibility(View.GONE);
            }
        }

        // These checks read the results of the steps above, so they must stay after the custom,
        // button and title setup.
        boolean hasCustomPanelContent = customPanel.getVisibility() != 8;
        boolean hasTitleContainer = titlePanel != null && titlePanel.getVisibility() != 8;
        boolean hasButtons = resolvedButtonPanel.getVisibility() != 8;

        if (!hasButtons) {
            View textSpacer = contentPanel.findViewById(R.id.textSpacerNoButtons);
            if (textSpacer != null) {
                textSpacer.setVisibility(View.VISIBLE);
            }
        }

        if (hasTitleContainer) {
            if (alertController.scrollView != null) {
                alertController.scrollView.setClipToPadding(true);
            }
            View spacer1 = null;
            // The title divider shows only when a title container is visible and a message or list
            // sits below it.
            if (alertController.message != null || alertController.listView != null) {
                spacer1 = titlePanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (spacer1 != null) {
                spacer1.setVisibility(View.VISIBLE);
            }
        } else {
            View textSpacer2 = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if (textSpacer2 != null) {
                textSpacer2.setVisibility(View.VISIBLE);
            }
        }
        AlertController$RecycleListView listView = alertController.listView;
        // List padding changes only when the title or the buttons are missing: the top becomes
        // listView.a without a title and the bottom becomes listView.b without buttons.
        if (listView != null && (!hasButtons || !hasTitleContainer)) {
            listView.setPadding(listView.getPaddingLeft(),
                    hasTitleContainer ? listView.getPaddingTop() : listView.a,
                    listView.getPaddingRight(),
                    hasButtons ? listView.getPaddingBottom() : listView.b);
        }
        if (!hasCustomPanelContent) {
            ViewGroup content = alertController.listView;
            if (content == null) {
                content = alertController.scrollView;
            }
            if (content != null) {
                // Indicators apply only when the custom panel is hidden, on the list if present,
                // else the scroll view; the bits are 1 for a title and 2 for buttons, so both give
                // 3 and buttons alone give 2, and the indicator views are then removed from the
                // content panel.
                int indicators = (hasTitleContainer ? 1 : 0) | (hasButtons ? 2 : 0);
                View topScrollView = window.findViewById(R.id.scrollIndicatorUp);
                View bottomScrollView = window.findViewById(R.id.scrollIndicatorDown);
                WeakHashMap viewMap = ViewRegistry.viewMap;

                ScrollIndicators.setScrollIndicators(content, indicators, 3);

                if (topScrollView != null) {
                    contentPanel.removeView(topScrollView);
                }
                if (bottomScrollView != null) {
                    contentPanel.removeView(bottomScrollView);
                }
            }
        }
        AlertController$RecycleListView adapterListView = alertController.listView;
        if (adapterListView != null) {
            ListAdapter listAdapter = alertController.listAdapter;
            if (listAdapter != null) {
                adapterListView.setAdapter(listAdapter);
                int checkedItem = alertController.checkedItem;
                // An index above -1 is both checked and selected; -1 leaves nothing checked.
                if (checkedItem > -1) {
                    adapterListView.setItemChecked(checkedItem, true);
                    adapterListView.setSelection(checkedItem);
                }
            }
        }
    }

    /**
     * The scroll view gets the key first; default handling runs only when it is absent or does not
     * consume the event, and onKeyUp does the same.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NestedScrollView nestedScrollView = controller.scrollView;
        if (nestedScrollView != null && nestedScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        NestedScrollView nestedScrollView = controller.scrollView;
        if (nestedScrollView != null && nestedScrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Before onCreate titleView is null, so the title is only stored and onCreate applies it;
     * afterwards the shown view is updated too.
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        DialogController alertController = this.controller;
        alertController.title = title;
        TextView textView = alertController.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * The theme id is resolved before the base constructor runs, and the controller is built
     * afterwards from the dialog's context and window.
     */
    public ThemedAlertDialog(ContextThemeWrapper context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));

        this.controller = new DialogController(getContext(), this, getWindow());
    }

    /**
     * For example 0 has a zero top byte, so attribute 2130968622 is resolved in the context theme
     * and its resourceId returned, while 0x01000000 has top byte 1 and is returned unchanged.
     */
    public static int resolveDialogTheme(Context context, int resId) {
        // Values with a package byte are already style resource ids
        if (((resId >>> 24) & 0xff) >= 1) {
            return resId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(2130968622, outValue, true);
            return outValue.resourceId;
        }
    }
}
