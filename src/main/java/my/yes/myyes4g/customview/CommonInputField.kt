/*
 * Builds a general text input from an inflated layout with an optional HTML label, an edit text
 * and an error line, configured once in init from the InputField styled attributes. The inputType
 * attribute picks keyboard flags and, for three of its values, a text watcher that rewrites the
 * text after each edit; filters, line limits and explicit sizes follow. The field then runs in one
 * of two modes: a password toggle that swaps the text transformation when the end icon is tapped,
 * or a clear icon that appears while text is present and empties the field when tapped.
 * updateClearIcon checks passwordToggleEnabled and hideClearIcon on every call, so when either is
 * set the error and enable methods leave the end icon alone.
 */
package my.yes.myyes4g.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import my.yes.myyes4g.R
import androidx.appcompat.content.res.AppCompatResources
import unnamed.PatternInputFilter

class CommonInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    /**
     * Public, so outside code can reach the edit text directly; the wrappers below cover common
     * uses.
     */
    val editText: AppCompatEditText
    private val label: AppCompatTextView
    private val errorText: AppCompatTextView
    /**
     * Starts false, matching the hide icon installed in init, and flips on each toggle tap.
     */
    private var passwordVisible = false
    /**
     * Read from attributes near the end of init; while true, updateClearIcon does nothing.
     */
    private var hideClearIcon = false
    /**
     * Set only when the passwordVisible attribute is true; it keeps updateClearIcon from replacing
     * the password icon.
     */
    private var passwordToggleEnabled = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.common_input_field, this, true)
        label = findViewById<AppCompatTextView>(R.id.label)!!
        editText = findViewById<AppCompatEditText>(R.id.editText)!!
        errorText = findViewById<AppCompatTextView>(R.id.errorText)!!
        // Recycled in finally, so the typed array is released even if a read throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InputField,
            0,
            0
        ).apply {
            try {
                getString(R.styleable.InputField_label)?.let {
                    label.visibility = View.VISIBLE
                    label.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                }
                // Default 0 and any unmatched value fall through to the plain text branch with
                // suggestions off.
                when (getInt(R.styleable.InputField_inputType, 0)) {
                    1 -> {
                        // The password variation makes the edit text mask its content;
                        // handlePasswordToggle later swaps that masking.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                        editText.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                            override fun afterTextChanged(s: Editable?) {
                                // Passwords take no whitespace
                                if (s == null) return
                                val value = s.toString()
                                val stripped = value.filterNot { it.isWhitespace() }
                                if (stripped != value) {
                                    // replace re-enters afterTextChanged; the second pass finds no
                                    // whitespace, so the != check ends the loop. For example "ab
                                    // c" becomes "abc".
                                    s.replace(0, s.length, stripped)
                                }
                            }
                        })
                    }
                    2 -> editText.inputType = InputType.TYPE_CLASS_NUMBER
                    3 -> {
                        // CAP_CHARACTERS only asks the keyboard for capitals; the watcher below
                        // enforces them on any lowercase that still arrives.
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        editText.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                            override fun afterTextChanged(s: Editable?) {
                                // Keeps the input in capitals
                                if (s == null) return
                                val value = s.toString()
                                val upper = value.uppercase()
                                if (upper != value) {
                                    // Same re-entry guard as above: "ab1" is replaced by "AB1",
                                    // and the nested call sees no change.
                                    s.replace(0, s.length, upper)
                                }
                            }
                        })
                    }
                    4 -> {
                        editText.inputType = InputType.TYPE_CLASS_PHONE
                    }
                    5 -> {
                        // Numeric password, masked like type 1 but with a number keyboard.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                        editText.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                            override fun afterTextChanged(s: Editable?) {
                                // Numeric passwords keep digits only
                                if (s == null) return
                                val value = s.toString()
                                val digits = value.filter { it.isDigit() }
                                if (digits != value) {
                                    // Drops every non-digit, so "12a3" becomes "123"; the != check
                                    // stops the re-entrant call.
                                    s.replace(0, s.length, digits)
                                }
                            }
                        })
                    }
                    else -> {
                        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    }
                }
                // An empty numericType string is skipped; otherwise a PatternInputFilter built
                // from it is appended after any filters already on the edit text.
                getString(R.styleable.InputField_numericType)?.takeIf { it.isNotEmpty() }?.let {
                    val newFilter = PatternInputFilter(it)
                    // filters is an array, so it is copied to a list, extended and assigned back
                    // rather than changed in place.
                    editText.filters = editText.filters.toMutableList().apply {
                        add(newFilter)
                    }.toTypedArray()
                }
                editText.isLongClickable = getBoolean(R.styleable.InputField_longClick, false)
                // Only positive lengths add a LengthFilter; it goes after the pattern filter, and
                // the filters are applied in that order.
                getInt(R.styleable.InputField_maxlength, -1).takeIf { it > 0 }?.let {
                    editText.filters = editText.filters.toMutableList().apply {
                        add(InputFilter.LengthFilter(it))
                    }.toTypedArray()
                }
                editText.isSingleLine = getBoolean(R.styleable.InputField_singleLine, false)
                // Values of zero or below, including the -1 default when the attribute is absent,
                // leave the edit text's own line settings.
                getInt(R.styleable.InputField_line, -1).takeIf { it > 0 }?.also {
                    editText.setLines(it)
                }
                getInt(R.styleable.InputField_maxline, -1).takeIf { it > 0 }?.also {
                    editText.maxLines = it
                }
                with(editText.layoutParams) {
                    // Only positive pixel sizes override the layout; match_parent (-1) and
                    // wrap_content (-2) are ignored.
                    getLayoutDimension(R.styleable.InputField_height, -1).takeIf { it > 0 }
                        ?.also {
                            height = it
                        }
                    getLayoutDimension(R.styleable.InputField_width, -1).takeIf { it > 0 }?.also {
                        width = it
                    }
                    // Reassigned so the changed height and width take effect.
                    editText.layoutParams = this
                }
                if (getBoolean(R.styleable.InputField_passwordVisible, false)) {
                    passwordToggleEnabled = true
                    // Starts with the hide icon, in line with passwordVisible being false.
                    setPasswordIcon(R.drawable.ic_password_hide)
                    // In toggle mode no clear-icon watcher is added, so typing never shows the
                    // clear icon.
                    editText.setOnTouchListener { _, event -> handlePasswordToggle(event) }
                } else {
                    editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                        override fun afterTextChanged(s: Editable?) {
                            // Shows the clear icon while any text is present and removes it once
                            // the text is empty.
                            updateClearIcon(!s.isNullOrEmpty())
                        }
                    })
                    // Tapping the end icon clears the input
                    editText.setOnTouchListener { _, event ->
                        val icon = editText.compoundDrawablesRelative[2]
                        // Hit test on the end drawable: with width 500, paddingEnd 20 and a 40-px
                        // icon, a release at x >= 440 empties the field. It also fires for an icon
                        // set by setEndIcon.
                        if (event.action == MotionEvent.ACTION_UP && icon != null &&
                            event.x >= editText.width - editText.paddingEnd - icon.bounds.width()
                        ) {
                            editText.setText("")
                            true
                        } else {
                            // False lets the edit text handle other touches normally.
                            false
                        }
                    }
                }
                // Read after the watchers are attached; they look it up on each call, so it still
                // applies to every later text change.
                hideClearIcon = getBoolean(R.styleable.InputField_hideClearIcon, false)
                getResourceId(R.styleable.InputField_icon, -1).takeIf { it != -1 }?.let {
                    val icon = AppCompatResources.getDrawable(context, it)
                    // A static end icon from attributes; unless hideClearIcon or toggle mode is
                    // on, the next updateClearIcon call replaces or removes it.
                    setEndIcon(icon)
                }
                // A missing hint attribute gives null, which leaves the field without a hint.
                editText.hint = getString(R.styleable.InputField_hint)
            } finally {
                recycle()
            }
        }
    }

    fun setText(value: String) {
        editText.setText(value)
    }

    /**
     * Sets both flags so any state list on the edit text sees the error state; clearError resets
     * both, and both refresh the clear icon.
     */
    fun showError(message: String) {
        errorText.text = message
        errorText.visibility = VISIBLE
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
     * Places the icon at the end position, which is the right side in left-to-right layouts, at
     * its intrinsic size with an 8 dp gap.
     */
    private fun setEndIcon(icon: Drawable?) {
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        editText.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
    }

    private fun updateClearIcon(value: Boolean) {
        // Either flag makes this a no-op, so a password icon or a static icon survives text
        // changes and error calls.
        if (!hideClearIcon && !passwordToggleEnabled) {
            if (value) {
                // mutate() keeps the tint on this instance only, not on other uses of ic_close.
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
            // 8 dp in pixels, truncated: 8 × 2.625 = 21 px at density 2.625.
            editText.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
        }
    }

    private fun handlePasswordToggle(event: MotionEvent): Boolean {
        // Only the release is tested, so a touch that ends inside the icon area counts as a tap.
        if (event.action == MotionEvent.ACTION_UP) {
            editText.apply {
                compoundDrawablesRelative[2]?.let {
                    // Any x from the icon's start edge to the view's end edge, padding included,
                    // counts as a hit.
                    if (event.x >= (width - paddingEnd - it.bounds.width())) {
                        //toggle the visibility
                        passwordVisible = !passwordVisible
                        if (passwordVisible) {
                            // A null transformation shows the raw characters; the password
                            // instance masks them again.
                            transformationMethod = null
                        } else {
                            transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                        if (passwordVisible) {
                            setPasswordIcon(R.drawable.ic_password_visible)
                        } else {
                            setPasswordIcon(R.drawable.ic_password_hide)
                        }
                        // Moves the cursor to the trimmed text's length, which is the end for
                        // password text that has no whitespace.
                        setSelection(text.toString().trim().length)
                        // The event is rewritten to a cancel and consumed, so the edit text's own
                        // touch handling does not receive this release.
                        event.action = MotionEvent.ACTION_CANCEL
                        return true
                    }
                }
            }
        }
        // Touches outside the icon, and every action other than a release, fall through to normal
        // edit text handling.
        return false
    }

    private fun setPasswordIcon(icon: Int) {
        // Tinted with input_field_right_icon_color, a different color list from the clear icon's;
        // mutate() keeps the tint off shared copies.
        var drawable = ContextCompat.getDrawable(editText.context, icon)
        drawable = drawable?.mutate()
        val colorState = ContextCompat.getColorStateList(
            editText.context,
            R.color.input_field_right_icon_color
        )
        drawable?.setTintList(colorState)
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        editText.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
    }


    /**
     * Trimmed text, so " abc " gives "abc"; a null editable gives an empty string.
     */
    fun getText(): String {
        return editText.text?.toString()?.trim() ?: ""
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setLabel(content: String) {
        // Empty content leaves the label unchanged; it never hides it.
        if (content.isNotEmpty()) {
            label.visibility = View.VISIBLE
            label.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
