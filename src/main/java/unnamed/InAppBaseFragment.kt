/*
 * Provides a base for partial in-app notification fragments, adding button binding and touch
 * handling to the CleverTap partial fragment. The file-level suppressions allow access to library
 * members that are not normally visible here. onAttach creates the gesture detector that onTouch
 * relies on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton
import com.clevertap.android.sdk.inapp.fragment.CTInAppBasePartialFragment

abstract class InAppBaseFragment : CTInAppBasePartialFragment(), View.OnTouchListener, View.OnLongClickListener {
    lateinit var gd: GestureDetector
    var contentView: View? = null

    fun bindButton(button: Button,
                   inAppButton: CTInAppNotificationButton?,
                   buttonIndex: Int)
    {
        // A null inAppButton hides the button. Otherwise the button is shown, tagged with
        // buttonIndex and coloured from colour strings; Color.parseColor throws
        // IllegalArgumentException if a string cannot be parsed.
        inAppButton?.let {
            button.tag = buttonIndex
            button.visibility = View.VISIBLE
            button.text = it.a
            button.setTextColor(Color.parseColor(it.e))
            button.setBackgroundColor(Color.parseColor(it.b))
            button.setOnClickListener(IndexedClickListener(this, 3))
        } ?: run {
            button.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun layoutSingleButton(button1: Button,
                               button2: Button) {
            button2.visibility = View.GONE
            // With weight 2 against 0 and zero widths, button1 fills the whole row.
            button1.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f)
            button2.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0f)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        context?.let {
            gd = GestureDetector(it, InAppGestureListener(this, 1))
        }
    }

    final override fun onLongClick(view: View?): Boolean = true

    final override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Consumes the event if the detector handles it or if it is a move.
        return gd.onTouchEvent(event) || event.action == MotionEvent.ACTION_MOVE
    }

}
