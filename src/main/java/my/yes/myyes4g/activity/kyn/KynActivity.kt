package my.yes.myyes4g.activity.kyn

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.ActivityTaskRunner
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub
import unnamed.ErrorLogger
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils
import unnamed.KynBinding
import unnamed.KynResultCallback
import unnamed.KynViewModel
import androidx.core.view.WindowCompat
import unnamed.ObserverAdapter
import unnamed.RowViewBinding

/**
 * Kyn activity
 */
class KynActivity : BaseActivity(), View.OnClickListener {

    /** Runtime permission helper*/
    var permissionHelper:AppCallbackHub? = null

    /** Binding object*/
    lateinit var binding:KynBinding

    /** ViewModel object*/
    lateinit var kynViewModel: KynViewModel

    /** Google scan activity result request code*/
    val scanRequestCode = 34

    /** Huawei scan activity result request code*/
    val hmsScanRequestCode = 32

    /** Runtime permission requst code*/
    val cameraPermissionRequestCode = 56

    /** Called when activity is created*/
    override fun onCreate(savedInstanceState: Bundle?) {

        /** Call super*/
        super.onCreate(savedInstanceState)

        /** Inflate layout*/
        val view = layoutInflater.inflate(R.layout.activity_kyn, null, false)

        /** Id of the required view currently looked up*/
        var missingId = R.id.contentLayout

        /** Bind required views, null when one of them is missing*/
        val inflate = run bind@{
            // missingId is set to the id of each view just before that view is looked up. When a
            // lookup returns null, the block exits with missingId naming exactly that view. Keep
            // each assignment ahead of its lookup when adding or reordering views. contentLayout
            // needs no assignment here because missingId already starts with it.
            if (ViewBindings.findChildViewById<CustomRelativeLayout>(view, R.id.contentLayout) == null) return@bind null
            missingId = R.id.imageKyn
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageKyn) == null) return@bind null
            missingId = R.id.layoutInfo
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutInfo) == null) return@bind null
            missingId = R.id.layoutManualEntry
            val manualEntryLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutManualEntry) ?: return@bind null
            // The root is cast without a check. A layout whose root is not a LinearLayout fails
            // here with a ClassCastException rather than with the missing-view message.
            val root = view as LinearLayout
            missingId = R.id.layoutScan
            val scanLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutScan) ?: return@bind null
            missingId = R.id.nestedScrollView
            if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView) == null) return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: return@bind null
            // The toolbar is an included row layout, so it is bound with RowViewBinding. That
            // gives access to its textC back control and textE title, which onCreate sets up.
            val summaryRow = RowViewBinding.bind(toolbar)
            missingId = R.id.textDescription
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.textDescription) == null) return@bind null
            // Only the root, the manual entry and scan layouts and the toolbar row are kept in the
            // binding. contentLayout, imageKyn, layoutInfo, nestedScrollView and textDescription
            // are only required to exist. Reaching this line means every lookup above succeeded.
            KynBinding(root, manualEntryLayout, scanLayout, summaryRow, 2)
        }

        /** Report missing view*/
        if (inflate == null) {
            // getResourceName turns missingId into the full resource name of the first view not
            // found, so the message names that view rather than a raw number.
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            // Stops onCreate before binding is assigned, before any click listener is set and
            // before the ViewModel is created.
            return
        }

        /** Set layout*/
        binding = inflate

        /** Set view as content*/
        setContentView(inflate.root)

        /** Set visible*/
        inflate.summaryRow.textC.visibility = View.VISIBLE

        /** Set icon*/
        inflate.summaryRow.cardB.setImageResource(R.drawable.icon_kyn)

        /** Set background of header*/
        inflate.summaryRow.subtitleA.setBackgroundColor(ContextCompat.getColor(this,R.color.colorWhite))

        /** Set text color*/
        inflate.summaryRow.textE.setTextColor(Color.BLACK)

        /** Set text when page is created*/
        inflate.summaryRow.textE.text = getString(R.string.kyn_title)

        /** Set click listeners*/
        inflate.summaryRow.textC.setOnClickListener(this)

        /** Set click listeners*/
        inflate.manualEntryButton.setOnClickListener(this)

        /** Set click listeners*/
        inflate.scanButton.setOnClickListener(this)

        /** Initialize runtime permission helper*/
        permissionHelper = AppCallbackHub()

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
            // KClass.qualifiedName is null only for local and anonymous classes. The key built
            // from it below matches ViewModelProvider's default key, so this activity gets the
            // same instance that a plain get(KynViewModel::class.java) would return from its
            // viewModelStore.
            ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
            // Ends onCreate without a ViewModel, without any LiveData observer and without running
            // the activity task.
            return
        }

        /** Get view model with the default key*/
        provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", KynViewModel::class.java].let { reference ->

            /** Assign objet*/
            kynViewModel = reference

        }

        /** Get data form status live data*/
        kynViewModel.statusLiveData.observe(this@KynActivity, ObserverAdapter(25, KynResultCallback(this@KynActivity, 0)))

        /** Get data form loading live data*/
        kynViewModel.loadingLiveData.observe(this@KynActivity, ObserverAdapter(25, KynResultCallback(this@KynActivity, 1)))

        /** Get data form error live data*/
        kynViewModel.errorLiveData.observe(this@KynActivity, ObserverAdapter(25, KynResultCallback(this@KynActivity, 2)))

        /** Get data form success live data*/
        kynViewModel.successLiveData.observe(this@KynActivity, ObserverAdapter(25, KynResultCallback(this@KynActivity, 3)))

        /** Get data form navigation live data*/
        kynViewModel.navigationLiveData.observe(this@KynActivity, ObserverAdapter(25, KynResultCallback(this@KynActivity, 4)))

        /** Get data form on finish live data*/
        kynViewModel.finishLiveData.observe(this@KynActivity, ObserverAdapter(25, KynResultCallback(this@KynActivity, 5)))

        /** Run activity task*/
        // RetryCallback(25) names no class in the tree; its task is not known
        ActivityTaskRunner.runTask(this, 21) {}
    }

    /** Permission results callback*/
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        /** Call super*/
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        /** If camera permission requested*/
        if(requestCode == cameraPermissionRequestCode){

            /** Check permission granted*/
            val isGranted = permissionHelper != null && permissionHelper!!.allZero(grantResults)

            /** Check permission granted*/
            if(isGranted) startScan()

            /** Otherwise*/
            else showConfirmDialog(this@KynActivity.getString(R.string.dialog_permission))
        }
    }

    /** Called when scan bar code activity dismiss*/
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        /** Super call*/
        super.onActivityResult(requestCode, resultCode, data)

        /** Check result code*/
        if(resultCode == RESULT_OK && requestCode == scanRequestCode){

            /** Send response back*/
            setResult(RESULT_OK, data)

            /** Finish activity*/
            finish()
        }
        /** Huawi scan result handling */
        else if(requestCode == hmsScanRequestCode && resultCode == RESULT_OK){

            // Runs only for the Huawei scanner with RESULT_OK. A result that is not an HmsScan,
            // including null data, is ignored and the screen stays open with no dialog. The value
            // must be non-empty, digits only and exactly 19 characters long. A 19-digit code is
            // accepted, while an 18-digit code or one with a letter shows the validation dialog. A
            // valid code goes to the view model only while the network is connected, and otherwise
            // the network alert is shown. Any exception thrown while handling the result logs the
            // error page and shows the non-validation dialog, and the activity stays open. The
            // other scanner and manual entry both return on scanRequestCode, so their RESULT_OK
            // data is passed straight back to this activity's caller.
            try {

                /** Get activity result object from boundle*/
                val getSerializable:Parcelable? = data?.getParcelableExtra("SCAN_RESULT")

                /** Hmm scan class*/
                if (getSerializable is HmsScan) {

                    /** Set barcode value*/
                    val barcodeResult = getSerializable.originalValue

                    /** Check not empty and digit only*/
                    if(!TextUtils.isEmpty(barcodeResult) && TextUtils.isDigitsOnly(barcodeResult) && barcodeResult.length == 19){

                        /** Log screen view*/
                        logScreenViewEvent(getString(R.string.page_scan_barcode))

                        /** Check network connectivity*/
                        if(EdgeToEdgeHelper.isNetworkAvailable(this@KynActivity)){

                            /** Pass barcode to view model*/
                            kynViewModel.processScanResult(barcodeResult)
                        }
                        /** Otherwise*/
                        else {

                            /** Show network error*/
                            showNoInternetDialog()
                        }
                    }
                    /** Otherwise*/
                    else {

                        /** Show error dialog*/
                        showErrorDialog(getString(R.string.error_scan), true)
                    }
                }

            }
            /** Something not yes*/
            catch (e:Exception){

                /** Log screen view*/
                logScreenViewEvent(getString(R.string.page_scan_barcode_error))

                /** print error */
                e.printStackTrace()

                /** Show error dialog*/
                showErrorDialog(getString(R.string.error_unknown), false)
            }
        }
    }

    /** Initiate scan based on phone type*/
    fun startScan(){

        /** Log screen view*/
        logScreenViewEvent(getString(R.string.page_kyn_scan))

        /** Check device support for google play services*/
        val checkgogps = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)

        /** Check device support for google play services*/
        if(checkgogps == ConnectionResult.SUCCESS) {

            /** Open gms scanner*/
            startActivityForResult(Intent(this@KynActivity, KynScanBarCodeActivity::class.java), scanRequestCode)
        }
        /** Not gms device*/
        else {

            /** Check device support for huawei scan*/
            val checkHms = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this)

            /** Check device support for huawei mobile service*/
            if (checkHms == com.huawei.hms.api.ConnectionResult.SUCCESS) {

                /** Initialise hms scan configure*/
                val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create()

                /** Initialise scan view*/
                ScanUtil.startScan(this@KynActivity, hmsScanRequestCode, options)
            }
            /** Not Gms or HMS device*/
            else {

                /** Open gms scanner*/
                startActivityForResult(Intent(this@KynActivity, KynScanBarCodeActivity::class.java), scanRequestCode)
            }
        }
    }

    /** Called on click clistener*/
    override fun onClick(v: View?) {

        /** Back button clicked*/
        if(v == binding.summaryRow.textC) {

            /** Finish activity*/
            finish()
        }
        /** Manual entry button clicked*/
        else if(v == binding.manualEntryButton){

            /** Log screen view*/
            logScreenViewEvent(getString(R.string.page_manual_entry))

            /** Open manual entry page*/
            startActivityForResult(Intent(this@KynActivity, KynSimCardManualEntryActivity::class.java), scanRequestCode)
        }
        /** Scan button clicked*/
        else if(v == binding.scanButton){

            /** Check camea feature*/
            val cameraPermission = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ||
                    packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)

            /** Check device camera support*/
            if(cameraPermission){

                /** If permission granted*/
                if(permissionHelper != null && permissionHelper!!.requestPermissions(this@KynActivity, cameraPermissionRequestCode, *arrayOf(Manifest.permission.CAMERA))){

                    /** Start scan*/
                    startScan()
                }
            }
            /** Otherwise*/
            else {

                /** Inform user about failure*/
                UiUtils.showToast(this@KynActivity, getString(R.string.permission_camera_denied))
            }
        }
    }

    /** Show error dialog*/
    fun showErrorDialog(text:String, isValidationError:Boolean){

        /**
         * Alert
         */
        val builder = AlertDialogBuilder(this@KynActivity)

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

        /** If activity is not finishing*/
        if(!isFinishing){

            /** Show dialog*/
            builder.show()
        }
    }

    /** Called when activity resumes*/
    override fun onResume() {

        /** Call super*/
        super.onResume()

        /** Apply window insets*/
        EdgeToEdgeHelper.applyInsets(this, binding.summaryRow.textB)

        /** Use light status bar appearance*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            /** Call method*/
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

            /**
             * Api 30
             */
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            /** Call method*/
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

            /**
             * Api 26 - 29
             */
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            /** Call method*/
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        } else {

            /** Call method*/
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        }

        /** Draw system bar backgrounds*/
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        /** Set status brar bg color*/
        window.statusBarColor = ContextCompat.getColor(this@KynActivity, R.color.colorWhite)
    }

    /***
     * Static values
     */
    companion object{

        /** State value*/
        const val INITIAL_STATE = 0
    }
}
