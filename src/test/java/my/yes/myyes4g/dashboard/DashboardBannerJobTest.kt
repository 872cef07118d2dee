package my.yes.myyes4g.dashboard

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.dashboard.DashboardBannerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.BaseActivity
import unnamed.SessionManager

/** The dashboard's banner strip shows the stub's campaigns for the line, and a banner's link goes to the deep-link screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DashboardBannerJobTest {
    /** Stands in for the dashboard screen, which holds the banner fragment in its childFragment frame. */
    class Host : BaseActivity()

    @Test
    fun bannersComeFromTheServerAndOpenTheirLinks() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        SessionManager.getInstance().selectYesId("0181112222", false)
        SessionManager.getInstance().selectedAccount.accountType = "PREPAID"
        val frame = FrameLayout(host).apply { id = R.id.childFragment }
        host.setContentView(frame)
        host.supportFragmentManager.beginTransaction().replace(R.id.childFragment, DashboardBannerFragment()).commitNow()

        val pager = host.findViewById<ViewPager>(R.id.pager)!!
        val deadline = System.currentTimeMillis() + 10000
        while ((pager.adapter?.count ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        // the prepaid line sees the all-lines banner and the prepaid one, with page dots
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, host.findViewById<RecyclerView>(R.id.recycler_view)!!.visibility)

        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        frame.layout(0, 0, 480, 800)
        // taps closer than a second to the last one are ignored
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        pager.getChildAt(0).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.common.ParseDeepLinkActivity", next.component!!.className)
        assertEquals(Uri.parse("https://www.carrier.example/nativescreen?screen_name=roamingRate&country_name=Japan"), next.data)
    }
}
