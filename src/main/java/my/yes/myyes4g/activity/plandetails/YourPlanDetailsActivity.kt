package my.yes.myyes4g.activity.plandetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.a
import androidx.compose.ui.b
import androidx.compose.ui.node.d
import androidx.compose.ui.platform.h
import unnamed.Alignments
import unnamed.AppColors
import unnamed.AppUtils3
import unnamed.Arrangements
import unnamed.BaseActivity
import unnamed.BoxLayout
import unnamed.Cards
import unnamed.ColorValue
import unnamed.ColumnLayout
import unnamed.CommonComposables
import unnamed.ComposeNodeHelper
import unnamed.ComposeResources
import unnamed.ComposeViewInstaller
import unnamed.ComposerEngine
import unnamed.ComposerKeys
import unnamed.EdgeToEdgeHelper
import unnamed.LocaleUtils
import unnamed.NoOpCallback
import unnamed.NodeUpdater
import unnamed.PlanDetailsAction
import unnamed.PlanDetailsContentLambda
import unnamed.PlanDetailsLambda
import unnamed.RecomposeCallback
import unnamed.RoundedShapes
import unnamed.RowLayout
import unnamed.SizeModifiers
import unnamed.UiComponentNodeHelper

class YourPlanDetailsActivity : BaseActivity() {

    val activityRequestCode = 655

    fun PlanDetailsScreen(applyPlan: () -> Unit, composer: ComposerEngine, changed: Int) {
        // The restart group key must stay the same on every composition. Otherwise Compose cannot
        // match this call to the slots it already stored.
        composer.startRestartGroup(1462358901)
        // Each parameter gets its own bits. applyPlan sets 4 if it changed and 2 if not; this sets
        // 32 if it changed and 16 if not. With neither changed, dirty is changed or 2 or 16.
        val dirty = changed or (if (composer.changed(applyPlan)) 4 else 2) or (if (composer.changed(this)) 32 else 16)
        // 0x13 is 19, which keeps bits 1, 2 and 16. The result equals 18 only when both parameters
        // report unchanged and bit 1 is clear. In that case the body may be skipped.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val context = composer.consume(h.b) as Context
            val base = SizeModifiers.BASE
            val fillModifier = base.then(SizeModifiers.FILL_MAX_SIZE)
            val screenBackground = AppColors.SCREEN_BACKGROUND
            val rectangle = LocaleUtils.RECTANGLE
            val columnModifier = UiComponentNodeHelper.background(fillModifier, screenBackground, rectangle)

            // Column filling the screen
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.COLUMN_HORIZONTAL, composer, 0)
            // The key hash and locals are read before the node starts, so they describe this
            // position in the tree.
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterialized = b.b(composer, columnModifier)
            val constructor = d.b
            // Nodes are created on first composition and reused after that. Every start must have
            // a matching endNode, in the same order each time.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The setters run in this order: measure policy, locals, key hash, apply, then
            // modifier. The box and row below repeat the same sequence.
            val setMeasurePolicy = d.f
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = d.e
            NodeUpdater.set(composer, columnLocals, setLocals)
            val setKeyHash = d.g
            NodeUpdater.updateKeyHash(composer, columnKeyHash, setKeyHash)
            val applyNode = d.h_2
            NodeUpdater.apply(composer, applyNode)
            val setModifier = d.d
            NodeUpdater.set(composer, columnMaterialized, setModifier)

            // Header
            val headerColor = AppColors.HEADER_BACKGROUND
            val title = ComposeResources.string(2131888801, composer)
            val thisChanged = composer.changed(this)
            // Remembered values are read by position. These two reads must keep their order and
            // must not be made conditional.
            var headerAction = composer.rememberedValue()
            val empty = ComposerKeys.EMPTY
            // The header action is rebuilt on first composition, when the slot still holds EMPTY,
            // and whenever this changes.
            if (thisChanged || headerAction === empty) {
                headerAction = PlanDetailsAction(this, 1)
                composer.updateRememberedValue(headerAction)
            }
            var headerSecondaryAction = composer.rememberedValue()
            // This callback depends on nothing, so it is created only once.
            if (headerSecondaryAction === empty) {
                headerSecondaryAction = NoOpCallback(13)
                composer.updateRememberedValue(headerSecondaryAction)
            }
            @Suppress("UNCHECKED_CAST")
            CommonComposables.headerBar(
                headerColor,
                title,
                headerAction as () -> Unit,
                headerSecondaryAction as () -> Unit,
                2131231038,
                null,
                composer,
                199686
            )

            // Box holding the coloured strip and the card
            val boxPolicy = BoxLayout.measurePolicy(Alignments.BOX_CONTENT, false)
            val boxKeyHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentCompositionLocalMap()
            val boxMaterialized = b.b(composer, base)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocals, setLocals)
            // This is the same key-hash update and apply step as the column, done in one call.
            ComposeNodeHelper.updateHashAndApply(boxKeyHash, composer, setKeyHash, composer, applyNode)
            NodeUpdater.set(composer, boxMaterialized, setModifier)

            // Coloured strip below the header
            val rowModifier = UiComponentNodeHelper.background(
                SizeModifiers.height(base, UiComponentNodeHelper.dimenInDp(2131165597, composer)),
                headerColor,
                rectangle
            )
            val rowPolicy = RowLayout.measurePolicy(Arrangements.START, Alignments.ROW_VERTICAL, composer, 0)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = b.b(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            ComposeNodeHelper.updateHashAndApply(rowKeyHash, composer, setKeyHash, composer, applyNode)
            NodeUpdater.set(composer, rowMaterialized, setModifier)
            // This closes the row, which has no children. It happens before the card so the card
            // becomes the box's second child.
            composer.endNode(true)

            // Card with the plan details content
            val cardModifier = AppUtils3.padding(
                base,
                UiComponentNodeHelper.dimenInDp(2131165838, composer),
                0.0f,
                UiComponentNodeHelper.dimenInDp(2131165838, composer),
                UiComponentNodeHelper.dimenInDp(2131166067, composer),
                2
            )
            val elevation = LocaleUtils.elevation(UiComponentNodeHelper.dimenInDp(2131165305, composer), 62)
            val colors = LocaleUtils.colors(ColorValue.CARD_BACKGROUND, composer, 6)
            Cards.card(
                cardModifier,
                RoundedShapes.rounded(UiComponentNodeHelper.dimenInDp(2131165195, composer)),
                colors,
                elevation,
                CommonComposables.rememberLambda(
                    660114247,
                    PlanDetailsContentLambda(this, context, applyPlan, 1),
                    composer
                ),
                composer,
                196608,
                16
            )
            // The first call closes the box and the second closes the column. These two pair with
            // the starts at the box and the column.
            composer.endNode(true)
            composer.endNode(true)
        } else {
            composer.skipToGroupEnd()
        }
        // A scope exists only when something here needs a restart. Its block re-invokes the screen
        // with the same applyPlan and changed values.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = RecomposeCallback(this, applyPlan, changed, 10)
        }
    }

    /**
     * Only a RESULT_OK for request 655 is passed up before this activity closes. Any other code or
     * result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            activityRequestCode -> {

                when {

                    resultCode == RESULT_OK -> {

                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = PlanDetailsLambda(this, 1)
        ComposeViewInstaller.setContent(this, a(content, 996834927, true))
    }

    override fun onResume() {
        super.onResume()
        // Insets are re-applied on every resume with no view given.
        EdgeToEdgeHelper.applyInsets(this, null)
    }
}
