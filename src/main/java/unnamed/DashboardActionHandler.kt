/*
 * Handles the follow-ups on DashboardActivity's security prompt and a tab switch. The three prompt
 * callbacks first dismiss the activity's dialog if its secondary object, cast to Dialog, is
 * showing. Skip and dismiss persist "is_security_ask_skip" as true. Skip and set-password record
 * an analytics screen with the selected account's msisdn. run restyles the dashboard's tab icons
 * and labels and shows the rewards wallet fragment, reusing an existing one by tag.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment
import my.yes.myyes4g.preferences.PrefUtils

class DashboardActionHandler(val activity: DashboardActivity) : FollowUpAction, SecurityPromptListener {

    override fun onSkip() {
        val dialog = activity.dialog
        // The secondary object must be a Dialog, or this cast throws a ClassCastException; the
        // same check repeats in setOnClose and onDismiss.
        if (dialog != null && (dialog.secondary as Dialog).isShowing) {
            activity.dialog?.dismissIfShowing()
        }
        // Written as true here and in onDismiss, so either way of leaving the prompt stores the
        // same flag.
        PrefUtils.saveBoolean(activity, "is_security_ask_skip", true)
        activity.trackScreenWithUser(
            activity.getString(R.string.ga_screen_name_secure_account_skip),
            activity.userSession.getSelectedAccount().msisdn
        )
    }

    /**
     * Unlike onSkip, this path does not store the skip flag, so only skip and dismiss mark the
     * prompt as skipped.
     */
    override fun setOnClose() {
        val dialog = activity.dialog
        if (dialog != null && (dialog.secondary as Dialog).isShowing) {
            activity.dialog?.dismissIfShowing()
        }
        activity.trackScreenWithUser(
            activity.getString(R.string.ga_screen_name_secure_account_set_password),
            activity.userSession.getSelectedAccount().msisdn
        )
        // startActivity throws when no activity handles the set-new-password action; that
        // exception is caught, and the user is sent to the general Settings screen instead.
        try {
            activity.startActivity(Intent("android.app.action.SET_NEW_PASSWORD"))
        } catch (e: Exception) {
            activity.startActivity(Intent("android.settings.SETTINGS"))
        }
    }

    /**
     * Same dismissal and flag as onSkip, but no analytics screen is tracked.
     */
    override fun onDismiss() {
        val dialog = activity.dialog
        if (dialog != null && (dialog.secondary as Dialog).isShowing) {
            activity.dialog?.dismissIfShowing()
        }
        PrefUtils.saveBoolean(activity, "is_security_ask_skip", true)
    }

    /**
     * Sets every tab icon to its plain drawable and every label to titleTextColor in
     * roboto_regular, except scrollView, which gets colorAccent and roboto_bold.
     */
    override fun run() {
        (activity.binding.iconView1 as AppCompatImageView).setImageResource(R.drawable.icon_simpackage_white)
        (activity.binding.iconView2 as AppCompatImageView).setImageResource(R.drawable.tab_dashboard_icon)
        (activity.binding.iconView3 as AppCompatImageView).setImageResource(R.drawable.icon_new_tab_keypad)
        (activity.binding.iconView as AppCompatImageView).setImageResource(R.drawable.ic_plan_white)
        (activity.binding.firstOptionView as AppCompatImageView).setImageResource(R.drawable.shop_unselected_icon)
        activity.binding.subtitleView.setTextColor(ContextCompat.getColor(activity, R.color.titleTextColor))
        (activity.binding.scrollView as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
        activity.binding.captionView.setTextColor(ContextCompat.getColor(activity, R.color.titleTextColor))
        activity.binding.titleView.setTextColor(ContextCompat.getColor(activity, R.color.titleTextColor))
        (activity.binding.detailsPanel as AppCompatTextView).setTextColor(ContextCompat.getColor(activity, R.color.titleTextColor))

        // Fonts are set after colours but touch the same five labels, so each label's colour and
        // font stay paired.
        activity.binding.subtitleView.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
        (activity.binding.scrollView as AppCompatTextView).typeface = ResourcesCompat.getFont(activity, R.font.roboto_bold)
        activity.binding.captionView.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
        activity.binding.titleView.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
        (activity.binding.detailsPanel as AppCompatTextView).typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)

        // Looks up an existing fragment by tag so the same instance is shown again; the cast
        // requires that this tag only ever holds a RewardsWalletFragment.
        val rewardsFragment = activity.supportFragmentManager.findFragmentByTag("tag_rewards_fragment")
        if (rewardsFragment != null) {
            activity.showFragment(rewardsFragment as RewardsWalletFragment, "tag_rewards_fragment")
            return
        }
        // No fragment has that tag yet, so a new one is created and registered under it for later
        // lookups.
        activity.showFragment(RewardsWalletFragment(), "tag_rewards_fragment")
    }
}
