package my.yes.myyes4g.activity.kyn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.GraphicCameraOverlay
import unnamed.ActivityCallback
import unnamed.AlertDialogBuilder
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.DialogActionTask
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.KynScanCallback
import unnamed.KynViewModel
import unnamed.ObserverAdapter
import unnamed.RowViewBinding
import unnamed.ScanReloadCardBinding

/**
 * Camera screen for scanning a SIM card barcode. The screen is kept on only between onResume and
 * onPause. On each resume, scanEnabled is set back to true 500 ms later, unless an error dialog
 * has already set errorShown. When the activity started with resultRequestCode returns RESULT_OK,
 * its data is handed to this screen's caller and this screen finishes. torchOn records the last
 * torch state requested from here and picks the flash icon. The camera is never asked for its
 * actual torch state.
 */
class KynScanBarCodeActivity : BaseActivity(), View.OnClickListener {

    /** Binding object*/
    lateinit var binding: ScanReloadCardBinding

    /** ViewModel object*/
    lateinit var kynViewModel: KynViewModel

    /** Camera object*/
    lateinit var camera: Camera

    /** Activity result request code*/
    val requestCode = 72

    /** Activity callback*/
    val pendingTask = ActivityCallback(this, 14)

    /** Flag to control rescan*/
    var scanEnabled = true

    /** Flag to control error dialog*/
    var errorShown = false

    /** Torch status*/
    var torchOn = false

    /** Called when activity created*/
    override fun onCreate(savedInstanceState: Bundle?) {

        /** Call super*/
        super.onCreate(savedInstanceState)

        /** Inflate layout*/
        val view = layoutInflater.inflate(R.layout.activity_kyn_scan_bar_code, null, false)

        /** Id of the required view currently looked up*/
        var missingId = R.id.imageScanFrame

        /** Bind required views, null when one of them is missing*/
        val inflate = run bind@{
            // Each lookup first sets missingId, so a null lookup exits with missingId naming the
            // view that was not found. imageScanFrame is the initial value of missingId and is
            // only checked for presence, not kept.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageScanFrame) == null) return@bind null
            missingId = R.id.graphicOverlay
            // The overlay is kept because scheduleRescan posts its 500 ms delay on this view.
            val overlay = ViewBindings.findChildViewById<GraphicCameraOverlay>(view, R.id.graphicOverlay) ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: return@bind null
            // The toolbar include is bound with RowViewBinding. Its textD is the flash toggle
            // handled in onClick, and radio shows the flash on or off icon.
            val summaryRow = RowViewBinding.bind(toolbar)
            missingId = R.id.previewView
            val previewView = ViewBindings.findChildViewById<PreviewView>(view, R.id.previewView) ?: return@bind null
            // The root is cast without a check. A root that is not a LinearLayout throws a
            // ClassCastException here instead of the missing-view message.
            ScanReloadCardBinding(view as LinearLayout, overlay, summaryRow, previewView, 0)
        }

        /** Report missing view*/
        if (inflate == null) {
            // getResourceName gives the full resource name for missingId, the first required view
            // that was not found.
            ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            // Ends onCreate before binding is set, before the camera is started and before any
            // observer is attached.
            return
        }

        /** Set layout*/
        binding = inflate

        /** Set view as content*/
        setContentView(inflate.root)

        /** Set visible*/
        inflate.summaryRow.textC.visibility = View.VISIBLE

        /** Set icon*/
        inflate.summaryRow.cardB.setImageResource(R.drawable.icon_scan_simcard)

        /** Set visible*/
        inflate.summaryRow.textD.visibility = View.VISIBLE

        /** Set flash icon*/
        inflate.summaryRow.radio.setImageResource(R.drawable.ic_flash_off)

        /** Set text when page is created*/
        inflate.summaryRow.textE.text = getString(R.string.kyn_background_text)

        /** Set click listeners*/
        inflate.summaryRow.textC.setOnClickListener(this)

        /** Set click listeners*/
        inflate.summaryRow.textD.setOnClickListener(this)

        /** Start camera*/
        startCamera(CameraSelector.DEFAULT_BACK_CAMERA)

        /** Initialize view model to provide data to ui*/
        val provider = ViewModelProvider(
            store = viewModelStore,
            factory = defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )

        /** View model class*/
        val innerClass = KynViewModel::class

        /** Getting qualified name*/
        val qualifiedName = innerClass.qualifiedName

        /** Local and anonymous classes have no qualified name*/
        if (qualifiedName == null) {
            // qualifiedName is null only for local and anonymous classes. The key below matches
            // ViewModelProvider's default key, so this screen gets the instance that a plain
            // get(KynViewModel::class.java) would return from this activity's viewModelStore.
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            // startCamera has already been called at this point. Returning here leaves that camera
            // request in place but attaches no ViewModel or observers.
            return
        }

        /** Get view model with the default key*/
        provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", KynViewModel::class.java].let { reference ->

            /** Assign objet*/
            kynViewModel = reference

        }

        /** Get data form status live data*/
        kynViewModel.statusLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 0)))

        /** Get data form loading live data*/
        kynViewModel.loadingLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 1)))

        /** Get data form error live data*/
        kynViewModel.errorLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 2)))

        /** Get data form success live data*/
        kynViewModel.successLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 3)))

        /** Live data for preview loading*/
        kynViewModel.previewLiveData.observe(this, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 4)))

        /** Live data for torch*/
        kynViewModel.torchLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 5)))

        /** Get data form navigation live data*/
        kynViewModel.navigationLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 6)))

        /** Get data form on finish live data*/
        kynViewModel.finishLiveData.observe(this@KynScanBarCodeActivity, ObserverAdapter(26, KynScanCallback(this@KynScanBarCodeActivity, 7)))
    }

    /** Request camera provider and bind camera once it is ready*/
    private fun startCamera(lensFacing: CameraSelector){

        /** Initialise future*/
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        /** Add listner: binds the preview and the barcode reader (the first commit's three-argument ActionRunnable(26, future, activity), a class under that name that no file holds: ActionRunnable.kt is another)*/
        cameraProviderFuture.addListener({
            try {
                val provider = cameraProviderFuture.get()
                val preview = Preview.Builder().build()
                preview.surfaceProvider = binding.previewView.surfaceProvider
                val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                analysis.setAnalyzer(ContextCompat.getMainExecutor(this), pendingTask)
                provider.unbindAll()
                camera = provider.bindToLifecycle(this, lensFacing, preview, analysis)
                if (!camera.cameraInfo.hasFlashUnit()) binding.summaryRow.textD.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /** Called when activity resumes*/
    override fun onResume() {

        /** Call super*/
        super.onResume()

        /** Do not let android sleep */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        /** Apply window insets*/
        EdgeToEdgeHelper.applyInsets(this, binding.summaryRow.textB)

        /** Initiate rescan*/
        if (!errorShown) {

            /** Schedule rescan*/
            scheduleRescan()
        }
    }

    /** Schedule rescan*/
    fun scheduleRescan() {

        /** Reset flag after delay */
        binding.graphicOverlay.postDelayed({

            /** Update flag*/
            scanEnabled = true

        }, 500L)
    }

    /** Called when activity is paused*/
    override fun onPause() {

        /** Call super*/
        super.onPause()

        /** Let android sleep */
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Show error dialog*/
    fun showErrorDialog(text:String, isValidationError:Boolean){

        /** Update error flag*/
        errorShown = true

        /**
         * Alert
         */
        val builder = AlertDialogBuilder(this@KynScanBarCodeActivity)

        /** Set message parameter*/
        builder.message = text

        /** Set cancleble parameter*/
        builder.cancelable = false

        /** Set cancleble parameter*/
        builder.cancelOnTouchOutside = false

        /** Check status*/
        if(isValidationError) {

            /** Set title parameter*/
            builder.title = getString(R.string.error_warning_title)

            /** Set positive text parameter*/
            builder.positiveText = getString(R.string.ok)
        }
        /** Otherwise*/
        else {

            /** Set title parameter*/
            builder.title = getString(R.string.error_normal_title)

            /** Set positive text parameter*/
            builder.positiveText = getString(R.string.cancel)
        }

        /** Set dialog dismiss*/
        builder.positiveListener = DialogActionTask(this@KynScanBarCodeActivity, isValidationError, 3)

        /** If activity is not finishing*/
        if(!isFinishing){

            /** Show dialog*/
            builder.show()
        }
    }

    /** Called when scan bar code activity dismiss*/
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        /** Super call*/
        super.onActivityResult(requestCode, resultCode, data)

        /** Check result code*/
        if(requestCode == this.requestCode && resultCode == RESULT_OK){

            /** Send response back*/
            setResult(RESULT_OK, data)

            /** Finish activity*/
            finish()
        }
    }

    /** Called on click clistener*/
    override fun onClick(v: View?) {

        /** Back button clicked*/
        if(v == binding.summaryRow.textC){

            /** Finish activity*/
            finish()
        }
        /** Flash button clicked*/
        else if(v == binding.summaryRow.textD){

            /** Camera must be set up before toggling the torch*/
            if (!this::camera.isInitialized) return
            val cameraController = camera

            /** Turn torch off*/
            if(this@KynScanBarCodeActivity.torchOn){

                /** Update torch status flg*/
                this@KynScanBarCodeActivity.torchOn = false

                /** Set OFF icon*/
                binding.summaryRow.radio.setImageResource(R.drawable.ic_flash_off)

                /** Turn off camera torch*/
                cameraController.cameraControl.enableTorch(false)
            }
            /** Turn torch on*/
            else {

                /** Update torch status flg*/
                this@KynScanBarCodeActivity.torchOn = true

                /** Set ON icon*/
                binding.summaryRow.radio.setImageResource(R.drawable.ic_flash_on)

                /** Turn on camera torch*/
                cameraController.cameraControl.enableTorch(true)
            }
        }
    }

    /***
     * Static values
     */
    companion object{

        /** Default state*/
        const val NONE_VALUE = 0
    }
}
