/*
 * Request body that reports an account number together with the device's Android release and a
 * fixed app version string.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.updateflag

import android.os.Build

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import com.google.gson.annotations.SerializedName

class RequestUpdateFlagInstalled :
    BaseRequestSCRM() {
    @SerializedName("account_number")
    var accountNumber: String =""

    /**
     * Read from the running device when the object is constructed.
     */
    @SerializedName("os_version")
    private val osVersion: String = Build.VERSION.RELEASE

    /**
     * This is a hard-coded literal, and the same value is sent as build_version by
     * BaseRequestYesShop.
     */
    @SerializedName("app_version")
    private val appVersion: String = "2.0.533"
}
