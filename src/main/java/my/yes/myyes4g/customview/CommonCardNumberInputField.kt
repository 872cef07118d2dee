/*
 * Builds a vertical card-number input from an inflated layout with an optional HTML label, an edit
 * text and an error line. Styled attributes are read once in init to set the label, the hint and
 * any positive input size, and to install a text watcher and a touch listener on the edit text.
 * Every text change runs clearError, which hides the error and redraws the end clear icon from the
 * current text, so typing shows the icon and emptying removes it. Tapping that icon empties the
 * text, which runs the same watcher path. showError, clearError and setEnabledState switch states,
 * and each of them re-evaluates the icon.
 */
package my.yes.myyes4g.customview

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import my.yes.myyes4g.R

class CommonCardNumberInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    /**
     * Public, so outside code can reach the edit text directly; setText and getText wrap it.
     */
    val editText: AppCompatEditText
    private val label: AppCompatTextView
    private val errorText: AppCompatTextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.common_card_number_input_field, this, true)
        label = findViewById<AppCompatTextView>(R.id.label)!!
        this.editText = findViewById<AppCompatEditText>(R.id.editText)!!
        errorText = findViewById<AppCompatTextView>(R.id.errorText)!!
        // The typed array is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.CardNumberInputField, 0, 0)) {
            try {
                getString(R.styleable.CardNumberInputField_labelText)?.let {
                    label.visibility = View.VISIBLE
                    label.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                }
                with(editText.layoutParams) {
                    // The -1 default plus takeIf { it > 0 } keeps only explicit positive pixel
                    // sizes; match_parent (-1) and wrap_content (-2) leave the layout's own size
                    // in place.
                    getLayoutDimension(R.styleable.CardNumberInputField_inputHeight, -1).takeIf { it > 0 }
                        ?.also { height = it }
                    getLayoutDimension(R.styleable.CardNumberInputField_inputWidth, -1).takeIf { it > 0 }
                        ?.also { width = it }
                    // Reassigning the params makes the view apply the changed height and width.
                    editText.layoutParams = this
                }
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // Any edit hides a shown error and refreshes the clear icon against the
                        // new text.
                        clearError()
                    }
                })
                // Tapping the end icon clears the input
                editText.setOnTouchListener { _, event ->
                    val icon = editText.compoundDrawablesRelative[2]
                    // Hit test on the end drawable: with width 600, paddingEnd 24 and a 48-px
                    // icon, a release at x >= 528 counts as a tap on the icon.
                    if (event.action == MotionEvent.ACTION_UP && icon != null &&
                        event.x >= editText.width - editText.paddingEnd - icon.bounds.width()
                    ) {
                        // Emptying the text fires afterTextChanged, whose clearError call removes
                        // the icon again.
                        editText.setText("")
                        true
                    } else {
                        // Returning false leaves normal touch handling, such as cursor placement,
                        // to the edit text.
                        false
                    }
                }
                editText.hint = getString(R.styleable.CardNumberInputField_inputHint)
            } finally {
                recycle()
            }
        }
    }

    fun setText(value: String) {
        editText.setText(value)
    }

    fun showError(message: String?) {
        errorText.text = message
        errorText.visibility = VISIBLE
        // Sets both flags so any state list on the edit text sees the error state; clearError
        // resets both.
        editText.isSelected = true
        editText.isActivated = true
        updateClearIcon(!editText.text.isNullOrEmpty())
    }

    fun clearError() {
        errorText.text = ""
        errorText.visibility = GONE
        editText.isSelected = false
        editText.isActivated = false
        updateClearIcon(!editText.text.isNullOrEmpty())
    }

    fun setEnabledState(enabled: Boolean) {
        editText.isEnabled = enabled
        updateClearIcon(!editText.text.isNullOrEmpty())
    }

    /**
     * Public, so a caller can force the icon on or off; the next text change recomputes it from
     * the text.
     */
    fun updateClearIcon(value: Boolean) {
        if (value) {
            // mutate() gives this drawable its own state, so tinting it does not tint other uses
            // of ic_close.
            var icon = ContextCompat.getDrawable(editText.context, R.drawable.ic_close)
            icon = icon?.mutate()
            val colorState = ContextCompat.getColorStateList(
                editText.context,
                R.color.input_field_end_icon_color
            )
            icon?.setTintList(colorState)
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        } else {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        // 8 dp converted to pixels and truncated, for example 8 × 2.75 = 22 px at density 2.75.
        editText.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
    }

    fun setLabel(content: String) {
        // An empty string leaves the label as it was; it never hides a visible label.
        if (content.isNotEmpty()) {
            label.visibility = View.VISIBLE
            label.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    fun getText(): String {
        // Returns trimmed text, so " 1234 " gives "1234"; a null editable gives an empty string.
        return editText.text?.toString()?.trim() ?: ""
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }
}
