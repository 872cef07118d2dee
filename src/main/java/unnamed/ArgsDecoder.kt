package unnamed

import android.util.Log
import androidx.compose.ui.semantics.SemanticsProperties
import java.util.Locale

class ArgsDecoder(
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each kind expects one input shape. List inputs are read by fixed position, so a shorter list
     * or a reordered list breaks restoring.
     */
    override operator fun invoke(values: Any?): Any = when (kind) {
        0  -> FontStyleHolder         (values as Int)
        // A false input marks an unspecified unit. Otherwise l[0] is the size and l[1] the saved
        // unit type, and a null in either throws.
        1  -> { if (values == false) TextUnit(TextUnit.UNSPECIFIED) else { (values as List<Any?>).let { l -> val size = (l[0] as Float?)!!; TextUnit(TextUnitMath.pack((l[1]?.let { ConverterRegistry.textUnitTypeSaver.restore.invoke(it) } as TextUnitArray?)!!.type, size)) } } }
        // Any value other than 0 or 1 gives 0L.
        2  -> { if (values == 0) TextUnitArray(8589934592L) else { if (values == 1) TextUnitArray(4294967296L) else TextUnitArray(0L) } }
        // x's float bits go in the upper 32 bits and y's in the lower 32. For example, x=1.0f,
        // y=0f gives 0x3F80000000000000.
        3  -> { if (values == false) Offset(9205357640488583168L) else { (values as List<Any?>).let { l -> val x = (l[0] as Float?)!!; val y = (l[1] as Float?)!!; Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)) } } }
        // A null or false element restores to null, and the !! then throws. Only complete lists
        // restore.
        4  -> { (values as List<Any?>).let { l -> val locales = ArrayList<LocaleWrapper>(l.size); for (i in l.indices) { locales.add(l[i].let { if (it == false || it == null) null else (ConverterRegistry.localeSaver.restore as (Any) -> Any?).invoke(it) as LocaleWrapper }!!) }; LocaleList2(locales) } }
        5  -> {
            val lt = values as String
            val locale = Locale.forLanguageTag(lt)
            // A malformed tag such as "en_US" resolves to "und". It is only logged, and the
            // undetermined locale is still returned.
            if (locale.toLanguageTag() == "und") {
                Log.e("Locale", "The language tag " + lt + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
            }
            LocaleWrapper(locale)
        }
        // A null or false l[1] means no link styles. The third argument is always null.
        6  -> { (values as List<Any?>).let { l -> KeyQuad((l[0] as String?)!!, l[1].let { if (it == false || it == null) null else (ConverterRegistry.linkStylesSaver.restore as (Any) -> Any?).invoke(it) as LinkStyles }, null) } }
        7  -> { (values as List<Any?>).let { l -> LineHeightStyle((l[0]?.let { ConverterRegistry.lineHeightAlignmentSaver.restore.invoke(it) } as LineHeightAlignment?)!!.value, (l[1]?.let { ConverterRegistry.lineHeightTrimSaver.restore.invoke(it) } as LineHeightTrim?)!!.value, (l[2]?.let { ConverterRegistry.lineHeightModeSaver.restore.invoke(it) } as LineHeightMode?)!!.value) } }
        // The value is validated before construction, so an out-of-range float fails here rather
        // than later.
        8  -> { val value = values as Float; LineHeightAlignment.validate(value); LineHeightAlignment(value) }
        9  -> { LineHeightTrim(values as Int) }
        10 -> { LineHeightMode(values as Int) }
        11 -> { TaggedString (values as String) }
        12 -> { TaggedText (values as String) }
        // l[3], l[4], l[5] and l[8] may restore to null. A null or false l[6], or a null l[0]–l[2]
        // or l[7], throws.
        13 -> { (values as List<Any?>).let { l -> ParagraphStyle(
            (l[0]?.let { ConverterRegistry.textAlignSaver.restore.invoke(it) } as TextAlignName?)!!.value,
            (l[1]?.let { ConverterRegistry.textDirectionSaver.restore.invoke(it) } as TextDirectionName?)!!.value,
            (l[2]?.let { ConverterRegistry.textUnitSaver.restore.invoke(it) } as TextUnit?)!!.packedValue,
            l[3].let { if (it == false || it == null) null else (ConverterRegistry.textIndentSaver.restore as (Any) -> Any?).invoke(it) as TextIndentStyle },
            l[4].let { if (it == false || it == null) null else (AndroidConverterRegistry.platformParagraphSaver.restore as (Any) -> Any?).invoke(it) as PlatformParagraph },
            l[5].let { if (it == false || it == null) null else (ConverterRegistry.lineHeightStyleSaver.restore as (Any) -> Any?).invoke(it) as LineHeightStyle },
            l[6].let { if (it == false || it == null) null else (AndroidConverterRegistry.lineBreakSaver.restore as (Any) -> Any?).invoke(it) as LineBreakStyle }!!.value,
            (l[7]?.let { ConverterRegistry.hyphensSaver.restore.invoke(it) } as HyphensStyle?)!!.value,
            l[8].let { if (it == false || it == null) null else (AndroidConverterRegistry.textMotionSaver.restore as (Any) -> Any?).invoke(it) as TextMotionStyle }) } }
        // Index 5 is never read and is always passed as null. For colours, false means
        // unspecified, an Int is converted, and null throws.
        14 -> { (values as List<Any?>).let { l -> ValueHolder2(
            l[0]?.let { if (it == false) ColorValue(ColorValue.UNSPECIFIED) else ColorValue(ColorConversions.toColorLong(it as Int)) }!!.value,
            (l[1]?.let { ConverterRegistry.textUnitSaver.restore.invoke(it) } as TextUnit?)!!.packedValue,
            l[2].let { if (it == false || it == null) null else (ConverterRegistry.fontWeightSaver.restore as (Any) -> Any?).invoke(it) as FontWeight },
            l[3].let { if (it == false || it == null) null else (ConverterRegistry.fontStyleSaver.restore as (Any) -> Any?).invoke(it) as FontStyleValue },
            l[4].let { if (it == false || it == null) null else (ConverterRegistry.fontSynthesisSaver.restore as (Any) -> Any?).invoke(it) as FontStyleHolder },
            null, l[6] as String?,
            (l[7]?.let { ConverterRegistry.textUnitSaver.restore.invoke(it) } as TextUnit?)!!.packedValue,
            l[8].let { if (it == false || it == null) null else (ConverterRegistry.baselineShiftSaver.restore as (Any) -> Any?).invoke(it) as BaselineShift },
            l[9].let { if (it == false || it == null) null else (ConverterRegistry.drawStyleSaver.restore as (Any) -> Any?).invoke(it) as DrawStyleHolder },
            l[10].let { if (it == false || it == null) null else (ConverterRegistry.localeListSaver.restore as (Any) -> Any?).invoke(it) as LocaleList2 },
            l[11]?.let { if (it == false) ColorValue(ColorValue.UNSPECIFIED) else ColorValue(ColorConversions.toColorLong(it as Int)) }!!.value,
            l[12].let { if (it == false || it == null) null else (ConverterRegistry.textDecorationSaver.restore as (Any) -> Any?).invoke(it) as TextDecoration },
            l[13].let { if (it == false || it == null) null else (ConverterRegistry.shadowSaver.restore as (Any) -> Any?).invoke(it) as Shadow },
            49184) } }
        15 -> { (values as List<Any?>).let { l -> val includeFontPadding = (l[0] as Boolean?)!!; PlatformParagraph(l[1].let { if (it == false || it == null) null else (AndroidConverterRegistry.emojiMatchSaver.restore as (Any) -> Any?).invoke(it) as EmojiMatch }!!.value, includeFontPadding) } }
        16 -> { EmojiMatch(values as Int) }
        17 -> { LineBreakStyle(values as Int) }
        18 -> { (values as List<Any?>).let { l -> TextMotionStyle(l[0].let { if (it == false || it == null) null else (AndroidConverterRegistry.linearitySaver.restore as (Any) -> Any?).invoke(it) as MotionLinearity }!!.value, (l[1] as Boolean?)!!) } }
        19 -> { MotionLinearity(values as Int) }
        20 -> { ScrollableStateHolder(values as Int) }
        21 -> { true }
        // This is true only when the input is null.
        22 -> { values == null }
        23 -> { LazyListBuilder.configure(values as LazyListBuilder, 5, AppUtils3.defaultValue); Unit }
        24 -> { Unit }
        25 -> { Unit }
        26 -> { Unit }
        27 -> { (values as SemanticsReceiver).set(SemanticsProperties.IsTraversalGroup, true); Unit }
        28 -> { Unit }
        else -> { (values as DbConnection).prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo").let { statement -> try { val al = ArrayList<String>(); while (statement.step()) al.add(statement.getText(0)); al } finally { statement.close() } } }
    }
}
