/*
 * Builds a clickable, surface-styled box node and emits the caller's content inside it. The
 * modifier gets the shape, a tonal elevation colour, the colours and the padding converted to
 * pixels with the current density. It then gets a clickable wrapper with a ripple and a semantics
 * element. The node is then created or reused, its measure policy, locals, key hash and modifier
 * are written, and the content runs before the node is closed.
 */
package unnamed

class ContentLambda2(val modifier: Modifier2, val shape: SurfaceShape, val size: Long, val elevation: Float, val colors: BorderSpec, val border: InteractionTracker, val enabled: Boolean, val onClick: () -> Unit, val padding: Float, val content: androidx.compose.runtime.internal.a) : Function2<ComposerHost, Int, Unit> {
    override fun invoke(composer: ComposerHost, changed: Int) {
        // When the composer allows skipping, nothing is rebuilt and the whole group is skipped.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val c = androidx.compose.material3.f.a
            var modifier = this.modifier.then(DefaultModifierElement.INSTANCE)
            val tonalElevation = ProgressIndicator.elevatedColor(size, elevation, composer)
            val localDensity = androidx.compose.ui.platform.l.h
            modifier = ProgressIndicator.surface(modifier, shape, tonalElevation, colors, (composer.consume(localDensity) as DensityScale).toPx(padding))
            val clickableWrapper = ClickableModifiers.clickable(modifier, border, Ripples.create(7, 0L), enabled, onClick, 24)
            modifier = clickableWrapper.then(SemanticsModifierElement(FilterListObserver(12)))
            val semantics = CallbackHandler.TOP_LEFT
            val measurePolicy = BoxPolicies.measurePolicy(semantics, true)
            val keyHash = ContainerUtils.currentKeyHash(composer)
            val locals = composer.currentLocals()
            modifier = androidx.compose.ui.b.b(composer, modifier)
            val nodeFactory = androidx.compose.ui.node.d.b

            composer.startNode()
            // A new node is created from the factory on first composition; recomposition reuses
            // the existing node.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }

            CompatUtils.updateValue(composer, measurePolicy, androidx.compose.ui.node.d.f)
            CompatUtils.updateValue(composer, locals, androidx.compose.ui.node.d.e)
            val e1 = androidx.compose.ui.node.d.g
            // The key hash is applied only on insert or when it differs from the remembered value,
            // so unchanged recompositions skip this write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.applyChange(keyHash, e1)
            }
            CompatUtils.updateValue(composer, modifier, androidx.compose.ui.node.d.d)

            // The content runs between startNode and end, which makes what it emits children of
            // this node.
            content.invoke(composer, 0)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
