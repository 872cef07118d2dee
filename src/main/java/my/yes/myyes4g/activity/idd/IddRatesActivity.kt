/*
 * Lists international call rates in a Compose LazyColumn hosted inside a view-based layout, with a
 * search field that filters by country name. onCreate binds the views the same way as the details
 * screen, sets up the toolbar and obtains IddRatesViewModel. It observes the view model's loading,
 * error, empty and rates LiveData, then starts getRatesFromRepository on a background thread when
 * a network is available. The first non-empty rates result fills snapshotList, which the
 * LazyColumn shows, and filteredRates, which keeps the full result for searching. It also fills
 * the companion text lists that IddRateDetailsActivity reads. Typing replaces snapshotList with
 * the matching rates, and clearing the field restores the full set.
 */
package my.yes.myyes4g.activity.idd

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.IddRate
import unnamed.ActionRowBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.IddRatesViewModel
import unnamed.ToolbarBinding
import unnamed.ViewFinder

class IddRatesActivity : BaseActivity() {
    lateinit var binding: ActionRowBinding
    lateinit var iddRatesViewModel: IddRatesViewModel
    /**
     * A Compose snapshot state list, so every clear or addAll on it recomposes RatesContent; it
     * holds only the rows currently visible.
     */
    val snapshotList = mutableStateListOf<IddRate>()
    /**
     * Despite its name it holds the complete loaded result; filter reads from it and never changes
     * it, and an empty search restores from it.
     */
    val filteredRates = ArrayList<IddRate>()

    @Composable
    fun RatesContent() {
        LazyColumn(
            modifier = Modifier.background(colorResource(id = 2131099684))
        ) {
            // Each row receives its position as położenie and this activity as its click listener.
            itemsIndexed(
                items = snapshotList,
                key = { index, item -> item ?: index }
            ) { położenie, rate ->
                IddRatesRowItem(rate = rate, pozycja = położenie, uiClickListener = this@IddRatesActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558493, null, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = 2131362187
        // The lookups follow the same pattern as the details screen: each stores its id in
        // missingId before testing for null.
        val composeView = ViewFinder.findChildViewById<View>(rootView, 2131362187) as ComposeView?
        if (composeView != null) {
            missingId = 2131362215
            val frameLayout = ViewFinder.findChildViewById<View>(rootView, 2131362215) as FrameLayout?
            if (frameLayout != null) {
                missingId = 2131362381
                val searchText = ViewFinder.findChildViewById<View>(rootView, 2131362381) as AppCompatEditText?
                if (searchText != null) {
                    missingId = 2131362695
                    // The image view is only checked for presence and is not passed into the
                    // binding.
                    if (ViewFinder.findChildViewById<View>(rootView, 2131362695) as AppCompatImageView? != null) {
                        val rootLayout = rootView as LinearLayout
                        missingId = 2131363609
                        val toolbarView = ViewFinder.findChildViewById<View>(rootView, 2131363609)
                        if (toolbarView != null) {
                            val toolbar = ToolbarBinding.bind(toolbarView)
                            binding = ActionRowBinding(rootLayout, composeView, frameLayout, searchText, toolbar, 5)
                            setContentView(rootLayout)

                            with(binding.firstView as ComposeView) {
                                // The composition is disposed when the hosting view tree's
                                // lifecycle is destroyed, not when the view is detached.
                                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                setContent { RatesContent() }
                            }

                            ((binding.fourthView as ToolbarBinding).titleView as AppCompatTextView).text =
                                getString(R.string.international_rates)
                            ((binding.fourthView as ToolbarBinding).actionLayout as LinearLayout)
                                .visibility = View.VISIBLE
                            ((binding.fourthView as ToolbarBinding).actionIcon as AppCompatImageView)
                                .setImageResource(R.drawable.info_ic)

                            val viewModelProvider = ViewModelProvider(
                                viewModelStore,
                                defaultViewModelProviderFactory,
                                defaultViewModelCreationExtras
                            )
                            // Using the activity's own ViewModelStore means the same view model
                            // instance is returned after a configuration change.
                            iddRatesViewModel = viewModelProvider.get(IddRatesViewModel::class.java)

                            iddRatesViewModel.isLoading.observe(this) {
                                if (it) {
                                    showLoadingDialog()
                                } else {
                                    dismissLoadingDialog()
                                }
                            }

                            iddRatesViewModel.loadError.observe(this) {
                                // An empty error message shows no dialog.
                                if (it.isNotEmpty()) {
                                    showInfoDialog(it)
                                }
                            }

                            iddRatesViewModel.emptyState.observe(this) {
                                // The emitted value itself is ignored; the list is made invisible
                                // only if no rates are shown yet, and INVISIBLE keeps its layout
                                // space.
                                if (snapshotList.isEmpty()) {
                                    (binding.firstView as ComposeView).visibility = View.INVISIBLE
                                }
                            }

                            iddRatesViewModel.rates.observe(this) {
                                if (!it.iddRate.isNullOrEmpty()) {
                                    // Once snapshotList holds rates, later results are ignored, so
                                    // only the first non-empty result fills the lists.
                                    if (snapshotList.isEmpty()) {
                                        snapshotList.addAll(it.iddRate!!)
                                        filteredRates.addAll(it.iddRate!!)

                                        if (isEnglishOrChineseSelected()) {
                                            // The primary list is cleared and refilled each time,
                                            // while the secondary one is filled only when it is
                                            // empty; both lists live in the companion and persist
                                            // across activity instances.
                                            ratesListPrimary.clear()
                                            ratesListPrimary.addAll(it.disclaimerEn.orEmpty())
                                        } else {

                                            if (ratesListSecondary.isEmpty()) {
                                                ratesListSecondary.addAll(it.disclaimerBm.orEmpty())
                                            }
                                        }
                                    }
                                }
                            }

                            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                val viewModel = iddRatesViewModel
                                // Setting isLoading on the main thread before the worker starts
                                // shows the loading dialog at once through the observer above.
                                viewModel.isLoading.value = true
                                MyYes4G.instance!!.awsServerRepository
                                Thread {
                                    viewModel.getRatesFromRepository()
                                }.start()
                            } else {
                                // Without a network no request starts and the loading dialog is
                                // never shown.
                                showNoInternetDialog()
                            }

                            ((binding.fourthView as ToolbarBinding).actionLayout as LinearLayout)
                                .setOnClickListener {
                                    openRatesPopup()
                                }

                            (binding.thirdView as AppCompatEditText).addTextChangedListener(object : TextWatcher {

                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                    // Non-empty text is lowercased with the default locale to
                                    // match filter's comparison; empty text restores the full
                                    // list, but only if rates have loaded.
                                    if (!s.isNullOrEmpty()) {
                                        filter(s.toString().lowercase(Locale.getDefault()))
                                    } else if (filteredRates.isNotEmpty()) {
                                        snapshotList.clear()
                                        snapshotList.addAll(filteredRates)
                                    }
                                }

                                override fun afterTextChanged(s: Editable?) {
                                }
                            })
                            return
                        }
                    }
                }
            }
        }
        ErrorLogger.log(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }



    /**
     * Performs a case-insensitive substring match on countryName over the full result; for example
     * "ind" keeps "India" and "Indonesia". The matches are gathered first and then swapped into
     * snapshotList.
     */
    private fun filter(text: String) {
        val temp = ArrayList<IddRate>()
        for (d in filteredRates) {
            if (d.countryName.toString().lowercase(Locale.getDefault()).contains(text)) {
                temp.add(d)
            }
        }
        snapshotList.clear()
        snapshotList.addAll(temp)
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking is sent on every resume, not just on first creation.
        trackScreenWithUser(
            getString(R.string.international_call_rates),
            userSession.selectedAccount.msisdn
        )
        EdgeToEdgeHelper.applyInsets(
            this,
            (binding.fourthView as ToolbarBinding).toolbarLayout as View
        )
    }

    /**
     * The lists are held statically, so they outlive this activity and IddRateDetailsActivity can
     * read them directly.
     */
    companion object {
        @JvmField
        val ratesListPrimary: ArrayList<String> = ArrayList()

        @JvmField
        val ratesListSecondary: ArrayList<String> = ArrayList()
    }
}
