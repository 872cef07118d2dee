package my.yes.myyes4g.activity.ilmu

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.compose.runtime.internal.a
import androidx.compose.ui.b
import androidx.compose.ui.node.d
import my.yes.myyes4g.webservices.response.ytlservice.ilmusso.ResponseGetIlmuSsoDetails
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.IlmuChatAppFeature
import unnamed.AlignModifiers
import unnamed.Alignments
import unnamed.AppState
import unnamed.Arrangements
import unnamed.BaseActivity
import unnamed.BoxMeasurePolicies
import unnamed.Buttons
import unnamed.ClickModifiers
import unnamed.ClipModifiers
import unnamed.ColumnMeasurePolicies
import unnamed.ComposeKit
import unnamed.ComposeUtils
import unnamed.ComposerConstants
import unnamed.ContentScales
import unnamed.ContentSetter
import unnamed.CornerShapes
import unnamed.EmptyModifier
import unnamed.Fonts
import unnamed.ForwardingAction
import unnamed.LayoutModifiers
import unnamed.LayoutWeight
import unnamed.NodeHelpers
import unnamed.Painters
import unnamed.PopupRecompose
import unnamed.RowMeasurePolicies
import unnamed.ScreenContent
import unnamed.SizeModifiers
import unnamed.StringResources
import unnamed.TextAlignValue
import unnamed.TextComposables
import unnamed.UiComposer
import unnamed.UiHelpers
import unnamed.Updaters

class IlmuChatActivity : BaseActivity() {

    /**
     * This is a plain field, not observable state. Assigning it does not recompose the popup by
     * itself; the new value is read only on a later recomposition.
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
        val empty = ComposerConstants.EMPTY
        composer.startRestartGroup(954643324)
        // Each callback takes its own bit slot: 4/2 for onClose, 32/16 for onAppNotInstalled,
        // 256/128 for onEmailNotVerified and 2048/1024 for the activity. The higher value means
        // the composer reported a change, the lower means the value is the same.
        val dirty = changed or (if (composer.changed(onClose)) 4 else 2) or
            (if (composer.changed(onAppNotInstalled)) 32 else 16) or
            (if (composer.changed(onEmailNotVerified)) 256 else 128) or
            (if (composer.changed(this)) 2048 else 1024)
        // 0x493 is 1171. The body is skipped only when the masked bits equal 1170 (2+16+128+1024).
        // That happens when every argument reads as unchanged and bit 0 is clear; any changed
        // argument forces the body to run.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val fillWidth = SizeModifiers.FILL_MAX_WIDTH
            val topStart = Alignments.TOP_START

            // Outer box
            val outerPolicy = BoxMeasurePolicies.create(topStart, false)
            val outerKeyHash = composer.compoundKeyHash.hashCode()
            val outerLocals = composer.currentCompositionLocalMap()
            val outerModifier = b.b(composer, fillWidth)
            val constructor = d.b
            composer.startReusableNode()
            // A new node is created only while inserting. On recomposition the existing node is
            // reused and its properties are updated below.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = d.f
            Updaters.set(composer, outerPolicy, setMeasurePolicy)
            val setLocals = d.e
            Updaters.set(composer, outerLocals, setLocals)
            val setKeyHash = d.g
            Updaters.setCompositeKeyHash(composer, outerKeyHash, setKeyHash)
            val onCreated = d.h_2
            Updaters.runOnCreated(composer, onCreated)
            val setModifier = d.d
            Updaters.set(composer, outerModifier, setModifier)

            // Rounded card
            val cardModifier = ComposeUtils.background(
                ClipModifiers.clip(
                    LayoutModifiers.padding(fillWidth, ComposeUtils.dimension(2131165255, composer)),
                    CornerShapes.rounded(ComposeUtils.dimension(2131165195, composer))
                ),
                UiHelpers.colorResource(2131099694, composer),
                UiHelpers.RECTANGLE_SHAPE
            )
            val cardPolicy = BoxMeasurePolicies.create(topStart, false)
            val cardKeyHash = composer.compoundKeyHash.hashCode()
            val cardLocals = composer.currentCompositionLocalMap()
            val cardNodeModifier = b.b(composer, cardModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, cardPolicy, setMeasurePolicy)
            Updaters.set(composer, cardLocals, setLocals)
            // This does the same work as the inline setCompositeKeyHash and runOnCreated steps
            // used for the outer box.
            NodeHelpers.applyKeyHash(cardKeyHash, composer, setKeyHash, composer, onCreated)
            Updaters.set(composer, cardNodeModifier, setModifier)

            // Main column
            val start = Alignments.START
            val top = Arrangements.TOP
            val mainPolicy = ColumnMeasurePolicies.create(top, start, composer, 0)
            val mainKeyHash = composer.compoundKeyHash.hashCode()
            val mainLocals = composer.currentCompositionLocalMap()
            val mainModifier = b.b(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, mainPolicy, setMeasurePolicy)
            Updaters.set(composer, mainLocals, setLocals)
            NodeHelpers.applyKeyHash(mainKeyHash, composer, setKeyHash, composer, onCreated)
            Updaters.set(composer, mainModifier, setModifier)

            // Banner image in the user's language
            val bannerUrl: String? = if (AppState.serverStatus.ilmuChatAppFeature != null) {
                when {
                    UiHelpers.isChinese() -> AppState.serverStatus.ilmuChatAppFeature?.popupBannerCh
                    UiHelpers.isMalay() -> AppState.serverStatus.ilmuChatAppFeature?.popupBannerBm
                    UiHelpers.isBengali() -> AppState.serverStatus.ilmuChatAppFeature?.popupBannerBn
                    else -> AppState.serverStatus.ilmuChatAppFeature?.popupBannerEn
                }
            } else {
                ""
            }
            ComposeKit.asyncImage(bannerUrl, null, fillWidth, ContentScales.FILL_WIDTH, composer, 1573296, 1976)

            // Body column below the banner
            val bodyPolicy = ColumnMeasurePolicies.create(top, start, composer, 0)
            val bodyKeyHash = composer.compoundKeyHash.hashCode()
            val bodyLocals = composer.currentCompositionLocalMap()
            val baseModifier = EmptyModifier.INSTANCE
            val bodyModifier = b.b(composer, baseModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, bodyPolicy, setMeasurePolicy)
            Updaters.set(composer, bodyLocals, setLocals)
            NodeHelpers.applyKeyHash(bodyKeyHash, composer, setKeyHash, composer, onCreated)
            Updaters.set(composer, bodyModifier, setModifier)

            // Scrollable text column
            val scrollModifier = LayoutModifiers.verticalScroll(
                LayoutWeight(1.0f, false),
                LayoutModifiers.rememberScrollState(composer)
            )
            val startPadding = ComposeUtils.dimension(2131165255, composer)
            val endPadding = ComposeUtils.dimension(2131165255, composer)
            val textColumnModifier = LayoutModifiers.paddingEdges(
                scrollModifier,
                startPadding,
                ComposeUtils.dimension(2131165255, composer),
                endPadding,
                0.0f,
                8
            )
            val textPolicy = ColumnMeasurePolicies.create(top, start, composer, 0)
            val textKeyHash = composer.compoundKeyHash.hashCode()
            val textLocals = composer.currentCompositionLocalMap()
            val textNodeModifier = b.b(composer, textColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, textPolicy, setMeasurePolicy)
            Updaters.set(composer, textLocals, setLocals)
            NodeHelpers.applyKeyHash(textKeyHash, composer, setKeyHash, composer, onCreated)
            Updaters.set(composer, textNodeModifier, setModifier)

            // Title
            val popupTitle: String? = if (AppState.serverStatus.ilmuChatAppFeature != null) {
                when {
                    UiHelpers.isChinese() -> AppState.serverStatus.ilmuChatAppFeature?.popupTitleCh
                    UiHelpers.isMalay() -> AppState.serverStatus.ilmuChatAppFeature?.popupTitleBm
                    UiHelpers.isBengali() -> AppState.serverStatus.ilmuChatAppFeature?.popupTitleBn
                    else -> AppState.serverStatus.ilmuChatAppFeature?.popupTitleEn
                }
            } else {
                ""
            }
            val title = popupTitle.toString()
            val titleFont = ComposeUtils.fontFamily(Fonts.font(2131296256))
            val titleSize = ComposeKit.textUnit(4294967296L, ComposeUtils.dimension(2131165256, composer))
            TextComposables.text(
                title, fillWidth, UiHelpers.colorResource(2131099767, composer), titleSize, titleFont,
                0L, null, TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 48, 0, 260968
            )

            // Description
            val descModifier = LayoutModifiers.paddingEdges(
                fillWidth, 0.0f, ComposeUtils.dimension(2131165255, composer), 0.0f, 0.0f, 13
            )
            val popupDesc: String? = if (AppState.serverStatus.ilmuChatAppFeature != null) {
                when {
                    UiHelpers.isChinese() -> AppState.serverStatus.ilmuChatAppFeature?.popupDescCh
                    UiHelpers.isMalay() -> AppState.serverStatus.ilmuChatAppFeature?.popupDescBm
                    UiHelpers.isBengali() -> AppState.serverStatus.ilmuChatAppFeature?.popupDescBn
                    else -> AppState.serverStatus.ilmuChatAppFeature?.popupDescEn
                }
            } else {
                ""
            }
            val description = popupDesc.toString()
            val descFont = ComposeUtils.fontFamily(Fonts.font(2131296260))
            val descSize = ComposeKit.textUnit(4294967296L, ComposeUtils.dimension(2131165220, composer))
            TextComposables.text(
                description, descModifier, UiHelpers.colorResource(2131099767, composer), descSize, descFont,
                0L, null, TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 260968
            )

            // Terms and conditions
            val tncModifier = LayoutModifiers.paddingEdges(
                fillWidth, 0.0f, ComposeUtils.dimension(2131165255, composer), 0.0f, 0.0f, 13
            )
            val tncText: String? = if (AppState.serverStatus.ilmuChatAppFeature != null) {
                when {
                    UiHelpers.isChinese() -> AppState.serverStatus.ilmuChatAppFeature?.tncCh
                    UiHelpers.isMalay() -> AppState.serverStatus.ilmuChatAppFeature?.tncBm
                    UiHelpers.isBengali() -> AppState.serverStatus.ilmuChatAppFeature?.tncBn
                    else -> AppState.serverStatus.ilmuChatAppFeature?.tncEn
                }
            } else {
                ""
            }
            val tnc = tncText.toString()
            val tncFont = ComposeUtils.fontFamily(Fonts.font(2131296261))
            val tncSize = ComposeKit.textUnit(4294967296L, ComposeUtils.dimension(2131165196, composer))
            TextComposables.text(
                tnc, tncModifier, UiHelpers.colorResource(2131099767, composer), tncSize, tncFont,
                0L, null, TextAlignValue(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 260968
            )
            // This closes the scrolling text column only. The button row that follows is a sibling
            // inside the body column, so it stays pinned while the text scrolls.
            composer.end(true)

            // Button row
            val rowModifier = LayoutModifiers.paddingEdges(
                fillWidth,
                0.0f,
                ComposeUtils.dimension(2131165353, composer),
                0.0f,
                ComposeUtils.dimension(2131165353, composer),
                5
            )
            val rowPolicy = RowMeasurePolicies.create(Arrangements.CENTER, Alignments.CENTER_VERTICALLY, composer, 6)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap()
            val rowNodeModifier = b.b(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, rowPolicy, setMeasurePolicy)
            Updaters.set(composer, rowLocals, setLocals)
            NodeHelpers.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, onCreated)
            Updaters.set(composer, rowNodeModifier, setModifier)

            // Install button if the ILMU app is missing, verify-email button if the email isn't verified
            val feature: IlmuChatAppFeature? = AppState.serverStatus.ilmuChatAppFeature
            // When the feature or its package field is null, toString yields the text "null", and
            // that string is what gets looked up.
            val ilmuPackageName = (feature?.ilmuAppPackageNameAndroid).toString()
            // getPackageInfo throws NameNotFoundException when no package has this name, so the
            // outcome depends only on whether the call returns. The check runs on every execution
            // of this body.
            val installed = try {
                packageManager.getPackageInfo(ilmuPackageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (!installed) {
                composer.startReplaceGroup(1202593292)
                val buttonModifier = SizeModifiers.height(baseModifier, ComposeUtils.dimension(2131166062, composer))
                val label = StringResources.stringResource(2131887824, composer)
                val labelSize = ComposeKit.textUnit(4294967296L, ComposeUtils.dimension(2131165196, composer))
                // (dirty and 0x70) == 32 means onAppNotInstalled changed, so the cached action
                // must be rebuilt.
                val actionChanged = (dirty and 0x70) == 32
                var action: Any? = composer.rememberedValue()
                // The value equals the empty marker on first composition, when nothing has been
                // remembered in this slot yet.
                if (actionChanged || action === empty) {
                    action = ForwardingAction(4, onAppNotInstalled)
                    composer.updateRememberedValue(action)
                }
                Buttons.primaryButton(
                    buttonModifier, label, labelSize, false, false, action as Function0<*>, composer, 0, 56
                )
                composer.end(false)
            } else {
                val details = ssoDetails
                // The email button needs the app to be installed and ssoDetails to be loaded.
                // While ssoDetails is null no button is shown, even if the email turns out to be
                // unverified.
                if (details != null && !details.emailVerified) {
                    composer.startReplaceGroup(1203178696)
                    val buttonModifier = SizeModifiers.height(baseModifier, ComposeUtils.dimension(2131166062, composer))
                    val label = StringResources.stringResource(2131888038, composer)
                    val labelSize = ComposeKit.textUnit(4294967296L, ComposeUtils.dimension(2131165196, composer))
                    // (dirty and 0x380) == 256 tracks onEmailNotVerified, the third callback's
                    // slot.
                    val actionChanged = (dirty and 0x380) == 256
                    var action: Any? = composer.rememberedValue()
                    if (actionChanged || action === empty) {
                        action = ForwardingAction(5, onEmailNotVerified)
                        composer.updateRememberedValue(action)
                    }
                    Buttons.primaryButton(
                        buttonModifier, label, labelSize, false, false, action as Function0<*>, composer, 0, 56
                    )
                    composer.end(false)
                } else {
                    // When neither button applies, an empty keyed group is still opened and
                    // closed. The three branches keep distinct group keys while nothing is
                    // emitted.
                    composer.startReplaceGroup(1203664962)
                    composer.end(false)
                }
            }
            // These four ends close, in order, the button row, body column, main column and
            // rounded card. The outer box stays open so the close icon can be added to it.
            composer.end(true)
            composer.end(true)
            composer.end(true)
            composer.end(true)

            // Close icon at the top end
            val closeModifier = LayoutModifiers.paddingEdges(
                AlignModifiers.align(baseModifier, Alignments.TOP_END),
                0.0f,
                ComposeUtils.dimension(2131165860, composer),
                ComposeUtils.dimension(2131165377, composer),
                0.0f,
                9
            )
            // (dirty and 0xe) == 4 means onClose changed. The forwarding lambda is then rebuilt;
            // otherwise the remembered one is reused so the clickable modifier stays stable.
            val closeChanged = (dirty and 0xe) == 4
            var closeAction: Any? = composer.rememberedValue()
            if (closeChanged || closeAction === empty) {
                closeAction = ForwardingAction(6, onClose)
                composer.updateRememberedValue(closeAction)
            }
            val closeClickable = ClickModifiers.clickable(closeModifier, closeAction as Function0<*>)
            UiHelpers.image(
                Painters.painterResource(2131231101, composer), "close", closeClickable, null, null, 0.0f,
                composer, 56, 120
            )
            // This closes the outer box opened first; every node started above is now ended
            // exactly once.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart block re-invokes this popup with the caller's original changed flags,
            // not dirty, so the bit slots are recomputed on each restart.
            scope.block = PopupRecompose(this, onClose, onAppNotInstalled, onEmailNotVerified, changed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run before setContent so BaseActivity's setup is in place before
        // composition starts.
        super.onCreate(savedInstanceState)
        val content = ScreenContent(this, 0)
        ContentSetter.setContent(this, a(content, 1221966337, true))
    }
}
