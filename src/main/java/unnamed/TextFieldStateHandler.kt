/*
 * A function object whose kind selects one of three actions on a TextNode. Kind 0 builds a layout
 * snapshot from the node's cache and appends it to the list it is given. Kind 1 applies
 * substituted text to the node, creating the substitution and its own LayoutCache on first use.
 * Any other kind sets the substitution's shown flag. Kind 1, and the last kind when a substitution
 * exists, invalidate semantics, measurement and draw together. Each branch returns a Boolean
 * saying whether it acted.
 */
package unnamed

class TextFieldStateHandler(@JvmField val node: TextNode, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val results = value as MutableList<Any?>
                val layout = node.layoutCache()
                // A copy of the node style, not the style object itself, goes into both the key
                // and the measurer.
                val style = TextStyleSpec.copyOf(node.style, ColorValues.UNSPECIFIED, 0L, null, 0L, null, 0, 0L, 16777214)
                val layoutDirection = layout.layoutDirection
                // A snapshot is built only when the cache has a layout direction, a density, a
                // paragraph and intrinsics; any missing piece yields null and nothing is added.
                val layoutResult: TextLayoutEntry? =
                    if (layoutDirection != null) {
                        val density = layout.density
                        if (density != null) {
                            val text = AnnotatedText(layout.text)
                            if (layout.paragraph != null && layout.intrinsics != null) {
                                // The mask clears bits 2 through 32 of the packed constraints and
                                // keeps the rest; for example, 0xF becomes 0x3.
                                val constraints = layout.lastConstraints and 0x1fffffffcL.inv()
                                // The same empty placeholder list and resolver go to both the key
                                // and the measurer, so both describe one layout.
                                val placeholders = emptyList<Any?>()
                                val resolver = layout.fontResolver
                                TextLayoutEntry(
                                    ItemKey(
                                        text,
                                        style,
                                        placeholders,
                                        layout.maxLines,
                                        layout.softWrap,
                                        layout.overflow,
                                        density,
                                        layoutDirection,
                                        resolver,
                                        constraints
                                    ),
                                    TextDrawerState(
                                        LocalBroadcastHelper(text, style, placeholders, density, resolver),
                                        constraints,
                                        layout.maxLines,
                                        layout.overflow
                                    ),
                                    layout.size
                                )
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                layoutResult?.let { result -> results.add(result) }

                // Returns true only when a snapshot was appended.
                layoutResult != null
            }
            1 -> {
                val substituted = (value as AnnotatedText).text
                val substitution = node.substitution
                if (substitution != null) {
                    // Unchanged text leaves the cache untouched, but the invalidations below still
                    // run and true is returned.
                    if (substituted != substitution.text) {
                        substitution.text = substituted
                        val cache = substitution.layoutCache
                        if (cache != null) {
                            val style = node.style
                            val fontResolver = node.fontResolver
                            val overflow = node.overflow
                            val softWrap = node.softWrap
                            val maxLines = node.maxLines
                            val minLines = node.minLines
                            cache.text = substituted
                            cache.style = style
                            cache.fontResolver = fontResolver
                            cache.overflow = overflow
                            cache.softWrap = softWrap
                            cache.maxLines = maxLines
                            cache.minLines = minLines
                            // Shifts the old bits left by two and sets bit 1; for example, 1
                            // becomes 6.
                            cache.stateBits = (cache.stateBits shl 2) or 2L
                            cache.markDirty()
                        }
                    }
                } else {
                    // On the first substitution the original node text is kept alongside the new
                    // text, and the new cache takes the node's current density.
                    val created = TextSubstitution(node.text, substituted)
                    val cache = LayoutCache(
                        substituted,
                        node.style,
                        node.fontResolver,
                        node.overflow,
                        node.softWrap,
                        node.maxLines,
                        node.minLines
                    )
                    cache.updateDensity(node.layoutCache().density)
                    created.layoutCache = cache
                    node.substitution = created
                }
                SemanticsNodes.invalidateSemantics(node)
                LayoutNodes.invalidateMeasurement(node)
                DrawNodes.invalidateDraw(node)
                true
            }
            else -> {
                val shown = value as Boolean
                val substitution = node.substitution
                // With no substitution yet there is nothing to show or hide, so nothing is
                // invalidated and false is returned.
                if (substitution == null) {
                    false
                } else {
                    substitution.shown = shown
                    SemanticsNodes.invalidateSemantics(node)
                    LayoutNodes.invalidateMeasurement(node)
                    DrawNodes.invalidateDraw(node)
                    true
                }
            }
        }
    }
}
