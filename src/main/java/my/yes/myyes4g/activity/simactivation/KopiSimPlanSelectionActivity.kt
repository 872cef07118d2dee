package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails
import unnamed.AppUtils3
import unnamed.AppViewUtils
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.ErrorLogger
import unnamed.ErrorReporter
import unnamed.KopiSimPlanResponseHandler
import unnamed.KopiSimPlanSelectionViewModel
import unnamed.ObserverAdapter
import unnamed.PlaceholderBinding
import unnamed.PlanListAdapter
import unnamed.RowViewBinding
import unnamed.ServiceCallbackHandler
import unnamed.SessionManager
import unnamed.TabSelectedListener
import unnamed.TypedCallbackHandler
import unnamed.ViewFinder
import unnamed.s04

/**
 * Lists the plans offered for a SIM registration in two tabs, after validating the registration
 * through one of two services.
 */
class KopiSimPlanSelectionActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: PlaceholderBinding
    lateinit var kopiSimPlanSelectionViewModel: KopiSimPlanSelectionViewModel

    val simRequestCode = 777

    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    val planUpgradeAndConversion: ArrayList<PrepaidAndPostpaidPlanDetails> = ArrayList()
    val addonSelection: ArrayList<PrepaidAndPostpaidPlanDetails> = ArrayList()

    var accessorySelection: String = ""
    var addonItems: String = ""

    companion object {
        /**
         * Mutates each item in place and skips a null list. A numeric total is printed with no
         * decimals, so "49.5" becomes "50" under HALF_UP. A non-numeric total, or any parse
         * failure, is copied through unchanged.
         */
        fun formatPlanDetails(dataList: List<PrepaidAndPostpaidPlanDetails>?) {
            if (dataList != null) {
                for (item in dataList) {
                    try {
                        if (AppUtils3.isNumeric(item.totalAmount)) {
                            val totalAmount = item.totalAmount?.toDouble()
                            // Locale.US keeps the digits ASCII whatever the device locale is.
                            item.formattedTotalAmount = String.format(Locale.US, "%.0f", totalAmount)
                        } else {
                            item.formattedTotalAmount = item.totalAmount
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        item.formattedTotalAmount = item.totalAmount
                    }

                    try {
                        if (!item.notes.isNullOrEmpty()) {
                            item.notes?.let {
                                // Splits without trimming, so "5GB, Calls" gives ["5GB", "
                                // Calls"]. Null or empty notes leave planDetails as it was.
                                item.planDetails = it.split(",").toList()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for simRequestCode are handled. OK and the custom code 350 are passed back
        // to the caller unchanged, and this screen closes.
        if (requestCode == simRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == simRequestCode && resultCode == 350) {
            setResult(350)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(2131558497, null, false)
        // Tracks the last id looked up, so the error log names the first view that was absent.
        var missingId = 2131363285
        val recyclerView =
            ViewFinder.findChildViewById(inflate, missingId) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131363529
            val tabLayout = ViewFinder.findChildViewById(inflate, missingId) as TabLayout?
            if (tabLayout != null) {
                missingId = 2131363609
                val controls = ViewFinder.findChildViewById(inflate, missingId)
                if (controls != null) {
                    val controlsBinding = RowViewBinding.bind(controls)
                    missingId = 2131363938
                    val viewFinder = ViewFinder.findChildViewById(inflate, missingId)
                    if (viewFinder != null) {
                        binding = PlaceholderBinding(
                            inflate as CustomRelativeLayout,
                            recyclerView,
                            tabLayout,
                            controlsBinding,
                            viewFinder as AppCompatTextView
                        )
                        setContentView(inflate)
                        val title = getString(2131886666)
                        trackScreenView(title)
                        // Set up the close button in the UI
                        binding.secondView.textC.visibility = View.VISIBLE
                        binding.secondView.textE.visibility = View.VISIBLE
                        binding.secondView.textC.setOnClickListener(this)
                        binding.secondView.textE.text = getString(2131888265)
                        binding.thirdView.layoutManager = LinearLayoutManager(this)

                        val data = intent
                        if (data?.hasExtra("sim_registration_data") == true) {
                            try {
                                // A missing parcel makes !! throw. The exception is caught, and
                                // the default empty SIMRegistrationData is kept.
                                simRegistrationData = data.getParcelableExtra("sim_registration_data")!!
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val owner = this
                        val store = owner.viewModelStore
                        val factory = owner.defaultViewModelProviderFactory
                        val extras = owner.defaultViewModelCreationExtras
                        val provider = s04(store, factory, extras)
                        val modelClass = KopiSimPlanSelectionViewModel::class
                        val canonicalName = modelClass.qualifiedName
                        if (canonicalName == null) {
                            ErrorReporter.report("Local and anonymous classes can not be ViewModels")
                            return
                        }
                        // Same key format androidx.lifecycle uses for a default get. The store
                        // keeps one instance per key, so the view model outlives configuration
                        // changes.
                        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
                        kopiSimPlanSelectionViewModel = provider.z(modelClass, key) as KopiSimPlanSelectionViewModel

                        // All six observers are registered before the request below is sent, so no
                        // result is posted before something listens.
                        kopiSimPlanSelectionViewModel.userSessionManager.e(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 0)))
                        kopiSimPlanSelectionViewModel.plansLiveData.e(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 1)))
                        kopiSimPlanSelectionViewModel.errorLiveData.e(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 2)))
                        kopiSimPlanSelectionViewModel.statusLiveData.e(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 3)))
                        kopiSimPlanSelectionViewModel.completedLiveData.e(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 4)))
                        kopiSimPlanSelectionViewModel.selectionLiveData.e(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 5)))

                        if (AppUtils3.isNetworkAvailable(this)) {
                            // Both branches send the same registration data. Only the repository
                            // and the callback differ.
                            if (SessionManager.isMsisdnFlow()) {
                                val viewModel = kopiSimPlanSelectionViewModel
                                val registrationData = simRegistrationData
                                viewModel.userSessionManager.j(true)
                                MyYes4G.instance.getMsisdnRepository()
                                    .sendMSISDNList(registrationData, TypedCallbackHandler(viewModel, 7))
                            } else {
                                val viewModel = kopiSimPlanSelectionViewModel
                                val registrationData = simRegistrationData
                                viewModel.userSessionManager.j(true)
                                MyYes4G.instance.getYstRepository()
                                    .sendYSTValidate(registrationData, ServiceCallbackHandler(viewModel, 22))
                            }
                        } else {
                            // Offline, no request is made, so the plan lists stay empty.
                            AppUtils3.showNoInternetDialog(this, false)
                        }
                        return
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
    }

    override fun onClick(view: View) {
        if (view == binding.secondView.textC) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AppViewUtils.setStatusBarColor(this, binding.secondView.textB)
    }

    /**
     * Matches on the displayed title, so tab text must equal these strings exactly. Any other
     * title changes nothing. An empty list hides the RecyclerView and shows the fallback text
     * instead.
     */
    fun showTab(title: String) {
        if (title == getString(2131888315)) {
            if (addonSelection.isNotEmpty()) {
                val adapter = PlanListAdapter(this, addonSelection, this)
                binding.thirdView.adapter = adapter
                binding.fourthView.visibility = View.GONE
                binding.thirdView.visibility = View.VISIBLE
            } else {
                // The addon tab falls back to addonItems, and the plan tab falls back to
                // accessorySelection.
                binding.fourthView.text = addonItems
                binding.fourthView.visibility = View.VISIBLE
                binding.thirdView.visibility = View.GONE
            }
        } else if (title == getString(2131888323)) {
            if (planUpgradeAndConversion.isNotEmpty()) {
                val adapter = PlanListAdapter(this, planUpgradeAndConversion, this)
                binding.thirdView.adapter = adapter
                binding.fourthView.visibility = View.GONE
                binding.thirdView.visibility = View.VISIBLE
            } else {
                binding.fourthView.text = accessorySelection
                binding.fourthView.visibility = View.VISIBLE
                binding.thirdView.visibility = View.GONE
            }
        }
    }


    /**
     * Each call appends two more tabs. The plan-upgrade tab is added first, so it is index 0.
     */
    fun setupTabs() {
        val tabPlanUpgrade = binding.firstView.newTab()
        tabPlanUpgrade.setText(getString(2131888323))

        binding.firstView.addTab(tabPlanUpgrade)

        val tabAddon = binding.firstView.newTab()
        tabAddon.setText(getString(2131888315))
        binding.firstView.addTab(tabAddon)

        if (binding.firstView.getTabCount() > 0)
            AppViewUtils.styleTab(binding.firstView.getTabAt(0), ColorResolver.resolve(this, 2131296256))

        // TabLayout selects the first added tab before this listener exists, so that selection is
        // never reported. The initial content is therefore shown by hand below.
        binding.firstView.addOnTabSelectedListener(TabSelectedListener(this, 3))

        if (binding.firstView.getTabCount() > 0) {
            val tab = binding.firstView.getTabAt(0)
            // A tab with no text gives "null" here. That matches neither title, so showTab leaves
            // the views as they are.
            val title = (tab?.text).toString()
            showTab(title)
        }

    }
}
