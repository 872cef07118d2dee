/*
 * Shows a dialog-styled popup whose image, text and share icon come from
 * AppConfig.serverStatus.prihatinFeature, picking the En variant when isEnglishOrChineseSelected()
 * is true and the Bm variant otherwise. onCreate inflates the binding and sizes the window, then
 * initViews wires the buttons and, only when the feature config exists, loads the content. Glide
 * fetches the share icon as a Bitmap, which is copied into the media store; the resulting Uri is
 * kept in shareImageUri until onDestroy deletes it. Share builds a message whose link carries
 * encrypted values, while Check Eligibility serialises a DynamicPaymentPageRequest into a URL and
 * opens it.
 */
package my.yes.myyes4g

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.MessageCipher
import unnamed.PrihatinPlanPopupBinding
import unnamed.UiUtils
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import security.SecurityKeys
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.Locale

class PrihatinPlanPopupActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled in asynchronously by loadShareIcon's target, so it stays null until the download and
     * the media-store insert both succeed; a share before then goes out as text only.
     */
    private var shareImageUri: Uri? = null
    private lateinit var binding: PrihatinPlanPopupBinding

    /**
     * Views are matched by identity against the binding; a null or unmatched view does nothing.
     */
    override fun onClick(view: View?) {
        when {
            view == binding.btnClose -> {
                onBackPressed()
            }
            view == binding.btnCheckEligibility -> {
                if (isClickAllowed()) {
                    trackScreenWithUser(
                        getString(R.string.C68_clickFindOutHowAnalytics),
                        userSession.accountInfo.msisdn
                    )
                    submitPaymentPageRequest()
                    // The popup closes once the eligibility page has been handed to openCustomTab.
                    finish()
                }
            }
            view == binding.btnShare -> {
                if (isClickAllowed()) {
                    trackScreenWithUser(
                        getString(R.string.C205_clickShareLinkAnalytics),
                        userSession.accountInfo.msisdn
                    )
                    shareContent()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteSharedImage()
    }

    /**
     * The close button also lands here, so both close and system back log the "no thanks" event,
     * after the activity has begun finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackScreenWithUser(
            getString(R.string.C206_noThanksAnalytics),
            userSession.accountInfo.msisdn
        )
    }

    /**
     * Failures are printed rather than rethrown, so onDestroy always completes.
     */
    private fun deleteSharedImage() {
        try {
            if (shareImageUri != null) {
                contentResolver.delete(shareImageUri!!, null, null)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Glide decodes the language-specific icon URL into an anonymous CustomTarget; onResourceReady
     * forwards the bitmap to setResource, which stores it in the media store.
     */
    private fun loadShareIcon() {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setResource(resource, transition)
            }

            // Only logs, because the bitmap's pixels were already copied into the media store and
            // nothing here keeps a reference to it.
            override fun onLoadCleared(drawable: Drawable?) {
                AppLogger.log("onLoadCleared")
            }

            // Runs in Glide's delivery callback and overwrites shareImageUri; if insertBitmap
            // fails, the field becomes null.
            fun setResource(resource: Bitmap, transition: Transition<in Bitmap>?) {
                shareImageUri = insertBitmap(this@PrihatinPlanPopupActivity, resource)
                AppLogger.log("onResourceReady")
            }
        }
        Glide.with(this)
            .asBitmap()
            .load(
                if (isEnglishOrChineseSelected())
                    AppConfig.serverStatus.prihatinFeature?.shareIconEn.toString()
                else
                    AppConfig.serverStatus.prihatinFeature?.shareIconBm.toString()
            ).into(target)
    }

    // Encrypts a value and URL-encodes it for use in the share link.
    private fun encryptForUrl(type: String): String {
        // Encoding is applied after encryption, so whatever characters the ciphertext contains are
        // escaped before they sit inside the link's query string.
        return URLEncoder.encode(MessageCipher.encrypt(type, SecurityKeys.getSecureKey("YES", "YOUR_SECURE_KEY")), "UTF-8")
    }

    /**
     * The result feeds AppUtils.fromHtml, and HTML rendering collapses plain newlines, so "a\nb"
     * becomes "a<br>b"; text without newlines is returned unchanged.
     */
    private fun toHtmlLineBreaks(value: String): String {
        return if (value.contains("\n")) {
            value.replace("\n", "<br>")
        } else {
            value
        }
    }

    // Saves the bitmap to the media store so it can be attached to the share intent.
    private fun insertBitmap(context: Context, imageBitmap: Bitmap): Uri? {
        // Any exception from the insert or from parsing the returned path is printed and turns
        // into a null Uri, so sharing falls back to text only.
        return try {
            val bytes = ByteArrayOutputStream()
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val path =
                MediaStore.Images.Media.insertImage(context.contentResolver, imageBitmap, "Share", null)
            Uri.parse(path)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Called only after initViews has checked that prihatinFeature is non-null.
     */
    private fun setPopupDetails(){
        binding.tvPopupDetails.text =
        if (isEnglishOrChineseSelected()) {
            AppUtils.fromHtml(toHtmlLineBreaks(AppConfig.serverStatus.prihatinFeature?.popupDetailsEn.toString()))
        }else {
            AppUtils.fromHtml(toHtmlLineBreaks(AppConfig.serverStatus.prihatinFeature?.popupDetailsBm.toString()))
        }
    }

    /**
     * The placeholder and error drawables match the chosen language, so a slow or failed download
     * still shows a bundled image in that language.
     */
    private fun loadPopupImage(){
        if (isEnglishOrChineseSelected()) {
            Glide.with(this)
                .load(AppConfig.serverStatus.prihatinFeature?.popupImageEn)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.pmwm_popup)
                        .error(R.drawable.pmwm_popup)
                ).into(binding.ivPopupImage)
        }else {
            Glide.with(this)
                .load(AppConfig.serverStatus.prihatinFeature?.popupImageBm)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.pmwm_popup_bm)
                        .error(R.drawable.pmwm_popup_bm)
                ).into(binding.ivPopupImage)
        }
    }
 
    /**
     * Reads security_id, security_type and yesid from preferences and passes each through
     * encodeWithMessageKey. Chinese users are sent "EN", because isEnglishOrChineseSelected()
     * covers both languages.
     */
    private fun submitPaymentPageRequest() {
        val request = DynamicPaymentPageRequest()
        request.securityId = encodeWithMessageKey(
            PrefUtils.readString(
                MyYes4G.instance,
                "security_id"
            )
        )
        request.securityType = encodeWithMessageKey(
            PrefUtils.readString(
                MyYes4G.instance,
                "security_type"
            )
        )
        request.selectedYesID = encodeWithMessageKey(
            PrefUtils.readString(
                MyYes4G.instance,
                "yesid"
            )
        )
        if (isEnglishOrChineseSelected())
            request.currentAppLanguage = encodeWithMessageKey("EN")
        else
            request.currentAppLanguage = encodeWithMessageKey("BM")
        // Unlike the other fields, this one is only URL-encoded, not passed through encodeWithMessageKey.
        request.sessionID = URLEncoder.encode(PrefUtils.readString(this, "session_id"), "UTF-8")
        request.source = encodeWithMessageKey("MOBILESELFCARE")
        // Locale.ROOT keeps the uppercase result independent of the device locale, so a Turkish
        // locale cannot turn "i" into a dotted capital.
        request.accountType = encodeWithMessageKey(userSession.selectedAccount.accountType.uppercase(Locale.ROOT))

        // The whole request becomes the single params value as the app's gson JSON; each field
        // value was already encoded individually above.
        val url = "${MyYes4G.ytlServiceUrl}/doYPAEligibleCheck.do?params=${MyYes4G.instance.gson.toJson(request)}"
        openCustomTab(url, getString(R.string.DISMISS_BTN_TEXT), false)
    }

    /**
     * Without serverStatus or prihatinFeature, the layout keeps its defaults and no share icon is
     * fetched, so shareImageUri stays null.
     */
    private fun initViews() {
        binding.btnClose.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
        binding.btnCheckEligibility.setOnClickListener(this)
        binding.btnCheckEligibility.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
        if (AppConfig.serverStatus != null && AppConfig.serverStatus.prihatinFeature != null){
            loadPopupImage()
            setPopupDetails()
            loadShareIcon()
        }
    }

    /**
     * Uses the same config guard as initViews, so tapping Share does nothing when the feature
     * config is absent.
     */
    private fun shareContent() {
        if (AppConfig.serverStatus != null && AppConfig.serverStatus.prihatinFeature != null){
            val messageTemplate =
                if (isEnglishOrChineseSelected())
                    AppConfig.serverStatus.prihatinFeature?.shareLinkMessageEn
                else
                    AppConfig.serverStatus.prihatinFeature?.shareLinkMessageBm
            val shareLink = AppConfig.serverStatus.prihatinFeature?.shareLinkUrl
            var shareMessage: String? = null

            // The share link carries placeholders that are replaced with encrypted values.
            if (shareLink != null) {
                val encryptedNric = encryptForUrl(
                    PrefUtils.readString(
                        MyYes4G.instance,
                        "security_id"
                    )
                )
                // The final true means matching ignores case, so "<nric>" in the link is also
                // replaced, at every occurrence.
                shareMessage = shareLink.replace("<NRIC>", encryptedNric, true)
                val encryptedMsisdn = encryptForUrl(userSession.selectedAccount.msisdn)
                shareMessage = shareMessage.replace("<MSISDN>", encryptedMsisdn, true)
            }

            val shareMessageText = "$messageTemplate $shareMessage"

            AppLogger.log("Share Content - $shareMessageText")
            // The text is copied to the clipboard before the chooser opens, so it can still be
            // pasted if the user cancels.
            UiUtils.copyToClipboard(this, shareMessageText)

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessageText)
            shareIntent.type = "text/plain"
            // The image is attached only if the background insert has finished; the MIME type
            // stays text/plain even when an image is attached.
            if (shareImageUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri)
            }
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * The window fills the screen width, wraps its height and has a transparent background, so
     * only the popup layout is visible. Outside taps are ignored, leaving close, back or
     * eligibility as the ways to dismiss it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrihatinPlanPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)
        initViews()
    }

}
