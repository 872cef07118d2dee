package my.yes.myyes4g.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The download dialog's progress (0 to 100), drawn as a horizontal bar. */
class DonutProgress(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
