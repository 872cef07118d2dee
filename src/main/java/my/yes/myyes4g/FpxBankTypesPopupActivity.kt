/*
 * Shows a full-width popup where the user picks an FPX bank, then returns the chosen bank to the
 * calling screen. The view model fetches the bank list, and its LiveData observers drive the
 * loading, error, logout and data handling. The response's bank types are flattened into
 * listItems, keeping only available banks, and gridItems gets the subset from gridBankSubset. A
 * bank picked in either adapter is stored in selectedBank. It is returned either at once
 * (onBankConfirmed) or through the proceed button, as the "selected_fpx_bank" extra with
 * RESULT_OK.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.FpxBankTypeViewModel
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import adapters.FpxBankRecyclerAdapter
import adapters.FpxBankTypeAdapter
import bindings.ActivityFpxBankTypesPopupBinding
import dialogs.AlertDialogBuilder

/**
 * The activity is the click listener for its own buttons and for both adapters, so every selection
 * path comes back to onBankSelected, onBankConfirmed or onClick.
 */
class FpxBankTypesPopupActivity : BaseActivity(),
    FpxBankRecyclerAdapter.BankClickListener,
    View.OnClickListener,
    FpxBankTypeAdapter.BankTypeClickListener {

    private lateinit var binding: ActivityFpxBankTypesPopupBinding
    private lateinit var viewModel: FpxBankTypeViewModel

    private var gridAdapter: FpxBankRecyclerAdapter? = null
    private var listAdapter: FpxBankTypeAdapter? = null
    private var selectedBank: FpxDataList? = null

    /**
     * These are the same list instances handed to the adapters. They must be changed in place with
     * clear/add and then notified; assigning a new list would leave the adapters showing the old
     * one.
     */
    private val gridItems: ArrayList<FpxDataList> = ArrayList()
    private val listItems: ArrayList<FpxDataList> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFpxBankTypesPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configure full-width popup
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Touches outside the popup are ignored, so it closes only through the close button, a
        // bank result or the dialog's OK button.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)

        initViews()
    }

    private fun initViews() {
        binding.closeButton.setOnClickListener(this)
        binding.viewAllBanksButton.setOnClickListener(this)
        binding.proceedButton.setOnClickListener(this)

        // Proceed stays disabled until onBankSelected sets selectedBank.
        disableProceedButton()

        // Setup grid adapter for banks
        binding.bankGridRecyclerView.layoutManager = GridLayoutManager(this, 3)
        gridAdapter = FpxBankRecyclerAdapter(this, gridItems, this)
        binding.bankGridRecyclerView.adapter = gridAdapter

        // Setup list adapter for full FPX bank list
        binding.bankListRecyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = FpxBankTypeAdapter(this, listItems, this)
        binding.bankListRecyclerView.adapter = listAdapter

        // Initialize ViewModel
        viewModel = createViewModel()
        // Observers are attached before the fetch starts, so every state the view model posts has
        // a handler.
        observeViewModel()
        fetchBanksIfConnected()
    }

    private fun fetchBanksIfConnected() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchFpxBankList()
        } else {
            // When offline, no request is made and both lists stay empty.
            AppUtils.showNoNetworkMessage(this, false)
        }
    }

    private fun createViewModel(): FpxBankTypeViewModel {
        return ViewModelProvider(this).get(FpxBankTypeViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.progressState().observe(this) { isLoading ->
            if (isLoading) showProgress() else hideProgress()
        }

        viewModel.errorBody().observe(this) { message ->
            showDialog(message.displayErrorMessage)
        }

        viewModel.throwable().observe(this) { error ->
            showThrowableError(error)
        }

        viewModel.apiFailure().observe(this) { error ->
            handleApiFailure(error.code(), FpxBankTypesPopupActivity::class.java.simpleName, error.message())
        }

        // Any non-null value triggers logout; the value itself is not used.
        viewModel.logoutState().observe(this) { logout ->
            if (logout != null) performLogout()
        }

        viewModel.deactivatedState().observe(this) { deActivated ->
            if (deActivated != null) handleDeactivatedAccount()
        }

        viewModel.fpxBankListResponse().observe(this) { response ->
            processBankList(response)
        }
    }

    private fun processBankList(response: ResponseFPXBankList) {
        // The early exit happens only when the flag is set and the message is non-empty. If the
        // flag is set with an empty message, the list is still processed.
        if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            showDialog(response.fpxServiceDownTimeMessage)
            return
        }

        val bankTypeList = response.fpxBankTypeDetailList
        if (!bankTypeList.isNullOrEmpty()) {
            // Example: types [A available, B unavailable] and [C available] give listItems [A, C].
            listItems.clear()
            bankTypeList.indices.forEach { i ->
                bankTypeList[i].fpxDataList?.let { dataList ->
                    dataList.indices.forEach { j ->
                        if (dataList[j].available) {
                            listItems.add(dataList[j])
                        }
                    }
                }
            }
            // The view-all button and the grid are updated only when more than one bank is
            // available. With zero or one bank, neither is touched.
            if (listItems.size > 1) {
                binding.viewAllBanksButton.setVisibility(View.VISIBLE)
                listAdapter?.notifyDataSetChanged()
                updateBankList(listItems)
            }
        }
    }

    /**
     * The same "service unavailable" title is used for service-down and API error messages. OK
     * closes the popup without setting a result.
     */
    private fun showDialog(message: String?) {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.service_unavailable_title))
            setMessage(message)
            setPositiveButtonText(getString(R.string.text_ok))
            setPositiveButtonListener { finish() }
            show()
        }
    }

    private fun updateBankList(bankList: List<FpxDataList>) {
        val list = gridBankSubset(bankList)
        // A null or empty subset hides the grid instead of showing an empty one.
        if (!list.isNullOrEmpty()) {
            gridItems.clear()
            gridItems.addAll(gridBankSubset(bankList)!!)
            gridAdapter?.notifyDataSetChanged()
            binding.bankGridRecyclerView.setVisibility(View.VISIBLE)
        } else {
            binding.bankGridRecyclerView.setVisibility(View.GONE)
        }
    }

    /**
     * If selectedBank is null, the intent carries no extra but is still returned with RESULT_OK.
     */
    private fun returnSelectedBank() {
        val resultIntent = Intent().apply {
            selectedBank?.let { putExtra("selected_fpx_bank", it) }
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * A confirmation returns the bank immediately and skips the proceed button.
     */
    override fun onBankConfirmed(fpxDataList: FpxDataList) {
        selectedBank = fpxDataList
        returnSelectedBank()
    }

    override fun onBankSelected(fpxDataList: FpxDataList) {
        selectedBank = fpxDataList
        enableProceedButton()
    }

    private fun disableProceedButton() {
        binding.proceedButton.setEnabled(false)
        binding.proceedButton.setBackgroundResource(R.drawable.drawable_box_gray)
        binding.proceedButton.setTextColor(ContextCompat.getColor(this, R.color.colorCyanLight))
    }

    private fun enableProceedButton() {
        binding.proceedButton.setEnabled(true)
        binding.proceedButton.setBackgroundResource(R.drawable.drawable_box_blue)
        binding.proceedButton.setTextColor(Color.WHITE)
    }

    override fun onClick(view: View?) {
        when {
            view == binding.closeButton -> finish()
            // This swaps the grid for the full list layout. Nothing in this class switches back,
            // so the full list stays shown until the popup closes.
            view == binding.viewAllBanksButton -> {
                binding.allBanksLayout.setVisibility(View.VISIBLE)
                binding.bankGridRecyclerView.setVisibility(View.GONE)
                binding.viewAllBanksButton.setVisibility(View.GONE)
            }
            view == binding.proceedButton -> returnSelectedBank()
        }
    }
}
