/*
 * View binding for the plan_card layout. inflate always inflates without attaching, adds the root
 * to the parent only on request, and hands the root to bind. bind looks up each required child by
 * ID in a fixed order and stores the found views in final fields. If a lookup fails, it logs the
 * first missing view's resource name and returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import my.yes.myyes4g.R;

public final class PlanCardBinding implements BindingContract {

  @NonNull
  public final AppCompatImageView imageViewEnd;

  @NonNull
  public final AppCompatImageView imageViewStart;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  public PlanCardBinding(
      @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull AppCompatImageView appCompatImageView2,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull View view,
      @NonNull AppCompatTextView appCompatTextView) {
    this.rootLayout = constraintLayout;
    this.imageViewStart = appCompatImageView;
    this.imageViewEnd = appCompatImageView2;
    this.container = constraintLayout2;
    this.divider = view;
    this.titleText = appCompatTextView;
  }

  @Override
  public final View getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static PlanCardBinding bind(@NonNull View view) {
    // Updated before each lookup so the error message names the first view that was not found.
    int currentId = R.id.imageViewStart;
    AppCompatImageView appCompatImageView =
        (AppCompatImageView)
            ViewFinder.find(view, R.id.imageViewStart);
    if (appCompatImageView != null) {
      currentId = R.id.titleText;
      // Views with IDs titleText and textBody are only checked for presence and are not kept. The
      // titleText field holds the view with ID title.
      if (((AppCompatImageView) ViewFinder.find(view, R.id.titleText))
          != null) {
        currentId = R.id.imageViewEnd;
        AppCompatImageView appCompatImageView2 =
            (AppCompatImageView)
                ViewFinder.find(view, R.id.imageViewEnd);
        if (appCompatImageView2 != null) {
          // The root itself is cast to ConstraintLayout and is used as both rootLayout and
          // container. A root of any other type throws ClassCastException.
          ConstraintLayout constraintLayout = (ConstraintLayout) view;
          currentId = R.id.divider;
          View divider =
              ViewFinder.find(view, R.id.divider);
          if (divider != null) {
            currentId = R.id.textBody;
            if (((LinearLayout) ViewFinder.find(view, R.id.textBody))
                != null) {
              currentId = R.id.title;
              AppCompatTextView appCompatTextView =
                  (AppCompatTextView)
                      ViewFinder.find(view, R.id.title);
              if (appCompatTextView != null) {
                return new PlanCardBinding(
                    constraintLayout,
                    appCompatImageView,
                    appCompatImageView2,
                    constraintLayout,
                    divider,
                    appCompatTextView);
              }
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null; the message carries the full resource name of
    // currentId.
    ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
    return null;
}

  @NonNull
  public static PlanCardBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind() always gets the inflated root rather than
    // the parent. The root is added to viewGroup only when attachToParent is true.
    View root = layoutInflater.inflate(R.layout.plan_card, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    // bind runs after addView, so when attachToParent is true a failed bind still leaves the
    // inflated root in the parent.
    return bind(root);
  }
}
