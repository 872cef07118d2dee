/*
 * Shows a dialog-style popup with a cash-out-in-progress banner and two close controls. After
 * binding, the window is made full width with wrapped height and a transparent background, and
 * outside touches do not dismiss it. The banner is loaded asynchronously with Coil from the
 * server-status reward campaign's rrCashoutInprogressImage. Both language branches load that same
 * URL; the language check only chooses between the empty_img and empty_img_bm placeholder and
 * error drawables.
 */
package my.yes.myyes4g.activity.referralsandrewards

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

import unnamed.ActivityCrmBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ErrorLogger
import unnamed.ViewLookup

class CashOutInProgressPopupActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding : ActivityCrmBinding

    override fun onClick(view: View?) {
        // The close image and the close text both finish the popup; other views are ignored.
        if(view == binding.closeImage) {
            finish()
        } else if(view == binding.closeText) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_cash_out_in_progress_popup, null, false)
        // A missing required view ends onCreate here, so the window is not resized and no image
        // load is started.
        binding = bindViews(view) ?: return
        setContentView(view)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // With outside dismissal off, the popup closes only through its close views or system
        // back.
        setFinishOnTouchOutside(false)
        (binding.closeImage as AppCompatImageView).setOnClickListener(this)
        (binding.closeText as AppCompatTextView).setOnClickListener(this)
        if (BaseActivity.isEnglishOrChineseSelected()) {
            val banner = binding.banner as AppCompatImageView
            // imageUrl is null when rewardAndRefferalCampaign is absent. The banner then keeps
            // showing the same drawable that is used as the placeholder.
            val imageUrl = AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashoutInprogressImage
            // enqueue is asynchronous, so the image arrives after onCreate returns. The banner
            // shows empty_img until then, or if loading does not succeed.
            val imageLoader: ImageLoader = SingletonImageLoader.get(banner.context)
            val requestBuilder = ImageRequest.Builder(banner.context)
            requestBuilder.data(imageUrl)
            requestBuilder.target(banner)
            imageLoader.enqueue(
                requestBuilder.placeholder(R.drawable.empty_img).error(R.drawable.empty_img).build()
            )
        } else {
            // This branch is taken for any language other than English or Chinese, and differs
            // only in the _bm drawable.
            val banner = binding.banner as AppCompatImageView
            val imageUrl = AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashoutInprogressImage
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
    private fun bindViews(view: View): ActivityCrmBinding? {
        // imgCashOut is the view the campaign image is loaded into. linearContent below is only
        // checked for presence.
        val banner = ViewLookup.findChildViewById(view, R.id.imgCashOut) as AppCompatImageView?
            ?: return missingView(view, R.id.imgCashOut)
        val closeImage = ViewLookup.findChildViewById(view, R.id.imgClose) as AppCompatImageView?
            ?: return missingView(view, R.id.imgClose)
        ViewLookup.findChildViewById(view, R.id.linearContent) as LinearLayout?
            ?: return missingView(view, R.id.linearContent)
        val closeText = ViewLookup.findChildViewById(view, R.id.textClose) as AppCompatTextView?
            ?: return missingView(view, R.id.textClose)
        // The arguments are positional: root, banner, close image, close text, then the literal 0.
        return ActivityCrmBinding(view as ConstraintLayout, banner, closeImage, closeText, 0)
    }

    /**
     * This reports the missing id by resource name and returns null, so bindViews aborts on the
     * first absent view.
     */
    private fun missingView(view: View, id: Int): Nothing? {
        ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }
}
