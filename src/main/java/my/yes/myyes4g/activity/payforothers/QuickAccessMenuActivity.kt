/*
 * Shows and saves the user's quick access menu. onCreate checks the menu list and toolbar views,
 * builds the binding, and turns the toolbar action into a save button. It then sets up a vertical
 * list, gets HomeDashboardViewModel from this activity's store, observes usageSummaryView,
 * requests the menu load, and wires the save click and back press. saveMenuAndFinish copies the
 * holder's menus, stores them under the selected account's msisdn, and finishes with RESULT_OK.
 */
package my.yes.myyes4g.activity.payforothers

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel

import unnamed.ActivityQuickAccessMenuBinding
import unnamed.BaseActivity
import unnamed.ClickActionListener
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FunctionWrapper
import unnamed.QuickAccessMenuCallback
import unnamed.QuickMenuHolder
import unnamed.ToolbarBinding
import unnamed.UiUtils
import unnamed.ViewFinder

class QuickAccessMenuActivity : BaseActivity() {
    lateinit var binding: ActivityQuickAccessMenuBinding
    lateinit var homeDashboardViewModel: HomeDashboardViewModel
    /**
     * While this is null, saveMenuAndFinish skips saving but still sets the result and finishes.
     */
    var quickMenuHolder: QuickMenuHolder? = null

    /**
     * success is checked first, so if both flags are true only the success snackbar appears; if
     * neither is true, nothing is shown.
     */
    fun showResult(success: Boolean, failure: Boolean) {
        if (success) {
            UiUtils.showSnackbar(binding.snackbarAnchor, getString(R.string.reload_successful))
            // The screen is tracked only on the success path.
            this.trackScreenWithUser(getString(R.string.ga_screen_SmartKit_Data_Usage), userSession.getSelectedAccount().msisdn)
            return
        }
        if (failure) {
            UiUtils.showSnackbar(
                binding.snackbarAnchor,
                getString(R.string.error_something_went_wrong)
            )
            return
        }
    }

    fun saveMenuAndFinish() {
        quickMenuHolder?.let {
            val sortedMenus: ArrayList<QuickAccessMenu> = arrayListOf()
            // Each item is cast to QuickAccessMenu and copied in the holder's order, so the saved
            // list keeps the order currently held.
            for (item in it.menus) {
                sortedMenus.add(item as QuickAccessMenu)
            }
            // Stored per account, keyed by the selected account's msisdn.
            DatabaseUtils.saveQuickAccessMenu(userSession.getSelectedAccount().msisdn, sortedMenus)
        }
        // RESULT_OK is set even when there was no holder and nothing was saved.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558551, null, false)
        val layout = view as LinearLayout
        // Id of the child view looked up last, reported if it is missing
        var missingId = 2131363287
        // missingId is set before each lookup so that the final log names the view that was
        // absent.
        val menuList = ViewFinder.findChildViewById(view, 2131363287) as RecyclerView?
        if (menuList != null) {
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById(view, 2131363609) as View?
            if (toolbarView != null) {
                val toolbar = ToolbarBinding.bind(toolbarView)
                binding = ActivityQuickAccessMenuBinding(layout, layout, menuList, toolbar, 1)
                setContentView(layout)

                (binding.toolbar.titleView as AppCompatTextView).text =
                    getString(R.string.my_quick_menu)
                (binding.toolbar.actionLayout as LinearLayout).visibility = View.VISIBLE
                (binding.toolbar.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_save_button)

                // Vertical list that is not reversed, so items are shown top to bottom in adapter
                // order.
                binding.menuList.layoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
                )

                val viewModelLoader = ViewModelProvider(
                    viewModelStore,
                    defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras
                )
                val modelClass = HomeDashboardViewModel::class
                val qualifiedName = modelClass.qualifiedName
                // qualifiedName is null for local and anonymous classes, which leads to the
                // exception below.
                if (qualifiedName != null) {
                    // The key uses the same format as ViewModelProvider's default key, so this
                    // returns the same instance the standard class-based lookup would return from
                    // this store.
                    homeDashboardViewModel = viewModelLoader.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                        modelClass.java
                    )
                    homeDashboardViewModel.usageSummaryView.observe(
                        this,
                        FunctionWrapper(
                            5,
                            QuickAccessMenuCallback(
                                this,
                                1
                            )
                        )
                    )
                    // Called after the observer is attached, with both flags false.
                    homeDashboardViewModel.loadQuickAccessMenu(false, false)

                    (binding.toolbar.actionLayout as LinearLayout).setOnClickListener(
                        ClickActionListener(
                            this,
                            3
                        )
                    )
                    // The callback is enabled from the start and is tied to this activity's
                    // lifecycle.
                    this.onBackPressedDispatcher.addCallback(
                        this,
                        true,
                        QuickAccessMenuCallback(this, 0)
                    )
                    return
                }
                throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return
            }
        }
        // Reached only when the menu list or the toolbar view is missing; binding is then left
        // unassigned.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.insetView as View)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
