package unnamed

import android.app.Dialog
import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.yescare.AddLocationActivity
import my.yes.myyes4g.activity.yescare.NetworkOutageDetailsActivity

/**
 * MultiHandler.showConfirmDialog's buttons (no file held them): kind 3 the extra button (its DialogAction), 4 cancel
 * (DialogCancelAction.onFailure), 5 confirm (DialogConfirmAction.onSuccess); each closes the dialog first, a dropped
 * callback (null) only closes it.
 */
class DialogButtonClickListener(val kind: Int, val action: Any?, val dialog: Dialog) : View.OnClickListener {
    /** AddLocationActivity's outage dialog: 0 its info text opens the outages' details, 1 Continue sends the location on. */
    constructor(dialog: Dialog, activity: AddLocationActivity, kind: Int) : this(kind, activity, dialog)

    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> {
                val activity = action as AddLocationActivity
                activity.startActivityForResult(Intent(activity, NetworkOutageDetailsActivity::class.java)
                    .putExtra("network_outage_response", activity.outageDetails), activity.outageRequestCode)
            }
            1 -> (action as AddLocationActivity).submitResult(true)
            3 -> (action as DialogAction?)?.execute()
            4 -> (action as DialogCancelAction?)?.onFailure()
            else -> (action as DialogConfirmAction?)?.onSuccess()
        }
    }
}

// R8-merged library internals (the roles MultiHandler's tags take on: datastore's preferences serializer, protobuf's
// byte-array copier, and listener roles whose library is not identified): no file holds them and the served jars keep
// them private or lack them; only MultiHandler implements them, with the members it overrides.
interface DataSerializer {
    fun createPreferences(): Any
    fun readPreferences(stream: java.io.FileInputStream): Any?
    fun writePreferences(t: Any, output: java.io.OutputStream): Unit?
}

interface ByteRangeCopier {
    fun copyRange(mySize: Int, otherSize: Int, bytes: ByteArray): ByteArray
}

interface BarcodeWriter {
    fun getDefaultName(): String?
}

interface TimedEventListener {
    fun onEvent(timestamp: Long, name: String)
}

interface UpdateListener {
    fun onEmpty()
}

// R8-merged library internal (CameraX's ProcessingNode.InputPacket and its ProcessingRequest, package-private in the
// served camera-core): read through their getters by reflection; only MultiHandler's createImageInfo reaches them.
class InputPacket(packet: Any) {
    val image = callMember(packet, "getImageProxy") as androidx.camera.core.ImageProxy
    val request = Request(callMember(packet, "getProcessingRequest")!!)

    class Request(request: Any) {
        val rotationDegrees = callMember(request, "getRotationDegrees") as Int
        val cropRect = callMember(request, "getCropRect") as android.graphics.Rect
        val sensorToBufferTransform = callMember(request, "getSensorToBufferTransform") as android.graphics.Matrix
    }
}

// R8-merged library internal (ML Kit face's detector provider: the face registrar's component over the detector factory
// and the executor selector): no file holds it and ML Kit face detection isn't served; only MultiHandler's create
// (ComponentContainer) builds it.
class FaceDetectorProvider(val detectorCreator: FaceDetectorCreator, val executorSelector: com.google.mlkit.common.sdkinternal.ExecutorSelector)
