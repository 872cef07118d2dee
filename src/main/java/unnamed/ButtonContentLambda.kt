/*
 * Takes a composer and a change-flag integer. When the composer's check on those flags passes, it
 * sets up a node from a sized modifier, a measure policy, the local map and the key hash, then
 * runs content inside it with flags 0.
 */
package unnamed

class ButtonContentLambda(@JvmField val size: Float, @JvmField val content: androidx.compose.runtime.internal.a) : (Any?, Any?) -> Any? {
    // Emits a layout node holding the content, or skips when nothing changed
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as xn
        val changed = (p2 as Number).toInt()
        // The check receives bit 0 of changed and whether its low two bits differ from 2: changed
        // = 2 gives (0, false), and changed = 3 gives (1, true).
        if (composer.O(changed and 1, (changed and 3) != 2)) {
            val sizeModifier = ru4.a(size, 56f)
            val measurePolicy = z10.d(ij1.f, false)
            val compositeKeyHash = p43.B(composer)
            val localMap = composer.l()
            val modifier = androidx.compose.ui.b.b(composer, sizeModifier)
            val factory = androidx.compose.ui.node.d.b
            composer.Z()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.i0()
            }
            qu4.g(composer, measurePolicy, androidx.compose.ui.node.d.f)
            qu4.g(composer, localMap, androidx.compose.ui.node.d.e)
            val setCompositeKeyHash = androidx.compose.ui.node.d.g
            // The hash is written only on the S path or when L() returns a different value.
            if (composer.S || composer.L() != compositeKeyHash) {
                composer.f0(compositeKeyHash)
                composer.b(compositeKeyHash, setCompositeKeyHash)
            }
            qu4.g(composer, modifier, androidx.compose.ui.node.d.d)
            content.invoke(composer, 0)
            composer.p(true)
        } else {
            composer.R()
        }
        return Unit
    }
}
