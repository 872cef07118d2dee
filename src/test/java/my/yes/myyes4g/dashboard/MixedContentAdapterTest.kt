/*
 * Tests the adapter behind both the coach-marks pager and a horizontal list of colour images.
 * Coach-mark content is placed in the server status object that CoachMarksActivity reads, with the
 * language preference set to ms, and each page is measured and laid out on a 1080 by 1920 surface
 * so its holder exists. The colour-image case builds its own RecyclerView and adapter from two
 * images and checks the holder bound at position 1.
 */
package my.yes.myyes4g.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.CoachMarksActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.ColorImage
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.CoachMarkContentData
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.CoachmarksFeature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.AppConfig
import unnamed.IconViewHolder
import unnamed.MixedContentAdapter

/**
 * MixedContentAdapter's rows: the coach marks' pages (the app language picks the text, a page without a small icon
 * hides its row) and the device sheet's colour images (each row binds its image view).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MixedContentAdapterTest {
    /**
     * English and Malay texts differ only by a suffix, so the shown text tells which language was
     * picked; an empty icon string makes the page without a small icon.
     */
    private fun content(text: String, icon: String) = CoachMarkContentData().apply {
        contentEn = "$text (en)"; contentBm = "$text (ms)"; smallIndicatorIcon = icon
    }

    /** Lays the pager out on the page at position (one page fills the list's width) and returns its row. */
    private fun page(list: RecyclerView, position: Int): View {
        // Scrolls first so the next layout places the position in view;
        // findViewHolderForAdapterPosition only finds holders that are laid out.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theChosenLanguagesTextShowsAndAPageWithoutIconHidesItsRow() {
        StubbedApp.signIn("0189990000", "Secret123")
        // "ms" selects contentBm, so the first page reads "Swipe (ms)".
        PrefUtils.saveString(MyYes4G.instance, "default_language", "ms")
        AppConfig.serverStatus!!.coachmarksFeature = CoachmarksFeature().apply {
            contentData = listOf(content("Swipe", ""), content("Tap", "https://www.carrier.example/dot.png"))
        }
        val screen = Robolectric.buildActivity(CoachMarksActivity::class.java).setup().get()
        val list = screen.binding.contentRecycler as RecyclerView

        val first = page(list, 0)
        assertEquals("Swipe (ms)", first.findViewById<TextView>(R.id.txtContent)!!.text.toString())
        // The first page's icon string is empty, so its container is GONE; the second has an icon
        // URL and stays VISIBLE.
        assertEquals(View.GONE, first.findViewById<View>(R.id.cc_container)!!.visibility)
        val second = page(list, 1)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.cc_container)!!.visibility)
    }

    @Test
    fun aColoursImagesBindOneImageARow() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Two images, so position 1 is the last row.
        list.adapter = MixedContentAdapter(context, listOf(ColorImage("https://www.carrier.example/black.png"), ColorImage("https://www.carrier.example/black-back.png")))

        val row = page(list, 1)
        // The row at position 1 binds as an IconViewHolder whose icon field is the deviceImage
        // view.
        assertEquals(R.id.deviceImage, (list.getChildViewHolder(row) as IconViewHolder).icon.id)
    }
}
