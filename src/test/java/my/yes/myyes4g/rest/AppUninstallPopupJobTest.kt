/*
 * Opens the uninstall popup and checks which store button it shows for the packages on the
 * emulated device, what tapping it starts, and how it behaves offline and on close. Robolectric's
 * device has neither store installed, so the first test sees the Play Store default. The second
 * test installs the other store's package before opening.
 */
package my.yes.myyes4g.rest

import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.view.View
import my.yes.myyes4g.AppUninstallPopupActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/**
 * The uninstall popup offers the store that the device has (Play Store when it has neither) and opens the app's
 * page there; offline, a store tap does nothing; close dismisses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AppUninstallPopupJobTest {
    /**
     * setup runs the popup to resumed, and the button visibility is read right after, so packages
     * must be installed before this call.
     */
    private fun open() = Robolectric.buildActivity(AppUninstallPopupActivity::class.java).setup().get()

    @Test
    fun popupOpensTheAppsPageInThePlayStore() {
        val popup = open()
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.playStoreButton)!!.visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.huaweiAppGalleryButton)!!.visibility)

        popup.findViewById<View>(R.id.playStoreButton)!!.performClick()
        val store = shadowOf(popup).nextStartedActivity
        // The intent targets the store's package and the app's details page, and the popup
        // finishes after the tap.
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=my.yes.yes4g", store.dataString)
        assertTrue(popup.isFinishing)
    }

    @Test
    fun appGalleryIsOfferedWhereItIsTheStoreAndOfflineTapsWait() {
        val info = PackageInfo()
        info.packageName = "com.huawei.appmarket"
        // Installing this package on the shadow package manager makes the popup offer the other
        // store instead.
        shadowOf(MyYes4G.instance.packageManager).installPackage(info)
        val popup = open()
        assertEquals(View.GONE, popup.findViewById<View>(R.id.playStoreButton)!!.visibility)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.huaweiAppGalleryButton)!!.visibility)

        val cm = MyYes4G.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network's capabilities makes the device look offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        popup.findViewById<View>(R.id.huaweiAppGalleryButton)!!.performClick()
        // Offline, the tap starts nothing and the popup stays open.
        assertNull(shadowOf(popup).nextStartedActivity)
        assertFalse(popup.isFinishing)

        popup.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(popup.isFinishing)
    }
}
