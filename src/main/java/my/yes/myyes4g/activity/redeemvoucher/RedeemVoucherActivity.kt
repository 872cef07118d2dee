/*
 * Screen where the user types a voucher serial number and a mobile number, then asks the
 * repository to verify or redeem that voucher. onCreate wires click listeners and text watchers,
 * picks a header banner matching the app language, pre-fills the serial from an intent extra, and
 * subscribes seven view model LiveData streams to RedeemVoucherCallback instances indexed 0 to 6.
 * The submit button stays disabled until both fields hold non-blank text. redeemVoucher marks the
 * view model as loading before sending the request and hands the view model to the repository
 * callback adapter.
 */
package my.yes.myyes4g.activity.redeemvoucher

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import coil3.load
import coil3.request.error
import coil3.request.placeholder

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher

import unnamed.CallbackAdapter2
import unnamed.ActivityRedeemVoucherBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.RedeemVoucherCallback
import unnamed.RedeemVoucherScroller
import unnamed.RedeemVoucherViewModel
import unnamed.ResultCallback
import unnamed.ScreenCallback
import unnamed.ViewUtils
import unnamed.WideObserverAdapter

class RedeemVoucherActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    lateinit var binding: ActivityRedeemVoucherBinding

    /**
     * onActivityResult forwards RESULT_OK to this screen's caller only for results carrying this
     * request code.
     */
    val redeemRequestCode = 657
    lateinit var redeemVoucherViewModel: RedeemVoucherViewModel
    private val helper = DateFormatter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRedeemVoucherBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        trackScreenWithUser(getString(R.string.yt_redeem_free_voucher), userSession.selectedAccount.msisdn)
        binding.binding.cardRoot.visibility = View.VISIBLE
        binding.binding.textE.visibility = View.VISIBLE
        binding.binding.voucherIcon.setImageResource(R.drawable.ic_load_account_details)
        binding.binding.textE.text = getString(R.string.enter_shopee_voucher_credentials)
        binding.binding.cardRoot.setOnClickListener(this@RedeemVoucherActivity)
        binding.oldPlanActionTv.setOnClickListener(this@RedeemVoucherActivity)
        binding.oldPlanDesc.setOnClickListener(this@RedeemVoucherActivity)
        binding.redeemTv.setOnClickListener(this@RedeemVoucherActivity)
        binding.oldPlanLayout.setOnClickListener(this@RedeemVoucherActivity)
        binding.contentLayout.setOnClickListener(this@RedeemVoucherActivity)
        // Disabling before the watchers are attached keeps the button grey until onTextChanged
        // finds both fields filled.
        disableSubmitButton()
        binding.emailEt.addTextChangedListener(this)
        binding.phoneNumberEt.addTextChangedListener(this)

        // Pick the header banner matching the selected app language
        val redeemVoucherConfig = AppConfig.serverStatus.redeemVoucherConfig
        // Stays at its initial value if no banner entry matches the selected language.
        var bannerImage: String? = ""
        if (!redeemVoucherConfig?.databackHeaderBanners.isNullOrEmpty()) {
            val banners = AppConfig.serverStatus.redeemVoucherConfig?.databackHeaderBanners
            if (banners != null) {
                for (banner in banners) {
                    val langCode = banner.langCode
                    // The language preference maps to the config's codes: "ms" gives "bm", "zh"
                    // gives "ch", and anything else gives "en". For example, with default_language
                    // "zh" and banners [en, ch], the ch banner is chosen.
                    val selectedLangCode = if (MyYes4G.instance.let {
                            ViewUtils.prefEquals(it, it, "default_language", "ms", true)
                        }) {
                        "bm"
                    } else if (MyYes4G.instance.let {
                            ViewUtils.prefEquals(it, it, "default_language", "zh", true)
                        }) {
                        "ch"
                    } else {
                        "en"
                    }
                    // The match ignores case, and the first matching entry with a non-empty image
                    // wins. An entry with an empty image is skipped, so a later entry for the same
                    // language can still be used.
                    if (langCode.equals(selectedLangCode, true) && !TextUtils.isEmpty(banner.bannerImage)) {
                        bannerImage = banner.bannerImage
                        break
                    }
                }
            }
        }

        binding.rowImage.load(bannerImage) {
            placeholder(R.drawable.reload)
            error(R.drawable.reload)
        }

        showRedeemForm()

        if (intent != null) {
            // Setting the text fires onTextChanged. Because the phone field is still empty at this
            // point, the button stays disabled. The selection call puts the cursor after the last
            // character of the pre-filled serial.
            if (intent.hasExtra("shopee_voucher_serial_no") && !TextUtils.isEmpty(intent.getStringExtra("shopee_voucher_serial_no"))) {
                try {
                    binding.emailEt.setText(intent.getStringExtra("shopee_voucher_serial_no"))
                    binding.emailEt.setSelection(intent.getStringExtra("shopee_voucher_serial_no")!!.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Each observer gets its own RedeemVoucherCallback, indexed 0 to 6 in the order of the
        // streams below, so each index is tied to one LiveData.
        redeemVoucherViewModel = ViewModelProvider(this)[RedeemVoucherViewModel::class]

        redeemVoucherViewModel.loadingState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 0)))
        redeemVoucherViewModel.errorState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 1)))
        redeemVoucherViewModel.successState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 2)))
        redeemVoucherViewModel.messageState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 3)))
        redeemVoucherViewModel.shopeeState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 4)))
        redeemVoucherViewModel.dismissState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 5)))
        redeemVoucherViewModel.navigateState.observe(this, WideObserverAdapter(6, RedeemVoucherCallback(this, 6)))

        val callback = ScreenCallback(this, 4)
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this, callback)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on the first creation.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.binding.txtViewAllVouchers)
    }

    /**
     * This undoes the enabled styling that onTextChanged applies, turning the button grey, with
     * hint-coloured text, and not clickable.
     */
    fun disableSubmitButton() {
        binding.oldPlanActionTv.isEnabled = false
        binding.oldPlanActionTv.setBackgroundResource(R.drawable.capsule_shape_grey)
        binding.oldPlanActionTv.setTextColor(ContextCompat.getColor(this@RedeemVoucherActivity, R.color.tab_grey_hint))
    }

    /**
     * Swaps the scroll view out for the form, focuses the serial field, and posts
     * RedeemVoucherScroller to run 300 ms later on that field's queue.
     */
    fun showRedeemForm() {
        binding.oldNewPlanScrollView.visibility = View.GONE
        binding.modifyPlanContainer.visibility = View.VISIBLE
        binding.oldPlanLayout.visibility = View.VISIBLE
        binding.binding.moreInfoLl.visibility = View.GONE
        binding.emailEt.requestFocus()
        binding.emailEt.postDelayed(RedeemVoucherScroller(this, 1), 300L)
    }


    /**
     * strAction is "VERIFY" or "REDEEM", depending on which button onClick saw. Both inputs are
     * trimmed before sending. With no network, the no-internet dialog shows instead, and
     * loadingState is left unchanged.
     */
    fun redeemVoucher(strAction: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val viewModel = redeemVoucherViewModel

            val voucherSerialNo = binding.emailEt.text.toString().trim()
            val msisdn = binding.phoneNumberEt.text.toString().trim()
            // Loading is set before the repository call, so the loading observer fires before any
            // response arrives.
            viewModel.loadingState.setValue(true)

            MyYes4G.instance.mobileSelfCareRepository.redeemVoucher(voucherSerialNo, msisdn, strAction, CallbackAdapter2(viewModel, 7))

        } else {
            showNoInternetDialog()
        }
    }

    /**
     * contentLayout and cardRoot both close the screen. The verify button, the redeem button and
     * the info layout act only when isClickAllowed returns true. oldPlanDesc records a tracking
     * event and shows the form again.
     */
    override fun onClick(view: View?) {
        if(view == binding.contentLayout) {
            finish()
        }else if(view == binding.binding.cardRoot) {
            finish()
        }else if(view == binding.oldPlanActionTv) {
            if(isClickAllowed() == true) {
                redeemVoucher("VERIFY")
            }
        } else if (view == binding.oldPlanDesc) {
            trackScreenWithUser(getString(R.string.view_status), userSession.selectedAccount.msisdn)
            showRedeemForm()
        }else if (view == binding.redeemTv) {
            if(isClickAllowed() == true) {
                redeemVoucher("REDEEM")
            }
        }else if (view == binding.oldPlanLayout) {
            if(isClickAllowed()==true) {
                // Started with startActivity, so no result comes back for this popup.
                val intent = Intent(this@RedeemVoucherActivity,ShopeeVoucherInfoPopupActivity::class.java)
                startActivity(intent)
            }
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Both fields share this watcher, so every edit re-checks both of them. Trimming makes
     * whitespace-only input count as empty. For example, a serial "  " with any phone number keeps
     * the button disabled.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(binding.emailEt.text.toString().trim()) || TextUtils.isEmpty(binding.phoneNumberEt.text.toString().trim())) {
            disableSubmitButton()
        } else {
            binding.oldPlanActionTv.isEnabled = true
            binding.oldPlanActionTv.setBackgroundResource(R.drawable.capsule_shape_red)
            binding.oldPlanActionTv.setTextColor(Color.WHITE)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result needs both the matching request code and RESULT_OK. The screen then reports
        // RESULT_OK to its own caller and closes.
        if(requestCode == this.redeemRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
