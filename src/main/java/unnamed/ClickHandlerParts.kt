package unnamed

import android.widget.Button
import android.widget.EditText
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.internal.CheckableImageButton

// R8-merged library internals (material's text-field end icon delegates and date picker header): no file holds them
// and the served jar keeps them package-private or private; only ClickHandler's cases 10, 14, 20 and 27 and
// ViewFocusListener's kinds 0 and 1 (the delegates' focus listeners) reach them.

/** Material's clear-text end icon delegate: case 10 clears its field. */
abstract class InputValidator {
    @JvmField var editText: EditText? = null
    abstract fun refreshIconState()
    abstract fun setValid(valid: Boolean)
    /** animateIcon and shouldBeVisible: ViewFocusListener's kind 0 shows or hides the icon. */
    abstract fun validate(visible: Boolean)
    abstract fun currentValue(): Boolean
}

/** Material's dropdown menu end icon delegate: case 14 shows or hides its dropdown. */
abstract class FormField {
    abstract fun handleClick()
    /** editTextHasFocus, refreshIconState, setEndIconChecked and dropdownPopupDirty: ViewFocusListener's kind 1. */
    @JvmField var focused = false
    abstract fun refresh()
    abstract fun setErrorVisible(checked: Boolean)
    @JvmField var hasBeenFocused = false
}

/** Material's password toggle end icon delegate: case 27 shows or hides the password. */
abstract class PasswordToggleDelegate {
    @JvmField var editText: EditText? = null
    abstract fun refreshIconState()
    abstract fun setValid(valid: Boolean)
}

/** Material's date picker, whose header toggle is case 20: it switches between calendar (0) and text (1) input. */
abstract class DatePickerHeaderToggle {
    abstract fun getDateSelector(): DateSelector<*>?
    @JvmField var confirmButton: Button? = null
    @JvmField var headerToggleButton: CheckableImageButton? = null
    @JvmField var inputMode = 0
    abstract fun updateToggleContentDescription(toggle: CheckableImageButton?)
    abstract fun startPickerFragment()
}
