@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.PinnableContainer
import androidx.core.content.res.FontResourcesParserCompat
import kotlin.reflect.KProperty0
import my.yes.myyes4g.R

// R8-merged library internal (Compose foundation's LazyLayoutPinnableItem): no file holds it and the served foundation
// 1.7.5 keeps it package-private; only AppUtils2.providePinnableItem reaches it.
internal class PinnableItem(override val key: Any?, private val pinnedItemList: LazyLayoutPinnedItemList) :
    PinnableContainer, PinnableContainer.PinnedHandle, LazyLayoutPinnedItemList.PinnedItem {
    override var index by mutableIntStateOf(-1)
    var pinCount by mutableIntStateOf(0)
    var parentHandle by mutableStateOf<PinnableContainer.PinnedHandle?>(null)
    val parentContainerState = mutableStateOf<PinnableContainer?>(null)

    override fun pin(): PinnableContainer.PinnedHandle {
        if (pinCount == 0) {
            pinnedItemList.pin(this)
            parentHandle = parentContainerState.value?.pin()
        }
        pinCount++
        return this
    }

    override fun release() {
        check(pinCount > 0) { "Release should only be called once" }
        pinCount--
        if (pinCount == 0) {
            pinnedItemList.release(this)
            parentHandle?.release()
            parentHandle = null
        }
    }

    fun onDisposed() = repeat(pinCount) { release() }
}

// R8-merged library internal (a newer Compose foundation's lazy-layout semantics element; the tree holds one as
// LazyScrollNodeElement with LazySemanticsNode, both out of the build on classes no file holds, and the served foundation
// 1.7.5 keeps its LazyLayoutSemanticsModifier private): only AppUtils2.lazyLayoutModifier reaches it; it carries its values.
internal class LazyLayoutElement(
    val property: KProperty0<*>,
    val state: LazyLayoutSemanticState,
    val orientation: Orientation,
    val reverse: Boolean
) : Modifier.Element

// R8-merged library internals (a newer androidx.core's font-family parser: its styleable arrays in the order
// AppUtils2.parseFontFamily reads them, its provider requests with a system font and variation settings, and a provider
// entry with several requests): the served core 1.13.1 has one request an entry and lacks fontProviderFallbackQuery and
// the fallback element's attributes (0 here, never set); only AppUtils2.parseFontFamily reaches them.
object FontStyleable {
    val familyAttrs = intArrayOf(
        R.attr.fontProviderAuthority, R.attr.fontProviderCerts, 0, R.attr.fontProviderFetchStrategy,
        R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily
    )
    val fallbackAttrs = intArrayOf(0, 0, 0)
    val fontAttrs = intArrayOf(
        android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex,
        android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight,
        R.attr.ttcIndex
    )
}

class ProviderFontRequest(
    val providerAuthority: String,
    val providerPackage: String,
    val query: String,
    val certificates: List<*>,
    val systemFont: String?,
    val variationSettings: String?
)

class ProviderFontFamilyEntry(
    val requests: List<ProviderFontRequest>,
    val fetchStrategy: Int,
    val timeout: Int,
    val systemFontFamilyName: String?
) : FontResourcesParserCompat.FamilyResourceEntry
