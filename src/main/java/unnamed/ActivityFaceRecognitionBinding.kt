/*
 * Inflates the face recognition layout and resolves its views into fields as the instance is
 * constructed, in declaration order. getRoot hands the root to code using BindingContract, and the
 * companion inflate gives Java callers a static entry point.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import my.yes.myyes4g.R

/** View binding for the activity_face_recognition layout (FaceRecognitionActivity): the face check's instructions, its result and the start button. */
class ActivityFaceRecognitionBinding(@JvmField val root: View) : BindingContract {
    /**
     * Same object as root, kept under a second name.
     */
    @JvmField val rootLayout: View = root
    /**
     * Each !! makes construction fail at once if an id is absent from the layout, instead of
     * leaving a null field.
     */
    @JvmField val toolbar = EkycToolbarBinding(root.findViewById<View>(R.id.faceToolbar)!!)
    @JvmField val verificationLayout: View = root.findViewById<View>(R.id.verificationLayout)!!
    @JvmField val instructionContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.instructionContainer)!!
    @JvmField val storeLocatorButton: View = root.findViewById<View>(R.id.storeLocatorButton)!!
    @JvmField val resultLayout: View = root.findViewById<View>(R.id.faceResultLayout)!!
    @JvmField val resultMessageText: TextView = root.findViewById<TextView>(R.id.resultMessageText)!!
    @JvmField val closeButton: View = root.findViewById<View>(R.id.closeButton)!!
    @JvmField val submitButton: TextView = root.findViewById<TextView>(R.id.submitButton)!!

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityFaceRecognitionBinding(inflater.inflate(R.layout.activity_face_recognition, null, false))
    }
}
