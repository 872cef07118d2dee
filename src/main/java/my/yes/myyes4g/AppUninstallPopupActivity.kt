/*
 * Shows a dialog-style popup that sends the user to an app store listing. On create it sizes the
 * window, stops outside taps from dismissing it, wires the three buttons, picks which store button
 * to show and loads an optional image from the server config. A tap on a store button only
 * proceeds when EdgeToEdgeHelper reports a network. It then finishes the popup and fires the store
 * intent, and any launch failure is printed and passed to reportException.
 */
package my.yes.myyes4g

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import my.yes.myyes4g.utils.DeviceHelper
import unnamed.AppConfig
import unnamed.AppUninstallPopupBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper

class AppUninstallPopupActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: AppUninstallPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppUninstallPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window spans the full width and takes the content's height; the transparent
        // background means only the layout's own shape is drawn.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Touches outside the window do not close it, so the popup ends only through the close
        // button or a store button.
        setFinishOnTouchOutside(false)
        setupListeners()
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.playStoreButton.setOnClickListener(this)
        binding.huaweiAppGalleryButton.setOnClickListener(this)
        updateButtonVisibility()
        loadUninstallPopupImage()
    }

    private fun updateButtonVisibility() {
        // The Play Store wins when both stores are available, and it is also shown when neither
        // is, so each branch leaves exactly one store button visible.
        val scanAvailability = DeviceHelper
        if (scanAvailability.isPlayStoreAvailable(this)) {
            binding.playStoreButton.visibility = View.VISIBLE
            binding.huaweiAppGalleryButton.visibility = View.GONE
        } else if (scanAvailability.isHuaweiAppGalleryAvailable(this)) {
            binding.playStoreButton.visibility = View.GONE
            binding.huaweiAppGalleryButton.visibility = View.VISIBLE
        } else {
            binding.playStoreButton.visibility = View.VISIBLE
            binding.huaweiAppGalleryButton.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.closeButton) {
            finish()
        } else if (view == binding.playStoreButton) {
            // Without a network the tap does nothing and the popup stays open.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                finish()
                openPlayStore()
            }
        } else if (view == binding.huaweiAppGalleryButton) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                finish()
                openHuaweiAppGallery()
            }
        }
    }

    private fun openPlayStore() {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=my.yes.yes4g")
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
            reportException(
                exception, AppUninstallPopupActivity::class.java.simpleName, ""
            )
        }
    }

    private fun openHuaweiAppGallery() {
        try {
            val intent = Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid")
            intent.setPackage("com.huawei.appmarket")
            intent.putExtra("appId", "YOUR_APPGALLERY_APP_ID")
            startActivity(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
            reportException(
                exception, AppUninstallPopupActivity::class.java.simpleName, ""
            )
        }
    }

    private fun loadUninstallPopupImage() {
        try {
            val appUpdateFeature = AppConfig.serverStatus.appForceUpdateConfig?.appUpdateFeature
            // The image loads only when the config has a non-empty URL; otherwise the view keeps
            // its layout drawable. The same rounded drawable is shown while loading and on
            // failure, and Glide ties the request to this activity's lifecycle.
            if (appUpdateFeature != null && !TextUtils.isEmpty(appUpdateFeature.uninstallPopupImage)) {
                Glide.with(this)
                    .load(appUpdateFeature.uninstallPopupImage)
                    .apply(RequestOptions().placeholder(R.drawable.rounded_corner_bg).error(R.drawable.rounded_corner_bg))
                    .into(binding.popupImage)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
