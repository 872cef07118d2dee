/*
 * Drives the change-password screen against a stub server holding one account with password
 * Secret123. Each test signs in first, fills the three fields with type, and either reads the
 * reply dialog through submit or reads the snackbar for a locally refused password. The stub's
 * stored password shows whether the change went through. The last test compares the raw ciphertext
 * of two identical submissions.
 */
package my.yes.myyes4g.profile

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import java.util.Base64
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.ChangePasswordActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import stubserver.Accounts
import stubserver.ProfileEndpoints

/** The change-password screen sends the old and new password; the stub checks the old one and keeps the new one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ChangePasswordJobTest {
    /**
     * The screen reads the message key and authentication type from preferences, so both are saved
     * before it is built.
     */
    private fun signIn() {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        PrefUtils.saveString(MyYes4G.instance, "authentication_type", "password")
    }

    /** Types the three passwords and submits. */
    private fun type(current: String, new: String): ChangePasswordActivity {
        // The confirm field gets the same value as the new password, so a mismatch is never tested
        // here.
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etCurrentPassword)!!.setText(current)
        screen.findViewById<EditText>(R.id.etNewPassword)!!.setText(new)
        screen.findViewById<EditText>(R.id.etConfirmPassword)!!.setText(new)
        screen.findViewById<android.view.View>(R.id.llSubmit)!!.performClick()
        return screen
    }

    /** Types the three passwords, submits and waits for the dialog that answers it; returns its message. */
    private fun submit(current: String, new: String): String {
        type(current, new)
        // The reply arrives on real time, so each round idles the main looper and then sleeps 50
        // ms, giving up after 100 rounds, about five seconds.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            val message = dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            // Returns only once a dialog is showing and has a message view with text.
            if (dialog != null && dialog.isShowing && message != null) return message
            Thread.sleep(50)
        }
        throw AssertionError("no answer shown")
    }

    @Test
    fun passwordIsChanged() {
        signIn()
        assertEquals(MyYes4G.instance.getString(R.string.password_sucessfully_changed), submit("Secret123", "NewPass_123"))
        // The stub kept the new password.
        assertEquals("NewPass_123", Accounts.find("0189990000").password)
    }

    @Test
    fun passwordOfLettersOnly_isRefusedOnTheScreen() {
        signIn()
        val screen = type("Secret123", "abcdefgh")
        // The pattern check fails on the screen, so no request is made and the snackbar appears
        // after the looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val snackbar = screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(screen.getString(R.string.password_pattern_invalid), snackbar?.text?.toString())
        assertEquals("Secret123", Accounts.find("0189990000").password)
    }

    @Test
    fun wrongCurrentPassword_showsServerMessage() {
        signIn()
        // The text comes from the stub's reply, not from app resources.
        assertEquals("The current password you entered is incorrect.", submit("Wrong1234", "NewPass_123"))
        assertEquals("Secret123", Accounts.find("0189990000").password)
    }

    /** The same passwords sent twice travel as texts that share no 16-byte block: each message is encrypted afresh. */
    @Test
    fun samePasswordsSentTwice_shareNoCipherBlock() {
        signIn()
        submit("Wrong1234", "NewPass_123")
        // lastContentData holds the Base64 body the stub last received, so the first body is
        // captured before the second submission replaces it.
        val first = Base64.getDecoder().decode(ProfileEndpoints.lastContentData)
        // The first reply dialog is dismissed so that submit finds the second one.
        ShadowDialog.getLatestDialog().dismiss()
        submit("Wrong1234", "NewPass_123")
        val second = Base64.getDecoder().decode(ProfileEndpoints.lastContentData)
        // Compares blocks at the same offset only, up to the shorter message. For example, 48 and
        // 64 bytes give three block pairs.
        val shared = (0 until minOf(first.size, second.size) / 16).count {
            first.copyOfRange(it * 16, it * 16 + 16).contentEquals(second.copyOfRange(it * 16, it * 16 + 16))
        }
        assertEquals(0, shared)
    }
}
