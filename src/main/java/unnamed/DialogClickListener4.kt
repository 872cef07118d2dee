package unnamed

import android.view.View
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.installations.InstallationTokenResult
import java.io.IOException
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * A dialog's button, by [kind]: 7, a failed number activation's OK, closes the screen; after another
 * failure ([otherError]) the screen stays open. Kind 0 (ActionRunnable's case 9) is Firebase Remote Config's
 * realtime connection: [errorBody] is then the client, [activity] and [otherError] the installation's id and token tasks.
 */
class DialogClickListener4(
    val errorBody: Any,
    val activity: Any,
    val otherError: Any,
    val kind: Int
) : View.OnClickListener, Continuation<Any?, Task<Any?>> {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> if (!(otherError as Ref.BooleanRef).element) (activity as MultipleLineChooseYourNumberActivity).finish()
        }
    }

    override fun then(task: Task<Any?>): Task<Any?> {
        val idTask = activity as Task<*>
        val tokenTask = otherError as Task<*>
        if (!idTask.isSuccessful) return Tasks.forException(FirebaseException("Firebase Installations failed to get installation ID for fetch.", idTask.exception!!))
        if (!tokenTask.isSuccessful) return Tasks.forException(FirebaseException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.exception!!))
        return try {
            Tasks.forResult((errorBody as RealtimeStreamClient).openConnection(idTask.result as String, (tokenTask.result as InstallationTokenResult).token))
        } catch (e: IOException) {
            Tasks.forException(FirebaseException("Failed to open HTTP stream connection", e))
        }
    }
}
