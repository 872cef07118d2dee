/*
 * Draws the pre-login landing composable inside a bare Robolectric ComponentActivity and checks
 * its texts and where each button leads. Each of the four lambdas appends its own tag to one
 * shared list, so the list's order after the clicks shows which callback each label is wired to.
 * Texts and clicks go through the AppRunner helpers on the window's decor view. The Language and
 * MORE checks instead read the shadow activity's queue of started intents.
 */
package my.yes.myyes4g.rest

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import my.yes.myyes4g.BeforeLoginLanding
import my.yes.myyes4g.LoginMoreOptionsActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.AppLanguageSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/**
 * The other version's pre-login landing (PreLoginActivityKt's BeforeLoginLanding, drawn by its host): it shows the
 * new-user and login buttons, quick pay and more; each button calls its own action, the flag opens the language choice
 * and More opens the more-options menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BeforeLoginLandingJobTest {
    @Test
    fun landingShowsItsButtonsAndEachDoesItsWork() {
        // setup() takes the host through create, start and resume, so setContent below composes
        // into a live window.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val tapped = ArrayList<String>()
        host.setContent {
            // The lambdas are recorded as yes, quick pay, login and new user in argument order,
            // and the labels below are matched to those tags.
            BeforeLoginLanding(host, { tapped.add("yes") }, { tapped.add("quick pay") }, { tapped.add("login") },
                { tapped.add("new user") }, R.drawable.ic_card, R.dimen.dimen_padding_L, R.dimen.dimen_padding_XL)
        }
        // Composition is posted to the main looper, and idling it draws the content before any
        // text is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = host.window.decorView
        val shown = AppRunner.screenTexts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("(compose): NEW USER", "(compose): Login Now", "(compose): Quick Pay", "(compose): MORE")))

        for (label in listOf("Login Now", "NEW USER", "Quick Pay", "Yes")) assertTrue(label, AppRunner.clickText(root, label))
        // Each click appends exactly once, so this list follows the click order above; a label
        // wired to the wrong lambda, or one firing twice, changes it.
        assertEquals(listOf("login", "new user", "quick pay", "yes"), tapped)

        assertTrue(AppRunner.clickText(root, "Language"))
        // nextStartedActivity pops the queue, so the MORE check below sees only the intent started
        // by its own click.
        assertEquals(AppLanguageSelectionActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertTrue(AppRunner.clickText(root, "MORE"))
        assertEquals(LoginMoreOptionsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
