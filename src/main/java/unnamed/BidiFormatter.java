/*
 * Decides which Unicode direction marks and embeddings must surround a piece of text so that it
 * displays correctly inside a left-to-right or right-to-left paragraph. unicodeWrap drives the
 * work. It first classifies the whole text with the BidiDirectionalities heuristics. It then asks
 * getEntryDirection and getExitDirection how the start and the end of the text lie, and adds a
 * mark on each side where that direction clashes with this instance's context. Both scanners walk
 * code points with a BidiCharIterator and return -1 for left-to-right, 1 for right-to-left and 0
 * when nothing decides.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    /**
     * Shared instances for a left-to-right and a right-to-left context; the constructor stores
     * only the one boolean, so these two instances cover every state an instance can have.
     */
    public static final BidiFormatter LTR_INSTANCE;
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter RTL_INSTANCE;
    /**
     * True when the surrounding paragraph is right-to-left; unicodeWrap compares each direction it
     * computes against this value.
     */
    public final boolean isRtlContext;

    static {
        CreditCardUpdateCallback creditCardUpdateCallback = BidiDirectionalities.DEFAULT;
        // Code points 8206 and 8207 are U+200E LEFT-TO-RIGHT MARK and U+200F RIGHT-TO-LEFT MARK,
        // which unicodeWrap appends outside the text as zero-width hints.
        LRM_STRING = Character.toString((char) 8206);
        RLM_STRING = Character.toString((char) 8207);
        RTL_INSTANCE = new BidiFormatter(true);
        LTR_INSTANCE = new BidiFormatter(false);
    }

    public BidiFormatter(boolean z) {
        CreditCardUpdateCallback ltrHeuristic = BidiDirectionalities.LTR;
        this.isRtlContext = z;
    }

    /**
     * Gives the direction the text presents at its start, scanning forward: a strong character
     * outside any embedding answers at once, and otherwise the first character found inside an
     * embedding decides which embedding's direction counts.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        BidiCharIterator bidiCharIterator = new BidiCharIterator(charSequence);
        bidiCharIterator.index = 0;
        int firstNonEmptyLevel = 0;
        int embeddingDirection = 0;
        int embeddingLevel = 0;
        // firstNonEmptyLevel can only become non-zero for a character met while embeddingLevel is
        // above 0, and that ends the loop.
        while (bidiCharIterator.index < bidiCharIterator.length && firstNonEmptyLevel == 0) {
            // Reads the directionality of the next code point
            CharSequence text = bidiCharIterator.text;
            char ch = text.charAt(bidiCharIterator.index);
            bidiCharIterator.lastChar = ch;
            byte directionality;
            // A high surrogate is read as a whole code point and the index advances by its char
            // count, for example 2 for a supplementary character, so the pair is never classified
            // as two halves.
            if (Character.isHighSurrogate(ch)) {
                int codePoint = Character.codePointAt(text, bidiCharIterator.index);
                bidiCharIterator.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                bidiCharIterator.index++;
                if (ch < '\u0700') {
                    directionality = BidiCharIterator.DIRECTIONALITY_CACHE[ch];
                } else {
                    directionality = Character.getDirectionality(ch);
                }
            }
            // The cases are Character.DIRECTIONALITY_* values: 0 left-to-right, 1 and 2
            // right-to-left and right-to-left Arabic, 9 boundary neutral (skipped), 14 and 15
            // left-to-right embedding and override, 16 and 17 right-to-left embedding and
            // override, and 18 pop directional format.
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = embeddingLevel;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingDirection = -1;
                    break;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingDirection = 1;
                    break;
                case 18:
                    embeddingLevel--;
                    embeddingDirection = 0;
                    break;
                default:
                    // Any other class, such as a digit or a space, also ends the scan when it lies
                    // inside an embedding; at level 0 it assigns 0 and the scan goes on.
                    firstNonEmptyLevel = embeddingLevel;
                    break;
            }
        }
        // Having no strong character at level 0 and nothing inside an embedding, as with an empty
        // or all-space string, yields 0.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // When the last control seen was an opener, the stopping character sits directly in that
        // embedding, so the opener's direction answers; a later pop would have reset this to 0.
        if (embeddingDirection != 0) {
            return embeddingDirection;
        }
        // Otherwise walk back to find the opener at firstNonEmptyLevel, where pops raise the level
        // and other openers lower it; for example, LRE, RLE, PDF, 'x' stops on 'x' at level 1, and
        // walking back the PDF gives 2, the RLE at 2 lowers it to 1, and the LRE matches 1 and
        // returns -1.
        while (bidiCharIterator.index > 0) {
            switch (bidiCharIterator.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Mirrors getEntryDirection from the end: a strong character at level 0 answers at once, and
     * otherwise lastNonEmptyLevel keeps the level of the last content character, whose opener
     * gives the answer; for example, 'a', RLE, 'x', PDF reads the PDF (level 1), then 'x'
     * (lastNonEmptyLevel 1), then the RLE at level 1 and returns 1, while text ending in an
     * unclosed opener returns that opener's direction at once.
     */
    public static int getExitDirection(CharSequence charSequence) {
        BidiCharIterator bidiCharIterator = new BidiCharIterator(charSequence);
        bidiCharIterator.index = bidiCharIterator.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (bidiCharIterator.index > 0) {
            byte directionality = bidiCharIterator.previousDirectionality();
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Returns the text framed by direction marks, plus an embedding when needed, so that its
     * direction does not spill into the context; a null input gives null.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        CreditCardUpdateCallback creditCardUpdateCallback = BidiDirectionalities.DEFAULT;
        if (charSequence == null) {
            return null;
        }
        boolean textIsRtl = creditCardUpdateCallback.isRtl(charSequence.length(), charSequence);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // textIsRtl picks which heuristic re-reads the text. In a left-to-right context, an RTL
        // result or an entry direction of 1 puts LRM in front; in a right-to-left context, a
        // non-RTL result or an entry direction of -1 puts RLM in front. getEntryDirection runs
        // only when the heuristic alone does not decide.
        boolean startIsRtl = (textIsRtl ? BidiDirectionalities.RTL : BidiDirectionalities.LTR).isRtl(charSequence.length(), charSequence);
        if (!this.isRtlContext && (startIsRtl || getEntryDirection(charSequence) == 1)) {
            spannableStringBuilder.append((CharSequence) LRM_STRING);
        } else if (this.isRtlContext && (!startIsRtl || getEntryDirection(charSequence) == -1)) {
            spannableStringBuilder.append((CharSequence) RLM_STRING);
        }
        // When the text's direction differs from the context, it is wrapped in U+202B
        // RIGHT-TO-LEFT EMBEDDING or U+202A LEFT-TO-RIGHT EMBEDDING and closed by U+202C POP
        // DIRECTIONAL FORMATTING.
        if (textIsRtl != this.isRtlContext) {
            spannableStringBuilder.append(textIsRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        // The trailing mark follows the same rule as the leading one but uses getExitDirection,
        // which guards whatever text follows.
        boolean endIsRtl = (textIsRtl ? BidiDirectionalities.RTL : BidiDirectionalities.LTR).isRtl(charSequence.length(), charSequence);
        if (!this.isRtlContext && (endIsRtl || getExitDirection(charSequence) == 1)) {
            spannableStringBuilder.append((CharSequence) LRM_STRING);
        } else if (this.isRtlContext && (!endIsRtl || getExitDirection(charSequence) == -1)) {
            spannableStringBuilder.append((CharSequence) RLM_STRING);
        }
        return spannableStringBuilder;
    }
}
