/*
 * Builds a popup for the ILMU chat feature out of hand-emitted Compose layout nodes and connects
 * its buttons to caller callbacks. renderPopup opens nested box, column and row nodes one after
 * another. It fills them with a banner, a localized title, description and terms read from
 * AppConfig.serverStatus.ilmuChatAppFeature, then picks an install or verify-email button from the
 * package manager and the ssoDetails field. Each node opened with startReusableNode must be closed
 * with endNode in reverse order, and each callback wrapper is cached in the composer's remembered
 * slots. onCreate hands the screen's content lambda to setContent.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package my.yes.myyes4g.activity.ilmu

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage
import my.yes.myyes4g.webservices.response.ytlservice.ilmusso.ResponseGetIlmuSsoDetails
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.IlmuChatAppFeature
import unnamed.Alignments
import unnamed.AppConfig
import unnamed.Arrangements
import unnamed.BaseActivity
import unnamed.BoxLayout
import unnamed.CallbackRunner
import unnamed.ColumnLayout
import unnamed.ComposeResources
import unnamed.CornerShapes
import unnamed.EmptyModifier
import unnamed.FontResources
import unnamed.ImageLayouts
import unnamed.LayoutNodes
import unnamed.LocaleUtils
import unnamed.NO_NODE_STEP
import unnamed.NodeUpdater
import unnamed.PainterResources
import unnamed.Paddings
import unnamed.PrimaryButton
import unnamed.RowLayout
import unnamed.ScreenContent
import unnamed.SizeModifiers
import unnamed.StringResources
import unnamed.TextUnits
import unnamed.UiComposer
import unnamed.cast
import unnamed.read

/**
 * renderPopup reads ssoDetails while composing, so the field must hold its value before the popup
 * is composed for the email check to see it.
 */
class IlmuChatActivity : BaseActivity() {

    /**
     * SSO result used only to decide whether the verify-email button appears; null hides that
     * button. It is a plain var and not Compose state, so assigning it does not by itself trigger
     * recomposition.
     */
    @JvmField
    var ssoDetails: ResponseGetIlmuSsoDetails? = null

    // Popup with banner, localized title/description/terms, an action button and a close icon
    fun renderPopup(
        onClose: () -> Unit,
        onAppNotInstalled: () -> Unit,
        onEmailNotVerified: () -> Unit,
        composer: UiComposer,
        changed: Int
    ) {
        // rememberedValue returns this sentinel while a slot holds nothing yet; it is compared by
        // identity below to detect a first composition.
        val empty = Composer.Empty
        composer.startRestartGroup(954643324)
        // Each parameter gets a three-bit slot in dirty. onClose uses 2 or 4, onAppNotInstalled 16
        // or 32, onEmailNotVerified 128 or 256, and the activity itself 1024 or 2048, where the
        // higher value means the composer saw a new instance. The caller's changed flags are ORed
        // in on top.
        val dirty = changed or (if (composer.changed(onClose)) 4 else 2) or
            (if (composer.changed(onAppNotInstalled)) 32 else 16) or
            (if (composer.changed(onEmailNotVerified)) 256 else 128) or
            (if (composer.changed(this)) 2048 else 1024)
        // 0x493 keeps bit 0 plus the low bit of each slot, and it equals 1170 (2+16+128+1024) only
        // when every parameter was reported unchanged and bit 0 is clear. For example, a new
        // onClose sets 4 instead of 2, so the masked value becomes 1168 and the body runs.
        // Otherwise, while the composer is skipping, the previous output is kept.
        if ((dirty and 0x493) != 1170 || !composer.skipping) {
            val fillWidth = SizeModifiers.fillMaxWidth
            val topStart = Alignments.BOX_CONTENT

            // Outer box
            val outerPolicy = BoxLayout.measurePolicy(topStart, false)
            // Key hash, composition locals and the materialized modifier are read before the node
            // is opened, at the position where it will be emitted; every node below repeats this
            // pattern.
            val outerKeyHash = composer.compoundKeyHash.hashCode()
            val outerLocals = composer.currentCompositionLocalMap
            val outerModifier = composer.materialize(fillWidth)
            val constructor = ComposeUiNode.Constructor
            // On first composition (inserting) a fresh layout node is created. On later passes
            // useNode reuses the node already in the slot table, so the order of emitted nodes
            // must stay the same between passes.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Properties are pushed onto the current node in a fixed order: measure policy,
            // resolved locals, key hash, one-time initializer, then modifier.
            NodeUpdater.set(composer, outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            NodeUpdater.set(composer, outerLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            NodeUpdater.setKeyHash(composer, outerKeyHash, setKeyHash)
            val onCreated = NO_NODE_STEP
            NodeUpdater.initialize(composer, onCreated)
            val setModifier = ComposeUiNode.SetModifier
            NodeUpdater.set(composer, outerModifier, setModifier)

            // Rounded card
            val cardModifier = ComposeResources.background(
                fillWidth.padding(Dp(ComposeResources.dimension(2131165255, composer))).clip(
                    CornerShapes.rounded(ComposeResources.dimension(2131165195, composer))
                ),
                composer.read { colorResource(2131099694) },
                ImageLayouts.rectangleShape
            )
            // Like the outer box, the card box stacks its children from the top start. Its
            // modifier adds padding, rounded clipping and a background colour from resources.
            val cardPolicy = BoxLayout.measurePolicy(topStart, false)
            val cardKeyHash = composer.compoundKeyHash.hashCode()
            val cardLocals = composer.currentCompositionLocalMap
            val cardNodeModifier = composer.materialize(cardModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, cardPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, cardLocals, setLocals)
            // This helper performs the key-hash and initialize steps in one call, where the outer
            // box used two separate NodeUpdater calls.
            LayoutNodes.setKeyHashAndInitialize(cardKeyHash, composer, setKeyHash, composer, onCreated)
            NodeUpdater.set(composer, cardNodeModifier, setModifier)

            // Main column
            val start = Alignments.start
            val top = Arrangements.TOP
            // The main column holds the banner followed by the body column.
            val mainPolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
            val mainKeyHash = composer.compoundKeyHash.hashCode()
            val mainLocals = composer.currentCompositionLocalMap
            val mainModifier = composer.materialize(fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, mainPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, mainLocals, setLocals)
            LayoutNodes.setKeyHashAndInitialize(mainKeyHash, composer, setKeyHash, composer, onCreated)
            NodeUpdater.set(composer, mainModifier, setModifier)

            // Banner image in the user's language
            val bannerUrl: String? = if (AppConfig.serverStatus.ilmuChatAppFeature != null) {
                when {
                    LocaleUtils.isChinese() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupBannerCh
                    LocaleUtils.isMalay() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupBannerBm
                    LocaleUtils.isBengali() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupBannerBn
                    else -> AppConfig.serverStatus.ilmuChatAppFeature?.popupBannerEn
                }
            } else {
                ""
            }
            // The banner is as wide as the card and scaled to that width, so its height follows
            // the image's aspect ratio.
            composer.read { AsyncImage(bannerUrl, null, fillWidth, contentScale = ContentScale.FillWidth) }

            // Body column below the banner
            val bodyPolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
            val bodyKeyHash = composer.compoundKeyHash.hashCode()
            val bodyLocals = composer.currentCompositionLocalMap
            val baseModifier = EmptyModifier.instance
            val bodyModifier = composer.materialize(baseModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, bodyPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, bodyLocals, setLocals)
            LayoutNodes.setKeyHashAndInitialize(bodyKeyHash, composer, setKeyHash, composer, onCreated)
            NodeUpdater.set(composer, bodyModifier, setModifier)

            // Scrollable text column
            val scrollModifier = LayoutWeightElement(1.0f, false).verticalScroll(
                composer.read { rememberScrollState() }
            )
            // The text column carries a weight of 1 inside the body column, so it gets the height
            // left after the button row. verticalScroll lets long terms scroll within that space
            // while the buttons stay in view, and the remembered scroll state keeps the offset
            // across recompositions.
            val startPadding = ComposeResources.dimension(2131165255, composer)
            val endPadding = ComposeResources.dimension(2131165255, composer)
            val textColumnModifier = Paddings.padding(
                scrollModifier,
                startPadding,
                ComposeResources.dimension(2131165255, composer),
                endPadding,
                0.0f,
                8
            )
            // This column receives the three Text children and is closed by the endNode after the
            // terms.
            val textPolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
            val textKeyHash = composer.compoundKeyHash.hashCode()
            val textLocals = composer.currentCompositionLocalMap
            val textNodeModifier = composer.materialize(textColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, textPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, textLocals, setLocals)
            LayoutNodes.setKeyHashAndInitialize(textKeyHash, composer, setKeyHash, composer, onCreated)
            NodeUpdater.set(composer, textNodeModifier, setModifier)

            // Title
            val popupTitle: String? = if (AppConfig.serverStatus.ilmuChatAppFeature != null) {
                when {
                    LocaleUtils.isChinese() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupTitleCh
                    LocaleUtils.isMalay() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupTitleBm
                    LocaleUtils.isBengali() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupTitleBn
                    else -> AppConfig.serverStatus.ilmuChatAppFeature?.popupTitleEn
                }
            } else {
                ""
            }
            val title = popupTitle.toString()
            val titleFont = ComposeResources.fontFamily(FontResources.font(2131296256))
            val titleSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165256, composer))
            composer.read {
                Text(
                    title, fillWidth, colorResource(2131099767), titleSize, fontFamily = titleFont, textAlign = TextAlign.Center
                )
            }

            // Description
            val descModifier = Paddings.padding(
                fillWidth, 0.0f, ComposeResources.dimension(2131165255, composer), 0.0f, 0.0f, 13
            )
            val popupDesc: String? = if (AppConfig.serverStatus.ilmuChatAppFeature != null) {
                when {
                    LocaleUtils.isChinese() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupDescCh
                    LocaleUtils.isMalay() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupDescBm
                    LocaleUtils.isBengali() -> AppConfig.serverStatus.ilmuChatAppFeature?.popupDescBn
                    else -> AppConfig.serverStatus.ilmuChatAppFeature?.popupDescEn
                }
            } else {
                ""
            }
            val description = popupDesc.toString()
            val descFont = ComposeResources.fontFamily(FontResources.font(2131296260))
            val descSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165220, composer))
            composer.read {
                Text(
                    description, descModifier, colorResource(2131099767), descSize, fontFamily = descFont, textAlign = TextAlign.Center
                )
            }

            // Terms and conditions
            val tncModifier = Paddings.padding(
                fillWidth, 0.0f, ComposeResources.dimension(2131165255, composer), 0.0f, 0.0f, 13
            )
            val tncText: String? = if (AppConfig.serverStatus.ilmuChatAppFeature != null) {
                when {
                    LocaleUtils.isChinese() -> AppConfig.serverStatus.ilmuChatAppFeature?.tncCh
                    LocaleUtils.isMalay() -> AppConfig.serverStatus.ilmuChatAppFeature?.tncBm
                    LocaleUtils.isBengali() -> AppConfig.serverStatus.ilmuChatAppFeature?.tncBn
                    else -> AppConfig.serverStatus.ilmuChatAppFeature?.tncEn
                }
            } else {
                ""
            }
            val tnc = tncText.toString()
            val tncFont = ComposeResources.fontFamily(FontResources.font(2131296261))
            // The terms use the same size dimension resource as the button labels further down.
            val tncSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
            composer.read {
                Text(
                    tnc, tncModifier, colorResource(2131099767), tncSize, fontFamily = tncFont, textAlign = TextAlign.Center
                )
            }
            // Closes the text column, so the button row emitted next is its sibling inside the
            // body column.
            composer.endNode()

            // Button row
            val rowModifier = Paddings.padding(
                fillWidth,
                0.0f,
                ComposeResources.dimension(2131165353, composer),
                0.0f,
                ComposeResources.dimension(2131165353, composer),
                5
            )
            // The row centres its single button both horizontally and vertically.
            val rowPolicy = RowLayout.measurePolicy(Arrangement.Center, Alignment.CenterVertically, composer, 6)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowNodeModifier = composer.materialize(rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            LayoutNodes.setKeyHashAndInitialize(rowKeyHash, composer, setKeyHash, composer, onCreated)
            NodeUpdater.set(composer, rowNodeModifier, setModifier)

            // Install button if the ILMU app is missing, verify-email button if the email isn't verified
            val feature: IlmuChatAppFeature? = AppConfig.serverStatus.ilmuChatAppFeature
            val ilmuPackageName = (feature?.ilmuAppPackageNameAndroid).toString()
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // case maps to false; any other exception is not caught here. Flags 0 ask for no extra
            // package info.
            val installed = try {
                packageManager.getPackageInfo(ilmuPackageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            // One of three replace groups runs. The install button appears when the app is
            // missing, the verify-email button when the app is installed and ssoDetails reports an
            // unverified email, and an empty group otherwise. Distinct group keys let the composer
            // swap the content when the case changes.
            if (!installed) {
                composer.startReplaceGroup(1202593292)
                val buttonModifier = SizeModifiers.height(baseModifier, ComposeResources.dimension(2131166062, composer))
                val label = StringResources.string(2131887824, composer)
                val labelSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                // 0x70 isolates onAppNotInstalled's slot (16+32+64); a value of 32 means a new
                // callback arrived, so the cached wrapper must be rebuilt.
                val actionChanged = (dirty and 0x70) == 32
                // The wrapper is rebuilt only when the callback changed or the slot is still empty
                // on first composition; otherwise the button gets the same instance as in the last
                // pass.
                var action: Any? = composer.rememberedValue()
                if (actionChanged || action === empty) {
                    action = CallbackRunner(4, onAppNotInstalled)
                    composer.updateRememberedValue(action)
                }
                composer.read {
                    PrimaryButton(buttonModifier, label, labelSize, false, false, action as () -> Unit)
                }
                composer.endReplaceGroup()
            } else {
                val details = ssoDetails
                // If ssoDetails is null, or the email is already verified, no button is shown even
                // though the app is installed.
                if (details != null && !details.emailVerified) {
                    composer.startReplaceGroup(1203178696)
                    val buttonModifier = SizeModifiers.height(baseModifier, ComposeResources.dimension(2131166062, composer))
                    val label = StringResources.string(2131888038, composer)
                    val labelSize = TextUnits.pack(4294967296L, ComposeResources.dimension(2131165196, composer))
                    // 0x380 isolates onEmailNotVerified's slot (128+256+512), where 256 marks a
                    // changed callback.
                    val actionChanged = (dirty and 0x380) == 256
                    var action: Any? = composer.rememberedValue()
                    if (actionChanged || action === empty) {
                        action = CallbackRunner(5, onEmailNotVerified)
                        composer.updateRememberedValue(action)
                    }
                    composer.read {
                        PrimaryButton(buttonModifier, label, labelSize, false, false, action as () -> Unit)
                    }
                    composer.endReplaceGroup()
                } else {
                    // The empty group keeps the group structure in step with the other two cases
                    // when nothing is drawn.
                    composer.startReplaceGroup(1203664962)
                    composer.endReplaceGroup()
                }
            }
            // These four calls close, in order, the button row, the body column, the main column
            // and the card box, leaving only the outer box open.
            composer.endNode()
            composer.endNode()
            composer.endNode()
            composer.endNode()

            // Close icon at the top end
            val closeModifier = Paddings.padding(
                with(BoxScopeInstance) { baseModifier.align(Alignment.TopEnd) },
                0.0f,
                ComposeResources.dimension(2131165860, composer),
                ComposeResources.dimension(2131165377, composer),
                0.0f,
                9
            )
            // 0xe isolates onClose's slot (2+4+8), where 4 means changed; the close wrapper
            // follows the same remember pattern as the buttons.
            val closeChanged = (dirty and 0xe) == 4
            var closeAction: Any? = composer.rememberedValue()
            if (closeChanged || closeAction === empty) {
                closeAction = CallbackRunner(6, onClose)
                composer.updateRememberedValue(closeAction)
            }
            // The close icon is emitted in the outer box after the card is closed, so its TopEnd
            // alignment places it over the card's corner. A click invokes the remembered wrapper.
            val closeClickable = closeModifier.clickable { (closeAction as () -> Unit)() }
            // The icon is drawn from a drawable resource, with "close" as its content description.
            ImageLayouts.image(
                PainterResources.painter(2131231101, composer), "close", closeClickable, null, null, 0.0f,
                composer, 56, 120
            )
            // Closes the outer box opened at the start, balancing the six startReusableNode calls.
            composer.endNode()
        } else {
            // All inputs were unchanged and the composer is skipping, so the group keeps its
            // previous nodes untouched.
            composer.skipToGroupEnd()
        }
        // endRestartGroup returns a scope only when something read in this group can invalidate
        // it; null means nothing will restart it.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // On invalidation the popup reruns with the same callbacks and changed or 1. Bit 0
            // prevents the masked skip check from matching 1170, so the body executes again
            // instead of skipping.
            scope.updateScope { c, _ -> renderPopup(onClose, onAppNotInstalled, onEmailNotVerified, c, changed or 1) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ScreenContent receives the activity and is wrapped in a keyed composable lambda.
        // setContent with a null parent composition then installs it as the window's root content.
        val content = ScreenContent(this, 0)
        setContent(null, cast(composableLambdaInstance(1221966337, true, content)))
    }
}
