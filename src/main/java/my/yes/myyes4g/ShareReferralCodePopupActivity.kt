/*
 * Shows a full-width, wrap-height screen with a transparent window background that a touch outside
 * does not close, offering two referral campaigns. The icons and share texts come from
 * AppConfig.serverStatus, using the En fields when English or Chinese is selected and the Bm
 * fields otherwise. Each share button builds its text from a default message plus a referral link,
 * copies it to the clipboard and opens the system share chooser with the same text.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ShareReferralBinding
import unnamed.UiUtils

class ShareReferralCodePopupActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ShareReferralBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ShareReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)

        // The screen view is tracked against the selected account's msisdn, which is the same
        // value appended to referral links below.
        trackScreenWithUser(getString(R.string.event_invite_your_friends_viewScreen), userSession.getSelectedAccount().msisdn)

        setupViews()
    }

    private fun setupViews() {
        // ----------------- events
        binding.closeButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.shareRr5gButton.setOnClickListener(this)
        loadShareIcons()
    }

    private fun loadShareIcons() {
        // The readmore icon is shown while loading and also if the server URL fails to load.
        Glide.with(this)
            .load(getRr4gShareIconUrl())
            .apply(RequestOptions().placeholder(R.drawable.my_yes_readmore_icon).error(R.drawable.my_yes_readmore_icon))
            .into(binding.rr4gIcon)

        Glide.with(this)
            .load(getRr5gShareIconUrl())
            .apply(RequestOptions().placeholder(R.drawable.my_yes_readmore_icon).error(R.drawable.my_yes_readmore_icon))
            .into(binding.rr5gIcon)
    }

    private fun getRr4gShareIconUrl(): String =
        if (BaseActivity.isEnglishOrChineseSelected()) {
            AppConfig.serverStatus.rr4gShareIconEn
        } else {
            AppConfig.serverStatus.rr4gShareIconBm
        }

    private fun getRr5gShareIconUrl(): String =
        if (BaseActivity.isEnglishOrChineseSelected()) {
            AppConfig.serverStatus.rr5gShareIconEn
        } else {
            AppConfig.serverStatus.rr5gShareIconBm
        }

    override fun onClick(view: View) {
        when (view) {
            binding.closeButton -> {
                finish()
            }
            binding.shareButton -> {
                shareReferralText()
            }
            binding.shareRr5gButton -> {
                shareRr5gText()
            }
        }
    }

    private fun shareReferralText() {
        // The text is built twice, once for the clipboard and once for the intent, and each build
        // reads the config again. Both copies match as long as the config is unchanged.
        UiUtils.copyToClipboard(this, buildReferralShareText())

        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildReferralShareText())
        sendIntent.setType("text/plain")
        // A null title lets the chooser use its default heading.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun shareRr5gText() {
        UiUtils.copyToClipboard(this, buildRr5gShareText())

        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildRr5gShareText())
        sendIntent.setType("text/plain")
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun buildReferralShareText(): String {
        return if (BaseActivity.isEnglishOrChineseSelected()) {
            "${AppConfig.serverStatus.rrDefaultShareTextEn}${buildReferralUrl()}"
        } else {
            "${AppConfig.serverStatus.rrDefaultShareTextBm}${buildReferralUrl()}"
        }
    }

    /**
     * The leading space separates the link from the share text. Example: with share text Join, URL
     * u, parameter p and msisdn m, enabled query strings give Join u?p=m and disabled ones give
     * Join u.
     */
    private fun buildReferralUrl(): String {
        return if (AppConfig.serverStatus.rrDefaultQueryStringEnable) {
            " ${AppConfig.serverStatus.rrDefaultReferralURL}?${AppConfig.serverStatus.rrDefaultQueryStringParam}=${userSession.getSelectedAccount().msisdn}"
        } else {
            " ${AppConfig.serverStatus.rrDefaultReferralURL}"
        }
    }

    private fun buildRr5gShareText(): String {
        // With no campaign or no 5G detail configured, the text is empty, and shareRr5gText still
        // copies and shares that empty string.
        val rr5gDetail = AppConfig.serverStatus.rewardAndRefferalCampaign?.rr5gReferralDetail ?: return ""
        return if (BaseActivity.isEnglishOrChineseSelected()) {
            "${rr5gDetail.rr5gDefaultShareTextEn}${buildRr5gReferralUrl()}"
        } else {
            "${rr5gDetail.rr5gDefaultShareTextBm}${buildRr5gReferralUrl()}"
        }
    }

    private fun buildRr5gReferralUrl(): String {
        val rr5gDetail = AppConfig.serverStatus.rewardAndRefferalCampaign?.rr5gReferralDetail ?: return ""
        return if (rr5gDetail.rr5gDefaultQueryStringEnable) {
            " ${rr5gDetail.rr5gDefaultReferralURL}?${rr5gDetail.rr5gDefaultQueryStringParam}=${userSession.getSelectedAccount().msisdn}"
        } else {
            " ${rr5gDetail.rr5gDefaultReferralURL}"
        }
    }
}
