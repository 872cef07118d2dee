/*
 * Kotlin callback for a dashboard banner fragment; the id chosen at construction picks which of
 * two jobs invoke does. One job reacts to a failed request by setting up the fragment's pager. The
 * other takes a banner list response, caches it as JSON in preferences, rebuilds the fragment's
 * banner pages from the HOME_BANNERS entries and sets up the pager. It then sends the first center
 * banner and the first floating bubble banner back as a fragment result. Both paths return Unit.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.fragment.dashboard.DashboardBannerFragment;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails;
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList;

public final class DashboardBannerHandler implements Function1 {
	public final int id;
	public final DashboardBannerFragment fragment;

	public DashboardBannerHandler(DashboardBannerFragment fragment, int id) {
		this.id = id;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
	// An id of 0 makes invoke handle a failure; any other id treats the argument as the banner
	// list response.
	switch (id) {
      case 0: {
        Throwable error = (Throwable) p1;
        DashboardBannerFragment fragment = this.fragment;
        // A non-null error still sets up the pager, using whatever fragments banners already
        // holds; a null argument does nothing.
        if (error != null) {
            fragment.setupPager();
        }
        return Unit.INSTANCE;
      }
			default: {
				DashboardBannerFragment fragment = this.fragment;
				ResponseGetBannerList responseBanner = (ResponseGetBannerList) p1;

				ArrayList<Fragment> mBannerList = fragment.banners;
				// A null response or a null or empty list skips everything, so the existing pages
				// and cache stay and no fragment result is sent.
				if (responseBanner != null && responseBanner.getBannersList() != null && !responseBanner.getBannersList().isEmpty()) {
					mBannerList.clear();
					// The complete list, with every banner type, is cached before any filtering.
					PrefUtils.saveCachedString(MyYes4G.instance, "marketing_banners_cache_data", MyYes4G.instance.getGson().toJson(responseBanner.getBannersList()));
					CharSequence filter = "HOME_BANNERS";
					if (responseBanner.getBannersList() != null) {
						List banners = responseBanner.getBannersList();
						Collection dest = new ArrayList();
						for (Object element : banners) {
							BannersDetails banner = (BannersDetails) element;
							boolean equal = StringUtils.equalsIgnoreCase(banner.getBannerType(), (String) filter, true);
							if (equal) dest.add(element);
						}
						List banner2 = (List) dest;
						Iterator iterator = banner2.iterator();
						while (iterator.hasNext()) {
							BannersDetails banners1 = (BannersDetails) iterator.next();
							// This instance only supplies the argument keys; a second one is added.
							MarketingBannerFragment marketingBannerFragment = new MarketingBannerFragment();
							Fragment n = new MarketingBannerFragment();
							Bundle bArgs = new Bundle();
							// Each page's arguments carry the fixed tag value and the banner
							// itself, under the keys read from the helper instance.
							bArgs.putString(marketingBannerFragment.getBannerTag(), "tag_marketing_banner");
							bArgs.putParcelable(marketingBannerFragment.getMarketingBannerDataTag(), banners1);
							n.setArguments(bArgs);
							mBannerList.add(n);
						}
					}

					// The pager is set up only after the banner pages are rebuilt, so it sees the
					// new fragments.
					fragment.setupPager();
					Bundle b = new Bundle();
					List centerBannerList = null;
					CharSequence item = "HOME_BANNERS_2";
					if (responseBanner.getBannersList() != null) {
						List centerBanner = responseBanner.getBannersList();
						Collection dest1 = new ArrayList();
						Collection collection = dest1;
						List homebanner = centerBanner;
						Iterator iterator1 = homebanner.iterator();
						while (iterator1.hasNext()) {
							Object element = iterator1.next();
							BannersDetails bannerType = (BannersDetails) element;
							boolean equal = StringUtils.equalsIgnoreCase(bannerType.getBannerType(), (String) item, true);
							if (equal) {
								collection.add(element);
							}
						}
						centerBannerList = (List) dest1;
					}
					CharSequence item1 = "FLOATING_BUBBLE_HOME";
					List dest2 = null;
					List list = responseBanner.getBannersList();
					if (list != null) {
						Iterable floatingSource = list;
						Collection floatingDest = new ArrayList();
						for (Object element : floatingSource) {
							BannersDetails it = (BannersDetails) element;
							boolean bl = StringUtils.equalsIgnoreCase(it.getBannerType(), (String) item1, true);
							if (bl) {
								floatingDest.add(element);
							}
						}
						dest2 = (List) floatingDest;
					}
					// Only the first match of each type is sent, so of two HOME_BANNERS_2 entries
					// only the first goes out; a type with no match leaves its key out, and the
					// result is still sent when both keys are absent.
					if (centerBannerList != null) {
						if (true ^ centerBannerList.isEmpty()) {
							b.putParcelable("home_center_banner", (Parcelable) centerBannerList.get(0));
						}
					}
					if (dest2 != null) {
						if (true ^ dest2.isEmpty()) {
							b.putParcelable("home_floating_banner", (Parcelable) dest2.get(0));
						}
					}
					androidx.fragment.app.FragmentKt.setFragmentResult(fragment, "request_for_banner_and_floating_bubble", b);
				}
				 return Unit.INSTANCE;
			}

		}
	}
}
