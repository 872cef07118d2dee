package unnamed

import android.os.Bundle

// R8-merged library internals (a content holder's adapter, a restartable task, a settings owner whose ids are random
// UUIDs, a saved-state provider's entry): no file holds them and no served jar has them under a public name; only
// ActionDispatcher's cases 13, 16, 18 and its default reach them.

class ContentHolder

class ContentHolderAdapter(val holder: ContentHolder)

interface ResettableTask {
    fun stop()
    fun start()
}

class UnitSettings

class SavedStateEntry(val writer: Writer?) {
    fun interface Writer {
        fun writeTo(bundle: Bundle)
    }
}

// MultiHandler's confirm dialog (that class stays out: see build/left-out.txt): its arguments and mask bits (0x80/0x100
// blank the cancel/confirm text, 0x400/0x800 drop the confirm/cancel callback) shown as an AlertDialog; once MultiHandler
// is in the build, ActionDispatcher's case 5 calls MultiHandler.showConfirmDialog again and this goes.
fun showConfirmDialogStopgap(
    context: android.content.Context, title: String, body: String, cancelTitle: String?, confirmTitle: String?,
    moreTitle: String?, confirmCallback: DialogConfirmAction?, cancelCallback: DialogCancelAction?, moreCallback: Any?,
    defaultsMask: Int
) {
    val dialog = AlertDialogBuilder(context)
    dialog.title = title
    dialog.message = body
    dialog.cancelable = false
    dialog.negativeText = if ((defaultsMask and 0x80) != 0) "" else cancelTitle
    dialog.positiveText = if ((defaultsMask and 0x100) != 0) "" else confirmTitle
    val confirmAction = if ((defaultsMask and 0x400) != 0) null else confirmCallback
    val cancelAction = if ((defaultsMask and 0x800) != 0) null else cancelCallback
    dialog.positiveListener = android.view.View.OnClickListener { confirmAction?.onSuccess() }
    dialog.negativeListener = android.view.View.OnClickListener { cancelAction?.onFailure() }
    dialog.show()
}
