/*
 * Shows a popup for choosing an FPX bank, with a three-column grid of payment types and a vertical
 * bank list. onCreate binds the views, makes this activity the click listener for cancel, selector
 * and confirm, and attaches both adapters to typeItems and bankItems. It then gets
 * PaymentTypeSelectionViewModel, observes seven of its LiveData streams, and either shows a
 * no-internet dialog or starts the FPX bank list request. onBankSelected, or the confirm button,
 * ends the popup with RESULT_OK and puts the chosen bank under "selected_fpx_bank". Tapping the
 * selector hides the type grid and shows the bank list.
 */
package my.yes.myyes4g.activity.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import unnamed.ActivityBinding2
import unnamed.ActivityCallback
import unnamed.AlertDialogBuilder
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FpxBankTypesCallback
import unnamed.IncludeLayoutBinding
import unnamed.ObserverAdapter
import unnamed.PaymentOptionAdapter
import unnamed.PaymentResultCallback
import unnamed.PlanListAdapter
import unnamed.PaymentTypeSelectionViewModel
import unnamed.ViewFinder

class FpxBankTypesPopupActivity :
    BaseActivity(),
    BankSelectionListener,
    View.OnClickListener {

    lateinit var binding: ActivityBinding2
    lateinit var fpxBankTypeViewModel: PaymentTypeSelectionViewModel
    /**
     * The adapters are built with these same two list objects, and the val references never
     * change, so anything that fills the adapters must edit these lists in place.
     */
    var typeAdapter: PaymentOptionAdapter? = null
    /**
     * Only onBankSelected sets this in this class; confirm adds it to the result only when it is
     * non-null.
     */
    var selectedBank: FpxDataList? = null
    var bankAdapter: PlanListAdapter? = null
    val typeItems: ArrayList<Any> = ArrayList<Any>()
    val bankItems: ArrayList<Any> = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound by hand; a missing one stops with its resource name.
        val view = layoutInflater.inflate(2131558485, null, false)
        // missingId moves ahead of each lookup, so when a lookup comes back null it already holds
        // the ID that failed, and the log below reports it.
        var missingId = 2131361909
        val banksLayout = ViewFinder.findChildViewById(view, 2131361909) as LinearLayout?
        if (banksLayout != null) {
            missingId = 2131362242
            val includedView = ViewFinder.findChildViewById<View>(view, 2131362242)
            if (includedView != null) {
                IncludeLayoutBinding.bind(includedView)
                missingId = 2131362684
                val cancelButton = ViewFinder.findChildViewById(view, 2131362684) as AppCompatImageView?
                if (cancelButton != null) {
                    missingId = 2131363047
                    val selectorView = ViewFinder.findChildViewById(view, 2131363047) as LinearLayout?
                    if (selectorView != null) {
                        missingId = 2131363127
                        if ((ViewFinder.findChildViewById(view, 2131363127) as FrameLayout?) != null) {
                            missingId = 2131363268
                            val bankListView = ViewFinder.findChildViewById(view, 2131363268) as RecyclerView?
                            if (bankListView != null) {
                                missingId = 2131363286
                                val bankTypesView = ViewFinder.findChildViewById(view, 2131363286) as RecyclerView?
                                if (bankTypesView != null) {
                                    missingId = 2131363486
                                    if ((ViewFinder.findChildViewById(view, 2131363486) as LinearLayout?) != null) {
                                        missingId = 2131364102
                                        val confirmButton =
                                            ViewFinder.findChildViewById(view, 2131364102) as AppCompatTextView?
                                        if (confirmButton != null) {
                                            // The cast assumes the layout root is a
                                            // ConstraintLayout and throws ClassCastException if it
                                            // is not.
                                            val root = view as ConstraintLayout
                                            binding =
                                                ActivityBinding2(
                                                    root,
                                                    banksLayout,
                                                    cancelButton,
                                                    selectorView,
                                                    bankListView,
                                                    bankTypesView,
                                                    confirmButton,
                                                )
                                            setContentView(root)
                                            // Full width, height wrapped to content and a
                                            // transparent window background make the activity show
                                            // as a popup, and touches outside the window do not
                                            // close it.
                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            window.setBackgroundDrawableResource(android.R.color.transparent)
                                            setFinishOnTouchOutside(false)
                                            binding.btnCancel.setOnClickListener(this)
                                            binding.selectorView.setOnClickListener(this)
                                            binding.btnConfirm.setOnClickListener(this)

                                            // Confirm starts disabled and styled with the given
                                            // background and text colour, so its onClick branch
                                            // cannot run until something enables it.
                                            binding.btnConfirm.isEnabled = false
                                            binding.btnConfirm.setBackgroundResource(2131231588)
                                            binding.btnConfirm.setTextColor(ContextCompat.getColor(this, 2131099886))

                                            binding.recyclerViewTypes.layoutManager = GridLayoutManager(this, 3)
                                            typeAdapter = PaymentOptionAdapter(this, typeItems, this)
                                            binding.recyclerViewTypes.adapter = typeAdapter

                                            binding.recyclerViewBanks.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                            bankAdapter = PlanListAdapter(this, bankItems, this)

                                            binding.recyclerViewBanks.adapter = bankAdapter
                                            // The provider is scoped to this activity's
                                            // ViewModelStore, so after a configuration change it
                                            // returns the same view model instance.
                                            val viewModelProvider =
                                                ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                                            // the popup's view model is the payment step's: the same states, and the
                                            // same FPX bank list call
                                            val modelClass = PaymentTypeSelectionViewModel::class
                                            val qualifiedName = modelClass.qualifiedName
                                            if (qualifiedName != null) {
                                                // This key is the default key prefix plus the class
                                                // name, the same key ViewModelProvider.get(Class)
                                                // uses, so any default lookup in this store returns
                                                // this instance.
                                                fpxBankTypeViewModel =
                                                    viewModelProvider.get(
                                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                                                        modelClass.java,
                                                    )
                                                val viewModel = fpxBankTypeViewModel
                                                // Each of the seven streams gets its own
                                                // FpxBankTypesCallback index, 0 to 6, in this order.
                                                // The observers follow this activity's lifecycle,
                                                // and they are registered before the request so they
                                                // see its first updates.
                                                viewModel.loadingState.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 0)))
                                                viewModel.errorMessage.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 1)))
                                                viewModel.apiFailure.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 2)))
                                                viewModel.errorInfo.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 3)))
                                                viewModel.sessionExpired.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 4)))
                                                viewModel.noConnection.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 5)))
                                                viewModel.fpxBankListResponse.observe(this, ObserverAdapter(19, FpxBankTypesCallback(this, 6)))

                                                // When offline, no request is made and the bank list
                                                // is not loaded.
                                                if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                                    showNoInternetDialog()
                                                } else {
                                                    // postValue delivers the value on the main thread
                                                    // later, so the loading observer gets it after
                                                    // onCreate returns, not right away.
                                                    viewModel.loadingState.postValue(true)
                                                    MyYes4G.instance
                                                        .paymentProcessRepository
                                                        .callGetFPXBankListAPI(PaymentResultCallback(viewModel, 3))
                                                }
                                                return
                                            }
                                            // qualifiedName is null only for local or anonymous
                                            // classes, and those cannot be keyed this way.
                                            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; setContentView is never called, so the
        // activity shows no layout.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Ends the popup at once with RESULT_OK. bank is non-null, so the result always carries the
     * "selected_fpx_bank" extra.
     */
    override fun onBankSelected(bank: FpxDataList) {
        selectedBank = bank
        val resultIntent =
            Intent().apply {
                selectedBank?.let { putExtra("selected_fpx_bank", it) }
            }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Matches the clicked view by identity against the bound views; a view that matches none of
     * them does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnCancel -> finish()
            // Switches from the type grid to the bank list and hides the selector itself.
            binding.selectorView -> {
                binding.banksLayout.visibility = View.VISIBLE
                binding.recyclerViewTypes.visibility = View.GONE
                binding.selectorView.visibility = View.GONE
            }
            // Returns RESULT_OK even when no bank has been stored; in that case the intent has no
            // "selected_fpx_bank" extra, so the caller has to check for it.
            binding.btnConfirm -> {
                val resultIntent =
                    Intent().apply {
                        selectedBank?.let { putExtra("selected_fpx_bank", it) }
                    }
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * Shows a dialog with a fixed title and positive-button text. message is passed through as
     * given, including null. The positive action is handed to ActivityCallback with index 6.
     */
    fun showMessageDialog(message: String?) {
        AlertDialogBuilder(this).apply {
            title = getString(2131886460)
            this.message = message
            positiveText = getString(2131888173)
            positiveListener = ActivityCallback(this@FpxBankTypesPopupActivity, 6)
        }.show()
    }
}
