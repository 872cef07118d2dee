/*
 * Shows a searchable list of numbers for SIM registration and lets the user pick one. onCreate
 * builds the view binding by hand, wires the click listeners, reads the registration data and an
 * optional title from the intent, creates the view model, subscribes to its LiveData streams and
 * starts the first unfiltered fetch through applySearchQuery. Searches from the next button go
 * through the same method, which filters the adapter and, when online, asks the view model for
 * numbers again. The adapter reports picks back through onNumberSelected, which stores the number
 * and clears loadingState, the flag the Compose button row reads.
 */
package my.yes.myyes4g.activity.simactivation

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityBinding4
import unnamed.AppConfig
import unnamed.CommonUtils
import unnamed.EdgeToEdgeHelper
import unnamed.BaseActivity
import unnamed.ChoiceListener
import unnamed.HeaderBinding as ContentBinding
import unnamed.ErrorLogger
import unnamed.NumberButtonAction
import unnamed.NumberListAdapter
import unnamed.NumberSelectionListObserver
import unnamed.NumberSelectionViewModel
import unnamed.SessionManager
import unnamed.PrimaryButton
import unnamed.SecondaryButton
import unnamed.ViewUtils
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import unnamed.MultiTextWatcher

/**
 * Serves as the click listener for the back, next and clear views and as the ChoiceListener
 * through which the adapter reports a chosen number.
 */
class NumberSelectionListActivity : BaseActivity(), View.OnClickListener, ChoiceListener {
    lateinit var binding: ActivityBinding4
    lateinit var adapter: NumberListAdapter
    lateinit var numberSelectionViewModel: NumberSelectionViewModel
    /**
     * Starts empty and changes only in onNumberSelected.
     */
    var selectedNumber = ""

    /**
     * Set only by applySearchQuery when the network is available: true for a non-empty query,
     * false for an empty one.
     */
    var hasInput = false
    /**
     * Read only in onClick; while false, pressing next with an empty field focuses it and raises
     * the keyboard instead of searching.
     */
    var focusRequested = false
    var pendingRefresh = false
    /**
     * Backing list handed to NumberListAdapter in onCreate.
     */
    val numbers = ArrayList<String>()
    val pendingNumbers = ArrayList<String>()
    /**
     * Default instance, replaced in onCreate by the intent extra when one is present and casts to
     * SIMRegistrationData.
     */
    var registrationData = SIMRegistrationData()
    /**
     * Compose state read by PrimaryButton, so every write recomposes the button row; set true in
     * onCreate and on each online search, false in onNumberSelected.
     */
    val loadingState = mutableStateOf(false)

    @Composable
    fun renderContent() {
        // Two buttons of the same height and text size, separated by a spacer.
        Column {
            SecondaryButton(
                Modifier.fillMaxWidth().height(dimensionResource(2131166062)),
                stringResource(2131888406).uppercase(),
                dimensionResource(2131165196).value.sp,
                remember(this@NumberSelectionListActivity) {
                    // remember keyed on the activity keeps one action object across
                    // recompositions; the secondary button's action gets code 1, the primary's
                    // code 0.
                    NumberButtonAction(this@NumberSelectionListActivity, 1)
                }
            )
            Spacer(Modifier.height(dimensionResource(2131165882)))
            // Reads loadingState.value here, which makes this composition re-run whenever the flag
            // changes.
            PrimaryButton(
                Modifier.fillMaxWidth().height(dimensionResource(2131166062)),
                stringResource(2131888119).uppercase(),
                dimensionResource(2131165196).value.sp,
                loadingState.value,
                false,
                remember(this@NumberSelectionListActivity) {
                    NumberButtonAction(this@NumberSelectionListActivity, 0)
                }
            )
        }
    }

    fun applySearchQuery(query: String) {
        // The local filter is applied first and regardless of connectivity, so an offline search
        // still narrows the rows already shown.
        if (this::adapter.isInitialized) {
            adapter.searchQuery = query
            adapter.notifyDataSetChanged()
        }
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (this::adapter.isInitialized) {
                // Clears the highlighted row, -1 meaning no position, before new results are
                // requested.
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
            }
            loadingState.value = true
            if (TextUtils.isEmpty(query)) {
                hasInput = false
            } else {
                hasInput = true
            }
            // Logged-in users go through fetchNumbersForUser; both paths pass the same "10" and
            // query. For example, the call from onCreate with "" sets hasInput to false and
            // requests with an empty query.
            if (SessionManager.isLoggedIn()) {
                numberSelectionViewModel.fetchNumbersForUser(registrationData, "10", query)
                return
            }
            numberSelectionViewModel.fetchNumbers(registrationData, "10", query)
            return
        }
        // Offline: only the alert is shown, and loadingState and hasInput keep their previous
        // values.
        CommonUtils.showAlertDialog(this, false)
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the three registered listeners.
        if (view == binding.contentBinding.backButton) {
            trackScreenView(getString(2131886669))
            finish()
            return
        } else if (view == binding.nextLayout) {
            // isClickAllowed gates only the next button; back and clear always act.
            if (isClickAllowed()) {
                if (!ViewUtils.isInputEmpty(binding.inputField)) {
                    trackScreenView(getString(2131886735))
                    binding.inputField.editText.clearFocus()
                    // The query is trimmed, so "  123 " is sent as "123".
                    applySearchQuery(binding.inputField.editText.text.toString().trim())
                    return
                } else if (!focusRequested) {
                    // Empty input: focus the field and bring up the keyboard
                    binding.inputField.editText.requestFocus()
                    (getSystemService("input_method") as InputMethodManager).toggleSoftInput(2, 0)
                    return
                }
            }
            // Reached when the click is not allowed, or the field is empty and focusRequested is
            // true: nothing happens.
            return
        } else if (view == binding.clearLayout) {
            // Clearing resets only the local filter to an empty query; no new fetch is made, so
            // the list keeps the last server results.
            binding.inputField.editText.setText("")
            // Before the adapter exists, clearing just empties the field.
            if (!this::adapter.isInitialized) {
                return
            }
            adapter.searchQuery = binding.inputField.editText.text.toString().trim()
            adapter.notifyDataSetChanged()
            return
        }
    }

    /**
     * Binding is built by hand: each lookup first records its ID in id, so when any view is
     * missing the chain falls through to the report at the end naming that view, and
     * setContentView is never called.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(2131558529, null, false)
        var id = 2131361984
        val layout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361984)
        if (layout != null) {
            id = 2131362153
            val inputField = ViewBindings.findChildViewById<CommonInputField>(view, 2131362153)
            if (inputField != null) {
                id = 2131362173
                val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, 2131362173)
                if (layout1 != null) {
                    id = 2131362187
                    val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362187)
                    if (composeView != null) {
                        id = 2131363017
                        val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131363017)
                        if (relativeLayout != null) {
                            // The root is passed twice to ActivityBinding4, as the root and again
                            // in the sixth slot, which backLayout reads.
                            val linearLayout = view as LinearLayout
                            id = 2131363278
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363278)
                            if (recyclerView != null) {
                                id = 2131363345
                                val layout2 = ViewBindings.findChildViewById<LinearLayout>(view, 2131363345)
                                if (layout2 != null) {
                                    id = 2131363609
                                    val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363609)
                                    if (toolbarView != null) {
                                        val contentBinding = ContentBinding.bind(toolbarView)
                                        this.binding = ActivityBinding4(linearLayout, layout, inputField, layout1, composeView, relativeLayout, linearLayout, recyclerView, layout2, contentBinding)
                                        setContentView(linearLayout)
                                        trackScreenView(getString(2131886662))
                                        // The window's insets on the root (LayoutHelper.attach is EdgeToEdgeHelper.applyInsets).
                                        EdgeToEdgeHelper.applyInsets(this, binding.backLayout)
                                        // Disposes the composition when the view tree's lifecycle
                                        // is destroyed rather than when the view detaches.
                                        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                        binding.composeView.setContent {
                                            renderContent()
                                        }
                                        // Default title, replaced below when the intent carries
                                        // number_selection_title.
                                        binding.contentBinding.titleText.setText(getString(2131888168))
                                        binding.contentBinding.backButton.setOnClickListener(this)
                                        binding.nextLayout.setOnClickListener(this)
                                        binding.clearLayout.setOnClickListener(this)
                                        // Fails when the server status carries no feature settings
                                        AppConfig.serverStatus.yosFeatures?.msisdnNumberRefreshLimitCount!!
                                        // The button row starts in the loading state before the
                                        // first fetch.
                                        loadingState.value = true
                                        val intent = getIntent()
                                        if (intent != null) {
                                            if (intent.hasExtra("sim_registration_data")) {
                                                try {
                                                    // A null or wrongly typed extra makes the cast
                                                    // throw; the catch keeps the default
                                                    // SIMRegistrationData.
                                                    registrationData = intent.getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                            if (intent.hasExtra("number_selection_title")) {
                                                binding.contentBinding.titleText.setText(intent.getStringExtra("number_selection_title"))
                                            }
                                        }
                                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                                        // The adapter receives this activity twice along with the
                                        // numbers list.
                                        adapter = NumberListAdapter(this, numbers, this)
                                        binding.recyclerView.adapter = adapter
                                        // The view model must be set before applySearchQuery runs,
                                        // since that method uses it without an isInitialized
                                        // check.
                                        numberSelectionViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                                            .get(NumberSelectionViewModel::class.java)
                                        // Each LiveData gets its own NumberSelectionListObserver,
                                        // told apart by codes 1 to 6, and all are registered
                                        // before the first request is sent.
                                        numberSelectionViewModel.loading.observe(this, Observer(NumberSelectionListObserver(this, 1)))
                                        numberSelectionViewModel.error.observe(this, Observer(NumberSelectionListObserver(this, 2)))
                                        numberSelectionViewModel.failure.observe(this, Observer(NumberSelectionListObserver(this, 3)))
                                        numberSelectionViewModel.expiredSession.observe(this, Observer(NumberSelectionListObserver(this, 4)))
                                        numberSelectionViewModel.maintenance.observe(this, Observer(NumberSelectionListObserver(this, 5)))
                                        numberSelectionViewModel.numberList.observe(this, Observer(NumberSelectionListObserver(this, 6)))
                                        // Initial load with an empty query, so the first request
                                        // is unfiltered.
                                        applySearchQuery("")
                                        // Back presses go to an observer with code 0 through the
                                        // dispatcher, bound to this activity's lifecycle.
                                        onBackPressedDispatcher.addCallback(this, onBackPressed = NumberSelectionListObserver(this, 0))
                                        // Text changes in the search field go to a
                                        // MultiTextWatcher created with code 19.
                                        binding.inputField.editText.addTextChangedListener(MultiTextWatcher(this, 19))
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the view lookups above returns null; id then holds that view's
        // ID.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The position is ignored; only the number is kept, and the loading flag is cleared so the
     * primary button leaves its loading state.
     */
    override fun onNumberSelected(position: Int, number: String) {
        selectedNumber = number
        loadingState.value = false
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    // The list layout's views under this screen's names (ActivityBinding4's slots in the order onCreate passes them).
    val ActivityBinding4.clearLayout get() = first as LinearLayout
    val ActivityBinding4.inputField get() = second as CommonInputField
    val ActivityBinding4.composeView get() = fourth as ComposeView
    /**
     * Resolves to the root view itself, so the insets applied in onCreate act on the whole screen.
     */
    val ActivityBinding4.backLayout get() = sixth as LinearLayout
    val ActivityBinding4.recyclerView get() = seventh as RecyclerView
    /**
     * The next button is the LinearLayout looked up last before the toolbar.
     */
    val ActivityBinding4.nextLayout get() = eighth as LinearLayout
    /**
     * The toolbar view bound with ContentBinding, which holds the title text and back button.
     */
    val ActivityBinding4.contentBinding get() = ninth as ContentBinding
}
