/*
 * Bundles an index, an owner and a payload, and reads them differently for each of its three
 * interfaces. apply forwards the capture configs and index to the pipeline's submitConfigsInternal
 * by reflection. onClick removes the attachment at index from an enquiry screen and updates the
 * empty-state views and adapter. It then deletes the attachment on the server when it has an id
 * and the device is online. execute reschedules uploads for the context through the uploader's
 * work scheduler.
 */
package unnamed

import android.view.View
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.recyclerview.widget.RecyclerView
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.common.util.concurrent.ListenableFuture
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.mnp.isNetworkConnected
import my.yes.myyes4g.activity.mnp.showAlertDialog
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM

/**
 * Each entry point expects different owner and payload types. apply needs camera2's capture pipeline
 * and an ArrayList of CaptureConfig, onClick an EditORReopenEnquiryActivity and an attachment
 * id, and execute the transport runtime's Uploader and a TransportContext. Any other pairing throws
 * ClassCastException.
 */
class TicketRemovalTask(
    val index: Int,
    val owner: Any?,
    val payload: Any?
) : AsyncFunction<Any?, Any?>, View.OnClickListener, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Reorders (activity, index, payload) into the primary constructor's (index, owner, payload)
     * order.
     */
    constructor(activity: EditORReopenEnquiryActivity, index: Int, payload: String?) : this(index, activity, payload)

    override fun apply(input: Any?): ListenableFuture<Any?> {
        // camera2's Camera2CapturePipeline.Pipeline (owner) and its submitConfigsInternal(captureConfigs, flashType),
        // which R8 inlined here: the served jar keeps the class, its ZSL control and capture callback package-private.
        return callDeclared(Class.forName("androidx.camera.camera2.internal.Camera2CapturePipeline\$Pipeline"), owner,
            "submitConfigsInternal", payload as ArrayList<CaptureConfig>, index) as ListenableFuture<Any?>
    }

    override fun onClick(v: View?) {
        val activity = owner as EditORReopenEnquiryActivity
        val attachments = activity.attachments
        val attachmentId = payload as String?

        try {
            // An out-of-range index, say 3 with two attachments, is caught and printed, so the
            // views, adapter and server delete below still run.
            attachments.removeAt(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With an empty list the subtitle is shown and the list hidden, otherwise the reverse. The
        // logo stays visible in both cases.
        if (attachments.isEmpty()) {
            (activity.binding.viewOne as LayoutBinding3).subtitleText.visibility = View.VISIBLE
            ((activity.binding.viewOne as LayoutBinding3).cardView as RecyclerView).visibility = View.GONE
            (activity.binding.viewOne as LayoutBinding3).imageLogo.visibility = View.VISIBLE
        } else {
            (activity.binding.viewOne as LayoutBinding3).subtitleText.visibility = View.GONE
            ((activity.binding.viewOne as LayoutBinding3).cardView as RecyclerView).visibility = View.VISIBLE
            (activity.binding.viewOne as LayoutBinding3).imageLogo.visibility = View.VISIBLE
        }
        // Full refresh, since every item after the removed index has shifted one position.
        activity.documentAdapter.notifyDataSetChanged()

        // A null or empty id skips the server call, leaving the removal in the local list only.
        if (attachmentId != null && attachmentId.length != 0) {
            if (AppUtils.isNetworkConnected(activity)) {
                val viewModel = activity.updateTicketViewModel
                // The callback built by answer stores the delete result in
                // deleteAttachmentResponse.
                viewModel.isLoading.setValue(true)
                MyYes4G.instance.scrmServiceRepository.deleteAttachment(
                    attachmentId,
                    viewModel.answer<BaseResponseSCRM?> { viewModel.deleteAttachmentResponse.value = it }
                )
            } else {
                // Offline, the attachment is already gone from the list and only an alert is
                // shown; no retry follows.
                AppUtils.showAlertDialog(activity, false)
            }
        }
    }

    override fun execute(): Any? {
        val uploader = owner as Uploader
        val event = payload as TransportContext
        // the uploader's workScheduler, which the library keeps private
        val scheduler = fieldValue(Uploader::class.java, uploader, "workScheduler") as WorkScheduler

        // Schedules the next attempt for this context with number index + 1, so index 0 becomes
        // attempt 1.
        scheduler.schedule(event, index + 1, false)
        return null
    }
}
