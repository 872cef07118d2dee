/*
 * Wraps a spinner in a vertical layout with an optional HTML title and an error line, taking the
 * title from the SpinnerView styled attributes. Error and enabled state are shown through flags on
 * the spinner's enclosing group rather than on the spinner itself. Callers reach the spinner and
 * its group through read-only getters.
 */
package my.yes.myyes4g.customview

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/**
 * Custom or Combine Partial Spinner Views.
 */
class CommonSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    private val spinnerGroup: LinearLayout
    private val spinner: Spinner
    private val label: AppCompatTextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.common_spinner_view, this, true)
        // The title view is kept only as a local, so it cannot be changed after init.
        val typeText: AppCompatTextView = findViewById<AppCompatTextView>(R.id.label)!!
        this.spinnerGroup = findViewById<LinearLayout>(R.id.spinnerLL)!!
        this.spinner = findViewById<Spinner>(R.id.spinner)!!
        // label holds the errorText view, which showError and clearError use.
        this.label = findViewById<AppCompatTextView>(R.id.errorText)!!

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SpinnerView,
            0,
            0
        ).apply {
            // Recycled in finally, so the typed array is released even if a read throws.
            try {
                getString(R.styleable.SpinnerView_spinnerTitle)?.let {
                    typeText.visibility = VISIBLE
                    typeText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                }
            } finally {
                recycle()
            }
        }
    }

    fun clearError() {
        label.text = ""
        label.visibility = GONE
        spinnerGroup.isSelected = false
        spinnerGroup.isActivated = false
    }

    /**
     * A null message leaves the line visible with no text.
     */
    fun showError(message: String?) {
        label.text = message
        label.visibility = VISIBLE
        spinnerGroup.isSelected = true
        spinnerGroup.isActivated = true
    }

    fun setEnabledState(enabled: Boolean) {
        // Only the group's enabled flag changes; the spinner inside is not touched.
        spinnerGroup.isEnabled = enabled
    }

    val spinnerGroupLayout: LinearLayout
        get() = spinnerGroup

    val spinnerView: Spinner
        get() = spinner


}
