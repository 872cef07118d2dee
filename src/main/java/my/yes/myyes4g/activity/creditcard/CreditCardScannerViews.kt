package my.yes.myyes4g.activity.creditcard

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import my.yes.myyes4g.R
import unnamed.EtcSummaryContentBinding
import unnamed.RoamingPassListBinding

// The card scanner's binding (RoamingPassListBinding kind 3: the overlay, the toolbar row, the camera preview) and its
// toolbar row (toolbar_row) under the names the scanner gives them: close, its icon, the title, the torch and its icon.
val RoamingPassListBinding.content get() = secondChild
val RoamingPassListBinding.previewView get() = thirdChild as PreviewView
val EtcSummaryContentBinding.rootLayout get() = root as LinearLayout
val EtcSummaryContentBinding.closeButton get() = backLayout
val EtcSummaryContentBinding.icon: AppCompatImageView get() = root.findViewById(R.id.ivBack)!!
val EtcSummaryContentBinding.titleText get() = titleView
val EtcSummaryContentBinding.torchButton: LinearLayout get() = root.findViewById<View>(R.id.toolbarEnd) as LinearLayout
val EtcSummaryContentBinding.torchIcon: AppCompatImageView get() = root.findViewById(R.id.ivToolbarShare)!!
