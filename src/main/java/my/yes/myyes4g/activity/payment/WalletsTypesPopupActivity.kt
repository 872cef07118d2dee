/*
 * Shows a popup-styled screen listing e-wallets in a three-column grid. onCreate binds the layout,
 * sizes the window full-width with wrap-content height, obtains a WalletTypeViewModel and observes
 * seven of its LiveData fields with WalletStateListener instances numbered 0 to 6. It then sets
 * isLoading and asks one of two repositories for the wallet list, choosing by login state and
 * passing the ViewModel into the callback. filterEnabledWallets trims a wallet list according to a
 * stored preference.
 */
package my.yes.myyes4g.activity.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

import unnamed.DelegatingCallback
import unnamed.BaseActivity
import unnamed.ClickActionListener
import unnamed.EdgeToEdgeHelper
import unnamed.BillingUpdateCallback
import unnamed.ErrorLogger
import unnamed.LayoutBinding2
import unnamed.ObserverAdapter
import unnamed.PlaceholderBinding
import unnamed.SessionManager
import unnamed.ViewFinder
import unnamed.WalletStateListener
import unnamed.WalletTypeViewModel

class WalletsTypesPopupActivity : BaseActivity() {
    lateinit var walletTypeViewModel: WalletTypeViewModel

    lateinit var binding: PlaceholderBinding

    companion object{
        const val DEFAULT_INDEX : Int = 0

        @JvmStatic
        fun filterEnabledWallets(ewallets: List<RmEwallet>): List<RmEwallet> {
            // Uses the application instance, so this companion function needs no activity.
            val context: Context = MyYes4G.instance
            val showAllWallets = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                .getBoolean("is_all_ewallet_enabled", false)
            return if (showAllWallets) {
                ewallets
            } else {
                ewallets.filter { it.pdcEnabled }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the layout's views by hand; a missing one is reported by its id
        val view = layoutInflater.inflate(R.layout.activity_wallets_types_popup, null, false)
        // missingId is set before each lookup, so the log names the first missing view. The order
        // checked is loader, close button, frame, list, linear layout. For example, a missing
        // rv_wallets logs rv_wallets.
        var missingId = R.id.layout_loader
        val loaderView: View? = ViewFinder.findChildViewById(view, R.id.layout_loader)
        if (loaderView != null) {
            val loader = LayoutBinding2.bind(loaderView)
            missingId = R.id.iv_close
            val closeButton: AppCompatImageView? = ViewFinder.findChildViewById(view, R.id.iv_close)
            if (closeButton != null) {
                missingId = R.id.frame_wallets
                if (ViewFinder.findChildViewById<FrameLayout>(view, R.id.frame_wallets) != null) {
                    missingId = R.id.rv_wallets
                    val walletList: RecyclerView? = ViewFinder.findChildViewById(view, R.id.rv_wallets)
                    if (walletList != null) {
                        missingId = R.id.ll_wallets
                        val walletLayout: LinearLayout? = ViewFinder.findChildViewById(view, R.id.ll_wallets)
                        if (walletLayout != null) {
                            val root = view as ConstraintLayout
                            binding = PlaceholderBinding(root, loader, closeButton, walletList, walletLayout, 12)

                            // Sets the Content View
                            setContentView(root)
                            // The width fills the screen and the height follows the content. With
                            // the transparent background, only the layout's own views show, giving
                            // a popup look.
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                            window.setBackgroundDrawableResource(android.R.color.transparent)
                            // Touches outside the window do not finish the activity, so the close
                            // button is the way out set here.
                            setFinishOnTouchOutside(false)
                            (binding.thirdView as RecyclerView).layoutManager = GridLayoutManager(this, 3)

                            (binding.secondView as AppCompatImageView).setOnClickListener(ClickActionListener(this, 11))
                            // The provider draws on this activity's viewModelStore, so the same
                            // ViewModel instance survives configuration changes such as rotation.
                            val requiredViewModel = ViewModelProvider(
                                this.viewModelStore,
                                this.defaultViewModelProviderFactory,
                                this.defaultViewModelCreationExtras
                            )
                            val reference = WalletTypeViewModel::class
                            val qualifiedName = reference.qualifiedName
                            // qualifiedName is null only for local and anonymous classes, which
                            // leads to the exception below.
                            if (qualifiedName != null) {
                                // The key follows the format ViewModelProvider uses for its
                                // default key, so this returns the same instance that a plain get
                                // by class would.
                                walletTypeViewModel = requiredViewModel.get(
                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                                    reference.java
                                )

                                // Each observer is bound to this activity's lifecycle, so updates
                                // arrive only while the activity is started and stop when it is
                                // destroyed. The observers differ only in the number given to
                                // WalletStateListener.
                                walletTypeViewModel.isLoading
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 0)))
                                walletTypeViewModel.walletTypes
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 1)))
                                walletTypeViewModel.errorMessage
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 2)))
                                walletTypeViewModel.ewallets
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 3)))
                                walletTypeViewModel.walletsLoaded
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 4)))
                                walletTypeViewModel.connectionError
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 5)))
                                walletTypeViewModel.selectedWallet
                                    .observe(this, ObserverAdapter(9, WalletStateListener(this, 6)))
                                // When offline, no request is made and isLoading is left
                                // untouched.
                                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                                    val isMobileSelfCareUser = SessionManager.isLoggedIn()
                                    // Logged-in users load through getEwalletList on the mobile
                                    // self-care repository, and others through getRmEWalletList on
                                    // the registration repository. Both paths set isLoading to
                                    // true before the request starts.
                                    if (isMobileSelfCareUser) {
                                        walletTypeViewModel.isLoading.setValue(true)
                                        MyYes4G.instance.mobileSelfCareRepository.getEwalletList(BillingUpdateCallback(walletTypeViewModel, 14))
                                    } else {
                                        walletTypeViewModel.isLoading.setValue(true)
                                        MyYes4G.instance.yosRegistrationRepository.getRmEWalletList(DelegatingCallback(walletTypeViewModel, 28))
                                    }
                                } else {
                                    showNoInternetDialog()
                                }
                                return
                            }
                            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a layout view is missing. No content view is set and the ViewModel is
        // never created.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
