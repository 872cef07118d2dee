/*
 * When a detached child view equals the itemView of host.e, this calls host.a.a() and sets host.e
 * to null. Attach events are ignored.
 */
package unnamed

import android.view.View

class DismissOnDetachListener( val host: com.clevertap.android.sdk.customviews.a) : ChildViewAttachListener {

    override fun onChildViewDetached(view: View) {
        val initFromAction = (host.e)
        if (initFromAction != null) {
            if (initFromAction.itemView == view) {
                host.a.a()
                host.e = null
            }
        }
    }

    override fun onChildViewAttached(view: View) = Unit;


}
