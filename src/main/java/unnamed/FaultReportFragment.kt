/*
 * Builds a fault report from SIM, telephony, network, build and location details, writes it to a
 * text file and opens a mail app's send screen with that file attached. onActivityCreated starts a
 * location helper, and requestPhonePermissions asks for phone, location and storage permissions
 * under request code 1. Once they are granted, it either starts location updates behind a loading
 * dialog or asks the helper to check location settings. sendFaultReport then stops updates and,
 * when two or more subscriptions are active, copies the first two into fields. It calls
 * buildDeviceReport, which uses those fields, falls back to TelephonyManager for empty ones, and
 * stores the text in deviceInfo and the file in the shared reportFile, which the send intent reads
 * only after that call.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import androidx.core.content.FileProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.ActiveNetworkStatus
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.DualSimManagerLolipop
import my.yes.myyes4g.utils.DualSimManagerLolipop.GeminiMethodNotFoundException

class FaultReportFragment : DeepLinkFragment() {

    /**
     * Created in onActivityCreated, so it is null before then; onRequestPermissionsResult treats a
     * null helper like a refusal and goes to the warning branch.
     */
    private var permissionHelper: AppCallbackHub? = null
    /**
     * Started in onActivityCreated with a listener bound to this fragment, and stopped both in
     * onDestroyView and at the start of sendFaultReport; getLocationText reads its latitude and
     * longitude.
     */
    private var locationClient: LocationHelper? = null
    /**
     * Set in onCreateView only when the content view is found and cleared in onDestroyView, so it
     * is null outside the view's lifetime and whenever the content view was missing.
     */
    private var binding: LayoutBinding2? = null
    /**
     * Only ever set to true, in the dual-SIM branch of sendFaultReport; it decides whether
     * buildDeviceReport appends otherSimInfo.
     */
    private var dualSim = false
    /**
     * Rebuilt in sendFaultReport whenever the subscription list is non-null; entries 0 and 1 feed
     * the per-SIM fields below and otherSimInfo.
     */
    private var subscriptions: ArrayList<ActiveNetworkStatus>? = null
    /**
     * Holds the last composed report text; buildDeviceReport overwrites it only when composition
     * succeeds, so a failure leaves the previous text.
     */
    private var deviceInfo = ""
    /**
     * Filled only when at least two subscriptions were read, and appended after deviceInfo
     * unchanged.
     */
    private var otherSimInfo = ""
    /**
     * Cache for getLocationText, returned as it stands when a coordinate is exactly 0.0.
     */
    private var locationText = ""

    companion object {
        /**
         * Held in the companion, so all instances share it and it outlives this fragment. Only
         * buildDeviceReport assigns it. If that method throws, it is cleared and no file is
         * attached.
         */
        private var reportFile: File? = null
    }

    /**
     * These ten fields come from the first active subscription in the dual-SIM branch and
     * otherwise stay empty; buildDeviceReport treats an empty value as absent and asks
     * TelephonyManager instead, so an empty mcc makes it use the operator MCC passed in. Nothing
     * clears them, so values from one sendFaultReport call remain for later calls on the same
     * instance.
     */
    private var phoneNumber = ""
    private var mcc = ""
    private var mnc = ""
    private var carrierName = ""
    private var imsi = ""
    private var simState = ""
    private var displayName = ""
    private var roamingStatus = ""
    private var simSlot = ""
    private var countryName = ""


    /**
     * The fragment lifecycle calls this after onCreateView, so binding is already set when the
     * click listener is attached; if the content view was missing, binding is null and no listener
     * is set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both helpers are made fresh here, so permission results or location callbacks arriving
        // before this point find them null.
        permissionHelper = AppCallbackHub()
        locationClient = LocationHelper()
        locationClient?.start(hostActivity, LocationResultListener(this))
        (binding?.content as View?)?.setOnClickListener(ClickHandler(this, 12))
    }

    // The location text is only refreshed when neither coordinate is exactly zero
    fun getLocationText(): String {
        // A coordinate is the location helper's last fix (0.0 before any). A null client gives null, which passes both checks, so the
        // text becomes "Latitude : null Longitude : null". A 0.0 coordinate returns the previous
        // text, which is empty on the first call.
        val client = locationClient
        val value: Double? = client?.latitude
        if (value == null || value != 0.0) {
            val client1 = locationClient
            val value1: Double? = client1?.longitude
            if (value1 == null || value1 != 0.0) {
                val client2 = locationClient
                val value2: Double? = client2?.latitude
                val client3 = locationClient
                val value3: Double? = client3?.longitude
                locationText = "Latitude : " + value2 + " Longitude : " + value3
            }
        }
        return locationText
    }


    /**
     * Only request code 1111 is handled: OK restarts location updates behind a loading dialog, a
     * cancel sends the report at once without waiting for a fix, and any other result code does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    this.hostActivity.showLoadingDialog()
                    locationClient?.startLocationUpdates()
                    return
                }
                Activity.RESULT_CANCELED -> {
                    sendFaultReport()
                    return
                }
                else -> {
                    return
                }
            }

        }

    }

    /**
     * Wraps the inflated layout in LayoutBinding2 only when the view with id content exists;
     * otherwise it reports that id's resource name and returns null, leaving binding null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.menu_first, container, false)
        val content = ViewFinder.findChildViewById(root, R.id.content) as AppCompatTextView?
        return if (content != null) {
            binding = LayoutBinding2(root as LinearLayout, content, 2)
            binding?.root

        } else {
            ErrorLogger.report(
                "Missing required view with ID: " +
                        root.resources.getResourceName(R.id.content)
            )
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // This pairs with the start in onActivityCreated.
        locationClient?.stopLocationUpdates()
    }

    /**
     * Handles only request code 1, the code requestPhonePermissions uses. When
     * permissionHelper.allZero accepts grantResults, it takes the same location path as an
     * immediate grant. Otherwise it collects a warning string for each of three permissions (phone
     * state, coarse location, write storage) that the host still lacks and shows them in one
     * confirm dialog. Fine location and read storage never produce a message.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {

            if (permissionHelper != null && permissionHelper!!.allZero(grantResults)) {

                if (EdgeToEdgeHelper.isGpsEnabled(hostActivity)) {
                    this.hostActivity.showLoadingDialog()

                    locationClient?.startLocationUpdates()
                } else locationClient?.checkLocationSettings()
            } else {
                val permissionWarningMessages = ArrayList<String>()
                // Each permission is re-checked against the host with a new AppCallbackHub rather
                // than read from grantResults, so a permission the host already holds adds no
                // message even if it appears in this request.
                for (i in permissions.indices) {
                    if (StringUtils.equals(permissions[i], "android.permission.READ_PHONE_STATE", true)) {

                        if (!AppCallbackHub().hasPermission(
                                this.hostActivity,
                                "android.permission.READ_PHONE_STATE"
                            )
                        ) {
                            permissionWarningMessages.add(getString(2131888245))
                        }
                    }
                    if (StringUtils.equals(permissions[i], "android.permission.ACCESS_COARSE_LOCATION", true)) {

                        if (!AppCallbackHub().hasPermission(
                                this.hostActivity,
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                        ) {
                            permissionWarningMessages.add(getString(2131888244))
                        }
                    }
                    if (StringUtils.equals(permissions[i], "android.permission.WRITE_EXTERNAL_STORAGE", true)) {

                        if (!AppCallbackHub().hasPermission(
                                this.hostActivity,
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                        ) {
                            permissionWarningMessages.add(getString(2131888247))
                        }
                    }
                }

                // Only the first comma is replaced. Messages A, B and C join to "A,B,C" and become
                // "A X B,C", where X is string 2131887576. One message has no comma and goes out
                // unchanged, and with no messages the empty string is still shown.
                var permissionNames = TextUtils.join(",", permissionWarningMessages)
                if (permissionNames != null && permissionNames.length > 0 && permissionNames.contains(",")) {
                    val index = permissionNames.indexOf(",")
                    val separator = " " + getString(2131887576) + " "
                    permissionNames = StringBuilder(permissionNames).replace(index, index + 1, separator).toString()
                }
                this.hostActivity.showConfirmDialog(permissionNames)
            }
        }
    }


    /**
     * Does nothing when the fragment is not attached. When requestFragmentPermissions returns
     * true, the location path runs at once, the same one onRequestPermissionsResult takes for code
     * 1.
     */
    fun requestPhonePermissions() {
        if (activity != null) {
            if (AppCallbackHub.requestFragmentPermissions(
                    this,
                    1,
                    *arrayOf(
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                )
            ) {
                if (EdgeToEdgeHelper.isGpsEnabled(hostActivity)) {
                    this.hostActivity.showLoadingDialog()

                    locationClient?.startLocationUpdates()
                } else locationClient?.checkLocationSettings()
            }
        }
    }

    /**
     * Stopping updates and dismissing the dialog first ends the wait begun by showLoadingDialog
     * before startLocationUpdates; whatever fix the helper holds now is what getLocationText puts
     * in the report.
     */
    fun sendFaultReport() {
        locationClient?.stopLocationUpdates()
        this.hostActivity.dismissLoadingDialog()

        //code to check for dual sim
        var hasDualSim: Boolean
        // Any exception here, including one from building the SIM manager, counts as a single-SIM
        // device.
        try {
            DualSimManagerLolipop(MyYes4G.instance)
            // Two or more active subscriptions count as dual SIM; the DualSimManagerLolipop built
            // on the line above is not kept, and only its static subscriptionManager is read.
            hasDualSim = DualSimManagerLolipop.subscriptionManager.activeSubscriptionInfoCount >= 2
        } catch (e: Exception) {
            e.printStackTrace()
            hasDualSim = false
        }
        if (hasDualSim) {
            dualSim = true
            // The list is read again through the platform SubscriptionManager; a null list skips
            // the loop and leaves subscriptions as it was.
            val mSubscriptionManager = SubscriptionManager.from(MyYes4G.instance)
            val subscriptionList: List<SubscriptionInfo>? = mSubscriptionManager.activeSubscriptionInfoList

            if (subscriptionList != null) {
                val np = subscriptionList.size
                subscriptions = ArrayList()
                for (i in 0 until np) {
                    val subscription = ActiveNetworkStatus()

                    val info: SubscriptionInfo = subscriptionList.get(i)
                    subscription.phoneNumber = info.getNumber()
                    subscription.mcc = info.mcc.toString() + ""
                    subscription.mnc = info.mnc.toString() + ""
                    subscription.carrierName = info.carrierName.toString() + ""
                    subscription.roamingStatus = info.dataRoaming.toString() + ""
                    subscription.displayName = info.displayName.toString() + ""
                    // subscriberID takes the ICCID, while imsi below takes the getDeviceId result
                    // for the slot; the other-SIM block labels them Subscriber ID and Device ID.
                    subscription.subscriberID = info.iccId
                    subscription.slotno = info.simSlotIndex
                    subscription.countryName = info.countryIso

                    // Queried by the subscription's own slot. If the method is not found, the error
                    // is logged and the subscription is still added.
                    try {
                        subscription.imsi =
                            DualSimManagerLolipop.invokeSimMethod(MyYes4G.instance, "getDeviceId", info.simSlotIndex)
                        subscription.simState =
                            DualSimManagerLolipop.invokeSimMethod(MyYes4G.instance, "getSimState", info.simSlotIndex)
                    } catch (e: GeminiMethodNotFoundException) {
                        e.printStackTrace()
                    }

                    subscriptions?.add(subscription)
                }
            }

            // Requires at least two entries: entry 0 fills the fields that buildDeviceReport
            // prefers, and entry 1 is formatted into otherSimInfo. If the list read back holds one
            // entry, the fields stay empty and otherSimInfo is not built.
            if (subscriptions != null && subscriptions!!.isNotEmpty() && subscriptions!!.size > 1) {
                phoneNumber = subscriptions!![0].phoneNumber
                mcc = subscriptions!![0].mcc
                mnc = subscriptions!![0].mnc
                carrierName = subscriptions!![0].carrierName
                imsi = subscriptions!![0].imsi
                simState = subscriptions!![0].simState
                displayName = subscriptions!![0].displayName
                roamingStatus = subscriptions!![0].roamingStatus
                simSlot = "" + subscriptions!![0].slotno
                countryName = subscriptions!![0].countryName
                val phoneNumberOtherSim = subscriptions!![1].phoneNumber
                val mccOtherSim = subscriptions!![1].mcc
                val mncOtherSim = subscriptions!![1].mnc
                val carrierNameOtherSim = subscriptions!![1].carrierName
                val imsiOtherSim = subscriptions!![1].imsi
                val simStateOtherSim = subscriptions!![1].simState
                val displayNameOtherSim = subscriptions!![1].displayName
                val roamingStatusOtherSim = subscriptions!![1].roamingStatus
                val subscriberID = subscriptions!![1].subscriberID
                val simSlotOtherSim = "" + subscriptions!![1].slotno
                val countryNameOtherSim = subscriptions!![1].countryName

                // trimIndent drops the first empty line and the 13-space indent, so the block
                // starts with two line breaks before the header and ends at the Country line.
                // Since deviceInfo ends in one line break, two empty lines separate "Cell ID" from
                // the header.
                otherSimInfo = (
                    "\n" +
                            "             " +
                            "\n             " +
                            "\n             " + "---- Other SIM Slot Information ---- " +
                            "\n             " +
                            "\n             " + "Phone number : " + phoneNumberOtherSim +
                            "\n             " + "MCC-MNC : " + mccOtherSim + "-" + mncOtherSim +
                            "\n             " + "CarrierName : " + carrierNameOtherSim +
                            "\n             " + "Display Name : " + displayNameOtherSim +
                            "\n             " + "Roaming Status : " + roamingStatusOtherSim +
                            "\n             " + "Device ID (imei/meid) no : " + imsiOtherSim +
                            "\n             " + "Subscriber ID : " + subscriberID +
                            "\n             " + "SIM state : " + simStateOtherSim +
                            "\n             " + "SIM Slot : " + simSlotOtherSim +
                            "\n             " + "Country : " + countryNameOtherSim +
                            "\n             "
                ).trimIndent()
            }
        }
        //code to check for dual sim ends here

        //code for getting single sim details
        try {
            // MCC is the first three characters of networkOperator and MNC the rest, so "12345"
            // gives "123" and "45"; an empty operator passes empty strings. A non-empty operator
            // shorter than three characters throws here, the catch below skips buildDeviceReport,
            // and reportFile keeps whatever an earlier call left in the companion.
            val tm: TelephonyManager =
                MyYes4G.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkOperator: String = tm.networkOperator
            if (!TextUtils.isEmpty(networkOperator)) {
                val mcc = networkOperator.substring(0, 3)
                val mnc = networkOperator.substring(3)
                buildDeviceReport(mcc, mnc)
            } else {
                buildDeviceReport("", "")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Takes the first activity resolving ACTION_SEND for this type whose package ends in ".gm"
        // or whose lowercased activity class name contains "gmail", and addresses the intent to it
        // explicitly; with no match, a toast with string 2131886278 is shown instead.
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("plain/text")
            val packageManager: PackageManager = MyYes4G.instance.getPackageManager()
            val list = packageManager.queryIntentActivities(intent, 0)
            var gmailResolveInfo: ResolveInfo? = null
            for (resolveInfo in list) {
                val p = resolveInfo.activityInfo.packageName
                if (p.endsWith(".gm")) {
                    gmailResolveInfo = resolveInfo
                    break
                } else {
                    val info = resolveInfo.activityInfo.name.lowercase(Locale.getDefault())
                    if (info.contains("gmail")) {
                        gmailResolveInfo = resolveInfo
                        break
                    }
                }
            }
            if (gmailResolveInfo != null) {
                val className = gmailResolveInfo.activityInfo
                intent.setClassName(className.packageName, className.name)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@acme.example"))
                // The subject uses the stored "yesid" preference when it is non-empty and a
                // placeholder ID otherwise, followed by subjectSuffix's current date and time.
                intent.putExtra(
                    Intent.EXTRA_SUBJECT, if (!TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "yesid")))
                        "Fault Reporting " + PrefUtils.readString(
                            MyYes4G.instance, "yesid"
                        ) + " " + subjectSuffix() else "Fault Reporting <Your Acme ID> " + subjectSuffix()
                )
                // A null reportFile, left by a failed buildDeviceReport, sends the mail without an
                // attachment.
                if (reportFile != null) {
                    val reportFileUri = FileProvider.getUriForFile(
                        MyYes4G.instance,
                        "my.yes.myyes4g.provider",
                        reportFile!!
                    )
                    intent.putExtra(Intent.EXTRA_STREAM, reportFileUri)
                }
                // When the fragment is no longer added, the intent is built but not started, and
                // no toast appears.
                if (isAdded) {
                    startActivity(intent)
                }
                return
            }
            if (hostActivity != null) {
                UiUtils.showToast(hostActivity, getString(2131886278))
            }
        } catch (ex: ActivityNotFoundException) {
            if (hostActivity != null) {
                UiUtils.showToast(hostActivity, getString(2131886278))
            }
        }
    }

    /**
     * Each value uses the dual-SIM field when it is set and TelephonyManager otherwise.
     * Phone-state identifiers are read only with READ_PHONE_STATE granted, and a failed read gives
     * "". Any other exception aborts the whole report, leaving deviceInfo as before and clearing
     * reportFile.
     */
    /** The mail subject's end (AppUtils3.getSubjectSuffix, which no file holds): when the report was made. */
    private fun subjectSuffix(): String = DateFormatter.format(System.currentTimeMillis(), "dd/MM/yyyy HH:mm")

    /**
     * The two parameters are consulted only when the dual-SIM mcc or mnc field is empty. Its
     * output is the deviceInfo field and the companion reportFile, which sendFaultReport reads
     * right after calling it.
     */
    fun buildDeviceReport(currentOperatorMcc: String, currentOperatorMnc: String) {

        try {
            val tm: TelephonyManager =
                MyYes4G.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager


            val phoneNumberS: String = if (!TextUtils.isEmpty(phoneNumber)) phoneNumber else if (this
                    .hostActivity
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) try {
                tm.line1Number ?: ""
            } catch (ignored: Exception) {
                ""
            } else ""

            val mccS: String = if (!TextUtils.isEmpty(mcc)) mcc else currentOperatorMcc
            val mncS: String = if (!TextUtils.isEmpty(mnc)) mnc else currentOperatorMnc

            val carrierNameS: String =
                if (!TextUtils.isEmpty(carrierName)) carrierName else tm.networkOperatorName

            val displayNameS: String =
                if (!TextUtils.isEmpty(displayName)) displayName else tm.simOperatorName

            val roamingStatusS: String = if (!TextUtils.isEmpty(roamingStatus)) roamingStatus
            else "" + tm.isNetworkRoaming

            val simSlotS: String =
                if (!TextUtils.isEmpty(simSlot)) simSlot else "0"
            val countryNameS: String =
                if (!TextUtils.isEmpty(countryName)) countryName else tm.simCountryIso


            val yesId: String = if (!TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "yesid")))
                PrefUtils.readString(MyYes4G.instance, "yesid")
            else ""
            // Reads this app's own package info for the version line; an exception here reaches
            // the outer catch and clears reportFile.
            val pInfo = MyYes4G.instance.getPackageManager()
                .getPackageInfo(MyYes4G.instance.getPackageName(), 0)


            val imsiS: String = if (!TextUtils.isEmpty(imsi)) imsi else if (this
                    .hostActivity
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) try {
                tm.deviceId ?: ""
            } catch (ignored: Exception) {
                ""
            } else ""


            val ipAddress = getIpAddress(false)
            val macAddress = getWlanMacAddress()


            val connectivityManager =
                MyYes4G.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo gives an empty network type and passes NETWORK_TYPE_UNKNOWN
            // as the subtype; types other than Wi-Fi and mobile also give "".
            val networkType =
                if (info?.type == ConnectivityManager.TYPE_WIFI) "WIFI" else if (info?.type == ConnectivityManager.TYPE_MOBILE) "MOBILE" else ""

            val networkSubType = getNetworkTypeDescription(info?.subtype ?: TelephonyManager.NETWORK_TYPE_UNKNOWN)
            val simStateS: String =
                if (!TextUtils.isEmpty(simState)) simState else "" + tm.simState

            // Unlike the other SIM values, the subscriber ID never uses a dual-SIM field and comes
            // from TelephonyManager whenever the permission is granted.
            val subscriberId: String = if (this
                    .hostActivity
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) try {
                tm.subscriberId ?: ""
            } catch (ignored: Exception) {
                ""
            } else ""
            var cellId = ""
            var locationId = ""
            try {
                // The cast fails when cellLocation is null or not a GsmCellLocation, and both IDs
                // then stay empty rather than aborting the report.
                val location: GsmCellLocation = tm.cellLocation as GsmCellLocation
                locationId = location.lac.toString() + ""
                cellId = location.cid.toString() + ""
            } catch (ignored: java.lang.Exception) {
                locationId = ""
                cellId = ""
            }

            val osVersion = Build.VERSION.RELEASE
            val appVersion = pInfo.versionName
            val deviceModel = Build.MANUFACTURER + " " + Build.MODEL

            val deviceModelFinal = deviceModel.uppercase(Locale.ROOT)

            val manufacturerS = Build.MANUFACTURER
            // Stays empty without READ_PHONE_STATE or when the getter returns null or throws; the
            // report prints it twice, as firmware version and as device software version.
            var deviceFirmwareVersion = ""
            if (this
                    .hostActivity
                    .checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    tm.deviceSoftwareVersion?.let { deviceFirmwareVersion = it }

                } catch (ignore: Exception) {
                }
            }
            val sdkVersion = Build.VERSION.SDK_INT
            val hardware = Build.HARDWARE
            val host = Build.HOST
            val board = Build.BOARD
            val bootloader = Build.BOOTLOADER
            val serial = Build.SERIAL
            val iD = Build.ID


            // The parts are not zero-padded: 9 h, 5 min, 7 s gives "9:5:7".
            val calendar = Calendar.getInstance()
            val time = "" + calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                    calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND)


            // Read again for the connected flag; a null network prints "Network status : false".
            val connManager =
                MyYes4G.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connManager.activeNetworkInfo


            // Each line carries a 16-space indent that trimIndent strips, as long as no inserted
            // value contains a line break with a smaller indent. The leading blank line and the
            // final blank line are dropped, so the text starts at "Phone number" and ends with the
            // Cell ID line and one line break. getLocationText runs here, so the location is
            // whatever the helper holds at this moment.
            deviceInfo = (
                "\n" +
                        "                " + "Phone number : " + phoneNumberS +
                        "\n" +
                        "                " + "MCC-MNC : " + mccS + "-" + mncS +
                        "\n" +
                        "                " + "Acme ID : " + yesId +
                        "\n" +
                        "                " + "OS version : " + osVersion +
                        "\n" +
                        "                " + "AcmeApp app version : " + appVersion +
                        "\n                " +
                        "\n                " + "----Device Info----" +
                        "\n                " +
                        "\n                " + "Device model : " + deviceModelFinal +
                        "\n                " + "Device manufacturer : " + manufacturerS +
                        "\n                " + "Firmware version : " + deviceFirmwareVersion +
                        "\n                " + "SDK version : " + sdkVersion +
                        "\n                " + "Hardware : " + hardware +
                        "\n                " + "Host : " + host +
                        "\n                " + "Board : " + board +
                        "\n                " + "Bootloader : " + bootloader +
                        "\n                " + "Serial : " + serial +
                        "\n                " + "ID : " + iD +
                        "\n                " +
                        "\n                " + "----Network Info----" +
                        "\n                " +
                        "\n                " + "Device software version : " + deviceFirmwareVersion +
                        "\n                " + "Time : " + time +
                        "\n                " + "CarrierName : " + carrierNameS +
                        "\n                " + "Display Name : " + displayNameS +
                        "\n                " + "Roaming Status : " + roamingStatusS +
                        "\n                " + "Device ID (imei/meid) no : " + imsiS +
                        "\n                " + "Subscriber ID : " + subscriberId +
                        "\n                " + "SIM state : " + simStateS +
                        "\n                " + "SIM Slot : " + simSlotS +
                        "\n                " + "Country : " + countryNameS +
                        "\n                " + "IP address : " + ipAddress +
                        "\n                " + "MAC address : " + macAddress +
                        "\n                " + "Network type : " + networkType +
                        "\n                " + "Network sub type : " + networkSubType +
                        "\n                " + "Network status : " + (networkInfo != null && networkInfo.isConnected) +
                        "\n                " + "Mobile type : " + getPhoneTypeName(
                    tm
                ) +
                        "\n                " + "Line 1 number : " + phoneNumberS +
                        "\n                " + "Mobile Location : " + getLocationText() +
                        "\n                " + "Location ID : " + locationId +
                        "\n                " + "Network Details : " + getRegisteredCellInfoReport(
                    MyYes4G.instance, tm
                ) +
                        "\n                " + "Cell ID : " + cellId +
                        "\n                " +
                        "\n                "
            ).trimIndent()


            // otherSimInfo is still empty when fewer than two subscriptions were read, so nothing
            // is added then even with dualSim set.
            if (dualSim) {
                deviceInfo = deviceInfo + otherSimInfo
            }
            // writeConfigFile handles IOException itself and returns its File; other exceptions
            // reach the catch below and clear reportFile.
            reportFile = writeConfigFile(deviceInfo)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            reportFile = null
        }
    }

    /**
     * Overwrites a single config.txt on each call, so the attachment holds only the latest report.
     * From API 30 (VERSION_CODES.R) the folder lies under the app's external Documents directory,
     * and below that under the external storage root; its name is string resource 2131886460.
     */
    fun writeConfigFile(data: String): File? {
        var configFile: File? = null
        try {
            val path: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File(
                    ""
                            + MyYes4G.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        ?.getAbsolutePath() + "/" + MyYes4G.instance.getResources()
                        .getString(2131886460) + "/"
                )
            } else {
                File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/" + MyYes4G.instance.getResources().getString(2131886460) + "/"
                )
            }
            // A folder that could not be made surfaces as the IOException from createNewFile
            // below.
            if (!path.exists()) {
                path.mkdirs()
            }
            val fileName = "config"
            val fExt = "$fileName.txt"
            configFile = File(path, fExt)
            if (!configFile!!.exists()) {
                configFile.createNewFile()
            }
            // FileOutputStream truncates an existing file, and use closes the stream even when
            // write throws; the text is written as UTF-8.
            FileOutputStream(configFile).use { output ->
                val bytes = data.toByteArray(charset = Charsets.UTF_8)
                output.write(bytes)
            }
        } catch (ignored: IOException) {
            // The failure is passed to the host's reportException, and the File assigned before
            // the failure is still returned to the caller.
            ignored.printStackTrace()
            this.hostActivity.reportException(
                ignored,
                FaultReportFragment::class.java.simpleName,
                ""
            )
        }
        return configFile
    }
}
