/*
 * One touch listener serves several screens, and type picks what target is cast to and how the
 * touch is handled. Types 6 and 4 let a focused text field keep its scroll gesture, and 5 drives
 * Material's dropdown end icon. Type 3 clears a city error, and 2 makes an end drawable clear the
 * text. Types 1 and 0 feed CleverTap in-app gestures, and any other type drags the dashboard's
 * bottom panel within the maxScrollOffset that DashboardViewRunnable type 0 sets.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.activity.yescare.custom
import my.yes.myyes4g.customview.CommonCardNumberInputField
import my.yes.myyes4g.fragment.dashboard.DashboardFragment

/**
 * target must be an instance of the class the chosen type casts it to, or onTouch throws
 * ClassCastException.
 */
class ViewTouchHandler(
    private val target: Any,
    private val type: Int,
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (type) {
            6 -> {
                val binding = (target as EditORReopenEnquiryActivity).binding
                val t = binding.viewOne as LayoutBinding3
                val bottomRoot = t.bottomRoot as AppCompatEditText
                // While the field has focus, the parent is told not to intercept, so the field
                // scrolls its own text instead of the enclosing scroll view; ACTION_UP hands
                // interception back and lets the field handle the lift.
                if (bottomRoot.hasFocus()) {
                    v!!.parent.requestDisallowInterceptTouchEvent(true)
                    // Every case returns false, so the field still handles the touch itself; only
                    // the parent's interception changes.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            false
                        }
                        else -> {
                            false
                        }
                    }
                } else {
                    false
                }
            }
            5 -> {
                // Material's exposed dropdown menu end icon: DropdownMenuEndIconDelegate is
                // package-private in the served material, so its private members are reached by name.
                val type = Class.forName("com.google.android.material.textfield.DropdownMenuEndIconDelegate")
                val formField = type.cast(target)
                val isPressed = fieldOf(type, "dropdownPopupDirty")
                val lastUpTime = fieldOf(type, "dropdownPopupActivatedAt")
                if (event.action == MotionEvent.ACTION_UP) {
                    // Time since the previous lift (the served material's clock). If it is negative
                    // or over 300 ms, pressed is cleared before refresh. Example: lastUpTime 1000,
                    // now 1250 gives 250, so pressed is kept.
                    val elapsedTime: Long = System.currentTimeMillis().minus(lastUpTime.getLong(formField))
                    if ((elapsedTime < 0) || (elapsedTime > 300)) {
                        isPressed.setBoolean(formField, false)
                    }
                    // The dropdown toggle runs first, and then the flag is set and the time
                    // stamped, so the next lift is measured from this one.
                    callDeclared(type, formField, "showHideDropdown")
                    isPressed.setBoolean(formField, true)
                    lastUpTime.setLong(formField, System.currentTimeMillis())
                }
                false
            }
            4 -> {
                val binding = (target as DraftTicketDetailsActivity).binding
                val bottomRoot = binding.custom.etDescription
                // Same as type 6, for the draft ticket's description field.
                if (bottomRoot.hasFocus()) {
                    v!!.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            false
                        }
                        else -> {
                            false
                        }
                    }
                } else {
                    false
                }
            }
            3 -> {
                val activity = target as DeliveryAddressActivity
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // On a press with fewer than two cities listed, such as one or none, the
                    // spinner's error is cleared. The touch is never consumed.
                    if (activity.cityList.size < 2) {
                        activity.binding.citySpinner.clearError()
                    }
                }
                false
            }
            2 -> {
                val commonCardNumberInputField = target as CommonCardNumberInputField
                // Consider the touch complete when it's lifted up
                if (event.action == MotionEvent.ACTION_UP) {
                    val editText = commonCardNumberInputField.editText
                    // Index 2 of the relative drawables is the end one. If it is null there is no
                    // clear icon, so the touch passes on.
                    val drawableRight = editText.compoundDrawablesRelative[2]
                    drawableRight?.apply {
                        // Example: width 500, paddingEnd 20 and an icon 40 wide give 440, so a
                        // lift at x 450 clears the text and one at x 400 does not.
                        val clearButtonStart = editText.width - editText.paddingEnd - bounds.width()
                        if (event.x >= clearButtonStart) {
                            // Clear the text if the clear drawable was touched
                            editText.text?.clear()
                            // Handled the clear drawable touch, now prevent default behavior
                            event.action = MotionEvent.ACTION_CANCEL
                            return true
                        }
                    }
                }
                false
            }
            1 -> {
                // CleverTap's native header and footer in-apps (their base class is internal and its
                // gesture detector protected, so both are reached by name).
                val gestureDetector = gestureDetectorOf(target)
                // Both outcomes return true, so every event is consumed whether or not the
                // detector used it.
                if (gestureDetector.onTouchEvent(event)) {
                    return true
                } else {
                    true
                }
            }
            0 -> {
                val gestureDetector = gestureDetectorOf(target)
                // As in type 1, the detector sees the event and the event is always consumed.
                gestureDetector.onTouchEvent(event)
                true
            }
            else -> {
                val fragment = target as DashboardFragment
                try {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Records the finger's screen Y and the panel's translation at press,
                            // and tells the parent not to steal the drag.
                            fragment.bottomOffset = event.rawY
                            fragment.scrollOffset = fragment.binding?.bottomPanelLayout?.translationY ?: 0f
                            fragment.binding?.bottomPanelLayout?.parent?.requestDisallowInterceptTouchEvent(true)
                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val deltaY = event.rawY - fragment.bottomOffset
                            // New translation is the start translation plus finger travel, clamped
                            // to 0..maxScrollOffset. Example: start 100, press at 500 and finger
                            // at 650 give 250; with a max of 200 it stops at 200.
                            var newOffset = fragment.scrollOffset + deltaY
                            newOffset = newOffset.coerceIn(0f, fragment.maxScrollOffset)
                            fragment.binding?.bottomPanelLayout?.translationY = newOffset
                            return true
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            val currentOffset = fragment.binding?.bottomPanelLayout?.translationY ?: 0f
                            // Past half the range the panel hides; otherwise it springs back. With
                            // max 1900, an offset of 951 hides and 950 shows. With max 0 the drag
                            // keeps the panel at 0, so it always shows.
                            val threshold = fragment.maxScrollOffset / 2
                            if (currentOffset > threshold) {
                                fragment.hideBottomPanel()
                            } else {
                                fragment.showContentWithAnimation()
                            }
                            return true
                        }
                    }
                } catch (x: Exception) {
                    x.printStackTrace()
                    return false
                }
                // Other actions, such as a second pointer going down, are not consumed.
                return false
            }
        }
    }

    /**
     * Looks the base class up by name and calls its getGd accessor on the target. A missing class
     * or a target of another type throws, and nothing here catches it.
     */
    private fun gestureDetectorOf(fragment: Any): GestureDetector {
        val type = Class.forName("com.clevertap.android.sdk.inapp.fragment.CTInAppBasePartialNativeFragment")
        return callDeclared(type, type.cast(fragment), "getGd") as GestureDetector
    }
}
