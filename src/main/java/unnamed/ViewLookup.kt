package unnamed

import android.view.View

/** Finds a binding's view by id among the root's descendants (the root itself excluded), or null. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewFinder.findChildViewById<View>(view, id)
}
