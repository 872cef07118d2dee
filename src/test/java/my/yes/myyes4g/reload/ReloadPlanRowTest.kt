/*
 * Binds one reload plan row through MultiActionCallback with kind 5, against a plans screen that
 * is constructed but never started, and reads the row's views back. The same inflated row is
 * reused for every case, so the last call also shows that validity is made visible again after
 * being hidden.
 */
package my.yes.myyes4g.reload

import android.view.LayoutInflater
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.ItemReloadPlanVerticalBinding
import unnamed.MultiActionCallback

/** A reload plan's row (MultiActionCallback, kind 5): whole ringgit, and no validity line for "", "-" or "null". */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ReloadPlanRowTest {
    @Test
    fun validityShowsOnlyForARealValue() {
        // buildActivity without setup only constructs the screen, which is all the callback is
        // given here.
        val screen = Robolectric.buildActivity(ReloadPlanVerticalActivity::class.java).get()
        val row = ItemReloadPlanVerticalBinding.inflate(LayoutInflater.from(MyYes4G.instance), null, false)
        for (none in listOf("", "-", "null")) {
            MultiActionCallback(5, ReloadList(name = "RELOAD_X", validityDays = none, totalAmount = 30.9), screen).invoke(row)
            // 30.9 shows as 30, so the fraction is cut off rather than rounded.
            assertEquals("30", row.amountView.text.toString())
            assertEquals(View.GONE, row.validityLabel.visibility)
            assertEquals(View.GONE, row.validityDivider.visibility)
        }
        MultiActionCallback(5, ReloadList(name = "RELOAD_X", validityDays = "7", totalAmount = 10.0), screen).invoke(row)
        assertEquals(View.VISIBLE, row.validityLabel.visibility)
        assertEquals("7", row.validityView.text.toString())
    }
}
