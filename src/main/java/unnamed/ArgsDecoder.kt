/*
 * Decodes saved values back into Compose text, unit and geometry objects, and also runs a few
 * unrelated one-off actions, picking the branch by the fixed kind. List-shaped kinds read
 * positional slots and pass nested slots to restore functions in ConverterRegistry or
 * AndroidConverterRegistry. In an optional slot, false or null means absent. A slot followed by !!
 * must be present, so a missing one throws instead of falling back to a default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)
package unnamed

import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * kind is a val, so one instance always takes the same branch of invoke.
 */
class ArgsDecoder(
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * An input of the wrong shape for the branch throws ClassCastException, and any kind outside 0
     * to 28 falls through to the database query.
     */
    override operator fun invoke(values: Any?): Any = when (kind) {
        0  -> FontSynthesis           (values as Int)
        // A false marker decodes to TextUnit.Unspecified. Otherwise [16f, t] becomes TextUnit(16f,
        // restored t).
        1  -> { if (values == false) TextUnit.Unspecified else { (values as List<Any?>).let { l -> val size = (l[0] as Float?)!!; TextUnit(size, (l[1]?.let { ConverterRegistry.textUnitTypeSaver.restore.invoke(it) } as TextUnitType?)!!) } } }
        // Only 0 and 1 have their own mappings; every other Int becomes TextUnitType(0L).
        2  -> { if (values == 0) TextUnitType(8589934592L) else { if (values == 1) TextUnitType(4294967296L) else TextUnitType(0L) } }
        // x's raw bits go in the high 32 bits and y's in the low 32. The mask stops y's sign
        // extension from overwriting x. For example, x = 1f (0x3F800000) with y = 0f packs to
        // 0x3F80000000000000.
        3  -> { if (values == false) Offset(9205357640488583168L) else { (values as List<Any?>).let { l -> val x = (l[0] as Float?)!!; val y = (l[1] as Float?)!!; Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)) } } }
        // A false or null entry maps to null and then fails the !!, so one missing locale makes
        // the whole list throw.
        4  -> { (values as List<Any?>).let { l -> val locales = ArrayList<Locale>(l.size); for (i in l.indices) { locales.add(l[i].let { if (it == false || it == null) null else (ConverterRegistry.localeSaver.restore as (Any) -> Any?).invoke(it) as Locale }!!) }; LocaleList(locales) } }
        5  -> {
            val lt = values as String
            val locale = java.util.Locale.forLanguageTag(lt)
            // forLanguageTag does not throw on ill-formed input and yields an undetermined locale
            // instead. For example, "en_US" resolves to "und", gets logged, and still produces a
            // Locale.
            if (locale.toLanguageTag() == "und") {
                Log.e("Locale", "The language tag " + lt + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
            }
            Locale(locale)
        }
        // Slot 0 is the required URL and slot 1 holds optional link styles. The third argument,
        // the interaction listener, is always null.
        6  -> { (values as List<Any?>).let { l -> LinkAnnotation.Url((l[0] as String?)!!, l[1].let { if (it == false || it == null) null else (ConverterRegistry.linkStylesSaver.restore as (Any) -> Any?).invoke(it) as TextLinkStyles }, null) } }
        // The served ui-text 1.7.5's LineHeightStyle has no mode (it lays out as the later Mode.Fixed): l[2] is
        // restored and checked as before, and left out.
        7  -> { (values as List<Any?>).let { l -> LineHeightStyle((l[0]?.let { ConverterRegistry.lineHeightAlignmentSaver.restore.invoke(it) } as LineHeightStyle.Alignment?)!!, (l[1]?.let { ConverterRegistry.lineHeightTrimSaver.restore.invoke(it) } as LineHeightStyle.Trim?)!!).also { (l[2]?.let { ConverterRegistry.lineHeightModeSaver.restore.invoke(it) } as LineHeightMode?)!! } } }
        // The value is validated on construction, so an out-of-range float fails here rather
        // than later.
        8  -> { val value = values as Float; LineHeightStyle.Alignment(value) }
        // Trim is a value class, so the raw Int is wrapped by calling its static box-impl method
        // by name. Kinds 16, 17 and 19 work the same way.
        9  -> { callDeclared(LineHeightStyle.Trim::class.java, null, "box-impl", values as Int)!! }
        // LineHeightMode is built directly from the Int, not through box-impl.
        10 -> { LineHeightMode(values as Int) }
        11 -> { VerbatimTtsAnnotation(values as String) }
        12 -> { UrlAnnotation(values as String) }
        // Slots 0 to 2, 6 and 7 are required. Slots 3, 4, 5 and 8 may be absent and then pass
        // null.
        13 -> { (values as List<Any?>).let { l -> ParagraphStyle(
            (l[0]?.let { ConverterRegistry.textAlignSaver.restore.invoke(it) } as TextAlign?)!!,
            (l[1]?.let { ConverterRegistry.textDirectionSaver.restore.invoke(it) } as TextDirection?)!!,
            (l[2]?.let { ConverterRegistry.textUnitSaver.restore.invoke(it) } as TextUnit?)!!,
            l[3].let { if (it == false || it == null) null else (ConverterRegistry.textIndentSaver.restore as (Any) -> Any?).invoke(it) as TextIndent },
            l[4].let { if (it == false || it == null) null else (AndroidConverterRegistry.platformParagraphSaver.restore as (Any) -> Any?).invoke(it) as PlatformParagraphStyle },
            l[5].let { if (it == false || it == null) null else (ConverterRegistry.lineHeightStyleSaver.restore as (Any) -> Any?).invoke(it) as LineHeightStyle },
            l[6].let { if (it == false || it == null) null else (AndroidConverterRegistry.lineBreakSaver.restore as (Any) -> Any?).invoke(it) as LineBreak }!!,
            (l[7]?.let { ConverterRegistry.hyphensSaver.restore.invoke(it) } as Hyphens?)!!,
            l[8].let { if (it == false || it == null) null else (AndroidConverterRegistry.textMotionSaver.restore as (Any) -> Any?).invoke(it) as TextMotion }) } }
        // Arguments follow SpanStyle's parameter order. Slot 5 is never read and null takes its
        // place. Slots 1 and 7 are required text units. Both color slots map false to
        // Color.Unspecified and an Int to Color, while null throws.
        14 -> { (values as List<Any?>).let { l -> SpanStyle(
            l[0]?.let { if (it == false) Color.Unspecified else Color(it as Int) }!!,
            (l[1]?.let { ConverterRegistry.textUnitSaver.restore.invoke(it) } as TextUnit?)!!,
            l[2].let { if (it == false || it == null) null else (ConverterRegistry.fontWeightSaver.restore as (Any) -> Any?).invoke(it) as FontWeight },
            l[3].let { if (it == false || it == null) null else (ConverterRegistry.fontStyleSaver.restore as (Any) -> Any?).invoke(it) as FontStyle },
            l[4].let { if (it == false || it == null) null else (ConverterRegistry.fontSynthesisSaver.restore as (Any) -> Any?).invoke(it) as FontSynthesis },
            null, l[6] as String?,
            (l[7]?.let { ConverterRegistry.textUnitSaver.restore.invoke(it) } as TextUnit?)!!,
            l[8].let { if (it == false || it == null) null else (ConverterRegistry.baselineShiftSaver.restore as (Any) -> Any?).invoke(it) as BaselineShift },
            l[9].let { if (it == false || it == null) null else (ConverterRegistry.textGeometricTransformSaver.restore as (Any) -> Any?).invoke(it) as TextGeometricTransform },
            l[10].let { if (it == false || it == null) null else (ConverterRegistry.localeListSaver.restore as (Any) -> Any?).invoke(it) as LocaleList },
            l[11]?.let { if (it == false) Color.Unspecified else Color(it as Int) }!!,
            l[12].let { if (it == false || it == null) null else (ConverterRegistry.textDecorationSaver.restore as (Any) -> Any?).invoke(it) as TextDecoration },
            l[13].let { if (it == false || it == null) null else (ConverterRegistry.shadowSaver.restore as (Any) -> Any?).invoke(it) as Shadow }) } }
        // Slot 0 is read first but passed last, to match the constructor's order. Both slots are
        // required.
        15 -> { (values as List<Any?>).let { l -> val includeFontPadding = (l[0] as Boolean?)!!; PlatformParagraphStyle(l[1].let { if (it == false || it == null) null else (AndroidConverterRegistry.emojiMatchSaver.restore as (Any) -> Any?).invoke(it) as EmojiSupportMatch }!!, includeFontPadding) } }
        16 -> { callDeclared(EmojiSupportMatch::class.java, null, "box-impl", values as Int)!! }
        17 -> { callDeclared(LineBreak::class.java, null, "box-impl", values as Int)!! }
        18 -> { (values as List<Any?>).let { l -> TextMotion(l[0].let { if (it == false || it == null) null else (AndroidConverterRegistry.linearitySaver.restore as (Any) -> Any?).invoke(it) as TextMotion.Linearity }!!, (l[1] as Boolean?)!!) } }
        // A missing linearity in slot 0 or Boolean in slot 1 throws.
        19 -> { callDeclared(TextMotion.Linearity::class.java, null, "box-impl", values as Int)!! }
        // The Int is the initial scroll position.
        20 -> { ScrollState(values as Int) }
        21 -> { true }
        // Answers whether the input is null and never throws.
        22 -> { values == null }
        // Adds exactly five items, all drawn by the shared AppUtils3Items.itemContent lambda.
        23 -> { (values as LazyListScope).items(5, itemContent = AppUtils3Items.itemContent); Unit }
        24 -> { Unit }
        // Kinds 24, 25, 26 and 28 ignore their input and return Unit.
        25 -> { Unit }
        26 -> { Unit }
        // Marks the receiver's semantics node as a traversal group.
        27 -> { (values as SemanticsPropertyReceiver).set(SemanticsProperties.IsTraversalGroup, true); Unit }
        28 -> { Unit }
        else -> { (values as SupportSQLiteDatabase).query("SELECT DISTINCT work_spec_id FROM SystemIdInfo").let { cursor -> try { val al = ArrayList<String>(); while (cursor.moveToNext()) al.add(cursor.getString(0)); al } finally { cursor.close() } } }
    }
}
