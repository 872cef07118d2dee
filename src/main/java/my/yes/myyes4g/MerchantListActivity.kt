/*
 * Shows the merchants for a voucher whose id arrives in the launching intent, and lets the user
 * search them. setupViews gives the adapter merchantList, creates the view model and registers its
 * observers, and only then reads the voucher id and starts the fetch. Each non-empty response
 * refills merchantList in place. Typing in the search field builds a separate filtered list for
 * the adapter. Tapping a merchant opens a detail screen for a result, and an OK result closes this
 * screen too.
 */
package my.yes.myyes4g

import adapters.MerchantListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.MerchantListBinding
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.MerchantListViewModel
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import java.util.ArrayList
import java.util.Locale

class MerchantListActivity : BaseActivity(),
    MerchantListAdapter.OnMerchantClickListener {

    private lateinit var binding: MerchantListBinding
    private var adapter: MerchantListAdapter? = null
    private lateinit var merchantListViewModel: MerchantListViewModel

    /**
     * Used both when starting the detail screen and when matching its result in onActivityResult,
     * so the two must stay equal.
     */
    private val requestCode = 357
    /**
     * Unfiltered source for every search; it is cleared and refilled rather than reassigned, since
     * the adapter was built with this instance.
     */
    private val merchantList = ArrayList<MerchantDetails>()

    /**
     * Stays empty unless the intent carries a non-null "voucher_id"; it is also forwarded to the
     * detail screen.
     */
    private var voucherId = ""

    // ================== Lifecycle ==================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MerchantListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // Search filter
        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Lowercased with Locale.ROOT to match the lowercasing in filterMerchants; after
                // trimming, "  Cafe " searches for "cafe".
                val textQuery = s.toString().lowercase(Locale.ROOT)
                filterMerchants(textQuery.trim())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })

        // Shows a search hint each time the field gains focus; losing focus is only logged.
        binding.etSearch.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                onSearchFocusChanged(hasFocus)
            }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbar(this, binding.layoutToolbar.toolbar)
    }

    // ================== Setup ==================

    private fun setupViews() {
        binding.layoutToolbar.tvTitle.text = getString(R.string.merchant_list)
        binding.layoutToolbar.layoutBack.visibility = View.VISIBLE
        binding.layoutToolbar.ivIcon.setImageResource(R.drawable.icon_terms)
        binding.rvMerchants.layoutManager = LinearLayoutManager(this)
        binding.layoutToolbar.layoutBack.setOnClickListener { onBackPressed() }
        adapter = MerchantListAdapter(this, merchantList, this)
        binding.rvMerchants.adapter = adapter
        // The view model must exist before observeViewModel subscribes to it, and the fetch in
        // readVoucherIdFromIntent comes last, once observers are in place.
        merchantListViewModel = createViewModel()
        observeViewModel()
        readVoucherIdFromIntent()
    }

    private fun createViewModel(): MerchantListViewModel =
        ViewModelProvider(this)[MerchantListViewModel::class.java]

    private fun observeViewModel() {
        merchantListViewModel.isLoading().observe(this) {
            if (it) showLoading() else hideLoading()
        }

        merchantListViewModel.errorBody().observe(this) {
            showErrorMessage(it.displayErrorMessage)
        }

        merchantListViewModel.throwable().observe(this) {
            handleError(it)
        }

        merchantListViewModel.merchantListResponse().observe(this) { response ->
            if (!response.merchantDetailsList.isNullOrEmpty()) {
                // Only a non-empty response replaces the list; an empty or null one leaves earlier
                // contents in merchantList and just hides the list and search views.
                merchantList.clear()
                merchantList.addAll(response.merchantDetailsList!!)
                adapter?.m()
                binding.rvMerchants.visibility = View.VISIBLE
                binding.tvNoMerchants.visibility = View.GONE
                binding.layoutSearch.visibility = View.VISIBLE
            } else {
                // The no-merchants message is passed the user's yesId from the session.
                showMessage(
                    getString(R.string.text_no_merchants_found),
                    userSession.getUserInfo().yesId
                )
                binding.rvMerchants.visibility = View.GONE
                binding.tvNoMerchants.visibility = View.VISIBLE
                binding.layoutSearch.visibility = View.GONE
            }
        }
    }

    // ================== Data ==================

    private fun readVoucherIdFromIntent() {
        intent?.let {
            // No request is made when the extra is absent or null, so the list stays empty.
            if (it.hasExtra("voucher_id")) {
                val extra = it.getStringExtra("voucher_id")
                if (extra != null) {
                    voucherId = extra
                    loadMerchants(voucherId)
                }
            }
        }
    }

    private fun loadMerchants(voucherId: String) {
        // When offline no request is sent; the no-connection notice is shown instead.
        if (AppUtils.isConnected(this)) {
            merchantListViewModel.fetchMerchants(voucherId)
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    // ================== Interaction ==================

    override fun onMerchantClick(merchantDetails: MerchantDetails) {
        showMessage(
            getString(R.string.text_voucher_txn_view),
            userSession.getUserInfo().yesId
        )

        // Launched for a result so that an OK result can also close this screen, see
        // onActivityResult.
        startActivityForResult(
            Intent(this, MerchantDetailsActivity::class.java).apply {
                putExtra("voucher_id", voucherId)
                putExtra("merchant_data", merchantDetails)
            },
            requestCode
        )
    }

    // ================== Search ==================

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        AppLogger.log("Search Focus --- $hasFocus")
        if (hasFocus) {
            showMessage(
                getString(R.string.txt_search_param_merchant),
                userSession.getUserInfo().yesId
            )
        }
    }

    fun filterMerchants(text: String) {
        val filteredMerchants = ArrayList<MerchantDetails>()

        // An empty query matches every item, because contains("") is true.
        for (item in merchantList) {
            try {
                // A null field throws at its !! and the item is dropped by the catch below.
                // Because || short-circuits, a merchant whose name matches is kept even if its
                // description or address is null.
                if (item.merchantName!!.lowercase(Locale.ROOT).contains(text) ||
                    item.description!!.lowercase(Locale.ROOT).contains(text) ||
                    item.address!!.lowercase(Locale.ROOT).contains(text)
                ) {
                    filteredMerchants.add(item)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // merchantList itself is not changed, so clearing the query filters the full list again.
        adapter?.updateMerchants(filteredMerchants)

        if (filteredMerchants.isNotEmpty()) {
            binding.rvMerchants.visibility = View.VISIBLE
            binding.tvNoMerchants.visibility = View.GONE
            // The label text is reset while hidden, so it reads correctly the next time it is
            // shown.
            binding.tvNoMerchants.text = getString(R.string.text_no_offers_on)
        } else {
            showMessage(
                getString(R.string.text_merchant_not_found),
                userSession.getUserInfo().yesId
            )
            binding.rvMerchants.visibility = View.GONE
            binding.tvNoMerchants.visibility = View.VISIBLE
            binding.tvNoMerchants.text = getString(R.string.label_merchant_not_found)
        }
    }

    // ================== Result / Navigation ==================

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is the field; the unqualified name is the parameter. A cancelled detail
        // screen leaves this screen open.
        if (requestCode == this.requestCode &&
            resultCode == Activity.RESULT_OK
        ) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
