/*
 * Shows one marketing banner image and turns taps on it into deep-link navigation. onCreateView
 * inflates a layout whose root is itself the ShapeableImageView and wraps it in binding.
 * onActivityCreated then attaches the click listener and, when the arguments carry the marketing
 * banner tag, loads the banner URL from the parcelled BannersDetails through Coil. A tap logs an
 * analytics event and passes the banner's redirection link to handleDeepLink, and onDestroyView
 * drops the binding.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.google.android.material.imageview.ShapeableImageView
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails

/**
 * A [DeepLinkFragment] implementation for marketing banner
 */

class MarketingBannerFragment : DeepLinkFragment(), View.OnClickListener {

    /**
     * Set only in onCreateView and cleared in onDestroyView, so it is null outside the view's
     * lifetime; every use goes through a safe call.
     */
    var binding: LayoutBinding2? = null

    /**
     * Argument keys: the first holds the tag string checked by hasMarketingBannerTag, and the
     * second holds the parcelled BannersDetails.
     */
    val bannerTag = "banner_tag"
    val marketingBannerDataTag = "marketing_banner_data_tag"


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (binding?.content as View?)?.setOnClickListener(this)
        // The click listener above is attached regardless of the tag; onClick repeats the tag
        // check, so taps on an untagged banner do nothing.
        if (hasMarketingBannerTag()) {
            binding?.let { binding ->
                val imageView = binding.content as ShapeableImageView
                arguments?.let { arguments ->
                    try {
                        val carouselBannerData =
                            arguments.getParcelable<BannersDetails>(marketingBannerDataTag)
                        val isEnglishOrChineseSelected = BaseActivity.isEnglishOrChineseSelected()
                        if (isEnglishOrChineseSelected) {
                            val imageLoader: ImageLoader = SingletonImageLoader.get(imageView.context)
                            val requestBuilder = ImageRequest.Builder(imageView.context)
                            // A null BannersDetails or URL is passed to Coil as null data. Any
                            // exception from reading the parcel or building the request is only
                            // printed.
                            requestBuilder.data(carouselBannerData?.bannerUrl)
                            requestBuilder.target(imageView)
                            imageLoader.enqueue(requestBuilder.build())
                        }
                        else {
                            val imageLoader: ImageLoader = SingletonImageLoader.get(imageView.context)
                            val requestBuilder = ImageRequest.Builder(imageView.context)
                            requestBuilder.data(carouselBannerData?.bannerUrl)
                            requestBuilder.target(imageView)
                            imageLoader.enqueue(requestBuilder.build())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A tap counts only on the bound image, for a tagged banner, while a host activity is
        // attached.
        if (v == binding?.content && hasMarketingBannerTag() && hostActivity != null) {
            Analytics.pushSimpleEvent("myyes-home-banner-tap")
            arguments?.let { arguments ->
                try {
                    val carouselBannerData =
                        arguments.getParcelable<BannersDetails>(marketingBannerDataTag)
                    // isClickAllowed can suppress navigation after the analytics event has already
                    // been pushed.
                    if (hostActivity!!.isClickAllowed())
                        handleDeepLink( carouselBannerData?.redirectionLink )
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    /**
     * create view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.layout_marketing_banner_image, container, false)
        return when( rootView ) {
            null -> {
                ErrorLogger.log("rootView")
                null
            }
            else -> {
                val shapeableImageView = rootView as ShapeableImageView
                // The same image view fills both binding slots, so binding.content is the root
                // view returned here.
                binding = LayoutBinding2(shapeableImageView, shapeableImageView, 3)
                shapeableImageView
            }
        }
    }

    /**
     * Destroy view
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun hasMarketingBannerTag(): Boolean {
        arguments?.let { arguments ->
            if (!TextUtils.isEmpty(arguments.getString(bannerTag))) {
                // Matching ignores case, so "TAG_MARKETING_BANNER" also counts. A missing, empty
                // or different value, or no arguments at all, gives false.
                if ( arguments.getString(bannerTag).equals( "tag_marketing_banner", true ) )
                    return true
            }
        }
        return false
    }
}
