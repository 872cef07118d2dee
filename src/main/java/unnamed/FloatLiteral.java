/*
 * Holds a float literal whose value may be filled in lazily. A NaN in value means "not parsed
 * yet", so the first getFloatValue or getIntValue call with non-empty chars parses getText() and
 * stores the result. equals and hashCode compare the numeric value, and all NaNs count as equal.
 */
package unnamed;

public final class FloatLiteral extends CharSpan
{
    public float value;

    public FloatLiteral(float value)
    {
        super(null);
        this.value = value;
    }

    @Override
    public final float getFloatValue()
    {
        // A literal whose text parses to NaN is parsed again on every call, because NaN is also
        // the unparsed marker; null or empty chars leave value unchanged.
        if (Float.isNaN(this.value))
        {
            char[] chars = this.chars;
            if (chars != null)
            {
                int length = chars.length;
                if (length >= 1)
                {
                    this.value = Float.parseFloat(getText());
                }
            }
        }
        return this.value;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj instanceof FloatLiteral)
        {
            float floatValue = getFloatValue();
            float floatValue2 = ((FloatLiteral) obj).getFloatValue();
            // NaN never equals itself under ==, so two NaN literals need this check to compare
            // equal.
            if (Float.isNaN(floatValue) && Float.isNaN(floatValue2))
            {
                return true;
            }
            if (floatValue == floatValue2)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getIntValue()
    {
        if (Float.isNaN(this.value))
        {
            char[] chars = this.chars;
            if (chars != null)
            {
                int length = chars.length;
                if (length >= 1)
                {
                    // This uses integer parsing, so text such as "1.5" throws
                    // NumberFormatException here, while getFloatValue accepts it.
                    this.value = Integer.parseInt(getText());
                }
            }
        }
        return (int) this.value;
    }

    @Override
    public final int hashCode()
    {
        // -0.0f != 0.0f is false, so both zeros add 0 and hash alike, which matches equals, where
        // -0.0f == 0.0f.
        return super.hashCode() * 31 + (this.value != 0.0f ? Float.floatToIntBits(this.value) : 0);
    }
}
