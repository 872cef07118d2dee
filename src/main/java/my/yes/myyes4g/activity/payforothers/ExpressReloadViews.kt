package my.yes.myyes4g.activity.payforothers

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ToolbarBinding

// The toolbar (ToolbarBinding, layout_toolbar) under the names the express reload screens give its views.
val ToolbarBinding.backIcon get() = backButton.getChildAt(0) as AppCompatImageView
val ToolbarBinding.toolbarTitle: AppCompatTextView get() = titleView
val ToolbarBinding.insetsView: View get() = insetView
