package my.yes.myyes4g.newline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.BuyNewPlanActivity
import my.yes.myyes4g.port.PortSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/**
 * The plan purchase's start: the dashboard's "New numbers" quick menu opens the new-numbers screen, which shows the plan
 * categories that the shop's page advertises (under the shop's titles) with its banners and products; a category
 * opens its plans.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BuyNewPlanJobTest {
    private fun newNumbers(): BuyNewPlanActivity {
        val dashboard = PortSteps.dashboard("0189990000", "Secret123", 1)
        val screen = PortSteps.quickAccess(dashboard, "buy_plan", "BuyNewPlanActivity") as BuyNewPlanActivity
        PortSteps.await { screen.appCategories.isNotEmpty() && screen.banners.isNotEmpty() }
        return screen
    }

    @Test
    fun newNumbersListTheShopsCategoriesAndOpenTheirPlans() {
        val screen = newNumbers()
        PortSteps.assertShows(screen, "Postpaid plans", "Prepaid plans", "Phones and devices", "Home broadband")
        assertTrue(AppRunner.clickText(screen.window.decorView, "Prepaid plans"))
        val plans = PortSteps.open(PortSteps.next(screen, "SingleLinePlanDetailsActivity"))
        PortSteps.await { plans.findViewById<android.view.ViewGroup>(R.id.planGroup)!!.childCount > 0 }
        PortSteps.assertShows(plans, "Yes Prepaid 15 - RM15.00")
        assertTrue(AppRunner.clickText(screen.window.decorView, "Postpaid plans"))
        PortSteps.next(screen, "MultipleLinePrincipalPlanActivity")
    }

    @Test
    fun onlyTheCategoriesThePageNamesAreOfferedAndABannerFollowsItsLink() {
        val screen = newNumbers()
        // The page names broadband but not the student plans: broadband takes the single card.
        assertEquals(View.VISIBLE, screen.binding.cardViewHBB.visibility)
        assertEquals(View.GONE, screen.binding.cardViewNuTP.visibility)
        assertFalse(screen.appCategories.any { it.categoryType == "NUTP" })
        val banners = screen.binding.imageViewBannerSmall
        assertEquals(2, banners.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.bannerIndicatorList.visibility)
        // The first banner links to the network test drive, which opens in the app.
        (banners.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView.performClick()
        PortSteps.next(screen, "NTDEligibilityCheckActivity")
    }

    @Test
    fun theBindingsRootIsTheViewTheScreenShows() {
        val screen = newNumbers()
        assertSame(screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0), screen.binding.root)
    }
}
