/*
 * Adapts Compose modifiers, shapes, measure policies, resources and widgets to signatures built
 * only from Int, Long, Float, Boolean and Function types, so Java code that holds a Composer can
 * call them. A colour travels as a Long holding a Color's 64 packed bits and is rebuilt with
 * Color(value.toULong()). Sizes travel as plain floats, wrapped in Dp(...) or .sp at the call.
 * Composable calls run inside composer.read, which receives the Composer the Java caller passes
 * in. Apart from a few shared Modifier and Shape constants, the object keeps no state.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.viewbinding.ViewBinding

/*
 * The compiled-form Compose calls of the SIM activation screens (SimScreenContent,
 * ManualEnterCodeViewContent, SignUpStepsContent), joined to the real Compose 1.7.5 members in
 * forms that Java can call: colours as their packed Long, sizes as dp/sp floats (Compose's value
 * classes would give the real members mangled names).
 */
object SimScreenCompose {
    /**
     * Modifiers are immutable, so one shared instance can be chained onto by any caller without
     * affecting the others.
     */
    @JvmField val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
    /**
     * Filling width and then height covers both axes.
     */
    @JvmField val fillMaxSize: Modifier = Modifier.fillMaxWidth().fillMaxHeight()

    /**
     * Unwraps the bottom inset to bare dp. For example, PaddingValues(bottom = 56.dp) gives 56f.
     */
    @JvmStatic fun bottom(padding: androidx.compose.foundation.layout.PaddingValues): Float = padding.calculateBottomPadding().value
    /**
     * Resolves a dimension resource through ComposeResources, which needs the caller's Composer.
     */
    @JvmStatic fun dimen(id: Int, composer: Composer): Float = ComposeResources.dimension(id, composer)
    /**
     * Color.value is a ULong, and toLong keeps the same 64 bits. The helpers below reverse it with
     * toULong, so the round trip loses nothing even when the top bit is set.
     */
    @JvmStatic fun colorRes(id: Int, composer: Composer): Long = composer.read { colorResource(id) }.value.toLong()
    @JvmStatic fun string(id: Int, composer: Composer): String = ComposeResources.string(id, composer)
    /**
     * All four floats are dp, in start, top, end, bottom order. For example, padding(m, 16f, 8f,
     * 16f, 8f) equals m.padding(16.dp, 8.dp, 16.dp, 8.dp). Start and end follow the layout
     * direction.
     */
    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))
    /**
     * A single dp value applied to all four sides.
     */
    @JvmStatic fun paddingAll(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))
    /**
     * Sets width first and then height, both in dp. For example, size(m, 32f, 32f) gives a 32 by
     * 32 dp box.
     */
    @JvmStatic fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.width(Dp(width)).height(Dp(height))
    /**
     * The color argument is a packed value such as the one colorRes returns. The shape clips the
     * fill, so rounded(12f) paints a card with rounded corners.
     */
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    /** A horizontal gradient of the given colours (start at x 0, end at x infinity). */
    @JvmStatic fun gradient(modifier: Modifier, colors: LongArray, shape: Shape): Modifier =
        modifier.background(Brush.horizontalGradient(colors.map { Color(it.toULong()) }), shape)
    /**
     * rememberScrollState keeps the scroll position across recompositions at this call site, which
     * is why it runs through the caller's Composer.
     */
    @JvmStatic fun verticalScroll(modifier: Modifier, composer: Composer): Modifier =
        modifier.verticalScroll(composer.read { rememberScrollState() })
    /**
     * weight is a member of ColumnScope, and ColumnScopeInstance supplies that scope outside a
     * Column's content lambda. The resulting modifier carries weight data that the parent's
     * measure policy reads.
     */
    @JvmStatic fun weight(modifier: Modifier, weight: Float, fill: Boolean): Modifier = with(ColumnScopeInstance) { modifier.weight(weight, fill) }
    /**
     * The radius is in dp and applies to every corner. roundedTop below rounds only the two top
     * corners, leaving the bottom ones square.
     */
    @JvmStatic fun rounded(radius: Float): Shape = RoundedCornerShape(Dp(radius))
    @JvmStatic fun roundedTop(start: Float, end: Float): Shape = RoundedCornerShape(topStart = Dp(start), topEnd = Dp(end))
    @JvmField val rectangle: Shape = androidx.compose.ui.graphics.RectangleShape

    /**
     * columnPolicy uses Arrangements.top and Alignments.start. centeredColumnPolicy instead uses
     * Compose's own Arrangement.Top with children centred horizontally.
     */
    @JvmStatic fun columnPolicy(composer: Composer) = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
    @JvmStatic fun centeredColumnPolicy(composer: Composer) =
        ColumnLayout.measurePolicy(androidx.compose.foundation.layout.Arrangement.Top, Alignment.CenterHorizontally, composer, 0)
    /**
     * The row policy stacks children from the start and aligns them to the top.
     */
    @JvmStatic fun rowPolicy(composer: Composer) = RowLayout.measurePolicy(Arrangements.start, Alignments.top, composer, 6)
    /**
     * The box policy aligns children to the top start.
     */
    @JvmStatic fun boxPolicy() = BoxLayout.measurePolicy(Alignment.TopStart, false)

    /**
     * A null modifier falls back to the empty Modifier. font is a font resource id that becomes a
     * one-font family, and sizeSp 14f becomes 14.sp.
     */
    @JvmStatic fun text(text: String, modifier: Modifier?, color: Long, sizeSp: Float, font: Int, composer: Composer) =
        composer.read { Text(text, modifier ?: Modifier, color = Color(color.toULong()), fontSize = sizeSp.sp, fontFamily = FontFamily(Font(font))) }

    /**
     * painter is a drawable resource id, loaded through painterResource.
     */
    @JvmStatic fun image(painter: Int, modifier: Modifier, composer: Composer) =
        composer.read { Image(painterResource(painter), "", modifier) }

    /** An option row (icon and label) on a bordered card that runs onClick. */
    @JvmStatic fun optionButton(onClick: Function0<*>, modifier: Modifier, color: Long, border: Float, icon: Int, label: Int, composer: Composer) =
        composer.read {
            // Card's onClick overload makes the whole card clickable. The lambda discards whatever
            // onClick returns, which is why any Function0 is accepted.
            Card({ onClick() }, modifier, colors = CardDefaults.cardColors(containerColor = Color(color.toULong())),
                border = BorderStroke(Dp(border), Color.LightGray)) {
                // Fixed layout: 16 dp inner padding, a 32 dp square icon, a 16 dp gap, then the
                // label string resource in black. Only the container colour and border width come
                // from the arguments.
                Row(Modifier.padding(Dp(16f)), verticalAlignment = Alignment.CenterVertically) {
                    Image(painterResource(icon), "", Modifier.width(Dp(32f)).height(Dp(32f)))
                    Spacer(Modifier.width(Dp(16f)))
                    Text(stringResource(label), color = Color.Black)
                }
            }
        }

    /** A bordered card holding content (a composable column lambda). */
    @JvmStatic fun card(modifier: Modifier, color: Long, border: Float, content: Any, composer: Composer) =
        composer.read {
            // content goes through cast into Card's content slot, so callers must pass a
            // composable lambda of the ColumnScope shape Card expects.
            Card(modifier, colors = CardDefaults.cardColors(containerColor = Color(color.toULong())),
                border = BorderStroke(Dp(border), Color.LightGray), content = cast(content))
        }

    /**
     * Only the label's size is set here. Its colour comes from the button's defaults.
     */
    @JvmStatic fun outlinedButton(modifier: Modifier, text: String, sizeSp: Float, onClick: Function0<*>, composer: Composer) =
        composer.read { OutlinedButton({ onClick() }, modifier) { Text(text, fontSize = sizeSp.sp) } }

    /** AndroidViewBinding with a binding factory and its update step. */
    @JvmStatic fun viewBinding(factory: Function3<*, *, *, *>, modifier: Modifier?, update: Function1<*, *>, composer: Composer) =
        composer.read {
            // factory and update are unchecked casts to the shapes AndroidViewBinding expects.
            // AndroidViewBinding inflates through factory, then runs update against the binding.
            AndroidViewBinding(factory as (LayoutInflater, ViewGroup, Boolean) -> ViewBinding, modifier ?: Modifier,
                update as ViewBinding.() -> Unit)
        }
}
