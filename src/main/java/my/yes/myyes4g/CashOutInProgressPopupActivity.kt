/*
 * Shows a dialog-style popup with an image that Glide loads from the URL held in AppConfig, then
 * closes when either button is pressed. The tablet and phone paths load the same URL and differ
 * only in the local drawable shown while loading or on failure. The window is full width, as tall
 * as its content, with a see-through background, and a touch outside it does not close it.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import databinding.ActivityCashOutInProgressPopupBinding

class CashOutInProgressPopupActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCashOutInProgressPopupBinding


    private fun loadCashOutImage() {
        if (isTablet()) {
            Glide.with(this)
                .load(AppConfig.instance.rrCashoutInprogressImage)
                .apply(RequestOptions().placeholder(R.drawable.img_cashout_inprogress).error(R.drawable.img_cashout_inprogress))
                .into(binding.popupImage)
            return
        }

        Glide.with(this)
            .load(AppConfig.instance.rrCashoutInprogressImage)
            .apply(RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
            .into(binding.popupImage)
    }

    private fun setupViews() {
        binding.closeButton.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)
        loadCashOutImage()
    }

    override fun onClick(v: View?) {
        if (v == binding.closeButton) {
            finish()
        } else if (v == binding.doneButton) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashOutInProgressPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Leaves the two buttons, or the system back action, as the only ways to close the popup.
        setFinishOnTouchOutside(false)
        setupViews()
    }
}
