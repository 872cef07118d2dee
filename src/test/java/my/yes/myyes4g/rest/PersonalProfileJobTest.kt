/*
 * Opens PersonalProfileActivity for a customer signed in on a postpaid line and checks what it
 * shows from the stub server. The first test changes the stub account's gender before opening and
 * puts it back in finally, because later tests share that account object. It then waits for the
 * profile container and checks the name, the gender icon, the gender saved to preferences and the
 * single fragment's menu. The second test passes the billing flag and expects the billing info
 * screen to start during setup.
 */
package my.yes.myyes4g.rest

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.PersonalProfileActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.payment.signInOnPostpaidLine
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import stubserver.Accounts

/**
 * The personal profile: the signed-in customer's name and gender as the server holds them, over the profile page
 * (the current ProfileFragment, its menu holding the billing info); opened for billing, it goes to the billing info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PersonalProfileJobTest {
    private fun open(extra: String? = null): PersonalProfileActivity {
        signInOnPostpaidLine()
        val intent = Intent(MyYes4G.instance, PersonalProfileActivity::class.java)
        // The extra is a flag, put as true only when a key is given.
        if (extra != null) intent.putExtra(extra, true)
        return Robolectric.buildActivity(PersonalProfileActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheCustomerTheServerHoldsOverTheProfilePage() {
        val account = Accounts.find("aina@yes.my")
        // The old value is kept so that finally can restore it whether the asserts pass or not.
        val gender = account.gender
        account.gender = "FEMALE"
        try {
            val screen = open()
            // Waits for the container to become visible, the sign that the profile has loaded.
            runner.waitFor(300) { screen.findViewById<View>(R.id.ppProfileContainer)!!.visibility == View.VISIBLE }
            assertEquals("Aina Rahman", screen.findViewById<TextView>(R.id.ppCustomerNameText)!!.text.toString())
            // createdFromResId ties the shown drawable back to the female icon resource.
            assertEquals(R.drawable.ic_gender_female,
                shadowOf(screen.findViewById<ImageView>(R.id.ppGenderImage)!!.drawable).createdFromResId)
            // The screen also saves the gender it received, here "FEMALE".
            assertEquals("FEMALE", PrefUtils.readString(MyYes4G.instance, "customer_gender"))
            // single() fails if the activity holds no fragment or more than one.
            val page = screen.supportFragmentManager.fragments.single() as ProfileFragment
            assertTrue(page.menuItems.any { it.tag == "tag_billing_info" })
        } finally {
            account.gender = gender
        }
    }

    @Test
    fun openedForBillingItGoesToTheBillingInfo() {
        // There is no wait here because the billing screen is started during setup.
        val screen = open("is_profile_billing_screen")
        assertEquals(BillingInfoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
