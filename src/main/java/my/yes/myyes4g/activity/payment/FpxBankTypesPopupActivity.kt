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
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import unnamed.ActivityBinding2
import unnamed.ActivityCallback
import unnamed.AlertDialogBuilder
import unnamed.AppUtils
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.BindingViews
import unnamed.ColorResolver
import unnamed.FpxBankTypeViewModel
import unnamed.IncludeLayoutBinding
import unnamed.ModelProvider
import unnamed.ObserverAdapter
import unnamed.PaymentOptionAdapter
import unnamed.PlanListAdapter
import unnamed.ViewBindingErrors
import unnamed.ViewModelErrors

/**
 * Popup that lists FPX bank types and then banks; the chosen bank is returned to the caller as the
 * "selected_fpx_bank" extra with RESULT_OK.
 */
class FpxBankTypesPopupActivity :
    BaseActivity(),
    BankSelectionListener,
    View.OnClickListener {

    lateinit var binding: ActivityBinding2
    lateinit var fpxBankTypeViewModel: FpxBankTypeViewModel
    var typeAdapter: PaymentOptionAdapter? = null
    var selectedBank: FpxDataList? = null
    var bankAdapter: PlanListAdapter? = null
    val typeItems: ArrayList<Any> = ArrayList<Any>()
    val bankItems: ArrayList<Any> = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound by hand; a missing one stops with its resource name.
        val view = layoutInflater.inflate(2131558485, null, false)
        // missingId always holds the id of the view being looked up, so the failure at the end
        // names the first absent view; each new lookup must set it before its null check.
        var missingId = 2131361909
        val banksLayout = BindingViews.findChildViewById(view, 2131361909) as LinearLayout?
        if (banksLayout != null) {
            missingId = 2131362242
            val includedView = BindingViews.findChildViewById(view, 2131362242)
            if (includedView != null) {
                IncludeLayoutBinding.bind(includedView)
                missingId = 2131362684
                val cancelButton = BindingViews.findChildViewById(view, 2131362684) as AppCompatImageView?
                if (cancelButton != null) {
                    missingId = 2131363047
                    val selectorView = BindingViews.findChildViewById(view, 2131363047) as LinearLayout?
                    if (selectorView != null) {
                        missingId = 2131363127
                        if ((BindingViews.findChildViewById(view, 2131363127) as FrameLayout?) != null) {
                            missingId = 2131363268
                            val bankListView = BindingViews.findChildViewById(view, 2131363268) as RecyclerView?
                            if (bankListView != null) {
                                missingId = 2131363286
                                val bankTypesView = BindingViews.findChildViewById(view, 2131363286) as RecyclerView?
                                if (bankTypesView != null) {
                                    missingId = 2131363486
                                    if ((BindingViews.findChildViewById(view, 2131363486) as LinearLayout?) != null) {
                                        missingId = 2131364102
                                        val confirmButton =
                                            BindingViews.findChildViewById(view, 2131364102) as AppCompatTextView?
                                        if (confirmButton != null) {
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
                                            // Full width, wrapped height and a transparent window
                                            // background make the activity appear as a popup over
                                            // the previous screen.
                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            window.setBackgroundDrawableResource(android.R.color.transparent)
                                            // Touches outside do not close the popup; it ends only
                                            // through cancel, confirm or a bank pick.
                                            setFinishOnTouchOutside(false)
                                            binding.btnCancel.setOnClickListener(this)
                                            binding.selectorView.setOnClickListener(this)
                                            binding.btnConfirm.setOnClickListener(this)

                                            // Confirm starts disabled, with the inactive
                                            // background and text colour.
                                            binding.btnConfirm.isEnabled = false
                                            binding.btnConfirm.setBackgroundResource(2131231588)
                                            binding.btnConfirm.setTextColor(ColorResolver.getColor(this, 2131099886))

                                            // Bank types are laid out three per row.
                                            binding.recyclerViewTypes.layoutManager = GridLayoutManager(this, 3)
                                            typeAdapter = PaymentOptionAdapter(this, typeItems, this)
                                            binding.recyclerViewTypes.adapter = typeAdapter

                                            binding.recyclerViewBanks.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                            bankAdapter = PlanListAdapter(this, bankItems, this)

                                            binding.recyclerViewBanks.adapter = bankAdapter
                                            // The ViewModel lives in this activity's
                                            // ViewModelStore and is keyed with ViewModelProvider's
                                            // default key form plus the qualified class name, so a
                                            // configuration change gets the same instance back.
                                            val viewModelProvider =
                                                ModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                                            val modelClass = FpxBankTypeViewModel::class
                                            val qualifiedName = modelClass.qualifiedName
                                            // qualifiedName is null only for local and anonymous
                                            // classes, which cannot be ViewModels; that case skips
                                            // all observers and fails below.
                                            if (qualifiedName != null) {
                                                fpxBankTypeViewModel =
                                                    viewModelProvider.getViewModel(
                                                        modelClass,
                                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                                                    ) as FpxBankTypeViewModel
                                                fpxBankTypeViewModel.loading.observe(
                                                    this,
                                                    ObserverAdapter { isLoading ->
                                                        if (!isLoading) {
                                                            hideLoadingDialog()
                                                        } else {
                                                            showLoadingDialog()
                                                        }
                                                    },
                                                )
                                                fpxBankTypeViewModel.bankTypes
                                                    .observe(
                                                        this,
                                                        ObserverAdapter { paymentTemplate ->
                                                            if (paymentTemplate?.status == 200) {
                                                                // The list is cleared before refilling so a repeated
                                                                // emission replaces the types instead of appending
                                                                // to them.
                                                                typeItems.clear()
                                                                paymentTemplate.fpxBankDataList.let { typeItems.addAll(it) }
                                                                typeAdapter?.notifyDataSetChanged()
                                                                // The type grid is shown only when at least one type
                                                                // came back; with none, visibility stays as it was.
                                                                if (!typeItems.isEmpty()) {
                                                                    binding.selectorView.visibility = View.VISIBLE
                                                                    binding.recyclerViewTypes.visibility = View.VISIBLE
                                                                    binding.recyclerViewBanks.visibility = View.GONE
                                                                }
                                                            } else {
                                                                showMessageDialog(paymentTemplate?.description)
                                                            }
                                                        },
                                                    )
                                                fpxBankTypeViewModel.banks
                                                    .observe(
                                                        this,
                                                        ObserverAdapter { paymentTemplate ->
                                                            if (paymentTemplate?.status == 200) {
                                                                bankItems.clear()
                                                                paymentTemplate.fpxBankDataList.let { bankItems.addAll(it) }
                                                                bankAdapter?.notifyDataSetChanged()
                                                                // A bank list swaps the popup from the selector and
                                                                // type grid to the bank list and shows the confirm
                                                                // button.
                                                                binding.selectorView.visibility = View.GONE
                                                                binding.btnConfirm.visibility = View.VISIBLE
                                                                binding.recyclerViewBanks.visibility = View.VISIBLE
                                                                binding.recyclerViewTypes.visibility = View.GONE
                                                            } else {
                                                                showMessageDialog(paymentTemplate?.description)
                                                            }
                                                        },
                                                    )
                                                fpxBankTypeViewModel.messages
                                                    .observe(
                                                        this,
                                                        ObserverAdapter { msg ->
                                                            if (msg != null) {
                                                                showMessageDialog(msg)
                                                            }
                                                        },
                                                    )
                                                fpxBankTypeViewModel.errors
                                                    .observe(
                                                        this,
                                                        ObserverAdapter { msg ->
                                                            if (msg != null) {
                                                                showMessageDialog(msg)
                                                            }
                                                        },
                                                    )
                                                fpxBankTypeViewModel.payment.observe(this, ObserverAdapter {})

                                                fpxBankTypeViewModel.redirect.observe(this, ObserverAdapter {})

                                                // Without a network only an alert is shown and no
                                                // fetch starts, so both lists stay empty.
                                                if (!AppUtils.isNetworkConnected(this)) {
                                                    AppUtils.showAlertDialog(this, false)
                                                } else {
                                                    // Loading is set before the fetch so the observer
                                                    // opens the loading dialog; the callback clears it
                                                    // when the response arrives.
                                                    fpxBankTypeViewModel.loading.value = true
                                                    // MyYes4G.instance must already be set; the !!
                                                    // throws otherwise.
                                                    MyYes4G.instance!!
                                                        .paymentProcessRepository
                                                        .fetchFpxBankList { response ->
                                                            fpxBankTypeViewModel.loading.value = false
                                                            fpxBankTypeViewModel.messages.value = response.description
                                                        }
                                                }
                                                return
                                            }
                                            ViewModelErrors.fail("Local and anonymous classes can not be ViewModels")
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
        // Reached only when a lookup returned null; missingId names that view.
        ViewBindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A bank tap returns that bank at once with RESULT_OK, without waiting for confirm.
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

    override fun onClick(v: View?) {
        // Clicks are matched by identity against the bound views; any other view does nothing.
        when (v) {
            binding.btnCancel -> finish()
            binding.selectorView -> {
                // Tapping the selector hides it and the type grid and shows banksLayout.
                binding.banksLayout.visibility = View.VISIBLE
                binding.recyclerViewTypes.visibility = View.GONE
                binding.selectorView.visibility = View.GONE
            }
            binding.btnConfirm -> {
                val resultIntent =
                    Intent().apply {
                        // If no bank was picked, RESULT_OK is still returned but the intent
                        // carries no "selected_fpx_bank" extra.
                        selectedBank?.let { putExtra("selected_fpx_bank", it) }
                    }
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * Shows a one-button alert with a fixed title; the button's handling goes to ActivityCallback
     * built with this activity.
     */
    fun showMessageDialog(message: String?) {
        AlertDialogBuilder(this).apply {
            title = getString(2131886460)
            msg = message
            positive_label = getString(2131888173)
            onDialogSetListener = ActivityCallback(this@FpxBankTypesPopupActivity, 6)
        }.build()
    }
}
