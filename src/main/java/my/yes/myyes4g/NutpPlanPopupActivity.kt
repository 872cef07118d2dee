/*
 * Shows a dialog-styled NUTP popup with a server-provided image, title and HTML details in English
 * or Bm, and offers Share and Nominate actions. Both actions need a stored "security_id". If it is
 * missing, performSecurityCheck runs first, and SecurityCheckAction resumes the chosen action on
 * success. Each action builds a URL whose <NRIC> and <MSISDN> placeholders are replaced with
 * encrypted, URL-encoded values. A share icon is downloaded as a bitmap and inserted into
 * MediaStore so its Uri can be attached to the share intent; onDestroy deletes it from MediaStore
 * again.
 */
package my.yes.myyes4g

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import security.SecretKeyUtil
import security.SecurityUtil
import config.AppConfig
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import callbacks.SecurityCallback
import databinding.NutpPlanPopupBinding

class NutpPlanPopupActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: NutpPlanPopupBinding
    /**
     * This stays null until the icon bitmap has been inserted into MediaStore. A share made before
     * then, or after a failed insert, sends text only.
     */
    private var shareUri: Uri? = null

    /**
     * A share value of true leads to shareContent and false leads to launchNominateLink. A null or
     * empty security id diverts either action through the security check first. Only the nominate
     * path finishes the popup.
     */
    private fun requireSecurityIdThen(share: Boolean) {
        val secId = PrefUtils.getString(MyYes4G.getInstance(), "security_id")
        if (TextUtils.isEmpty(secId)) {
            performSecurityCheck(SecurityCheckAction(share, this))
        } else if (share) {
            shareContent()
        } else {
            launchNominateLink()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NutpPlanPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Popup dialog styling: full width, wrapped height.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The transparent window background lets the layout's own shape show. Disabling
        // finish-on-touch-outside leaves back and the close icon as the only ways to dismiss, and
        // both pass through onBackPressed.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)
        setupViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The close icon also calls onBackPressed, so the close event is logged once for either
        // way of dismissing.
        logAnalyticsEvent(getString(R.string.analytics_nutp_close), sharedLoginUserInfo.userProfile.yesId)
    }

    private fun setupViews() {
        binding.ivClose.setOnClickListener(this)
        binding.tvNominate.setOnClickListener(this)
        binding.tvShareLink.setOnClickListener(this)
        // The loaders below read nutpFeature without null checks, so they run only behind this
        // guard. Without the feature the popup keeps its layout defaults.
        if (AppConfig.serverStatus != null && AppConfig.serverStatus.nutpFeature != null) {
            loadPopupImage()
            bindPopupText()
            loadShareIcon()
        }
    }

    private fun loadPopupImage() {
        if (isEnglishLanguage()) {
            // The placeholder drawable doubles as the error image, so a failed download still
            // shows artwork in the matching language.
            Glide.with(this).load(AppConfig.serverStatus.nutpFeature.popupImageEn)
                .apply(
                    RequestOptions().placeholder(R.drawable.place_holder_nutp_en)
                        .error(R.drawable.place_holder_nutp_en)
                ).into(binding.ivNutp)
        } else {
            Glide.with(this).load(AppConfig.serverStatus.nutpFeature.popupImageBm)
                .apply(
                    RequestOptions().placeholder(R.drawable.place_holder_nutp_bm)
                        .error(R.drawable.place_holder_nutp_bm)
                ).into(binding.ivNutp)
        }
    }

    private fun bindPopupText() {
        if (isEnglishLanguage()) {
            binding.tvPopupDetails.text =
                AppUtils.formatHtml(AppConfig.serverStatus.nutpFeature.popupDetailsEn)
            binding.tvPopupTitle.text = AppConfig.serverStatus.nutpFeature.popupTitleEn
        } else {
            binding.tvPopupDetails.text =
                AppUtils.formatHtml(AppConfig.serverStatus.nutpFeature.popupDetailsBm)
            binding.tvPopupTitle.text = AppConfig.serverStatus.nutpFeature.popupTitleBm
        }
    }

    private fun loadShareIcon() {
        Glide.with(this).asBitmap()
            .load(
                if (isEnglishLanguage()) AppConfig.serverStatus.nutpFeature.shareIconEn.toString() else AppConfig.serverStatus.nutpFeature.shareIconBm.toString()
            )
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Glide delivers the loaded bitmap here, and the inserted image's Uri is kept
                    // for shareContent. If the insert fails, shareUri stays null.
                    shareUri = insertBitmapToMediaStore(this@NutpPlanPopupActivity, resource)
                    AppLogger.log("onResourceReady")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    AppLogger.log("onLoadCleared")
                }
            })
    }

    private fun deleteSharedImage() {
        try {
            // Deletion errors are caught and printed so a problem here does not stop activity
            // teardown.
            shareUri?.let { contentResolver.delete(it, null, null) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteSharedImage()
    }

    override fun onClick(view: View) {
        if (view == binding.ivClose) {
            onBackPressed()
        } else if (view == binding.tvShareLink) {
            // The analytics event is logged before the security check, so it records the tap even
            // if the check later fails.
            if (isActionAllowed()) {
                logAnalyticsEvent(getString(R.string.analytics_nutp_share), sharedLoginUserInfo.userProfile.yesId)
                requireSecurityIdThen(true)
            }
        } else if (view == binding.tvNominate) {
            if (isActionAllowed()) {
                logAnalyticsEvent(getString(R.string.analytics_nutp_nominate), sharedLoginUserInfo.userProfile.yesId)
                requireSecurityIdThen(false)
            }
        }
    }

    private fun launchNominateLink() {
        if (AppConfig.serverStatus != null && AppConfig.serverStatus.nutpFeature != null) {
            var url: String? = AppConfig.serverStatus.nutpFeature.nominateB40LinkUrl
            if (url != null) {
                val nric = PrefUtils.getString(MyYes4G.getInstance(), "security_id")
                val encryptedNric = encryptForUrl(nric)
                // The replacement ignores case, so a template such as "p=<nric>&m=<MSISDN>" has
                // both placeholders replaced. A null link URL skips both replacements.
                url = url.replace("<NRIC>", encryptedNric, true)

                val msisdn = sharedLoginUserInfo.loggedInAccountDetails.msisdn
                val encryptedMsisdn = encryptForUrl(msisdn)
                url = url.replace("<MSISDN>", encryptedMsisdn, true)
            }
            AppLogger.log("Nominate URL - $url")
            openWebView(url, false, true, getString(R.string.info_details))
        }
        // This runs whether or not the feature exists, so the popup closes after nominating and
        // also when the config is missing.
        finish()
    }

    private fun shareContent() {
        if (AppConfig.serverStatus != null && AppConfig.serverStatus.nutpFeature != null) {
            val msg =
                if (isEnglishLanguage()) AppConfig.serverStatus.nutpFeature.shareLinkMessageEn else AppConfig.serverStatus.nutpFeature.shareLinkMessageBm
            var url: String? = AppConfig.serverStatus.nutpFeature.shareLinkUrl
            if (url != null) {
                val nric = PrefUtils.getString(MyYes4G.getInstance(), "security_id")
                val encryptedNric = encryptForUrl(nric)
                url = url.replace("<NRIC>", encryptedNric, true)
                val msisdn = sharedLoginUserInfo.loggedInAccountDetails.msisdn
                val encryptedMsisdn = encryptForUrl(msisdn)
                url = url.replace("<MSISDN>", encryptedMsisdn, true)
            }
            // The message and link are joined with one space, copied to the clipboard, then
            // offered through the chooser as EXTRA_TEXT.
            val content = "$msg $url"
            AppLogger.log("Share Content - $content")
            AppUtils.copyToClipboard(this, content)
            val share = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, content)
                type = "text/plain"
                // The image is attached only when the icon insert succeeded, and the declared type
                // stays text/plain either way.
                if (shareUri != null) {
                    putExtra(Intent.EXTRA_STREAM, shareUri)
                }
            }
            startActivity(Intent.createChooser(share, null))
        }
    }

    private fun insertBitmapToMediaStore(context: Context, bitmap: Bitmap): Uri? {
        // Any exception here, including one from a failed MediaStore insert, is printed and turns
        // into a null return.
        try {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            return Uri.parse(
                MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    bitmap,
                    "Share",
                    null
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The value is encrypted and then URL-encoded as UTF-8, so reserved characters in the cipher
     * text cannot break the query string.
     */
    private fun encryptForUrl(value: String): String =
        URLEncoder.encode(
            SecurityUtil.aesEncrypt(value, SecretKeyUtil.getKey("YOUR_KEY_ALIAS", "YOUR_SECRET_KEY")),
            "UTF-8"
        )

    /**
     * Security check -> security id populated -> share the NUTP link or open the nominate link.
     */
    private class SecurityCheckAction(
        private val share: Boolean,
        private val activity: NutpPlanPopupActivity
    ) : SecurityCallback {

        override fun onSuccess() {
            if (share) {
                activity.shareContent()
            } else {
                activity.launchNominateLink()
            }
        }

        // On failure nothing happens, and the popup stays open for another attempt.
        override fun onFailure() = Unit

    }
}
