package unnamed

import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import my.yes.myyes4g.utils.GraphicCameraOverlay

/**
 * The barcode camera layouts' binding: the root, the scan window's overlay, the toolbar row and the
 * camera preview; kind tells the layout (0: the SIM status scan, activity_kyn_scan_bar_code).
 */
class ScanReloadCardBinding(
    val root: LinearLayout,
    val graphicOverlay: GraphicCameraOverlay,
    val summaryRow: RowViewBinding,
    val previewView: PreviewView,
    val kind: Int,
)
