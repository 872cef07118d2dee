/*
 * Lists plans in two tabs, one for prepaid and one for postpaid, so the user can pick one.
 * onCreate binds the views, reads the SIMRegistrationData extra and gets the view model. It then
 * wires six LiveData observers and, when the network is up, asks one of two repositories for the
 * plan list depending on whether the session is logged in. The plan lists and their error messages
 * live in this class's fields. refreshPlanViews builds the tabs, and showTab fills the list or the
 * error text for the chosen tab. A result from the number-selection screen is passed back to this
 * activity's caller and closes it.
 */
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
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.utils.AppUtils
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.KopiSimPlanResponseHandler
import unnamed.KopiSimPlanSelectionViewModel
import unnamed.LiveDataResultCallback
import unnamed.ObserverAdapter
import unnamed.PlaceholderBinding
import unnamed.PlanListAdapter
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.TabSelectedListener
import unnamed.ViewFinder
import unnamed.TypedCallbackHandler

class KopiSimPlanSelectionActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: PlaceholderBinding
    lateinit var kopiSimPlanSelectionViewModel: KopiSimPlanSelectionViewModel

    /**
     * This is the request code matched in onActivityResult, and only results for this code are
     * forwarded.
     */
    val numberSelectionRequestCode = 777

    /**
     * Starts as an empty instance, so a missing or unreadable extra still leaves a non-null object
     * to send in the plan request.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    val prepaidPlans: ArrayList<PrepaidAndPostpaidPlanDetails> = ArrayList()
    val postpaidPlans: ArrayList<PrepaidAndPostpaidPlanDetails> = ArrayList()

    /**
     * showTab shows this text in place of the list when the matching plan list is empty.
     */
    var prepaidErrorMessage: String? = ""
    var postpaidErrorMessage: String? = ""

    companion object {
        /** What the view model's observers read before they act (nothing). */
        val INITIAL_STATE = Unit

        /**
         * Rewrites each item in place. A numeric totalAmount becomes a whole-number string, for
         * example "38.00" becomes "38", with Locale.US keeping Western digits. Any other value is
         * copied unchanged, and a null list is skipped.
         */
        fun updatePlanTypes(dataList: List<PrepaidAndPostpaidPlanDetails>?) {
            if (dataList != null) {
                for (item in dataList) {
                    try {
                        if (AppUtils.isNumeric(item.totalAmount)) {
                            val totalAmount = item.totalAmount?.toDouble()
                            // %.0f rounds to the nearest whole number, half up, so "19.90" gives
                            // "20" and "38.5" gives "39". A parse failure falls to the catch and
                            // keeps the raw text.
                            item.formattedTotalAmount = String.format(Locale.US, "%.0f", totalAmount)
                        } else {
                            item.formattedTotalAmount = item.totalAmount
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        item.formattedTotalAmount = item.totalAmount
                    }

                    try {
                        // Comma-separated notes become one planDetails entry per part, with no
                        // trimming: "5GB, Calls" gives "5GB" and " Calls". Empty or null notes
                        // leave planDetails untouched.
                        if (!item.notes.isNullOrEmpty()) {
                            item.notes?.let {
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
        // RESULT_OK and the custom code 350 are both passed through to the caller before closing,
        // and any other result keeps this screen open.
        if (requestCode == numberSelectionRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == numberSelectionRequestCode && resultCode == 350) {
            setResult(350)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(2131558497, null, false)
        // As in the nested lookups below, missingId names the view being searched for, so the
        // final log reports the first one that is missing.
        var missingId = 2131363285
        val recyclerView =
            ViewFinder.findChildViewById<RecyclerView>(inflate, missingId)
        if (recyclerView != null) {
            missingId = 2131363529
            val tabLayout = ViewFinder.findChildViewById<TabLayout>(inflate, missingId)
            if (tabLayout != null) {
                missingId = 2131363609
                val controls = ViewFinder.findChildViewById<View>(inflate, missingId)
                if (controls != null) {
                    val controlsBinding = RowViewBinding.bind(controls)
                    missingId = 2131363938
                    val viewFinder = ViewFinder.findChildViewById<View>(inflate, missingId)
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
                        controlsBinding.textC.visibility = View.VISIBLE
                        controlsBinding.textE.visibility = View.VISIBLE
                        controlsBinding.textC.setOnClickListener(this)
                        controlsBinding.textE.text = getString(2131888265)
                        (binding.thirdView as RecyclerView).layoutManager = LinearLayoutManager(this)

                        val data = intent
                        // The !! throws when the extra is null, and the catch then keeps the
                        // default SIMRegistrationData.
                        if (data?.hasExtra("sim_registration_data") == true) {
                            try {
                                simRegistrationData = data.getParcelableExtra("sim_registration_data")!!
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        val owner = this
                        val store = owner.viewModelStore
                        val factory = owner.defaultViewModelProviderFactory
                        val extras = owner.defaultViewModelCreationExtras
                        val provider = ViewModelProvider(store, factory, extras)
                        val modelClass = KopiSimPlanSelectionViewModel::class
                        val canonicalName = modelClass.qualifiedName
                        if (canonicalName == null) {
                            ErrorLogger.report("Local and anonymous classes can not be ViewModels")
                            return
                        }
                        // This key has the same form ViewModelProvider builds for get(Class), so a
                        // default lookup in this activity returns the same view model instance.
                        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
                        kopiSimPlanSelectionViewModel = provider.get(key, modelClass.java)

                        // Six observers share one handler class, told apart only by the index 0 to
                        // 5 passed along with this activity.
                        kopiSimPlanSelectionViewModel.userSessionManager.observe(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 0)))
                        kopiSimPlanSelectionViewModel.plansLiveData.observe(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 1)))
                        kopiSimPlanSelectionViewModel.errorLiveData.observe(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 2)))
                        kopiSimPlanSelectionViewModel.statusLiveData.observe(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 3)))
                        kopiSimPlanSelectionViewModel.completedLiveData.observe(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 4)))
                        kopiSimPlanSelectionViewModel.selectionLiveData.observe(this, ObserverAdapter(24, KopiSimPlanResponseHandler(this, 5)))

                        // With no network, only the dialog is shown and no plan request is made.
                        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                            // Both branches set userSessionManager to true before the call.
                            // Logged-in users go through mobileSelfCareRepository with a callback
                            // tagged 7, and others go through yosRegistrationRepository with a
                            // callback that writes to selectionLiveData.
                            if (SessionManager.isLoggedIn()) {
                                val viewModel = kopiSimPlanSelectionViewModel
                                val registrationData = simRegistrationData
                                viewModel.userSessionManager.setValue(true)
                                MyYes4G.instance.mobileSelfCareRepository
                                    .getKopiPlanNameList(registrationData, TypedCallbackHandler(viewModel, 7))
                            } else {
                                val viewModel = kopiSimPlanSelectionViewModel
                                val registrationData = simRegistrationData
                                viewModel.userSessionManager.setValue(true)
                                MyYes4G.instance.yosRegistrationRepository
                                    .getKopiPlanNameList(registrationData, LiveDataResultCallback(viewModel, viewModel.selectionLiveData))
                            }
                        } else {
                            showNoInternetDialog()
                        }
                        return
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
    }

    override fun onClick(view: View) {
        if (view == (binding.secondView as RowViewBinding).textC) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The insets are applied on every resume, not only once after creation.
        EdgeToEdgeHelper.applyInsets(this, (binding.secondView as RowViewBinding).textB)
    }

    /**
     * Matches the tab text against the two string resources, and any other title, such as "null"
     * from a missing tab, changes nothing. A new PlanListAdapter is built on every call, and the
     * list and the error text are never visible together.
     */
    fun showTab(title: String) {
        if (title == getString(2131888315)) {
            if (postpaidPlans.isNotEmpty()) {
                val adapter = PlanListAdapter(this, postpaidPlans, this)
                (binding.thirdView as RecyclerView).adapter = adapter
                (binding.fourthView as View).visibility = View.GONE
                (binding.thirdView as View).visibility = View.VISIBLE
            } else {
                (binding.fourthView as AppCompatTextView).text = postpaidErrorMessage
                (binding.fourthView as View).visibility = View.VISIBLE
                (binding.thirdView as View).visibility = View.GONE
            }
        } else if (title == getString(2131888323)) {
            if (prepaidPlans.isNotEmpty()) {
                val adapter = PlanListAdapter(this, prepaidPlans, this)
                (binding.thirdView as RecyclerView).adapter = adapter
                (binding.fourthView as View).visibility = View.GONE
                (binding.thirdView as View).visibility = View.VISIBLE
            } else {
                (binding.fourthView as AppCompatTextView).text = prepaidErrorMessage
                (binding.fourthView as View).visibility = View.VISIBLE
                (binding.thirdView as View).visibility = View.GONE
            }
        }
    }


    fun refreshPlanViews() {
        // Each call appends two more tabs and another listener to the TabLayout.
        val tabs = binding.firstView as TabLayout
        val tabPlanUpgrade = tabs.newTab()
        // The prepaid tab is added first, so it is tab 0 and gets both the custom font and the
        // first showTab call.
        tabPlanUpgrade.setText(getString(2131888323))

        tabs.addTab(tabPlanUpgrade)

        val tabAddon = tabs.newTab()
        tabAddon.setText(getString(2131888315))
        tabs.addTab(tabAddon)

        if (tabs.getTabCount() > 0)
            EdgeToEdgeHelper.setTabTypeface(tabs.getTabAt(0), ResourcesCompat.getFont(this, 2131296256))

        // The listener is added after the tabs, so the first tab's automatic selection fires no
        // callback, and showTab is called directly below instead.
        tabs.addOnTabSelectedListener(TabSelectedListener(this, 3))

        if (tabs.getTabCount() > 0) {
            val tab = tabs.getTabAt(0)
            // (tab?.text).toString() gives "null" for a missing tab or text, which showTab
            // ignores.
            val title = (tab?.text).toString()
            showTab(title)
        }

    }
}
