/*
 * Shows one redeemed reward voucher passed in as a Parcelable intent extra: its logo, name, date,
 * code and a scannable image of the code. onCreate binds every view by hand and stops with an
 * error naming the first missing view. It then fills the fields from VoucherDetails, paints the
 * code text with a gradient and draws a QR code. A toggle button switches the same image view
 * between the QR code and a Code 128 barcode, with the state kept in qrVisible. A copy button puts
 * the trimmed code on the clipboard.
 */
package my.yes.myyes4g.activity.rewards

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter

import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.crmrnr.voucher.VoucherDetails

import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.RewardsRedeemedDetailsBinding
import unnamed.RowViewBinding
import unnamed.StringTrimmer
import unnamed.UiUtils
import unnamed.ViewFinder

/**
 * The activity is its own click listener, so the back area, copy button and toggle button all
 * share onClick, which tells them apart by reference identity.
 */
class RewardsRedeemedDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate only when every required view was found.
     */
    lateinit var binding: RewardsRedeemedDetailsBinding
    /**
     * Starts false while the QR code is shown and becomes true while the Code 128 barcode is
     * shown.
     */
    var qrVisible = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_rewards_redeemed_details, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.btn_copy
        // Each lookup first stores its id in missingId, so a null result leaves it naming the view
        // that failed; for example, a missing tv_name leaves missingId = R.id.tv_name. return@bind
        // leaves only this run block, which yields null instead of a binding.
        val inflated = run bind@{
            val copyButton = ViewFinder.findChildViewById(view, R.id.btn_copy) as MaterialButton?
                ?: return@bind null
            missingId = R.id.btn_view_code
            val qrToggleButton = ViewFinder.findChildViewById(view, R.id.btn_view_code) as MaterialButton?
                ?: return@bind null
            missingId = R.id.iv_logo
            val logoImage = ViewFinder.findChildViewById(view, R.id.iv_logo) as AppCompatImageView?
                ?: return@bind null
            missingId = R.id.iv_qr
            val qrImage = ViewFinder.findChildViewById(view, R.id.iv_qr) as AppCompatImageView?
                ?: return@bind null
            // The root is cast without a check, so a root of another type throws here rather than
            // taking the missing-view path.
            val layout = view as LinearLayout
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findChildViewById<View>(view, R.id.toolbar)
                ?: return@bind null
            // The toolbar include is wrapped in RowViewBinding, which supplies the back layout,
            // title, header icon and toolbar container used below.
            val rowView = RowViewBinding.bind(toolbarView)
            missingId = R.id.tv_date
            val dateText = ViewFinder.findChildViewById(view, R.id.tv_date) as AppCompatTextView?
                ?: return@bind null
            missingId = R.id.tv_name
            val voucherNameText = ViewFinder.findChildViewById(view, R.id.tv_name) as AppCompatTextView?
                ?: return@bind null
            missingId = R.id.tv_terms
            val termsText = ViewFinder.findChildViewById(view, R.id.tv_terms) as AppCompatTextView?
                ?: return@bind null
            missingId = R.id.tv_voucher_code
            val voucherCodeText = ViewFinder.findChildViewById(view, R.id.tv_voucher_code) as AppCompatTextView?
                ?: return@bind null
            missingId = R.id.tv_voucher_code_label
            val labelText = ViewFinder.findChildViewById(view, R.id.tv_voucher_code_label) as AppCompatTextView?
                ?: return@bind null
            RewardsRedeemedDetailsBinding(
                layout, copyButton, qrToggleButton, logoImage, qrImage, rowView, dateText,
                voucherNameText, termsText, voucherCodeText, labelText
            )
        }
        if (inflated == null) {
            // getResourceName turns the numeric id into its resource name for the message, and the
            // return skips setContentView and all later setup.
            ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflated
        setContentView(view)
        binding.rowView.backLayout.visibility = View.VISIBLE
        binding.rowView.titleText.visibility = View.VISIBLE
        binding.rowView.headerIcon.setImageResource(R.drawable.logo)
        binding.rowView.backLayout.setOnClickListener(this)
        binding.rowView.titleText.text = getString(R.string.rewards_redeemed_details)
        // Your click listeners
        binding.copyButton.setOnClickListener(this)
        binding.qrToggleButton.setOnClickListener(this)

        // The terms string holds HTML markup, which is rendered as styled text in legacy mode.
        binding.termsText.text = Html.fromHtml(getString(R.string.rewards_redeemed_terms_text), Html.FROM_HTML_MODE_LEGACY)
        binding.labelText.text = "${getString(R.string.rewards_redeemed_voucher_code_text)}:"
        val intent = intent
        if (intent != null) {
            // Without this extra the screen keeps only its static texts, and the code and image
            // views stay empty.
            if (intent.hasExtra("rewards_voucher_details")) {
                try {
                    // If the extra is not a VoucherDetails, the cast throws, and the catch below
                    // logs it and leaves the rest of the fields unset.
                    val getVoucherDetails = intent.getParcelableExtra<Parcelable>("rewards_voucher_details") as VoucherDetails
                    // A logo is requested only for a non-empty URL; the placeholder and the error
                    // image are the same drawable, so a failed load looks like the loading state.
                    if (getVoucherDetails.voucherLogo != null && !TextUtils.isEmpty(getVoucherDetails.voucherLogo?.logoFullUrl)) {
                        val logoImage = binding.logoImage
                        val logoUrl = getVoucherDetails.voucherLogo?.logoFullUrl
                        val imageLoader = SingletonImageLoader.get(logoImage.context)
                        val request = ImageRequest.Builder(logoImage.context)
                        request.data(logoUrl)
                        request.target(logoImage)
                        request.placeholder(R.drawable.logo_circle)
                        request.error(R.drawable.logo_circle)
                        // The request runs asynchronously and Coil sets the image on the target
                        // when it completes.
                        imageLoader.enqueue(request.build())
                    }
                    binding.voucherNameText.text = getVoucherDetails.voucherName
                    binding.dateText.text = "${getString(R.string.rewards_redeemed_date_text)} ${getVoucherDetails.formattedVoucherDateYear}"
                    binding.voucherCodeText.text = getVoucherDetails.voucherCode
                    // Both calls read voucherCodeText.text, so the code must be set first;
                    // otherwise they would encode or measure stale text.
                    applyTextGradient()
                    generateQrCode()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Builds a diagonal pink-to-blue gradient over the measured text box; for example, a code
     * 200px wide at a 40px text size gets a gradient from (0,0) to (200,40), and CLAMP holds the
     * end colors beyond it.
     */
    fun applyTextGradient() {
        try {
            val paint = binding.voucherCodeText.paint
            // Gray is set as the base color before the shader is applied, and the catch path below
            // falls back to it.
            binding.voucherCodeText.setTextColor(ContextCompat.getColor(this, R.color.gray))
            val width = paint.measureText(binding.voucherCodeText.text.toString())
            val height = binding.voucherCodeText.getTextSize()
            val textShader = LinearGradient(
                0f, 0f, width, height,
                intArrayOf(
                    Color.parseColor("#FF0084"),  // Start color
                    Color.parseColor("#2F3BF5")   // End color
                ),
                null, Shader.TileMode.CLAMP
            )
            binding.voucherCodeText.paint.shader = textShader
        } catch (e: Exception) {
            e.printStackTrace()
            binding.voucherCodeText.setTextColor(ContextCompat.getColor(this, R.color.gray))
        }
    }


    /**
     * Sets the toggle label to offer the barcode, because the QR code is what this method puts on
     * screen.
     */
    fun generateQrCode() {
        binding.qrToggleButton.text = getString(R.string.rewards_redeemed_view_barcode_text)
        // A margin of 0 drops the quiet-zone border, so the code fills the image view.
        val hints = mapOf(EncodeHintType.MARGIN to 0)
        try {
            // Define QR code dimensions
            val width = resources.getDimension(R.dimen.rewards_redeemed_qr_view_size).toInt()
            val height = resources.getDimension(R.dimen.rewards_redeemed_qr_view_size).toInt()
            val writer = QRCodeWriter()
            // Empty text makes QRCodeWriter throw; the exception is caught below, and the image
            // view keeps whatever it showed before.
            val bitMatrix = writer.encode(StringTrimmer.trim(binding.voucherCodeText.text.toString()).toString(), BarcodeFormat.QR_CODE, width, height, hints)

            // Create an empty Bitmap
            val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)

            // Loop through QR matrix and set pixel colors
            for (x in 0 until bitMatrix.width) {
                for (y in 0 until bitMatrix.height) {
                    // A set matrix cell is a dark module; x is the column and y is the row.
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE) // Black QR code, White background
                }
            }

            // Set Bitmap to ImageView
            binding.qrImage.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Encodes the same text as Code 128 with separate width and height and replaces the QR image
     * in qrImage; the caller sets the toggle label.
     */
    private fun generateBarCode() {
        val hints = mapOf(EncodeHintType.MARGIN to 0)
        val format = BarcodeFormat.CODE_128
        try {
            // Define barcode dimensions
            val width = resources.getDimension(R.dimen.rewards_redeemed_code128_view_width).toInt()
            val height = resources.getDimension(R.dimen.rewards_redeemed_code128_view_height).toInt()


            // Uses the same trimming as the QR code and the clipboard, so all three carry
            // identical text.
            val data = StringTrimmer.trim(binding.voucherCodeText.text.toString()).toString()
            val writer = Code128Writer()
            val bitMatrix = writer.encode(data, format, width, height, hints)

            // Create an empty Bitmap
            val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)

            // Loop through the bit matrix and set pixel colors
            for (x in 0 until bitMatrix.width) {
                for (y in 0 until bitMatrix.height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }

            // Set Bitmap to ImageView
            binding.qrImage.setImageBitmap(bitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View) {
        if (view === binding.rowView.backLayout) {
            finish()
        } else if (view === binding.copyButton) {
            // The clipboard receives the trimmed code rather than the raw view text, matching what
            // the images encode.
            UiUtils.copyToClipboard(this, StringTrimmer.trim(binding.voucherCodeText.text.toString()).toString())
            UiUtils.showToast(this, getString(R.string.copied_to_clipboard))
        } else if (view === binding.qrToggleButton) {
            // Each toggle re-encodes from the current text. Going back to QR relies on
            // generateQrCode to reset the label, while the barcode branch sets its label directly.
            if (qrVisible) {
                qrVisible = false
                generateQrCode()
            } else {
                qrVisible = true
                binding.qrToggleButton.text = getString(R.string.rewards_redeemed_view_qr_code_text)
                generateBarCode()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge insets are reapplied to the toolbar container on every resume.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.rowView.toolbarContainer)
    }
}
