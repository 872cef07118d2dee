/*
 * Shows a redeemed reward voucher passed in the launching intent: its logo, name, expiry line and
 * coupon code, with the code drawn in a two-colour gradient and also rendered as a scannable
 * image. setupViews wires the toolbar and click targets and then calls loadVoucherDetails, which
 * fills the views and finally calls applyTextGradient and showQrCode. Both of those read the code
 * back from the coupon text view. The isBarcodeShown flag starts false to match that first QR
 * render, and onClick flips it to switch between showBarcode and showQrCode, while a tap on the
 * copy area puts the trimmed code on the clipboard.
 */
package my.yes.myyes4g

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import N2.c_2
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.crmrnr.voucher.VoucherDetails
import x9.ActivityRewardsRedeemedDetailsBinding

class RewardsRedeemedDetailsActivity : BaseActivity(), View.OnClickListener {

    // views
    private lateinit var binding: ActivityRewardsRedeemedDetailsBinding

    // vars
    private var isBarcodeShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding
        binding = ActivityRewardsRedeemedDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in onCreate, so the toolbar is refreshed each time
        // the screen comes back to the foreground.
        GeneralUtils.updateToolbar(this, binding.header.toolBar)
    }

    /**
     * This method sets barcode.
     *
     */
    private fun showBarcode() {
        // The toggle label names the other format: while the barcode is shown it offers the QR
        // code, and showQrCode sets the reverse.
        binding.bottomLayoutChangeBarcodeQrcodeTxtView.text =
            getString(R.string.barcode_show_qr_code_btn_title)
        try {
            // Retrieve the barcode image
            val width: Int = resources.getDimension(R.dimen.barcode_image_width).toInt()
            val height: Int = resources.getDimension(R.dimen.barcode_image_height).toInt()
            val hints: MutableMap<EncodeHintType, Int> = HashMap()
            // A margin of 0 asks ZXing for no quiet zone around the symbol, so the bars fill the
            // requested size.
            hints[EncodeHintType.MARGIN] = 0

            val writer = MultiFormatWriter()
            // Encodes the trimmed text currently in the coupon view as Code 128 at the size given
            // by the dimension resources. Any encoding failure, for example on content the format
            // cannot hold, drops to the catch below and leaves the previous image in place.
            val matrix = writer.encode(
                binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.getText().toString().trim(),
                BarcodeFormat.CODE_128,
                width,
                height,
                hints
            )

            // Convert BitMatrix to a Bitmap
            val matrixWidth = matrix.j()
            val matrixHeight = matrix.g()

            val newBitmap =
                Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)

            // Each cell of the result becomes one pixel, black where set and white elsewhere, so a
            // 600 by 200 result means 120,000 setPixel calls on the main thread.
            for (i in 0 until matrixWidth) {
                for (j in 0 until matrixHeight) {
                    newBitmap.setPixel(
                        i,
                        j,
                        if (matrix.e(i, j)) Color.BLACK else Color.WHITE
                    )
                }
            }
            // Both formats draw into this same image view, so each call replaces whatever the
            // other drew there.
            binding.rewardsRedeemedDetailsQrCodeImgView.setImageBitmap(newBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method sets QR code
     *
     */
    private fun showQrCode() {
        binding.bottomLayoutChangeBarcodeQrcodeTxtView.text =
            getString(R.string.barcode_show_barcode_btn_title)
        try {
            // Retrieve the QR code image
            val width: Int = resources.getDimension(R.dimen.qrcode_image_width).toInt()
            val height: Int = resources.getDimension(R.dimen.qrcode_image_width).toInt()
            val hints: MutableMap<EncodeHintType, Int> = HashMap()
            hints[EncodeHintType.MARGIN] = 0

            val writer = u6.b_2()
            // Same flow as showBarcode, but through the writer created above and with the QR
            // format; the bitmap conversion below is identical.
            val matrix = writer.a(
                binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.getText().toString().trim(),
                BarcodeFormat.QR_CODE,
                width,
                height,
                hints
            )

            // Convert BitMatrix to a Bitmap
            val matrixWidth = matrix.j()
            val matrixHeight = matrix.g()

            val newBitmap =
                Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)

            for (i in 0 until matrixWidth) {
                for (j in 0 until matrixHeight) {
                    newBitmap.setPixel(
                        i,
                        j,
                        if (matrix.e(i, j)) Color.BLACK else Color.WHITE
                    )
                }
            }
            binding.rewardsRedeemedDetailsQrCodeImgView.setImageBitmap(newBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method loads the data.
     *
     */
    private fun loadVoucherDetails() {
        val intent = intent
        if (intent != null) {
            // Without this extra none of the fields are filled and no code image is drawn until
            // the toggle is tapped.
            if (intent.hasExtra("rewards_voucher_details")) {
                try {
                    // A null parcel throws at the !! and is caught below, leaving every field
                    // unset.
                    val voucherDetails: VoucherDetails =
                        intent.getParcelableExtra("rewards_voucher_details")!!

                    // image view
                    if (voucherDetails.voucherLogo != null && !TextUtils.isEmpty(voucherDetails.voucherLogo?.logoFullUrl)) {
                        Glide.with(this)
                            .load(voucherDetails.voucherLogo?.logoFullUrl)
                            .apply(
                                c_2()
                                    .W(R.color.colorGray)
                                    .g(R.color.colorGray)
                            )
                            .into(binding.rewardsRedeemedDetailsVoucherImgView)
                    }

                    // text views
                    binding.rewardsRedeemedDetailsCouponNameTxtView.text =
                        voucherDetails.voucherName
                    // The label and the formatted date are joined with a single space.
                    binding.rewardsRedeemedDetailsValidUntilTxtView.text =
                        (getString(R.string.rewards_vouchers_valid_until_lbl) + " " + voucherDetails.getFormattedVoucherDateYear())

                    // set coupon code
                    binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.text =
                        voucherDetails.voucherCode
                    // Order matters: the coupon text must be set first, because applyTextGradient
                    // measures it and showQrCode encodes it from this same view.
                    applyTextGradient()
                    // The first render is the QR code, which matches isBarcodeShown starting as
                    // false.
                    showQrCode()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun applyTextGradient() {
        try {
            val paint = binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.paint
            // A solid colour is set first, so the text keeps a readable colour if building the
            // shader fails.
            binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.setTextColor(
                ContextCompat.getColor(
                    this, R.color.colorDarkMagenta
                )
            )
            // The gradient spans the measured text width, so its colours end at the last
            // character; it is measured only once here, so later text changes keep the old span.
            val width =
                paint.measureText(binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.text.toString())
                    .toFloat()
            // Runs from the top-left corner to (text width, text size), giving a diagonal blend
            // between the two colours; CLAMP extends the end colours beyond that box.
            val textShader: Shader = LinearGradient(
                0f,
                0f,
                width,
                binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.textSize,
                intArrayOf(
                    Color.parseColor("#FF0084"),
                    Color.parseColor("#2F3BF5")
                ), null,
                Shader.TileMode.CLAMP
            )

            binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.paint.setShader(textShader)
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the same solid colour is applied again as the fallback.
            binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.setTextColor(
                ContextCompat.getColor(
                    this, R.color.colorDarkMagenta
                )
            )
        }
    }

    /**
     * This method sets up the views.
     *
     */
    private fun setupViews() {
        binding.header.toolBarBackImgView.visibility = View.VISIBLE
        binding.header.toolBarTitleTxtView.visibility = View.VISIBLE
        binding.header.secondBackImgView.setImageResource(R.drawable.ic_close_green)
        // Only toolBarBackImgView gets a click listener in the header; onClick finishes the
        // activity for it.
        binding.header.toolBarBackImgView.setOnClickListener(this)
        binding.header.toolBarTitleTxtView.text =
            getString(R.string.toolbar_title_rewards_vouchers)

        // The copy area and the toggle label both route to onClick, which tells them apart by
        // reference.
        binding.rewardsRedeemedDetailsTouchBtnLayout.setOnClickListener(
            this
        )
        binding.bottomLayoutChangeBarcodeQrcodeTxtView.setOnClickListener(
            this
        )

        // The terms text is stored as HTML in the string resource and converted before display.
        binding.rewardsRedeemedDetailsTncTxtView.setText(
            AppUtils.fromHtml(
                getString(R.string.rewards_vouchers_tnc_validation_txt)
            )
        )
        binding.rewardsRedeemedDetailsCouponCodeLblTxtView.setText(
            getString(R.string.rewards_vouchers_coupon_code_lbl) + ":"
        )

        // load voucher details
        loadVoucherDetails()
    }

    /**
     * This method handles click events.
     *
     * @param view the clicked view
     */
    override fun onClick(view: View) {
        // Views are matched by identity, so only these three exact instances react; any other view
        // passed in is ignored.
        if (view === binding.header.toolBarBackImgView) {
            finish()
        } else if (view === binding.rewardsRedeemedDetailsTouchBtnLayout) {
            // copy
            AppUtils.copyToClipboard(
                this,
                binding.rewardsRedeemedDetailsCouponCodeEdtTxtView.getText().toString().trim()
            )
            // The confirmation toast follows the copy of the trimmed code, so spaces at either end
            // of the code are not copied.
            AppUtils.showToast(this, getString(R.string.res_0x7f14019d_more_receipt_toast_copied))
        } else if (view === binding.bottomLayoutChangeBarcodeQrcodeTxtView) {
            // show barcode or qr code
            if (this.isBarcodeShown) {
                // The flag is updated before drawing, so it records the format just requested.
                this.isBarcodeShown = false
                showQrCode()
            } else {
                this.isBarcodeShown = true
                showBarcode()
            }
        }
    }

}
