package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import java.lang.ref.WeakReference

/**
 * Connection to the browser's custom tabs service; hands the bound service to the helper.
 */
class TabsServiceConnection : ServiceConnection {
    var helperReference: WeakReference<CustomTabsHelper>? = null
    var appContext: Context? = null

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        helperReference?.get()?.client = service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        helperReference?.get()?.client = null
    }
}
