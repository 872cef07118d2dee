/*
 * When invoked with a bw3 scope, places each positioned box with ItemsPlacer.place. Each box is
 * paired with the same-index entry of itemDataList, so that list must be at least as long as
 * items. The index refs are read at call time, so later changes to them take effect.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ItemsLayoutAction(
    private val items: Array<PositionedBox>,
    private val itemDataList: List<*>,
    private val layoutScope: g43,
    private val firstIndexRef: Ref.IntRef,
    private val secondIndexRef: Ref.IntRef,
    private val config: ItemsConfig,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val placementScope = p1 as bw3
        items.forEachIndexed { index, positionedBox ->
            val itemData = itemDataList[index] as ValueProvider
            ItemsPlacer.place(
                placementScope, positionedBox, itemData, layoutScope.layoutDirection,
                firstIndexRef.element, secondIndexRef.element, config.alignment
            )
        }
    }
}
