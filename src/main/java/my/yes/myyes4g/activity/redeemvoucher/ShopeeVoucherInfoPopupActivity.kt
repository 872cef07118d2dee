/*
 * Shows a dialog-style popup holding a voucher banner image and a close text. After binding, the
 * window is made full width with wrapped height and a transparent background, so only the layout's
 * own card is visible. The banner is loaded asynchronously with Coil from the server-status redeem
 * voucher config. English or Chinese selection picks the En URL with the empty_img drawable; any
 * other language picks the Bm URL with empty_img_bm.
 */
package my.yes.myyes4g.activity.redeemvoucher

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

import my.yes.myyes4g.R

import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ErrorLogger
import unnamed.ShopeeVoucherInfoBinding
import unnamed.ViewLookup

class ShopeeVoucherInfoPopupActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding : ShopeeVoucherInfoBinding

    /**
     * Only the bound close view finishes the popup; clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        if(view == binding.closeButton) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_shopee_voucher_info_popup, null, false)
        // If a required view is missing, onCreate stops here and the window is neither sized nor
        // given content.
        binding = bindViews(view) ?: return
        setContentView(view)
        // The window is resized after setContentView, so the popup spans the screen width but is
        // only as tall as its content.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)
        (binding.closeButton as AppCompatTextView).setOnClickListener(this)
        if (BaseActivity.isEnglishOrChineseSelected()) {
            val banner = binding.banner as AppCompatImageView
            // imageUrl is null when redeemVoucherConfig is absent. The same drawable serves as
            // placeholder and error image, so the banner shows empty_img while loading or if the
            // load does not succeed.
            val imageUrl = AppConfig.serverStatus.redeemVoucherConfig?.shopeeVoucherBannerEn
            // The app-wide singleton loader is used. enqueue returns immediately and the result is
            // set on the banner view later.
            val imageLoader: ImageLoader = SingletonImageLoader.get(banner.context)
            val requestBuilder = ImageRequest.Builder(banner.context)
            requestBuilder.data(imageUrl)
            requestBuilder.target(banner)
            imageLoader.enqueue(
                requestBuilder.placeholder(R.drawable.empty_img).error(R.drawable.empty_img).build()
            )
        } else {
            val banner = binding.banner as AppCompatImageView
            // This branch covers every language other than English or Chinese, using the Bm URL
            // and the _bm drawable for both placeholder and error.
            val imageUrl = AppConfig.serverStatus.redeemVoucherConfig?.shopeeVoucherBannerBm
            val imageLoader: ImageLoader = SingletonImageLoader.get(banner.context)
            val requestBuilder = ImageRequest.Builder(banner.context)
            requestBuilder.data(imageUrl)
            requestBuilder.target(banner)
            imageLoader.enqueue(
                requestBuilder.placeholder(R.drawable.empty_img_bm).error(R.drawable.empty_img_bm).build()
            )
        }
    }

    /** Binds the inflated layout, or reports the first required view that is missing. */
    private fun bindViews(view: View): ShopeeVoucherInfoBinding? {
        // linearContent is only checked for presence. The binding keeps the root, the banner, the
        // close text and the literal 1.
        val banner = ViewLookup.findChildViewById(view, R.id.imgShopeeBanner) as AppCompatImageView?
            ?: return missingView(view, R.id.imgShopeeBanner)
        ViewLookup.findChildViewById(view, R.id.linearContent) as LinearLayout?
            ?: return missingView(view, R.id.linearContent)
        val closeButton = ViewLookup.findChildViewById(view, R.id.textClose) as AppCompatTextView?
            ?: return missingView(view, R.id.textClose)
        return ShopeeVoucherInfoBinding(view as ConstraintLayout, banner, closeButton, 1)
    }

    /**
     * This logs the missing id's resource name and returns null, so bindViews can abort with a
     * single expression.
     */
    private fun missingView(view: View, id: Int): Nothing? {
        ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

}
