/*
 * Dialog and banner callbacks bound to a dashboard fragment. The primary action shows a session
 * notice. The secondary action branches on the action id given at construction to open system
 * settings, eSIM installation or SIM replacement, show reload options, or click the plan button.
 * restoreBanners reads the saved centre and floating banners back into the fragment and shows or
 * hides their views, loading images only for banners that pass their checks.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity;
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity;
import my.yes.myyes4g.fragment.dashboard.DashboardFragment;
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails;

public final class DashboardActionHandler2 implements BannerResultListener, Action, ActivityActionListener {
   /**
    * Chooses the branch taken in onSecondaryAction; ids without their own case, such as 6, fall to
    * the default button click.
    */
   public final int actionId;
   public final DashboardFragment fragment;

   public DashboardActionHandler2(DashboardFragment fragment, int actionId) {
      this.actionId = actionId;
      this.fragment = fragment;
   }

   @Override
   public void onPrimaryAction() {
      DeepLinkFragment baseFragment = this.fragment;
      BaseActivity activity = this.fragment.baseActivity;
      // The fragment's activity serves both as the session owner and as the context that resolves
      // the message string.
      AnalyticsHelper.showSessionNotice(baseFragment.baseActivity.userSession, activity, activity.getString(2131886609));
   }

   @Override
   public void onSecondaryAction() {
      int actionId = this.actionId;
      Intent intent = null;
      DashboardFragment dashboard;
      switch(actionId) {
      case 1:
         try {
            intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.fragment.baseActivity.getPackageName(), (String)null));
            this.fragment.startActivity(intent);
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      case 2:
         dashboard = this.fragment;
         // 1224 is the request code under which the fragment receives the installation result.
         dashboard.startActivityForResult(new Intent(dashboard.baseActivity, EsimInstallationProgressActivity.class), 1224);
         return;
      case 3:
         intent = new Intent();
         intent.setAction("android.settings.SETTINGS");
         this.fragment.startActivity(intent);
         return;
      case 4:
         this.fragment.showReloadOptions();
         return;
      case 5:
         dashboard = this.fragment;
         // Skips the task when the fragment is not attached, since the task runs against the
         // fragment's activity.
         if (dashboard.isAdded()) {
            BaseActivity activity = dashboard.baseActivity;
            activity.getClass();
            ActivityTaskRunner.runTask(activity, 3, new DashboardActionListener(dashboard, 6));
            return;
         }

         return;
      case 7:
         dashboard = this.fragment;
         dashboard.startActivity(new Intent(dashboard.baseActivity, SimReplacementVerifyIdActivity.class));
         return;
      default:
         BuyNewPlanBinding binding = this.fragment.binding;
         // Covers action id 6 and any other id without a case, reusing the primary button's own
         // click handling.
         if (binding != null) {
            ((MaterialButton)binding.primaryButton).performClick();
            return;
         }

         return;
      }
   }

   @Override
   public void restoreBanners(Bundle bundle, String key) {
      DashboardFragment dashboard = this.fragment;
      try {
         // Both banners come from fixed keys in the bundle; any exception while reading or showing
         // them is caught below, leaving visibility already changed in place.
         dashboard.centerBanner = (BannersDetails) b23.u(bundle, "home_center_banner", BannersDetails.class);
         dashboard.floatingBanner = (BannersDetails) b23.u(bundle, "home_floating_banner", BannersDetails.class);
         BannersDetails centerBanner = dashboard.centerBanner;
         String centerBannerUrl;
         if (centerBanner != null) {
            centerBannerUrl = centerBanner.getBannerUrl();
         } else {
            centerBannerUrl = null;
         }
         // The centre banner is shown only for a non-empty URL with its feature enabled; 0 and 8
         // are View.VISIBLE and View.GONE.
         if (centerBannerUrl != null && centerBannerUrl.length() != 0 && FeatureFlags.isCenterBannerEnabled()) {
            BuyNewPlanBinding binding = dashboard.binding;
            if (binding != null) {
               binding.centerBannerImage.setVisibility(0);
            }
            BuyNewPlanBinding currentBinding = dashboard.binding;
            AppCompatImageView view = currentBinding != null ? currentBinding.centerBannerImage : null;
            BannersDetails banner = dashboard.centerBanner;
            ImageUtils.loadInto(view, banner != null ? banner.getBannerUrl() : null);
         } else {
            BuyNewPlanBinding binding = dashboard.binding;
            if (binding != null) {
               binding.centerBannerImage.setVisibility(8);
            }
         }
         BannersDetails floatingBanner = dashboard.floatingBanner;
         String floatingBannerUrl;
         if (floatingBanner != null) {
            floatingBannerUrl = floatingBanner.getBannerUrl();
         } else {
            floatingBannerUrl = null;
         }
         // The floating banner also stays hidden once it has been dismissed, checked through
         // shared dashboard state.
         if (floatingBannerUrl != null && floatingBannerUrl.length() != 0 && !DashboardState.floatingBannerDismissed && FeatureFlags.isFloatingBannerEnabled()) {
            BuyNewPlanBinding binding = dashboard.binding;
            if (binding != null) {
               ((ConstraintLayout) binding.floatingBannerContainer).setVisibility(0);
            }
            BuyNewPlanBinding currentBinding = dashboard.binding;
            AppCompatImageView view = currentBinding != null ? currentBinding.floatingBannerImage : null;
            BannersDetails banner = dashboard.floatingBanner;
            ImageUtils.loadInto(view, banner != null ? banner.getBannerUrl() : null);
            // Returning here means the hiding step below runs only when the floating banner fails
            // a check.
            return;
         }
         BuyNewPlanBinding binding = dashboard.binding;
         if (binding != null) {
            ((ConstraintLayout) binding.floatingBannerContainer).setVisibility(8);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
