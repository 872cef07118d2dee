package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileInputStream
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import unnamed.AppConfig

/** The steps that the SIM activation tests share. */
internal fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** The screen from's next start of that class, opened (the ones asked for before it are passed over), with its intent. */
internal fun <T : Activity> nextWith(from: Activity, type: Class<T>): Pair<T, Intent> {
    var intent: Intent? = null
    await { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
    assertEquals(type.name, intent?.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() } to intent!!
}

internal fun <T : Activity> next(from: Activity, type: Class<T>): T = nextWith(from, type).first

/** The screen finished: the one under it gets its result, as the system hands it back. */
internal fun finish(screen: Activity, request: Intent, under: Activity) =
    shadowOf(under).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

internal fun clickText(activity: Activity, label: String) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    var clicked = false
    await {
        val dialog = ShadowDialog.getLatestDialog()
        clicked = (dialog?.isShowing == true && AppRunner.clickText(dialog.window!!.decorView, label))
            || AppRunner.clickText(activity.window.decorView, label)
        clicked
    }
    check(clicked) { "no $label" }
}

/** The YOS registration switch as the server status would carry it (the screens fetch the status again as they open). */
internal fun yosFlow() {
    AppConfig.serverStatus.yosFeatures = (AppConfig.serverStatus.yosFeatures ?: YosFeatures()).apply { yosSimVerifyAndRegisterEnabled = true }
}

/** The activation screen's ACTIVATE NOW, the manual entry, [serial] typed and sent (with the YOS switch on where [yos]). */
internal fun enterSerial(serial: String, yos: Boolean = false,
    activation: Activity = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()): SimCardManualEntryActivity {
    clickText(activation, "ACTIVATE NOW")
    val scan = next(activation, ScanSimActivity::class.java)
    clickText(scan, "Enter SIM serial number")
    val manual = next(scan, SimCardManualEntryActivity::class.java)
    manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText(serial)
    if (yos) yosFlow()
    manual.findViewById<TextView>(R.id.tvSimSubmit)!!.performClick()
    return manual
}

/** The password step that [under] opened: [check]ed, [value] typed twice, CONTINUE; its result goes back to [under]. */
internal fun createPassword(under: Activity, value: String, check: (CreatePasswordActivity) -> Unit = {}): CreatePasswordActivity {
    val (password, intent) = nextWith(under, CreatePasswordActivity::class.java)
    check(password)
    password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText(value)
    password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText(value)
    clickText(password, "CONTINUE")
    finish(password, intent, under)
    return password
}

/** The new number signs in with its password: the dashboard opens. */
internal fun signsIn(msisdn: String, password: String) {
    val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.etLoginId)!!.text = msisdn
    login.findViewById<TextView>(R.id.etPassword)!!.text = password
    login.findViewById<View>(R.id.layoutLogin)!!.performClick()
    next(login, DashboardActivity::class.java)
}

/** The photo picker the screen asked for answers with the picture file, under a content address. */
internal fun pick(activity: Activity, file: String) {
    var asked: Intent? = null
    await { asked = shadowOf(activity).nextStartedActivity; asked?.action == "android.provider.action.PICK_IMAGES" }
    val uri = Uri.parse("content://media/picker/0/$file")
    shadowOf(activity.application.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(File("src/test/resources/ekyc/$file")) }
    shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().setData(uri))
}

internal fun choose(screen: Activity, spinner: Int, label: String) {
    val view = screen.findViewById<Spinner>(spinner)!!
    await { (0 until view.adapter.count).any { AppRunner.rowText(view.adapter.getView(it, null, view)) == label } }
    view.setSelection((0 until view.adapter.count).first { AppRunner.rowText(view.adapter.getView(it, null, view)) == label })
    shadowOf(Looper.getMainLooper()).idle()
}

/** The ID step in its eKYC session: the ID type at [position], both consents, NEXT. */
internal fun chooseIdType(idUpload: IdUploadActivity, position: Int) {
    await { StubbedApp.server.log.last() == "POST /ekyc/ws/v1/json/fetchOcrFrStatus" }
    val types = idUpload.findViewById<RecyclerView>(R.id.idTypeRecyclerView)!!
    types.measure(0, 0); types.layout(0, 0, 1080, 1920)
    types.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.plIdTypeCard)!!.performClick() // PlanListAdapter case 11: its card takes the tap
    idUpload.findViewById<CheckBox>(R.id.myYesCheckBox)!!.isChecked = true
    idUpload.findViewById<CheckBox>(R.id.privacyPolicyCheckBox)!!.isChecked = true
    clickText(idUpload, "NEXT")
}

/** MyKad's type popup confirmed: the ID picture's screen. */
internal fun toIdPicture(idUpload: IdUploadActivity): IdVerificationActivity {
    val (nric, nricIntent) = nextWith(idUpload, NricTypePopupActivity::class.java)
    nric.findViewById<View>(R.id.layoutPay)!!.performClick()
    finish(nric, nricIntent, idUpload)
    return next(idUpload, IdVerificationActivity::class.java)
}

/** The ID's picture from the photo picker, cropped to the card. */
internal fun pickAndCrop(idPicture: IdVerificationActivity, file: String) {
    idPicture.findViewById<View>(R.id.changeIdTypeView)!!.performClick()
    clickText(idPicture, "Confirm")
    clickText(idPicture, "Photo picker")
    pick(idPicture, file)
    clickText(idPicture, "Yes")
    val (crop, cropIntent) = nextWith(idPicture, CropImageActivity::class.java)
    clickText(crop, "Crop")
    finish(crop, cropIntent, idPicture)
}

/** The MyKad's picture, read by the server: the details screen. */
internal fun uploadMyKad(idPicture: IdVerificationActivity, file: String): PersonalDetailsActivity {
    pickAndCrop(idPicture, file)
    return next(idPicture, PersonalDetailsActivity::class.java)
}

internal fun fillContact(details: PersonalDetailsActivity) {
    choose(details, R.id.spinnerSalutation, "Mr")
    details.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("0123456789")
    details.findViewById<EditText>(R.id.etEmail)!!.setText("ahmad@mail.example")
    choose(details, R.id.spinnerState, "Selangor")
    choose(details, R.id.spinnerCity, "Shah Alam")
    details.findViewById<EditText>(R.id.etPostcode)!!.setText("40000")
    details.findViewById<EditText>(R.id.etAddress)!!.setText("12 JALAN MAWAR 3")
    details.findViewById<CheckBox>(R.id.cbDeclaration)!!.isChecked = true
}

/** The face step: the face picture uploaded from the media. */
internal fun uploadFace(face: Activity) {
    face.findViewById<View>(R.id.submitButton)!!.performClick()
    clickText(face, "Upload media")
    pick(face, "face.jpg")
}
