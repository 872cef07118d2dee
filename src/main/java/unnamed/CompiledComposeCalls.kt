/*
 * Lets callers that pass a Composer and change masks themselves use real Compose members.
 * Composable members such as Text, Card and the measure-policy builders are wrapped in a lambda
 * and run through Composer.read, so they remember state at the caller's place in its composition.
 * Builders that are not composable (modifiers, shapes, colours, text units, Box's policy) are
 * called directly. NodeUpdater, LayoutNodes and ComposeNodeHelper drive Updater's set and init
 * steps on a ComposeUiNode.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/*
 * The compiled-form Compose calls of the plan details screens (explicit Composer and $changed
 * arguments), joined to the real Compose 1.7.5 members. Kotlin source cannot pass a Composer to a
 * @Composable, so each call runs the real member inside a composable lambda that is invoked with
 * the caller's Composer (at run time a composable lambda is a Function2<Composer, Int, R>).
 */

typealias UiComposer = Composer
typealias ComposerEngine = Composer
typealias ColumnContentScope = ColumnScope


/**
 * A composable lambda object (ComposableLambdaImpl) is a Function2 and a Function3 at once; Kotlin's
 * checked cast to a function type takes the first arity only, so content lambdas are passed on unchecked.
 */
fun <T> cast(content: Any?): T = content as T

/** Runs [content] in the composition of [composer] and returns what it returns. */
fun <R> Composer.read(content: @Composable () -> R): R = ((content as Any) as Function2<Composer, Int, R>).invoke(this, 1)

/** ComposeUiNode's update steps: Updater.set and Updater.init (the setters are ComposeUiNode's own). */
object NodeUpdater {
    // Updater.set stores value and applies block only while the node is being inserted or when
    // value differs from the one remembered, so repeating an equal value does nothing.
    fun set(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        Updater<ComposeUiNode>(composer).set(value, block as ComposeUiNode.(Any?) -> Unit)
    // Both key-hash calls go through set, so a node's hash is written on insertion and again only
    // when it changes.
    fun setKeyHash(composer: Composer, value: Int, block: Function2<*, *, *>) = set(composer, value, block)
    fun updateKeyHash(composer: Composer, value: Int, block: Function2<*, *, *>) = set(composer, value, block)
    // Updater.init runs block only while the node is being inserted; on recomposition it does
    // nothing.
    fun initialize(composer: Composer, block: Function1<*, *>) = Updater<ComposeUiNode>(composer).init(block as ComposeUiNode.() -> Unit)
    fun apply(composer: Composer, block: Function1<*, *>) = initialize(composer, block)
}

/** The key-hash step and the init step of a node in one call. */
object LayoutNodes {
    fun setKeyHashAndInitialize(hash: Int, composer: Composer, block: Function2<*, *, *>, composer2: Composer, init: Function1<*, *>) {
        // The key hash goes in before the init block runs, each step on its own Composer argument.
        NodeUpdater.setKeyHash(composer, hash, block)
        NodeUpdater.initialize(composer2, init)
    }
}

object ComposeNodeHelper {
    fun updateHashAndApply(hash: Int, composer: Composer, block: Function2<*, *, *>, composer2: Composer, init: Function1<*, *>) =
        LayoutNodes.setKeyHashAndInitialize(hash, composer, block, composer2, init)
}

/** Compose 1.7.5's Layout has no step after the key hash; the init step applies nothing. */
val NO_NODE_STEP: Function1<Any?, Unit> = {}

object ColumnLayout {
    /**
     * columnMeasurePolicy is composable and remembers its policy for the given arrangement and
     * alignment, so it must run through read in the caller's composition; RowLayout works the same
     * way.
     */
    fun measurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        composer.read { columnMeasurePolicy(arrangement, alignment) }
}

object RowLayout {
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        composer.read { rowMeasurePolicy(arrangement, alignment) }
}

object BoxLayout {
    /**
     * Not composable, so it is called directly; for a standard alignment it can hand back a shared
     * cached policy.
     */
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) = maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

object Alignments {
    val top = Alignment.Top
    val bottom = Alignment.Bottom
    val centerVertically = Alignment.CenterVertically
    val start = Alignment.Start
    /**
     * COLUMN_HORIZONTAL, ROW_VERTICAL and BOX_CONTENT are Column's, Row's and Box's default
     * alignments; the first two are the same objects as start and top.
     */
    val COLUMN_HORIZONTAL = Alignment.Start
    val ROW_VERTICAL = Alignment.Top
    val BOX_CONTENT = Alignment.TopStart

    // R8 merged a callback into this class: kind 27 (the subscribers' update) drops its answer.
    operator fun invoke(kind: Int): ResultCallback = object : ResultCallback {}
}

object Arrangements {
    val top = Arrangement.Top
    /**
     * TOP and START are the same objects as top and start, and are Column's and Row's default
     * arrangements.
     */
    val TOP = Arrangement.Top
    val start = Arrangement.Start
    val START = Arrangement.Start
}

object ComposeResources {
    /**
     * dimensionResource yields a Dp and value is its number of dp, not pixels: a 16dp resource
     * gives 16f, which callers turn back into Dp for height or padding.
     */
    fun dimension(id: Int, composer: Composer): Float = composer.read { dimensionResource(id).value }
    fun string(id: Int, composer: Composer): String = composer.read { stringResource(id) }
    fun fontFamily(font: Font): FontFamily = FontFamily(font)
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}

object UiComponentNodeHelper {
    fun dimenInDp(id: Int, composer: Composer): Float = ComposeResources.dimension(id, composer)
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}

object StringResources {
    fun string(id: Int, composer: Composer): String = ComposeResources.string(id, composer)
}

object FontResources {
    fun font(id: Int): Font = Font(id)
}

object PainterResources {
    /**
     * painterResource is composable and remembers the painter, so it goes through read.
     */
    fun painter(id: Int, composer: Composer): Painter = composer.read { painterResource(id) }
}

/** TextUnit from its packed type (0x1_0000_0000 is sp, 0x2_0000_0000 em) and value. */
object TextUnits {
    /**
     * Only the exact sp type selects sp; any other type gives em, e.g. pack(4294967296L, 14f) is
     * 14.sp and pack(8589934592L, 1.2f) is 1.2.em.
     */
    fun pack(type: Long, value: Float): TextUnit = if (type == 4294967296L) value.sp else value.em
}

object TextComponents {
    /**
     * Only text, modifier, colour, fontSize and fontFamily reach Text, the rest staying at Text's
     * defaults; a null modifier becomes the plain Modifier.
     */
    fun text(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontFamily: FontFamily?, letterSpacing: Long,
        fontStyle: Any?, fontWeight: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = composer.read { Text(text, modifier ?: Modifier, color = color, fontSize = fontSize, fontFamily = fontFamily) }
}

object ImageLayouts {
    val rectangleShape = RectangleShape
    /**
     * Alignment, content scale and alpha stay at Image's defaults: centred, fit and fully opaque.
     */
    fun image(
        painter: Painter, description: String?, modifier: Modifier?, alignment: Any?, contentScale: Any?, alpha: Float,
        composer: Composer, changed: Int, default: Int,
    ) = composer.read { Image(painter, description, modifier ?: Modifier) }
}

object Spacers {
    fun spacer(composer: Composer, modifier: Modifier) = composer.read { Spacer(modifier) }
}

object SizeModifiers {
    val BASE: Modifier = Modifier
    /**
     * Both fill modifiers are built once, when SizeModifiers is first used, and shared by every
     * caller.
     */
    val FILL_MAX_SIZE = Modifier.fillMaxSize()
    val fillMaxWidth = Modifier.fillMaxWidth()
    /**
     * height is a dp number: 8f gives a fixed 8.dp height.
     */
    fun height(modifier: Modifier, height: Float) = modifier.height(Dp(height))
}

object WidthModifiers {
    /**
     * A fraction of the available width: 0.5f takes half, 1f all of it.
     */
    fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
}

object EmptyModifier {
    val instance: Modifier = Modifier
}

/** Modifier.padding with the compiled default mask (every left-out side is 0 dp). */
object Paddings {
    /**
     * Each side's number becomes Dp as given: padding(m, 16f, 8f, 16f, 8f, mask) leaves 16.dp at
     * start and end, 8.dp at top and bottom.
     */
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) =
        modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))
}

object Rotations {
    /**
     * Positive degrees turn the drawn content clockwise about its centre, 90f a quarter turn;
     * layout size is unchanged.
     */
    fun rotate(modifier: Modifier, degrees: Float) = modifier.rotate(degrees)
}

object CornerShapes {
    /**
     * All four corners get the same radius in dp; RoundedShapes builds the same shape.
     */
    fun rounded(radius: Float) = RoundedCornerShape(Dp(radius))
}

object RoundedShapes {
    fun rounded(radius: Float) = RoundedCornerShape(Dp(radius))
}

object ColorValues {
    val black = Color.Black
    val white = Color.White
    /**
     * copy changes only alpha, from 0f clear to 1f opaque.
     */
    fun withAlpha(color: Color, alpha: Float) = color.copy(alpha = alpha)
}

object ColorValue {
    val CARD_BACKGROUND = Color.White
}

object Ripples {
    /**
     * A bounded material3 ripple in color with the default radius.
     */
    fun ripple(mask: Int, color: Color) = ripple(color = color)
}

object Clickables {
    /**
     * indication is cast to Indication?, so any other object throws ClassCastException; the
     * wrapping lambda drops onClick's result.
     */
    fun clickable(modifier: Modifier, source: MutableInteractionSource?, indication: Any?, enabled: Boolean, onClick: Function0<*>, mask: Int) =
        modifier.clickable(source, indication as androidx.compose.foundation.Indication?) { onClick() }
}

object Cards {
    /**
     * cardElevation and cardColors are composable; only the default elevation and container colour
     * are set, other states keep CardDefaults' values.
     */
    fun elevation(elevation: Float, composer: Composer): CardElevation = composer.read { CardDefaults.cardElevation(Dp(elevation)) }
    fun colors(color: Color, composer: Composer): CardColors = composer.read { CardDefaults.cardColors(containerColor = color) }
    /**
     * content goes on unchecked as Card's ColumnScope content, with no border.
     */
    fun card(modifier: Modifier, shape: Shape, colors: CardColors, elevation: CardElevation, content: Any, composer: Composer, changed: Int, default: Int) =
        composer.read { Card(modifier, shape, colors, elevation, null, cast(content)) }
}

object ButtonColorDefaults {
    fun buttonColors(container: Color, content: Color, composer: Composer, changed: Int): ButtonColors =
        composer.read { ButtonDefaults.buttonColors(containerColor = container, contentColor = content) }
}

object Buttons {
    /**
     * Shape, elevation, border, padding and interaction source come from Button's defaults.
     */
    fun button(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: ButtonColors, elevation: Any?, border: Any?,
        padding: Any?, source: Any?, content: Any, composer: Composer, changed: Int, default: Int,
    ) = composer.read { Button({ onClick() }, modifier ?: Modifier, enabled, colors = colors, content = cast(content)) }
}

object LazyLists {
    /**
     * content is invoked with the list's LazyListScope, so it must accept that scope; other list
     * settings keep LazyColumn's defaults.
     */
    fun lazyColumn(
        modifier: Modifier, state: Any?, padding: Any?, reverse: Any?, arrangement: Any?, alignment: Any?, userScroll: Boolean, fling: Any?,
        content: Function1<*, *>, composer: Composer, changed: Int, default: Int,
    ) = composer.read { LazyColumn(modifier) { (content as LazyListScope.() -> Unit)(this) } }
}

object ComposableLambdas {
    /**
     * rememberComposableLambda keeps one tracked lambda object per key at this place and updates
     * its block each call, so the same object survives recompositions.
     */
    fun rememberLambda(key: Int, block: Any, composer: Composer): Any = composer.read { rememberComposableLambda(key, true, block) }
}

object CommonComposables {
    fun rememberLambda(key: Int, block: Any, composer: Composer): Any = ComposableLambdas.rememberLambda(key, block, composer)

    /** The screens' header: ProfileTopBar (back icon, title) on the header colour. */
    fun headerBar(color: Color, title: String, onBack: () -> Unit, onTitle: () -> Unit, icon: Int, action: Any?, composer: Composer, changed: Int) =
        composer.read { ProfileTopBar(color, title, onTitle, onBack, null, icon) }
}

/** The activity's theme: MaterialTheme around the content. */
object AlertDialog2 {
    @JvmStatic
    fun show(darkTheme: Boolean, dynamicColor: Boolean, content: Any, composer: Composer, changed: Int) =
        composer.read { MaterialTheme(content = cast(content)) }
}

object Surfaces {
    @JvmStatic
    fun surface(modifier: Modifier, shape: Any?, color: Any?, contentColor: Long, elevation: Float, content: Any, composer: Composer, changed: Int, default: Int) =
        composer.read { Surface(modifier, color = MaterialTheme.colorScheme.background, content = cast(content)) }
}

object Modifiers {
    @JvmField
    val DEFAULT: Modifier = Modifier
}
