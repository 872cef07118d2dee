/*
 * Lists the merchants for a voucher in a RecyclerView with a search box, and opens
 * MerchantDetailsActivity for the merchant that is picked. onCreate checks that six required child
 * views exist, builds the binding and attaches a MultiTypeAdapter over merchants. It wires the
 * view model's four LiveData streams to MerchantListCallback. If the intent has voucher_id and the
 * network is available, it sets loading to true and asks the CRM repository for that voucher's
 * merchants, passing an MnpCallback built around the view model. The search box gets a text
 * watcher and a focus listener bound to this activity. When the details screen returns RESULT_OK
 * for requestCode, this screen finishes as well.
 */
package my.yes.myyes4g.activity.rewards

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import unnamed.ActivityAction
import unnamed.BaseActivity
import unnamed.MnpCallback
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ItemViewBinding
import unnamed.MerchantListCallback
import unnamed.MerchantListViewModel
import unnamed.MultiTypeAdapter
import unnamed.ObserverAdapter
import unnamed.RowViewBinding
import unnamed.ViewBinder
import unnamed.MultiTextWatcher
import unnamed.ViewFinder
import unnamed.ViewFocusListener

/**
 * Lists the merchants available for a voucher.
 */
class MerchantListActivity : BaseActivity() {
    /**
     * Slots are read through casts: viewTwo as the search input, viewFour as the RecyclerView and
     * viewFive as the header row.
     */
    lateinit var binding: ItemViewBinding
    lateinit var adapter: MultiTypeAdapter
    lateinit var merchantListViewModel: MerchantListViewModel
    /**
     * Checked in onActivityResult, so only a result from the details screen started in
     * onMerchantClick can close this list.
     */
    val requestCode = 357
    /**
     * Starts empty and is given to the adapter in onCreate, so the list shows no rows until
     * entries are added.
     */
    val merchants = ArrayList<Any>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the other screens, missingViewId is set just before each of the six lookups, so
        // the final log names the first required view that is missing.
        val view = layoutInflater.inflate(2131558503, null, false)
        var missingViewId = 2131362215
        val frameLayout = ViewFinder.findChildViewById(view, 2131362215) as FrameLayout?
        if (frameLayout != null) {
            missingViewId = 2131362380
            val searchInput = ViewFinder.findChildViewById(view, 2131362380) as AppCompatEditText?
            if (searchInput != null) {
                missingViewId = 2131362695
                // This image view is only checked for presence; it is not kept in the binding.
                if ((ViewFinder.findChildViewById(view, 2131362695) as AppCompatImageView?) != null) {
                    val root = view as LinearLayout
                    missingViewId = 2131363273
                    val recyclerView = ViewFinder.findChildViewById(view, 2131363273) as RecyclerView?
                    if (recyclerView != null) {
                        missingViewId = 2131363609
                        val headerRoot = ViewFinder.findChildViewById<View>(view, 2131363609)
                        if (headerRoot != null) {
                            val header = RowViewBinding.bind(headerRoot)
                            missingViewId = 2131363935
                            val infoText = ViewFinder.findChildViewById(view, 2131363935) as AppCompatTextView?
                            if (infoText != null) {
                                binding = ItemViewBinding(
                                    root, frameLayout, searchInput, recyclerView, header, infoText, 5
                                )
                                setContentView(root)

                                ((binding.viewFive as RowViewBinding).titleText as AppCompatTextView).text =
                                    getString(R.string.egift_voucher)
                                ((binding.viewFive as RowViewBinding).rowRoot as LinearLayout).visibility =
                                    View.VISIBLE
                                ((binding.viewFive as RowViewBinding).backIcon as AppCompatImageView)
                                    .setImageResource(R.drawable.svg_arrow_back)
                                // Lays the RecyclerView out as a vertical list before the adapter
                                // is attached.
                                ViewBinder.configureRecyclerView(binding.viewFour as RecyclerView, RecyclerView.VERTICAL)
                                ((binding.viewFive as RowViewBinding).rowRoot as LinearLayout).setOnClickListener(
                                    ActivityAction(this, 21)
                                )

                                adapter = MultiTypeAdapter(3)
                                adapter.items = merchants
                                (binding.viewFour as RecyclerView).adapter = adapter

                                // Callback when receiving responses
                                val viewModelProvider = ViewModelProvider.create(
                                    viewModelStore,
                                    defaultViewModelProviderFactory,
                                    defaultViewModelCreationExtras
                                )
                                val modelClass = MerchantListViewModel::class
                                val canonicalName = modelClass.qualifiedName
                                if (canonicalName != null) {
                                    // The default-key form returns the view model already held by
                                    // this activity's store, if there is one, so it survives
                                    // configuration changes.
                                    merchantListViewModel = viewModelProvider.get(
                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                                        modelClass
                                    )
                                    merchantListViewModel.loadingState.observe(
                                        this,
                                        ObserverAdapter(29, MerchantListCallback(this, 0))
                                    )
                                    merchantListViewModel.errorData.observe(
                                        this,
                                        ObserverAdapter(29, MerchantListCallback(this, 1))
                                    )
                                    merchantListViewModel.failureData.observe(
                                        this,
                                        ObserverAdapter(29, MerchantListCallback(this, 2))
                                    )
                                    merchantListViewModel.responseData.observe(
                                        this,
                                        ObserverAdapter(29, MerchantListCallback(this, 3))
                                    )

                                    intent?.let {
                                        // With no voucher_id, or a null value for it, no request
                                        // is made, loading is never set and the list stays empty.
                                        if (it.hasExtra("voucher_id")) {
                                            it.getStringExtra("voucher_id")?.let { voucherId ->
                                                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                                    // Loading is set to true before the request starts,
                                                    // so the loading observer reacts before any response
                                                    // arrives. setValue is called on the main thread
                                                    // here, inside onCreate.
                                                    merchantListViewModel.loadingState.setValue(true)
                                                    MyYes4G.instance.crmRnRRepository.fetchMerchantList(
                                                        voucherId,
                                                        MnpCallback(merchantListViewModel, 14)
                                                    )
                                                } else {
                                                    // Without a network, only the dialog is shown;
                                                    // nothing here retries the fetch later.
                                                    showNoInternetDialog()
                                                }
                                            }
                                        }
                                    }

                                    (binding.viewTwo as AppCompatEditText).addTextChangedListener(MultiTextWatcher(this, 16))
                                    (binding.viewTwo as AppCompatEditText).onFocusChangeListener =
                                        ViewFocusListener(this, 2)
                                    return
                                }
                                // A view model class with no qualified name ends onCreate here,
                                // after the observers but before the fetch and search setup.
                                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null; the message names that view's
        // resource.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /** Opens the merchant's page for the voucher (the other version's twin does the same). */
    fun onMerchantClick(merchantDetails: MerchantDetails) {
        // The screen event is tagged with the msisdn of the selected account before the details
        // screen opens.
        trackScreenWithUser(getString(R.string.text_voucher_txn_view), userSession.getSelectedAccount().msisdn)
        // Forwards voucher_id from this screen's own intent, which is null if absent, together
        // with the parcelable merchant. These are the two extras MerchantDetailsActivity needs
        // before it loads a page. The screen is started for a result so that RESULT_OK can close
        // this list too.
        startActivityForResult(
            Intent(this, MerchantDetailsActivity::class.java)
                .putExtra("voucher_id", intent?.getStringExtra("voucher_id"))
                .putExtra("merchant_data", merchantDetails),
            requestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result, including the cancel a plain back press returns,
        // leaves the list open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Applied on every resume to the header's card root, so binding must already be set by
        // onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(
            this,
            (binding.viewFive as RowViewBinding).cardRoot as View
        )
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
