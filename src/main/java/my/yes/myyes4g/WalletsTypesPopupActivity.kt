/*
 * Shows a popup grid of e-wallet types loaded through WalletTypeViewModel and returns the one the
 * user picks to the calling activity. onCreate sizes the window to full width with a transparent
 * background. setupViews then wires the grid and close button, gets the view model, subscribes to
 * its LiveData and only after that starts a load. The rmEwallets observer filters the list using
 * the "is_all_ewallet_enabled" preference, builds the adapter and shows the wallet container and
 * close button. A tap reaches onWalletSelected, which puts the wallet into the result Intent and
 * finishes.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.WalletTypeViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.ResponseGetRMEwalletList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import adapters.WalletTypesAdapter
import databinding.WalletsTypesPopupBinding

class WalletsTypesPopupActivity : BaseActivity(), WalletTypesAdapter.OnWalletSelectedListener {
    private lateinit var binding: WalletsTypesPopupBinding
    /**
     * A new adapter is built on each non-empty wallet list emission rather than the old one being
     * updated.
     */
    private var walletTypesAdapter: WalletTypesAdapter? = null
    private lateinit var walletTypeViewModel: WalletTypeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WalletsTypesPopupBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Set after setContentView so the popup spans the screen width but is only as tall as its
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Touches outside the window do not close it, so only the close button or a wallet
        // selection finishes the activity.
        setFinishOnTouchOutside(false)

        setupViews()
    }

    private fun setupViews() {
        // Three columns, so for example seven wallets fill three rows.
        binding.walletsRecycler.layoutManager = GridLayoutManager(this, 3)
        binding.closeButton.setOnClickListener { finish() }

        walletTypeViewModel = createViewModel()
        // Called before fetchWalletTypes so the observers are already attached when the load
        // starts.
        observeViewModel()
        fetchWalletTypes()
    }

    private fun observeViewModel() {
        walletTypeViewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading) {
                binding.loadingLayout.progressBar.visibility = View.VISIBLE
            } else {
                binding.loadingLayout.progressBar.visibility = View.GONE
            }
        })

        walletTypeViewModel.error.observe(this, Observer<ResponseErrorBody> { responseErrorBody ->
            showErrorMessage(responseErrorBody.getDisplayErrorMessage())
        })

        walletTypeViewModel.exception.observe(this, Observer<Throwable> { throwable ->
            showThrowable(throwable)
        })

        walletTypeViewModel.snackbar.observe(this, Observer { event ->
            showSnackbar(event.message, WalletsTypesPopupActivity::class.java.simpleName, event.type)
        })

        // Only a non-null value triggers the loader call; whether it is true or false is not
        // checked.
        walletTypeViewModel.hideLoaderEvent.observe(this, Observer<Boolean?> { aBoolean ->
            if (aBoolean != null) {
                hideLoader()
            }
        })

        walletTypeViewModel.showLoaderEvent.observe(this, Observer<Boolean?> { aBoolean ->
            if (aBoolean != null) {
                showLoader()
            }
        })

        walletTypeViewModel.rmEwallets.observe(this, Observer<ResponseGetRMEwalletList> { response ->
            if (!response.rmEwalletList.isNullOrEmpty()) {
                val filteredWallets = filterEnabledWallets(response.rmEwalletList!!)
                walletTypesAdapter = WalletTypesAdapter(this, filteredWallets, this)
                binding.walletsRecycler.adapter = walletTypesAdapter
                binding.walletsContainer.visibility = View.VISIBLE
                binding.closeButton.visibility = View.VISIBLE
            }
        })
    }

    private fun fetchWalletTypes() {
        // With location off, settings are opened and nothing is loaded; because setupViews runs
        // only from onCreate, the grid stays empty until the activity is created again.
        if (!AppUtils.isLocationEnabled(this)) {
            AppUtils.openSettings(this, true)
            return
        }

        // A true result asks the view model for enabled wallets only, and false asks for all
        // wallets.
        val shouldForceRefresh = shouldForceRefresh()

        if (shouldForceRefresh) {
            walletTypeViewModel.loadEnabledWallets()
        } else {
            walletTypeViewModel.loadAllWallets()
        }
    }

    private fun createViewModel(): WalletTypeViewModel {
        // Scoped to this activity, so the same instance is returned across configuration changes.
        return ViewModelProvider(this).get(WalletTypeViewModel::class.java)
    }

    private fun filterEnabledWallets(list: List<RmEwallet>): List<RmEwallet> {
        // When the preference is true the list is returned unchanged; otherwise only wallets with
        // pdcEnabled set are copied. For example, four wallets with one disabled give three.
        if (PrefUtils.getBoolean(MyYes4G.getInstance(), "is_all_ewallet_enabled")) {
            return list
        }

        val filteredList = ArrayList<RmEwallet>()
        for (ewallet in list) {
            if (ewallet.pdcEnabled) {
                filteredList.add(ewallet)
            }
        }
        return filteredList
    }

    override fun onWalletSelected(rmEwallet: RmEwallet) {
        val result = Intent()
        // The caller reads the wallet back from the RESULT_OK Intent under the
        // "selected_wallet_type_data" key.
        result.putExtra("selected_wallet_type_data", rmEwallet)
        setResult(RESULT_OK, result)
        finish()
    }
}
