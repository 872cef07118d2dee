package unnamed

import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Kind 13 stores the Firebase installation id once it arrives; kind 12 is the first-time dialog's
 * accept button, which only closes the dialog.
 */
class SimpleCallback(val kind: Int) : View.OnClickListener, OnCompleteListener<String> {
    override fun onClick(view: View?) {
    }

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            PrefUtils.saveString(MyYes4G.instance, "app_unique_fid", task.result)
        }
    }

    companion object {
        @JvmStatic
        fun fail(message: String): Nothing = throw IllegalArgumentException(message)
    }
}
