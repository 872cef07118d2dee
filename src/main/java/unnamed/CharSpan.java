/*
 * Base type for a span over a char array, where start and end are inclusive indices into chars and
 * extra carries an attached ParsedContainer. Text, equality, hashing and the debug string are all
 * derived from those four fields. Spans that are FloatLiteral instances supply numbers; other
 * spans give NaN or 0.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public abstract class CharSpan implements Cloneable {
    public final char[] chars;
    public long end;
    public ParsedContainer extra;
    public long start;

    /**
     * A start of -1 and an end of Long.MAX_VALUE mark an unset range, and toString reports the
     * span as INVALID until both are assigned.
     */
    public CharSpan(char[] chars) {
        this.start = -1L;
        this.end = Long.MAX_VALUE;
        this.chars = chars;
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the same chars array and extra
     * object. CharSpan implements Cloneable, so the catch branch is not reached.
     */
    @Override
    public CharSpan clone() {
        try {
            return (CharSpan) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.failUnexpected();
            return null;
        }
    }

    /**
     * The end index is inclusive: with chars "abcdefg", start 2 and end 4 give substring(2, 5),
     * which is "cde". Empty chars return "" before any index is used.
     */
    public final String getText() {
        String str = new String(this.chars);
        if (str.length() < 1) {
            return "";
        }
        long end = this.end;
        if (end != Long.MAX_VALUE) {
            long start = this.start;
            if (end >= start) {
                return str.substring((int) start, ((int) end) + 1);
            }
        }
        // An unset end (Long.MAX_VALUE) or an end before start falls back to the single char at
        // start.
        long start = this.start;
        return str.substring((int) start, ((int) start) + 1);
    }

    public float getFloatValue() {
        if (this instanceof FloatLiteral) {
            return ((FloatLiteral) this).getFloatValue();
        }
        return Float.NaN;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CharSpan)) {
            return false;
        }
        CharSpan charSpan = (CharSpan) obj;
        if (this.start != charSpan.start || this.end != charSpan.end) {
            return false;
        }
        return Arrays.equals(this.chars, charSpan.chars) && Objects.equals(this.extra, charSpan.extra);
    }

    public int getIntValue() {
        return this instanceof FloatLiteral ? ((FloatLiteral) this).getIntValue() : 0;
    }

    /**
     * getClass().toString() yields "class unnamed.Foo"; cutting after the last '.' (char 46)
     * leaves "Foo".
     */
    public final String getSimpleClassName() {
        String string = getClass().toString();
        return string.substring(string.lastIndexOf(46) + 1);
    }

    @Override
    public int hashCode() {
        int iHashCode = ((Arrays.hashCode(this.chars) * 31) + ((int) (this.start ^ (this.start >>> 32)))) * 31;
        long end = this.end;
        ParsedContainer extra = this.extra;
        return ((iHashCode + ((int) (end ^ (end >>> 32)))) * 31 + (extra != null ? extra.hashCode() : 0)) * 31;
    }

    @Override
    public String toString() {
        long start = this.start;
        long end = this.end;
        // A valid range prints the simple name, the bounds and the text. An unset or reversed
        // range prints the full class string marked INVALID.
        if (start <= end && end != Long.MAX_VALUE) {
            String str = new String(this.chars).substring((int) this.start, ((int) this.end) + 1);
            return getSimpleClassName() + " (" + this.start + " : " + this.end + ") <<" + str + ">>";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getClass());
        sb.append(" (INVALID, ");
        sb.append(this.start);
        sb.append("-");
        return TextFormatter2.format(this.end, ")", sb);
    }
}
