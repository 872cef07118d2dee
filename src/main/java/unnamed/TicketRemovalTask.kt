package unnamed

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageWriter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity

/**
 * Each entry point expects different owner and payload types. apply needs a CaptureRetryController
 * and an ArrayList of StillCaptureConfig, onClick an EditORReopenEnquiryActivity and an attachment
 * id, and execute an EventUploader and a TransportEvent. Any other pairing throws
 * ClassCastException.
 */
class TicketRemovalTask(
    val index: Int,
    val owner: Any?,
    val payload: Any?
) : ActionCallback2, ClickListener, Executable {

    /**
     * The activity comes first here, but the fields keep the order index, owner, payload.
     */
    constructor(activity: EditORReopenEnquiryActivity, index: Int, payload: String?) : this(index, activity, payload)

    /**
     * Builds one capture per config, submits them all in one call, and returns one future
     * combining the per-capture futures.
     */
    override fun apply(input: Any?): FutureHandle<Any?> {
        val pipeline = owner as CaptureRetryController
        val captureConfigs = payload as ArrayList<StillCaptureConfig>
        val captureResult = input as TotalCaptureResult?

        val cameraControl = pipeline.cameraControl

        val futures: MutableList<ResultFuture> = ArrayList()

        val configs: MutableList<StillCaptureConfig> = ArrayList()

        var position = 0
        val size = captureConfigs.size

        while (position < size) {
            val captureConfig = captureConfigs[position]
            position++

            val builder = CaptureCheck(captureConfig)

            var zslFrame: TaskFuture? = null

            val templateType = captureConfig.templateType

            // Only template 5 tries to attach a buffered frame; every other template goes straight
            // to the template override.
            if (templateType == 5) {

                val zslControl = cameraControl.zslController

                // When enabled or released is set, no buffered image is taken.
                if (zslControl.enabled || zslControl.released) { zslFrame = null }
                else {
                    var imageProxy: ImageProxyHandle?
                    try {
                        // An empty queue throws NoSuchElementException, which is handled like a
                        // null image.
                        imageProxy = zslControl.imageQueue.dequeue() as ImageProxyHandle?
                    } catch (e: NoSuchElementException) {
                        LocaleUtils.warn(
                            "ZslControlImpl",
                            "dequeueImageFromBuffer no such element"
                        )
                        imageProxy = null
                    }
                    if (imageProxy == null) {
                        LocaleUtils.debug(
                            "Camera2CapturePipeline",
                            "ZSL capture skipped due to no valid buffer image"
                        )
                        zslFrame = null
                    } else {
                        // Hand the buffered image back to the reprocessing writer; any failure logs and drops the frame
                        val zslWriter = cameraControl.zslController.zslFlag
                        // Neither loop repeats. Breaking out of failed reaches the failure
                        // warning, and breaking out of enqueue skips it.
                        enqueue@ while (true) {
                            failed@ while (true) {
                                if (zslWriter == null) break@failed
                                val image = imageProxy.getImage()
                                if (!(zslWriter.writerOpen as AtomicBoolean).get()) break@failed
                                val imageWriter = zslWriter.imageWriter as ImageWriter?
                                if (imageWriter == null || image == null) break@failed

                                try {
                                    imageWriter.queueInputImage(image)
                                    (zslWriter.imageWriter as ImageWriter).setOnImageReleasedListener(
                                        ReleaseListener(
                                            zslWriter.executor as androidx.camera.core.impl.utils.executor.b,
                                            ReleaseWrapper(imageProxy)
                                        ),
                                        HandlerUtils.getHandler()
                                    )
                                } catch (e: IllegalStateException) {
                                    LocaleUtils.warn(
                                        "ZslControlImpl",
                                        "enqueueImageToImageWriter throws IllegalStateException = " + e.message
                                    )
                                    break@failed
                                }
                                val imageInfo = imageProxy.getImageInfo()
                                // A frame is kept only when the image info is ZslImageInfo;
                                // otherwise zslFrame stays null and the image is closed below.
                                zslFrame = if (imageInfo is ZslImageInfo) imageInfo.frame else null
                                break@enqueue
                            }
                            LocaleUtils.warn(
                                "Camera2CapturePipeline",
                                "Failed to enqueue image to image writer"
                            )
                            zslFrame = null
                            break@enqueue
                        }
                        // The image is closed only when no frame was attached; a queued image is
                        // handed to the writer's release listener instead.
                        if (zslFrame == null) {
                            imageProxy.close()
                        }
                    }
                }
            }

            if (zslFrame != null) {
                builder.zslFrame = zslFrame
            } else {
                // If maxRetries is 3 and the pipeline is not enabled, the result is 4. Otherwise
                // templates -1 and 5 get 2, and all others get -1, which leaves templateId
                // unchanged.
                var templateToModify: Int
                if (pipeline.maxRetries == 3 && !pipeline.enabled) {
                    templateToModify = 4
                } else {
                    templateToModify = if (templateType != -1 && templateType != 5) -1 else 2
                }
                if (templateToModify != -1) {
                    builder.templateId = templateToModify
                }
                LocaleUtils.debug(
                    "Camera2CapturePipeline",
                    "applyStillCaptureTemplate: templateToModify = $templateToModify"
                )
            }

            val listener = pipeline.listener

            // The extra option with AE mode 3 is added only for index 0, and only when both
            // listener flags are set.
            if (listener.shouldRender && this.index == 0 && listener.fromCleverTap) {
                val requestBuilder = CaptureOptionsBuilder.create()
                requestBuilder.set(CaptureConfigItem.fromKey(CaptureRequest.CONTROL_AE_MODE), 3)
                builder.addConfig(CaptureConfigItem(ImmutableCaptureOptions.of(requestBuilder), 5))
            }

            // Each config gets its own future, added even when callback setup throws, so the
            // combined future has one entry per config.
            val completer = androidx.concurrent.futures.b()

            completer.c = NonRecoverableErrorHandler()
            val future = ResultFuture(completer)
            completer.b = future
            completer.a = AnalyticsHelper::class.java

            try {
                builder.setCallback(CompleterCallback(completer, 0))
                completer.a = "submitStillCapture"
            } catch (e: Exception) {
                future.setException(e)
            }

            futures.add(future)
            configs.add(builder.build())
        }

        // The batch is submitted once after the loop, in input order.
        cameraControl.submitCaptures(configs)

        val combined = CollectedFuture(ArrayList(futures), true, ActivityTaskRunner.directExecutor())
        return combined
    }

    /**
     * The attachment is removed locally and the views refreshed before any server delete is
     * attempted.
     */
    override fun onClick() {
        val activity = owner as EditORReopenEnquiryActivity
        val attachments = activity.attachments
        val attachmentId = payload as String?

        try {
            // An out-of-range index is printed and ignored, and the view update still runs.
            attachments.removeAt(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty list shows the subtitle and hides the list; imageLogo stays visible in both
        // cases.
        if (attachments.isEmpty()) {
            (activity.binding.viewOne as AttachmentsLayoutBinding).subtitleText.visibility = View.VISIBLE
            ((activity.binding.viewOne as AttachmentsLayoutBinding).cardView as RecyclerView).visibility = View.GONE
            (activity.binding.viewOne as AttachmentsLayoutBinding).imageLogo.visibility = View.VISIBLE
        } else {
            (activity.binding.viewOne as AttachmentsLayoutBinding).subtitleText.visibility = View.GONE
            ((activity.binding.viewOne as AttachmentsLayoutBinding).cardView as RecyclerView).visibility = View.VISIBLE
            (activity.binding.viewOne as AttachmentsLayoutBinding).imageLogo.visibility = View.VISIBLE
        }
        activity.adapter.notifyDataSetChanged()

        // Only a non-empty id triggers the server delete; otherwise the removal is local only.
        if (attachmentId != null && attachmentId.length != 0) {
            if (AppUtils.isNetworkConnected(activity)) {
                val viewModel = activity.updateTicketViewModel
                viewModel.state.setValue(true)
                MyYes4G.instance.getScrmServiceRepository().deleteAttachment(
                    attachmentId,
                    TicketCallback(viewModel, 0)
                )
            } else {
                AppUtils.showAlertDialog(activity, false)
            }
        }
    }

    override fun execute(): Any? {
        val uploader = owner as EventUploader
        val event = payload as TransportEvent
        val scheduler = uploader.scheduler as KeyBuilder

        // Schedules the event again with index + 1, so index 2 schedules with 3.
        scheduler.schedule(event, index + 1, false)
        return null
    }
}
