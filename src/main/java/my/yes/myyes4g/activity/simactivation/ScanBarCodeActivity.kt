/*
 * Hosts a full-screen camera scanner for SIM activation: it inflates and binds the scanner layout,
 * styles a toolbar with back and torch buttons, and asks the camera provider asynchronously for a
 * camera. A verification ViewModel exposes eight LiveData streams, each routed to its own result
 * handler tied to this activity. Outcomes reach the user through showResultDialog, which also sets
 * dialogShown so later resumes stop rescheduling the overlay task. The screen is kept awake
 * between onResume and onPause, and a successful result from the child screen started with
 * requestCode is passed back to the caller.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.GraphicCameraOverlay
import unnamed.ActionRunnable
import unnamed.AlertDialogBuilder
import unnamed.ArgumentChecks
import unnamed.BarCodeScanListener
import unnamed.BaseActivity
import unnamed.DialogActionTask
import unnamed.ErrorLogger
import unnamed.FunctionObserverAdapter
import unnamed.PlaceholderBinding
import unnamed.RowViewBinding
import unnamed.SwitchRunnable
import unnamed.ScanBarCodeResultHandler
import unnamed.UtilityHub
import unnamed.VerifySimViewModel
import unnamed.ViewFinder

class ScanBarCodeActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: PlaceholderBinding
    val registrationData = SIMRegistrationData()
    lateinit var verifySimViewModel: VerifySimViewModel

    lateinit var camera: Camera

    /**
     * Tracks the torch state locally so the flash button can flip it and pick the matching icon;
     * it starts false to match the flash-off icon set in onCreate.
     */
    var flashOn: Boolean = false

    /**
     * Only results carrying this request code are acted on in onActivityResult.
     */
    val requestCode = 783

    /**
     * Set once a result dialog opens, so onResume no longer schedules the overlay task.
     */
    var dialogShown = false

    val callback = BarCodeScanListener(this)

    var active = true

    override fun onResume() {
        super.onResume()
        // Kept only while in the foreground; onPause clears the same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!dialogShown) {
            scheduleOverlayRefresh()
        }
    }

    /**
     * Posts the task on the overlay view itself, so it runs on that view's main-thread queue about
     * 500 ms later rather than during the resume pass.
     */
    fun scheduleOverlayRefresh() {
        (binding.firstView as GraphicCameraOverlay).postDelayed(ActionRunnable(this, 27), 500L)
    }

    /**
     * success chooses both the title and the button text: true gives the successful/okay pair,
     * false gives the warning/try-again pair, and the same flag is handed to the positive-button
     * task.
     */
    fun showResultDialog(msg: String, success: Boolean) {
        dialogShown = true
        with(AlertDialogBuilder(this)) {
            message = msg
            // The dialog can only be left through its positive button, since back presses and
            // outside taps are both turned off.
            cancelable = false
            cancelOnTouchOutside = false
            if (success) {
                title = getString(R.string.successful)
                positiveText = getString(R.string.okay)
            } else {
                title = getString(R.string.warning)
                positiveText = getString(R.string.try_again)

            }

            positiveListener = DialogActionTask(this@ScanBarCodeActivity, success, 4)

            // Showing a dialog for an activity that is already finishing can fail on a dead window
            // token, so the show step is skipped then.
            if (!isFinishing) {
                show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass: a cancelled result or any other request code leaves the scanner
        // open and the caller gets no result.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        val toolbar = binding.thirdView as RowViewBinding
        when (view) {
            // The toolbar container's click just closes the screen without setting a result.
            toolbar.textC -> {
                finish()
            }
            toolbar.textD -> {
                with(camera) {
                    // Each tap inverts flashOn, swaps the icon and sends the matching torch
                    // command, so the three always change together.
                    if (flashOn) {
                        flashOn = false
                        (toolbar.radio as AppCompatImageView).setImageResource(R.drawable.ic_baseline_flash_off_24)
                        cameraControl.enableTorch(false)
                    } else {
                        flashOn = true
                        (toolbar.radio as AppCompatImageView).setImageResource(R.drawable.ic_baseline_flash_on_24)
                        cameraControl.enableTorch(true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_barcode_scanner, null, false)

        // Binds the layout's views, remembering the first required one that is missing
        var missingId = 2131362697
        val inflated = run {
            if (ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362697) == null) return@run null
            missingId = 2131363055
            val overlay = ViewFinder.findChildViewById<GraphicCameraOverlay>(view, 2131363055) ?: return@run null
            val layout = view as LinearLayout
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609) ?: return@run null
            val toolbar = RowViewBinding.bind(toolbarView)
            missingId = 2131364345
            val previewView = ViewFinder.findChildViewById<PreviewView>(view, 2131364345) ?: return@run null
            PlaceholderBinding(layout, overlay, layout, toolbar, previewView, 10)
        }
        // Returns before setContentView so nothing below reaches the unassigned lateinit binding.
        if (inflated == null) {
            ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflated

        setContentView(view)
        // The casts on binding's views here and in the toolbar setup rely on the view types chosen
        // when the binding was built above.
        UtilityHub.applyEdgeToEdge(this, binding.secondView as LinearLayout, null, 12)

        // Makes the back and flash containers visible, gives them icons and colours, and routes
        // both clicks to onClick, which tells them apart by comparing the clicked view.
        with(binding.thirdView as RowViewBinding) {
            (subtitleA as LinearLayout).setBackgroundColor(
                ContextCompat.getColor(this@ScanBarCodeActivity, R.color.colorPrimary)
            )

            (textC as LinearLayout).visibility = View.VISIBLE
            (cardB as AppCompatImageView).setImageResource(R.drawable.ic_black_round_back)

            (textD as LinearLayout).visibility = View.VISIBLE
            (radio as AppCompatImageView).setImageResource(R.drawable.ic_baseline_flash_off_24)

            (textE as AppCompatTextView).text = getString(R.string.scan_barcode)
            (textE as AppCompatTextView).setTextColor(
                ContextCompat.getColor(this@ScanBarCodeActivity, R.color.colorAccent)
            )

            (radio as AppCompatImageView).imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this@ScanBarCodeActivity, R.color.white))

            (textC as LinearLayout).setOnClickListener(this@ScanBarCodeActivity)
            (textD as LinearLayout).setOnClickListener(this@ScanBarCodeActivity)

        }


        // The provider is not ready at once; the listener runs on the main thread once the future
        // completes and receives both the future and this activity.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            SwitchRunnable(14, cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )

        // Resolving through the activity's ViewModel store returns the same instance after a
        // configuration change instead of building a new one.
        val resolver = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = VerifySimViewModel::class
        val qualifiedName = modelClass.qualifiedName
        // Kotlin reports no qualified name for local or anonymous classes, and the key built below
        // needs one.
        if (qualifiedName == null) {
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        // The key follows ViewModelProvider's default key format, so code that calls the plain
        // class-based get on this store receives the same instance.
        verifySimViewModel =
            resolver["androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", VerifySimViewModel::class.java]
        verifySimViewModel.apply {
            // Each stream is observed with this activity as lifecycle owner, so updates arrive
            // only while it is at least started and the observers are removed when it is
            // destroyed. Every stream gets its own handler index, from 0 to 7.
            loadingState.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 0))
            )

            responseError.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 1))
            )

            requestFailure.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 2))
            )

            serverError.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 3))
            )

            simRegistration.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 4))
            )

            simStatus.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 5))
            )

            simVerification.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 6))
            )

            sessionExpired.observe(
                this@ScanBarCodeActivity,
                FunctionObserverAdapter(17, ScanBarCodeResultHandler(this@ScanBarCodeActivity, 7))
            )
        }

    }

    companion object {
        const val INITIAL_STATE = 0
    }


}
