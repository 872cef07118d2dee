/*
 * Shows a full-width, wrap-height popup with a transparent window background, holding a Shopee
 * voucher banner and a close button that finishes the activity.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import config.AppConfig
import N2.c_2
import com.bumptech.glide.Glide
import databinding.ShopeeVoucherBinding

class ShopeeVoucherInfoPopupActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ShopeeVoucherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ShopeeVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        setupViews()
    }

    private fun setupViews() {
        // ----------------- events
        binding.closeButton.setOnClickListener(this)
        // ----------------- events

        // SHOW THE BANNER ACCORDINGLY
        if (isEnglish()) {
            // The English banner URL is used only when isEnglish is true. Every other language
            // gets the Bm URL, with the Bm local drawable passed to the request options.
            Glide.with(this)
                .load(AppConfig.promo.shopeeVoucherBannerEn)
                .apply(c_2().W(R.drawable.my_yes_match_gift_unlock_banner).g(R.drawable.my_yes_match_gift_unlock_banner))
                .into(binding.banner)
        } else {
            Glide.with(this)
                .load(AppConfig.promo.shopeeVoucherBannerBm)
                .apply(c_2().W(R.drawable.my_yes_match_gift_unlock_banner_bm).g(R.drawable.my_yes_match_gift_unlock_banner_bm))
                .into(binding.banner)
        }
    }

    /**
     * The close button is the only view registered with this listener, so it is the only branch.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.closeButton -> {
                finish()
            }
        }
    }

}
