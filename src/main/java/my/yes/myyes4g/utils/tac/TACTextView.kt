package my.yes.myyes4g.utils.tac

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import unnamed.DismissCallback

/**
 * Entry field for a one-time TAC code. A code of full length goes to the listener's showMessage;
 * any shorter edit calls notifyCleared.
 */
class TACTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0), TextWatcher {

    val tacEditText: AppCompatEditText = AppCompatEditText(context)
    private var otpListener: DismissCallback? = null
    /** The listener as MultiTextWatcher (case 25) reads it. */
    val dismissCallback get() = otpListener
    val tacLength = 6
    /** The code as last typed (MultiTextWatcher, case 25, keeps it). */
    var otp: String = ""
        private set

    init {
        tacEditText.inputType = InputType.TYPE_CLASS_NUMBER
        tacEditText.filters = arrayOf(InputFilter.LengthFilter(tacLength))
        addView(tacEditText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tacEditText.addTextChangedListener(this)
    }

    fun setOtpListener(listener: DismissCallback) {
        otpListener = listener
    }

    fun setOTP(text: CharSequence?) {
        otp = text?.toString().orEmpty()
    }

    fun setTAC(tac: String) {
        tacEditText.setText(tac)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length == tacLength) {
            otpListener?.showMessage(s.toString())
        } else {
            otpListener?.notifyCleared()
        }
    }

    companion object {
        /** Keeps the field to the code's length (MultiTextWatcher, case 25, applies it after each change). */
        @JvmStatic
        fun applyCustomFilters(view: TACTextView, length: Int) {
            if (length <= view.tacLength) view.tacEditText.filters = arrayOf(InputFilter.LengthFilter(view.tacLength))
        }
    }
}
