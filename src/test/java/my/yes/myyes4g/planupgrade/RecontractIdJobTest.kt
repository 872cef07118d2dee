package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import java.io.File
import java.io.FileInputStream
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.DeviceOrderEndpoints

/**
 * A plan whose contract asks for the ID and credit check (a 36-month bundle of a MyKad holder): after the
 * plan's summary the ID type step, then the ID picture (picked from the photos and sent as it is) and the credit
 * check; once both pass, the device plan's order summary opens. A line with an unpaid bill is refused with the
 * server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RecontractIdJobTest {
    /** The ID picture step: the photo picker hands it the MyKad picture, which is sent as it is. */
    private fun sendPicture(verification: DevicePlanIdVerificationActivity) {
        verification.findViewById<View>(R.id.action_layout)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().any { it.contains("Photo picker") } }
        assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Photo picker"))
        val picker = shadowOf(verification).nextStartedActivityForResult
        val picture = File("src/test/resources/ekyc/mykad.jpg").absoluteFile
        val uri = Uri.parse("content://media/picker/0/mykad.jpg")
        shadowOf(verification.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(picture) }
        shadowOf(verification).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().any { it.contains("Send as it is") } }
        assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Send as it is"))
    }

    @Test
    fun aMyKadHolderPassesTheIdAndCreditCheckToTheOrderSummary() {
        shadowOf(MyYes4G.instance).grantPermissions(android.Manifest.permission.CAMERA)
        val devices = open(upgradeType(DeviceOrderEndpoints.ID_BUYER, "IdCheck123", "Plan with device"),
            PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        val root = devices.window.decorView
        // A MyKad holder is offered the 36-month contract too.
        pickDevicePlan(devices, "Aster X2 5G", 36, "YES Postpaid 128")

        // The ID type step: MyKad, both boxes ticked, then the MyKad type.
        until { AppRunner.screenTexts(root).contains("tvPortIdType: MyKad") }
        assertTrue(AppRunner.clickText(root, "MyKad"))
        devices.findViewById<View>(R.id.checkBox_1)!!.performClick()
        devices.findViewById<View>(R.id.checkBox_2)!!.performClick()
        devices.findViewById<View>(R.id.container)!!.performClick()
        val nricType = shadowOf(devices).nextStartedActivityForResult
        assertEquals(NricTypePopupActivity::class.java.name, nricType.intent.component!!.className)
        shadowOf(devices).receiveResult(nricType.intent, Activity.RESULT_OK, Intent().putExtra("selected_nric_type", "MYKAD"))

        val verification = open(devices, DevicePlanIdVerificationActivity::class.java)
        assertEquals(PersonalIDType("tag_my_id", "MyKad", "NRIC").idTag, verification.planUpgradeAndConversion.selectedPersonalIdType!!.idTag)
        sendPicture(verification)
        // The picture passed and so did the credit check: the order summary follows.
        started(verification, DevicePlanSummaryActivity::class.java)
        assertEquals("MYKAD", PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance).identityType)
    }

    @Test
    fun aLineWithAnUnpaidBillIsRefusedWithTheServersMessage() {
        shadowOf(MyYes4G.instance).grantPermissions(android.Manifest.permission.CAMERA)
        login(DeviceOrderEndpoints.OWING, "IdCheck123")
        val order = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        order.accountInfoList = my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList(msisdn = DeviceOrderEndpoints.OWING)
        order.selectedPersonalIdType = PersonalIDType("tag_my_id", "MyKad", "NRIC")
        order.identityType = "MYKAD"
        PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, order)
        // The eKYC session that the ID type step opens.
        var session = false
        MyYes4G.instance.ekycServiceRepository.fetchEKycBaseAuth("", object : unnamed.ResultCallback {
            override fun success(obj: Any?) { session = true }
        })
        until { session }

        val verification = Robolectric.buildActivity(DevicePlanIdVerificationActivity::class.java).setup().visible().get()
        sendPicture(verification)
        until { verification.findViewById<View>(R.id.error_layout)!!.visibility == View.VISIBLE }
        assertEquals("Your line ${DeviceOrderEndpoints.OWING} has an unpaid bill of RM 120.00. Please pay it before you sign a new contract.",
            verification.findViewById<TextView>(R.id.error_text)!!.text.toString())
        // The order summary does not follow.
        assertTrue(generateSequence { shadowOf(verification).nextStartedActivity }
            .none { it.component?.className == DevicePlanSummaryActivity::class.java.name })
    }
}
