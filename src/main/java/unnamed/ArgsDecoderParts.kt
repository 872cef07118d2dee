@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextLinkStylesSaver
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent

// R8-merged library internal (a later Compose ui-text's NonNullValueClassSaver/Saver as the restore half that R8 kept):
// the served ui-text 1.7.5 keeps its savers internal and lacks several; only ArgsDecoder's kinds reach it.
class RestoreSaver(val restore: (Any) -> Any?)

// R8-merged library internal (a later Compose ui-text's Savers.kt): the served ui-text 1.7.5's Savers are internal and
// lack the TextUnitType, TextAlign, TextDirection, Hyphens, FontStyle, FontSynthesis, LineHeightStyle (Alignment, Trim,
// Mode) savers; each restores through ArgsDecoder's kind where ArgsDecoder holds it, else through the served saver.
// Only ArgsDecoder's kinds 1, 4, 6, 7, 13 and 14 reach it.
object ConverterRegistry {
    val fontSynthesisSaver = RestoreSaver(ArgsDecoder(0))
    val textUnitSaver = RestoreSaver(ArgsDecoder(1))
    val textUnitTypeSaver = RestoreSaver(ArgsDecoder(2))
    val localeListSaver = RestoreSaver(ArgsDecoder(4))
    val localeSaver = RestoreSaver(ArgsDecoder(5))
    val lineHeightStyleSaver = RestoreSaver(ArgsDecoder(7))
    val lineHeightAlignmentSaver = RestoreSaver(ArgsDecoder(8))
    val lineHeightTrimSaver = RestoreSaver(ArgsDecoder(9))
    val lineHeightModeSaver = RestoreSaver(ArgsDecoder(10))
    val textAlignSaver = RestoreSaver { TextAlign(it as Int) }
    val textDirectionSaver = RestoreSaver { TextDirection(it as Int) }
    val hyphensSaver = RestoreSaver { callDeclared(Hyphens::class.java, null, "box-impl", it as Int) }
    val fontStyleSaver = RestoreSaver { FontStyle(it as Int) }
    val linkStylesSaver = RestoreSaver { TextLinkStylesSaver.restore(it) }
    val textIndentSaver = RestoreSaver { TextIndent.Saver.restore(it) }
    val fontWeightSaver = RestoreSaver { FontWeight.Saver.restore(it) }
    val baselineShiftSaver = RestoreSaver { BaselineShift.Saver.restore(it) }
    val textGeometricTransformSaver = RestoreSaver { TextGeometricTransform.Saver.restore(it) }
    val textDecorationSaver = RestoreSaver { TextDecoration.Saver.restore(it) }
    val shadowSaver = RestoreSaver { Shadow.Saver.restore(it) }
}

// R8-merged library internal (a later Compose ui-text's Savers.android.kt): the served ui-text 1.7.5 lacks it; only
// ArgsDecoder's kinds 13, 15 and 18 reach it.
object AndroidConverterRegistry {
    val platformParagraphSaver = RestoreSaver(ArgsDecoder(15))
    val emojiMatchSaver = RestoreSaver(ArgsDecoder(16))
    val lineBreakSaver = RestoreSaver(ArgsDecoder(17))
    val textMotionSaver = RestoreSaver(ArgsDecoder(18))
    val linearitySaver = RestoreSaver(ArgsDecoder(19))
}

// R8-merged library internal (a later Compose ui-text's LineHeightStyle.Mode): the served ui-text 1.7.5 lacks it; only
// ArgsDecoder's kinds 7 and 10 reach it.
class LineHeightMode(val value: Int)

// AppUtils3's composable singleton (key 1555674330) that ArgsDecoder's kind 23 lists five times: AppUtils3 stays out
// (see build/left-out.txt) and its body, ComposableBody, stands in no file, so here the five items draw nothing.
object AppUtils3Items {
    val itemContent: @Composable LazyItemScope.(Int) -> Unit = { }
}
