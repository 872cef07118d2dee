package unnamed

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.style.ResolvedTextDirection
import kotlin.math.roundToInt

/**
 * Returns text ranges that are one node height tall and picks line boundaries by text direction.
 */
class BidiTextNavigator : IndicatorState() {
    companion object {
        var instance: BidiTextNavigator? = null
        val rtlDirection = ResolvedTextDirection.Rtl
        val ltrDirection = ResolvedTextDirection.Ltr
    }

    lateinit var node: SemanticsNode
    lateinit var layoutResult: TextLayout

    /**
     * Returns the range from offset to the end of the line one node height lower. Returns null on
     * empty text, an offset past the end, or node bounds that cannot be read.
     */
    override fun getRangeAroundOffset(offset: Int): IntArray? {
        // If the string is empty or the offset is beyond the string's length we return null.
        if (string.length <= 0 || offset >= string.length) return null

        val nodeHeight =
            try {
                // This can throw IllegalStateException.
                node.g().run {
                    (bottom - top).roundToInt()
                }
                    .toFloat()
            } catch (e: IllegalStateException) {
                // Escape if we cannot access needed layout info
                return null
            }

        // Negative offsets clamp to 0.
        val normalizedOffset =
            if (offset <= 0){
                0
            }
            else{
                offset
            }
        // Find the line of the current offset.
        val rangeStartLine = layoutResult.getLineForOffset(normalizedOffset)

        // Find the line one node height below it.
        val rangeEndQueryOffset =
            (layoutResult.getLineTop(rangeStartLine) + (nodeHeight)).let { queryHeight ->
                when {
                    // From the top of the last line on, lineCount is used, so after the step below
                    // the range ends on the last line.
                    queryHeight < layoutResult.getLineTop(layoutResult.multiParagraph.lineCount - 1) ->
                        layoutResult.getLineForVerticalPosition(queryHeight)
                    // when query is at the last line return the line count
                    else -> layoutResult.multiParagraph.lineCount
                }
            }

        // Step back one line so the range ends on the last line that fits within one node height.
        val rangeEndCaretPosition = (rangeEndQueryOffset - 1)
        // Adding 1 turns the boundary offset into an exclusive end.
        return getRange(normalizedOffset, findBoundaryOffset(rangeEndCaretPosition, ltrDirection) + 1)
    }

    /**
     * Mirror of getRangeAroundOffset: the range runs from one node height above up to offset.
     */
    override fun getRangeBeforeOffset(offset: Int): IntArray? {
        val textLength = string.length
        if (textLength <= 0) return null
        if (offset <= 0) return null

        val nodeHeight =
            try {
                // This can throw IllegalStateException.
                node.g().run {
                    (bottom - top).roundToInt()
                }
                    .toFloat()
            } catch (e: IllegalStateException) {
                // Escape if we cannot access needed layout info
                return null
            }
        // Offsets past the end clamp to the text length.
        val endIndex = if (textLength <= offset) textLength else offset
        val endLine = layoutResult.getLineForOffset(endIndex)
        val startLine =
            (layoutResult.getLineTop(endLine) - nodeHeight).let { queryHeight ->
                if (queryHeight > 0.0f) layoutResult.getLineForVerticalPosition(queryHeight) else 0
            }
        val rangeAdjustment =
            startLine.let { endAdjustment ->
                if (endIndex == string.length && endAdjustment < endLine)
                    endAdjustment + 1
                else
                    endAdjustment
            }
        return getRange(findBoundaryOffset(rangeAdjustment, rtlDirection), endIndex)
    }

    /**
     * Returns the start of [line] when [direction] differs from the paragraph direction, else the
     * last offset of the line.
     */
    fun findBoundaryOffset(line: Int, direction: ResolvedTextDirection): Int {
        val lineStart = layoutResult.getLineStart(line)
        val textDirection = layoutResult.getParagraphDirection(lineStart)
        return if (direction != textDirection) layoutResult.getLineStart(line)
        else {
            val multiParagraph = layoutResult.multiParagraph
            multiParagraph.checkLineIndex(line)
            val paragraphs = multiParagraph.paragraphEntries
            // Maps the global line index to its paragraph and then to a line within that
            // paragraph.
            val entry = paragraphs[ParagraphLookup.findByLineIndex(line, paragraphs)] as ParagraphEntry
            val lineInParagraph = line - entry.startLineIndex
            // For example, a paragraph starting at text index 10 whose line ends at local offset 5
            // gives 14.
            entry.paragraph.layout.getLineEnd(lineInParagraph) + entry.startIndex - 1 // subtract 1 to fit within the line
        }
    }
}
