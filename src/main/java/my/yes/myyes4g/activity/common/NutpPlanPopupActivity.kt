/*
 * Shows a dialog-style popup whose image, title, HTML details and share icon come from
 * AppConfig.serverStatus.nutpFeature. It uses the English fields when English or Chinese is
 * selected and the BM fields otherwise. onCreate sizes the window and wires the close, share and
 * nominate views to onClick, which logs a screen and then finishes or calls shareOrOpenNominate.
 * That method fills the <NRIC> and <MSISDN> placeholders in a server-given URL with
 * encryptAndEncode output, then either shares the link as text or opens the nomination page in a
 * custom tab. imageUri, when set, is sent with the share intent and deleted in onDestroy.
 */
package my.yes.myyes4g.activity.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import coil3.imageLoader
import coil3.load
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.toBitmap
import java.net.URLEncoder
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.ActivityBinding2
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.StringUtils
import unnamed.UiUtils.copyToClipboard

class NutpPlanPopupActivity : BaseActivity(), View.OnClickListener {

    /**
     * When non-null, this is attached as EXTRA_STREAM to the share intent and deleted through
     * contentResolver in onDestroy.
     */
    var imageUri: Uri? = null

    companion object {
        /**
         * Passed as the flags argument of Html.fromHtml, where 0 is FROM_HTML_MODE_LEGACY.
         */
        const val DEFAULT_FLAG = 0

        /**
         * Encrypts text with AES under a key Base64-decoded from the key string, then
         * Base64-encodes the ciphertext on one line and URL-encodes it so it can sit inside a URL.
         * For example, '+', '/' and '=' in the Base64 output become %2B, %2F and %3D. Any
         * exception while building the key or encrypting is swallowed, which leaves
         * encryptedString null.
         */
        @JvmStatic
        fun encryptAndEncode(text: String): String {
            // Drops every character outside a-z, A-Z and 0-9 before decoding, so '+', '/' and '='
            // in the key string never reach Base64.decode.
            val encryptionKey: String = Regex("[^a-zA-Z0-9]").replace("YOUR_AES_KEY", "")
            var encryptedString: String? = null

            try {
                // The decoded byte count sets the key size: 16, 24 or 32 bytes give AES-128, 192
                // or 256. Any other length makes cipher.init throw, which the catch absorbs.
                val key =
                    SecretKeySpec(Base64.decode(encryptionKey, Base64.DEFAULT), 0, Base64.decode(encryptionKey, Base64.DEFAULT).size,
                        "AES"
                    )
                val cipher = Cipher.getInstance("AES")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                encryptedString =
                    Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
            } catch (e: Exception) {
            }

            return URLEncoder.encode(
                encryptedString, "UTF-8"
            )
        }
    }

    /**
     * With share true, this builds the message plus link, copies it to the clipboard and opens a
     * chooser, and the popup stays open. With share false, it opens the nominate URL in a custom
     * tab and then finishes.
     */
    private fun shareOrOpenNominate(share: Boolean) {
        val userSession = userSession
        if (share) {
            if (AppConfig.serverStatus != null && AppConfig.serverStatus.nutpFeature != null) {
                val shareMessage =
                    if (isEnglishOrChineseSelected()) AppConfig.serverStatus.nutpFeature?.shareLinkMessageEn else AppConfig.serverStatus.nutpFeature?.shareLinkMessageBm

                val shareLinkUrl = AppConfig.serverStatus.nutpFeature?.shareLinkUrl
                val shareUrl =
                    if (shareLinkUrl != null) {
                        var url: String = shareLinkUrl
                        // Fills <NRIC> with the encrypted "security_id" preference. The !!
                        // operators throw NullPointerException if the app instance or the stored
                        // value is null.
                        url = StringUtils.replace(
                            url, "<NRIC>",
                            encryptAndEncode(
                                PrefUtils.readString(
                                    MyYes4G.instance!!,
                                    "security_id"
                                )!!
                            ), true
                        )
                        // The MSISDN comes from selectedAccount, while the tracking calls in
                        // onClick read accountInfo.
                        url =
                            StringUtils.replace(
                                url,
                                "<MSISDN>",
                                encryptAndEncode(userSession.selectedAccount.msisdn.toString()),
                                true
                            )
                        url
                    } else {
                        null
                    }

                // The shared text is the message, a space, then the link. For example, message
                // "Join" and link L give "Join L".
                StringBuilder().apply {
                    append(shareMessage)
                    append(" ")
                    append(shareUrl)
                    val stringToShare = toString()
                    // Copies the share text to the user's clipboard
                    copyToClipboard(this@NutpPlanPopupActivity, stringToShare)

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, stringToShare)
                    intent.type = "text/plain"
                    // The stream is added only when an image URI is set; the type stays
                    // text/plain.
                    imageUri?.let { uri ->
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                    }
                    // A null title leaves the chooser with the system's default heading.
                    startActivity(Intent.createChooser(intent, null))
                }


            }

        } else {
            if (AppConfig.serverStatus != null && AppConfig.serverStatus.nutpFeature != null) {
                var nominateB40Url = if (AppConfig.serverStatus.nutpFeature != null) {
                    AppConfig.serverStatus.nutpFeature?.nominateB40LinkUrl
                } else {
                    null
                }

                // Placeholders are filled in the same order and with the same encoding as the
                // share branch, so both URLs carry identical encrypted NRIC and MSISDN values.
                nominateB40Url = if (nominateB40Url != null) {
                    StringUtils.replace(
                        nominateB40Url, "<NRIC>", encryptAndEncode(
                            PrefUtils.readString(
                                MyYes4G.instance!!,
                                "security_id"
                            )!!
                        ), true
                    )
                } else {
                    null
                }
                nominateB40Url = if (nominateB40Url != null) {
                    StringUtils.replace(
                        nominateB40Url, "<MSISDN>",
                        encryptAndEncode(userSession.selectedAccount.msisdn.toString()), true
                    )
                } else {
                    null
                }

                openCustomTab(nominateB40Url, getString(R.string.text_nutp_nominate_b40_title), true)
            }
            // This runs even when serverStatus or nutpFeature is null, so the nominate button
            // always closes the popup.
            finish()
        }

    }

    private lateinit var binding: ActivityBinding2


    /**
     * Dispatches by comparing v with the bound views. Share and nominate must pass isClickAllowed
     * before tracking, while close always tracks and finishes.
     */
    override fun onClick(v: View) {
        if (v == binding.closeButton) {
            trackScreenWithUser(
                getString(R.string.screen_PA_149),
                userSession.accountInfo.msisdn
            )
            finish()
        } else if (v == binding.shareLayout) {
            if (isClickAllowed()) {
                trackScreenWithUser(
                    getString(R.string.screen_PA_152),
                    userSession.accountInfo.msisdn
                )
                shareOrOpenNominate(true)
            }

        } else if (v == binding.nominateLayout) {
            if (isClickAllowed()) {
                trackScreenWithUser(
                    getString(R.string.screen_PA_151),
                    userSession.accountInfo.msisdn
                )
                shareOrOpenNominate(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Full width with wrapped height on a transparent background, so only the layout's own
        // shapes show, as a floating popup.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        this.window.setBackgroundDrawableResource(android.R.color.transparent)

        // Taps outside the popup do not close it; only the close button, nominate or back do.
        setFinishOnTouchOutside(false)

        binding.closeButton.setOnClickListener(this)
        binding.shareLayout.setOnClickListener(this)
        binding.nominateLayout.setOnClickListener(this)

        // Without server feature data, the image, texts and icon keep their layout defaults.
        if (AppConfig.serverStatus != null && AppConfig.serverStatus.nutpFeature != null) {

            // Popup image in the selected language, with a bundled fallback
            val imageUrl  = if(isEnglishOrChineseSelected()) {
                AppConfig.serverStatus.nutpFeature?.popupImageEn
            } else {
                AppConfig.serverStatus.nutpFeature?.popupImageBm
            }
            val imageView = binding.popupImage
            val placeholderRes = if(isEnglishOrChineseSelected()) R.drawable.nutp_promo else R.drawable.nutp_promo_bm
            // placeholderRes is shown while the image loads and again if the request fails.
            imageView.load(imageUrl) {
                placeholder(placeholderRes)
                error(placeholderRes)
            }

            if (isEnglishOrChineseSelected()) {
                binding.detailsText.text = Html.fromHtml(
                    AppConfig.serverStatus.nutpFeature?.popupDetailsEn,
                    DEFAULT_FLAG
                )
                binding.titleText.text = AppConfig.serverStatus.nutpFeature?.popupTitleEn
            } else {
                binding.detailsText.text = Html.fromHtml(
                    AppConfig.serverStatus.nutpFeature?.popupDetailsBm,
                    DEFAULT_FLAG
                )
                binding.titleText.text = AppConfig.serverStatus.nutpFeature?.popupTitleBm
            }

            // Preloads the share icon
            val url = ImageRequest.Builder(this).apply {
                data(
                    if (isEnglishOrChineseSelected()) {
                        AppConfig.serverStatus.nutpFeature?.shareIconEn.toString()
                    } else {
                        AppConfig.serverStatus.nutpFeature?.shareIconBm.toString()
                    }
                )
                target(onSuccess = { image ->
                    image.toBitmap(
                        image.width,
                        image.height
                    )
                })
            }.build()
            imageLoader.enqueue(url)

        }


        // Back closes the popup through finish instead of the default handling.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    /**
     * Removes the content at imageUri when the activity is destroyed. Failures are printed, not
     * rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            imageUri?.let { contentResolver.delete(it, null, null) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
