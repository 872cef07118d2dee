/*
 * Shows an agreements screen made of a web view, a consent checkbox and a submit button under a
 * toolbar. onCreate binds the views, configures the web view, leaves the submit button disabled,
 * attaches four view-model LiveData observers and, when the network is up, asks the repository for
 * the terms and conditions. The two style methods switch the button between its disabled and
 * enabled look. Submit logs an event and opens DevicePlanPaymentTypeActivity for a result, and an
 * OK result from it closes this screen with OK too.
 */
package my.yes.myyes4g.activity.planupgrade

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat as ColorCompat
import androidx.lifecycle.ViewModelProvider as ViewModelResolver
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import unnamed.CommonUtils as AppUtils3
import unnamed.BaseActivity
import unnamed.ConsentCheckListener
import unnamed.DeviceContractCallback
import unnamed.DeviceContractViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.PlaceholderBinding
import unnamed.ResponseCallbackAdapter
import unnamed.RowViewBinding
import unnamed.ErrorLogger as ViewBindingErrors
import unnamed.ViewFinder
import unnamed.ErrorLogger as ViewModelErrors
import unnamed.WideObserverAdapter

class DeviceContractActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only when every required view is found in onCreate; onClick and onResume read it,
     * so they rely on that assignment having happened.
     */
    lateinit var binding: PlaceholderBinding
    lateinit var deviceContractViewModel: DeviceContractViewModel
    /**
     * Request code for DevicePlanPaymentTypeActivity; an OK result under it is passed up and this
     * activity finishes.
     */
    val activityRequestCode = 701


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558460, null, false)
        // id always holds the view currently being looked up, so when a lookup returns null the
        // report below names exactly that missing view.
        var id = 2131361984
        // The required views are looked up in turn, each check nested inside the one before; the
        // first null falls through every closing brace to the report at the end.
        if (ViewFinder.findChildViewById(view, 2131361984) as LinearLayout? != null) {
            id = 2131362009
            val button = ViewFinder.findChildViewById(view, 2131362009) as MaterialButton?
            if (button != null) {
                id = 2131362117
                val box = ViewFinder.findChildViewById(view, 2131362117) as MaterialCheckBox?
                if (box != null) {
                    // The inflated root itself is the LinearLayout later passed to setContentView.
                    val layout = view as LinearLayout
                    id = 2131363606
                    val webView = ViewFinder.findChildViewById(view, 2131363606) as WebView?
                    if (webView != null) {
                        id = 2131363609
                        val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                        if (toolbarView != null) {
                            val toolbar = RowViewBinding.bind(toolbarView)
                            // The button, checkbox and web view become firstView, secondView and
                            // thirdView, which later code casts back to those types.
                            binding = PlaceholderBinding(layout, button, box, webView, toolbar, 2)
                            setContentView(layout)

                            ((binding.toolbar as RowViewBinding).textC as LinearLayout).visibility = View.VISIBLE
                            ((binding.toolbar as RowViewBinding).textE as AppCompatTextView).visibility = View.VISIBLE
                            ((binding.toolbar as RowViewBinding).textE as AppCompatTextView).text =
                                getString(R.string.agreements)
                            ((binding.toolbar as RowViewBinding).textC as LinearLayout).setOnClickListener(this)
                            (binding.firstView as MaterialButton).setOnClickListener(this)

                            (binding.thirdView as WebView).apply {
                                // JavaScript, multiple windows and DOM storage are on; the page is
                                // laid out at wide-viewport width with pinch zoom but no on-screen
                                // zoom buttons.
                                settings.apply {
                                    javaScriptEnabled = true
                                    javaScriptCanOpenWindowsAutomatically = true
                                    setSupportMultipleWindows(true)
                                    loadWithOverviewMode = true
                                    useWideViewPort = true
                                    builtInZoomControls = true
                                    displayZoomControls = false
                                    domStorageEnabled = true
                                    // Password saving and file access are both turned off.
                                    savePassword = false
                                    allowFileAccess = false
                                }
                                // Transparent so the layout background shows behind the page.
                                setBackgroundColor(Color.TRANSPARENT)
                                // Removes these three named JavaScript interfaces from the web
                                // view.
                                removeJavascriptInterface("searchBoxJavaBridge_")
                                removeJavascriptInterface("accessibility")
                                removeJavascriptInterface("accessibilityTraversal")
                            }

                            // Runs before the checkbox listener is attached, so the button starts
                            // disabled and grey until something calls styleSubmitButtonEnabled.
                            styleSubmitButton()

                            val store = viewModelStore
                            val factory = defaultViewModelProviderFactory
                            val extras = defaultViewModelCreationExtras
                            // Built from the activity's own store, default factory and creation
                            // extras, so the view model is retained across configuration changes.
                            val provider = ViewModelResolver(store, factory, extras)
                            val reference = DeviceContractViewModel::class
                            val qualifiedName = reference.qualifiedName
                            if (qualifiedName != null) {
                                // The key matches the default key ViewModelProvider builds for a
                                // class, so any other default lookup of DeviceContractViewModel on
                                // this store returns the same instance.
                                deviceContractViewModel = provider.get(
                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                                    reference
                                )

                                // All four observers share one callback type, told apart by the
                                // index 0 to 3, and are bound to this activity's lifecycle.
                                deviceContractViewModel.isLoading.observe(
                                    this,
                                    WideObserverAdapter(25, DeviceContractCallback(this, 0))
                                )
                                deviceContractViewModel.errorMessage.observe(
                                    this,
                                    WideObserverAdapter(25, DeviceContractCallback(this, 1))
                                )
                                deviceContractViewModel.planData.observe(
                                    this,
                                    WideObserverAdapter(25, DeviceContractCallback(this, 2))
                                )
                                deviceContractViewModel.contractState.observe(
                                    this,
                                    WideObserverAdapter(25, DeviceContractCallback(this, 3))
                                )

                                if (AppUtils3.isNetworkConnected(this)) {
                                    val viewModel = deviceContractViewModel
                                    // isLoading is set to true before the request is sent, and
                                    // ResponseCallbackAdapter is given the view model.
                                    viewModel.isLoading.setValue(true)
                                    MyYes4G.instance!!.yesShopRepository.getTermsAndConditions(
                                        ResponseCallbackAdapter(viewModel, 20)
                                    )
                                } else {

                                    // When offline no request is made; the alert is shown and
                                    // setup carries on, so the observers and the checkbox listener
                                    // are still attached.
                                    AppUtils3.showAlertDialog(
                                        this,
                                        false
                                    )
                                }

                                (binding.secondView as MaterialCheckBox).setOnCheckedChangeListener(
                                    ConsentCheckListener(this, 3)
                                )
                                // Returning here skips the missing-view report at the end of the
                                // method.
                                return
                            }
                            // qualifiedName is null for local and anonymous classes, which ends
                            // setup here with no observers or request.
                            ViewModelErrors.report("Local and anonymous classes can not be ViewModels")
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id tracked above
        // into its resource name for the message.
        ViewBindingErrors.report("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Disabled look: the button is disabled, with light grey stroke and text on a white tint.
     */
    fun styleSubmitButton() {

        (binding.firstView as MaterialButton).isEnabled = false
        (binding.firstView as MaterialButton).strokeColor =
            ColorCompat.getColorStateList(this, R.color.color_gray_light)
        (binding.firstView as MaterialButton).setTextColor(ColorCompat.getColor(this, R.color.color_gray_light))
        (binding.firstView as MaterialButton).backgroundTintList =
            ColorCompat.getColorStateList(this, R.color.white)
    }

    /**
     * Enabled look: white text on the primary colour tint; the stroke colour set by
     * styleSubmitButton is left unchanged.
     */
    fun styleSubmitButtonEnabled() {

        (binding.firstView as MaterialButton).isEnabled = true
        (binding.firstView as MaterialButton).setTextColor(Color.WHITE)
        (binding.firstView as MaterialButton).backgroundTintList =
            ColorCompat.getColorStateList(this, R.color.colorPrimary)
    }

    /**
     * Only request code 701 with RESULT_OK is acted on; the OK result is forwarded to this
     * activity's caller before it finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            activityRequestCode -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {

        // Views are matched by equality against the bound views; the toolbar's textC area closes
        // the screen and any other view is ignored.
        when (v) {
            (binding.toolbar as RowViewBinding).textC as LinearLayout -> finish()
            binding.firstView as MaterialButton -> {

                // Logs the event with the msisdn of the user stored in userPreferences, before the
                // next screen opens.
                logEvent(
                    getString(R.string.iyourPhoneNumber),
                    userPreferences.getUser().msisdn
                )
                // Opened for a result under activityRequestCode, so onActivityResult can close
                // this screen when it returns OK.
                startActivityForResult(
                    Intent(this, DevicePlanPaymentTypeActivity::class.java),
                    activityRequestCode
                )
            }
            else -> {

            }
        }


    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied on each resume using the toolbar's textB view, which needs binding
        // to be set.
        EdgeToEdgeHelper.applyInsets(this, (binding.toolbar as RowViewBinding).textB as View)
    }
}
