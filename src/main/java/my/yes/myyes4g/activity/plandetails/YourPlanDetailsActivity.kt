/*
 * Renders a plan details screen with Jetpack Compose and passes a successful result from a child
 * screen back to its own caller. onCreate hands a composable lambda to setContent, and
 * PlanDetailsScreen builds the tree by hand through ComposerEngine: a full-size column holding a
 * header bar, then a box with a coloured strip and a card whose content is
 * PlanDetailsContentLambda. Each layout node is opened, given its measure policy, composition
 * locals, key hash and modifier, then closed in strict nested order, so the startReusableNode and
 * endNode calls must pair up. onResume reapplies the edge-to-edge insets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package my.yes.myyes4g.activity.plandetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import unnamed.Alignments
import unnamed.AppColors
import unnamed.Paddings
import unnamed.Arrangements
import unnamed.BaseActivity
import unnamed.BoxLayout
import unnamed.Cards
import unnamed.ColorValue
import unnamed.ColumnLayout
import unnamed.CommonComposables
import unnamed.ComposeNodeHelper
import unnamed.ComposeResources
import unnamed.ComposerEngine
import unnamed.EdgeToEdgeHelper
import unnamed.NoOpCallback
import unnamed.NO_NODE_STEP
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

    /**
     * Request code checked in onActivityResult; an OK result under it makes this activity finish
     * with OK as well.
     */
    val activityRequestCode = 655


    /**
     * Emits the screen inside one restart group so Compose can skip or rerun it on its own;
     * changed holds the caller's change bits, and the method adds its own bits for applyPlan and
     * this before deciding.
     */
    fun PlanDetailsScreen(applyPlan: () -> Unit, composer: ComposerEngine, changed: Int) {
        composer.startRestartGroup(1462358901)
        // Each argument adds one of two bits: applyPlan adds 4 when it changed since the last
        // composition and 2 when not, and this adds 32 or 16. With changed = 0 and neither
        // argument changed, dirty = 2 or 16 = 18.
        val dirty = changed or (if (composer.changed(applyPlan)) 4 else 2) or (if (composer.changed(this)) 32 else 16)
        // The mask 0x13 keeps bits 1, 2 and 16, so the body is skipped only when the masked value
        // is exactly 18 and the composer is skipping; if applyPlan changed, 4 replaces 2, the
        // masked value drops to 16 and the body runs.
        if (((dirty and 0x13) != 18 || !composer.skipping)) {
            // Read once here and captured by the card's content lambda further down.
            val context = composer.consume(LocalContext) as Context
            val base = SizeModifiers.BASE
            val fillModifier = base.then(SizeModifiers.FILL_MAX_SIZE)
            val screenBackground = AppColors.background
            val rectangle = RectangleShape
            val columnModifier = UiComponentNodeHelper.background(fillModifier, screenBackground, rectangle)

            // Column filling the screen
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.COLUMN_HORIZONTAL, composer, 0)
            // Key hash, composition locals and the materialized modifier are gathered before the
            // node is opened and written into it right after; materialize resolves any composed
            // modifier elements against this composer.
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(columnModifier)
            val constructor = ComposeUiNode.Constructor
            // On first composition the composer is inserting and builds a new node from the
            // constructor; on recomposition it reuses the node already held in the slot table.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // These writes must follow the open node, because each NodeUpdater call targets the
            // node opened last; the same sequence repeats for the box and the row below.
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            NodeUpdater.set(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            NodeUpdater.updateKeyHash(composer, columnKeyHash, setKeyHash)
            val applyNode = NO_NODE_STEP
            NodeUpdater.apply(composer, applyNode)
            val setModifier = ComposeUiNode.SetModifier
            NodeUpdater.set(composer, columnMaterialized, setModifier)

            // Header
            val headerColor = AppColors.primary
            val title = ComposeResources.string(2131888801, composer)
            val thisChanged = composer.changed(this)
            // Composer.Empty marks a slot that has never been filled, so the header action is
            // created on first composition and rebuilt only when this changes.
            var headerAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (thisChanged || headerAction === empty) {
                headerAction = PlanDetailsAction(this, 1)
                composer.updateRememberedValue(headerAction)
            }
            // No key is checked here, so the NoOpCallback is created once and kept for as long as
            // this slot lives.
            var headerSecondaryAction = composer.rememberedValue()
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
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materialize(base)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocals, setLocals)
            // Writes the key hash and runs the apply step in one call, the same two steps the
            // column performs with separate NodeUpdater calls.
            ComposeNodeHelper.updateHashAndApply(boxKeyHash, composer, setKeyHash, composer, applyNode)
            NodeUpdater.set(composer, boxMaterialized, setModifier)

            // Coloured strip below the header
            val rowModifier = UiComponentNodeHelper.background(
                SizeModifiers.height(base, UiComponentNodeHelper.dimenInDp(2131165597, composer)),
                headerColor,
                rectangle
            )
            // The strip is a row with no children; its height comes from a dimension resource and
            // its background reuses the header colour.
            val rowPolicy = RowLayout.measurePolicy(Arrangements.START, Alignments.ROW_VERTICAL, composer, 0)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(rowModifier)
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
            // Closed straight away because the strip has no content, while the box stays open for
            // the card.
            composer.endNode()

            // Card with the plan details content
            val cardModifier = Paddings.padding(
                base,
                UiComponentNodeHelper.dimenInDp(2131165838, composer),
                0.0f,
                UiComponentNodeHelper.dimenInDp(2131165838, composer),
                UiComponentNodeHelper.dimenInDp(2131166067, composer),
                2
            )
            val elevation = Cards.elevation(UiComponentNodeHelper.dimenInDp(2131165305, composer), composer)
            val colors = Cards.colors(ColorValue.CARD_BACKGROUND, composer)
            // The card's content is wrapped by rememberLambda under a fixed key, built from this,
            // the captured context and applyPlan, so applyPlan reaches the card content from the
            // caller.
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
            // Closes the box, then the column; these two calls pair with the two startReusableNode
            // calls still open, in reverse order.
            composer.endNode()
            composer.endNode()
        } else {
            // Nothing relevant changed, so the group's previous output is kept as it is.
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        // A non-null scope can be recomposed on its own; RecomposeCallback gets this, applyPlan
        // and the caller's original changed value, not dirty.
        if (scope != null) {
            scope.updateScope(RecomposeCallback(this, applyPlan, changed, 10))
        }
    }

    /**
     * Only request code 655 with RESULT_OK is acted on; any other code or result falls through and
     * leaves the activity open.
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
        // setContent receives a composable lambda instance with a fixed key and tracking on, and
        // no parent composition.
        setContent(null, composableLambdaInstance(996834927, true, content) as @Composable () -> Unit)
    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied on every resume, with no target view passed.
        EdgeToEdgeHelper.applyInsets(this, null)
    }

    companion object {
        @JvmField
        val stability = 0
    }
}
