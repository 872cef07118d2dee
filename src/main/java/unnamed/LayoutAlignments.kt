package unnamed

import android.text.Layout.Alignment

object LayoutAlignments {
    @JvmField
    val startAlignment: Alignment // ALIGN_LEFT if the enum has it, else ALIGN_NORMAL
    @JvmField
    val endAlignment: Alignment   // ALIGN_RIGHT if the enum has it, else ALIGN_NORMAL

    /**
     * Both fields start at ALIGN_NORMAL, so neither is left unset when a named constant is absent.
     */
    init {
        var start: Alignment = Alignment.ALIGN_NORMAL
        var end: Alignment = Alignment.ALIGN_NORMAL

        // Constants are looked up by name; ALIGN_NORMAL stays when one is absent
        for (align in Alignment.values()) {
            when (align.name) {
                "ALIGN_LEFT" -> start = align
                "ALIGN_RIGHT" -> end = align
            }
        }

        startAlignment = start
        endAlignment = end
    }
}
