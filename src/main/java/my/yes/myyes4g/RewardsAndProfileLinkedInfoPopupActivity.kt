/*
 * Shows a dialog-like screen with one image from the server config: full width, its content's
 * height and a transparent background. Touching outside does not close it, and both the close and
 * OK buttons finish it. The image URL and placeholder depend on the app language: English or
 * Chinese use one variant, other languages use the Bm variant.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.ActivityRewardsAndProfileLinkedInfoPopupBinding
import unnamed.AppConfig
import unnamed.BaseActivity

class RewardsAndProfileLinkedInfoPopupActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityRewardsAndProfileLinkedInfoPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardsAndProfileLinkedInfoPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Called after setContentView so the window keeps popup sizing instead of filling the
        // screen.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        window.setBackgroundDrawableResource(android.R.color.transparent)


        // Leaves the two buttons and back as the only ways to close it.
        setFinishOnTouchOutside(false)

        setupViews()

    }


    private fun setupViews() {

        binding.closeButton.setOnClickListener(this)
        binding.okButton.setOnClickListener (this)

        loadPopupImage()
    }

    private fun loadPopupImage() {
        // True for Chinese as well as English, so Chinese also gets the En image.
        var langIsEnglish = BaseActivity.isEnglishOrChineseSelected()
        if (langIsEnglish)
            Glide.with(this)
                .load(AppConfig.serverStatus.rrProfileLinkedPopupImageEn)
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_reward_blank)
                        .error(R.drawable.ic_reward_blank)
                )
                .into(binding.popupImage)
        else
            Glide.with(this)
                .load(AppConfig.serverStatus.rrProfileLinkedPopupImageBm)
                .apply(
                    RequestOptions().placeholder(R.drawable.nounavalible)
                        .error(R.drawable.nounavalible)
                )
                .into(binding.popupImage)

    }

    override fun onClick(view: View) {

        when(view){

            // Neither button sets a result; both just close.
            binding.closeButton -> finish()

            binding.okButton -> finish()
        }

    }

}
