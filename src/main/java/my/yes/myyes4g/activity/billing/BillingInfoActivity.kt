package my.yes.myyes4g.activity.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.UpdatePersonalInfoActivity
import my.yes.myyes4g.activity.profile.backButton
import my.yes.myyes4g.activity.profile.titleText
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus.ResponseGetAutoRenewalStatus
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo
import unnamed.BaseActivity
import unnamed.BillingInfoCallback
import unnamed.BillingInfoViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.ObserverAdapter2
import unnamed.ResultCallback
import unnamed.ViewUtils

/**
 * The line's billing info, started by this name from the profile menu, the quick access's auto billing, the
 * dashboard's and the links' billing entries. It reads the billing details (getBillingInfo), shown through
 * BillingInfoCallback; each contact detail and the address open UpdatePersonalInfoActivity with the details, and
 * an update (RESULT_OK) reads them again. A postpaid line with a saved card turns auto billing on or off here.
 */
class BillingInfoActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: BillingInfoBinding
    lateinit var viewModel: BillingInfoViewModel
    var billingInfo: ResponseBillingInfo? = null
    var autoRenewalStatus: ResponseGetAutoRenewalStatus? = null
    var refreshRequested = false
    var autoReloadEnabled = false
    var creditCardAdded = false
    var isLoaded = false
    private var autoBillingEnabled = false
    /** True while the screen itself sets the switch (a shown or refused state), which sends nothing. */
    private var settingSwitch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillingInfoBinding(layoutInflater.inflate(R.layout.activity_billing_info, null, false))
        setContentView(binding.root)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.text = getString(R.string.billing_info)
        binding.toolbar.backButton.setOnClickListener(this)
        for (id in EDITS.keys) ViewCompat.requireViewById<View>(binding.root, id).setOnClickListener(this)

        viewModel = ViewModelProvider(this)[BillingInfoViewModel::class.java]
        viewModel.loading.observe(this, ObserverAdapter2(7, BillingInfoCallback(2, this)))
        viewModel.errorBody.observe(this, ObserverAdapter2(7, BillingInfoCallback(4, this)))
        viewModel.exception.observe(this, ObserverAdapter2(7, BillingInfoCallback(5, this)))
        viewModel.errorInfo.observe(this, ObserverAdapter2(7, BillingInfoCallback(6, this)))
        viewModel.sessionExpired.observe(this, ObserverAdapter2(7, BillingInfoCallback(8, this)))
        viewModel.autoBillingUpdate.observe(this, ObserverAdapter2(7, BillingInfoCallback(9, this)))
        viewModel.billingInfo.observe(this, ObserverAdapter2(7, BillingInfoCallback(10, this)))

        binding.autoBillingSwitch.setOnCheckedChangeListener { button, checked ->
            if (!settingSwitch && checked != autoBillingEnabled) {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    viewModel.loading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.updateAutoBillingStatus(checked, callback(viewModel.autoBillingUpdate))
                } else {
                    setAutoBillingChecked(autoBillingEnabled)
                    showNoInternetDialog()
                }
            }
        }
        loadBillingDetails()
    }

    /** The line's billing details read again (also after an update). */
    fun loadBillingDetails() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            viewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getBillingInfo(callback(viewModel.billingInfo))
        } else {
            showNoInternetDialog()
        }
    }

    /** A request's outcomes, handed to the view model; a refused auto-billing change puts the switch back. */
    private fun callback(result: unnamed.MutableStateHolder) = object : ResultCallback {
        override fun success(response: Any?) {
            viewModel.loading.value = false
            result.value = response
        }

        override fun onApiError(errorBody: ResponseErrorBody?) {
            viewModel.loading.value = false
            setAutoBillingChecked(autoBillingEnabled)
            viewModel.errorBody.value = errorBody
        }

        override fun onNetworkError(th: Throwable?) {
            viewModel.loading.value = false
            setAutoBillingChecked(autoBillingEnabled)
            viewModel.exception.value = th
        }

        override fun onException(errorInfo: ErrorInfo?) {
            viewModel.loading.value = false
            viewModel.errorInfo.value = errorInfo
        }

        override fun onSessionExpired() {
            viewModel.loading.value = false
            viewModel.sessionExpired.value = true
        }
    }

    fun setAutoBillingChecked(checked: Boolean) {
        settingSwitch = true
        binding.autoBillingSwitch.isChecked = checked
        settingSwitch = false
    }

    fun updateAutoBilling(enabled: Boolean) {
        autoBillingEnabled = enabled
        setAutoBillingChecked(enabled)
    }

    /** Auto billing is a postpaid line's, and needs a saved card. */
    fun loadAccountData() {
        val postpaid = ViewUtils.isAccountType(userSession, "POSTPAID", true)
        binding.paymentSection.visibility = if (postpaid) View.VISIBLE else View.GONE
        binding.autoBillingSwitch.isEnabled = creditCardAdded
        refreshRequested = false
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backButton) {
            finish()
            return
        }
        val mode = EDITS[v?.id] ?: return
        startActivityForResult(
            Intent(this, UpdatePersonalInfoActivity::class.java)
                .putExtra("profile_update_for_what", mode)
                .putExtra("billing_info_details", billingInfo),
            UPDATE_REQUEST_CODE
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshRequested = true
            loadBillingDetails()
        }
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 731

        /** Each edit entry and the part of the billing info it updates. */
        val EDITS = mapOf(
            R.id.biEditEmail to "EMAIL",
            R.id.biEditMobile to "MOBILE",
            R.id.biEditHome to "HOME_MOBILE",
            R.id.biEditOffice to "OFFICE_MOBILE",
            R.id.biEditAddress to "ADDRESS",
        )
    }
}
