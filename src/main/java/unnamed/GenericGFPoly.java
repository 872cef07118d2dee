/*
 * Polynomial over a GaloisField, with coefficients stored highest degree first. The constructor
 * keeps it normalized, so the leading entry is nonzero unless the polynomial is zero. Addition and
 * subtraction are the same XOR of aligned coefficients, multiplication convolves coefficients
 * using the field's multiply, and evaluation uses Horner's rule. Operations on two polynomials
 * require the same field and build new instances, though the zero and identity shortcuts return an
 * operand or the field's shared zero.
 */
package unnamed;

public final class GenericGFPoly {

    /**
     * Field that does all coefficient products and supplies the shared zero polynomial and the log
     * table used below.
     */
    public final GaloisField field;

    /**
     * Index 0 holds the highest-degree coefficient, so getCoefficient(0) reads the last entry.
     */
    public final int[] coefficients;

    /**
     * Leading zeros are stripped: {0, 0, 5, 1} becomes {5, 1}, and {0, 0} becomes {0}. When
     * nothing is stripped, the caller's array is kept as is, so it must not be changed afterwards.
     */
    public GenericGFPoly(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected before any field is assigned.
        if (coefficients.length == 0) {
            ErrorLogger.fail();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        // strip leading zero coefficients
        int i = 1;
        while (i < length && coefficients[i] == 0) {
            i++;
        }
        if (i == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] iArr = new int[length - i];
        this.coefficients = iArr;
        System.arraycopy(coefficients, i, iArr, 0, iArr.length);
    }

    /**
     * The extra high-order terms of the longer array are copied, and the rest are XORed. For
     * example, {1, 2, 3} plus {5, 6} gives {1, 2^5, 3^6} = {1, 7, 5}. The result goes through the
     * constructor, so leading terms that cancel are stripped.
     */
    public final GenericGFPoly addOrSubtract(GenericGFPoly genericGFPoly) {
        GaloisField galoisField = genericGFPoly.field;
        GaloisField galoisField2 = this.field;
        if (!galoisField2.equals(galoisField)) {
            ErrorHelper.error("GenericGFPolys do not have same GenericGF field");
            return null;
        }
        if (isZero()) {
            return genericGFPoly;
        }
        if (genericGFPoly.isZero()) {
            return this;
        }
        int[] iArr = genericGFPoly.coefficients;
        int[] iArr2 = this.coefficients;
        // The swap makes iArr the longer array, so the length difference below is never negative.
        if (iArr2.length > iArr.length) {
            int[] temp = iArr2;
            iArr2 = iArr;
            iArr = temp;
        }
        int[] iArr3 = new int[iArr.length];
        int length = iArr.length - iArr2.length;
        System.arraycopy(iArr, 0, iArr3, 0, length);
        for (int i = length; i < iArr.length; i++) {
            iArr3[i] = iArr2[i - length] ^ iArr[i];
        }
        return new GenericGFPoly(galoisField2, iArr3);
    }

    /**
     * At 0 the value is the constant term. At 1 every power is 1, so the value is the XOR of all
     * coefficients. Otherwise Horner's rule applies: multiply the running value by the point, then
     * XOR in the next coefficient.
     */
    public final int evaluateAt(int i) {
        if (i == 0) {
            return getCoefficient(0);
        }
        int[] iArr = this.coefficients;
        if (i == 1) {
            int i2 = 0;
            for (int i3 : iArr) {
                GaloisField galoisField = GaloisField.DEFAULT;
                i2 ^= i3;
            }
            return i2;
        }
        int i4 = iArr[0];
        for (int i6 = 1; i6 < iArr.length; i6++) {
            i4 = this.field.multiply(i, i4) ^ iArr[i6];
        }
        return i4;
    }

    /**
     * Degree i counts from the end of the array, so a degree above getDegree or below zero throws
     * an ArrayIndexOutOfBoundsException.
     */
    public final int getCoefficient(int i) {
        int[] iArr = this.coefficients;
        return iArr[(iArr.length - 1) - i];
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * Relies on normalization: only the polynomial {0} has a zero leading coefficient.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Multiplies by coefficient i2 times x to the power i: each coefficient is scaled and i
     * trailing zeros are appended. For example, {3, 1} with i = 2 becomes {3·c, c, 0, 0}, using
     * field products with c = i2.
     */
    public final GenericGFPoly multiplyByMonomial(int i, int i2) {
        if (i < 0) {
            ErrorLogger.fail();
            return null;
        }
        GaloisField galoisField = this.field;
        if (i2 == 0) {
            return galoisField.zero;
        }
        int[] iArr = this.coefficients;
        int length = iArr.length;
        int[] iArr2 = new int[i + length];
        for (int i3 = 0; i3 < length; i3++) {
            iArr2[i3] = galoisField.multiply(iArr[i3], i2);
        }
        return new GenericGFPoly(galoisField, iArr2);
    }

    /**
     * Terms are written highest degree first, with each coefficient shown as a power of a through
     * the field's log table. A log of 0 prints 1, a log of 1 prints a, and a log of n prints a^n.
     * The coefficient is left out when it is 1 on a non-constant term, so a term with log 3 at
     * degree 2 prints as a^3x^2.
     */
    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        // Starts with room for eight characters per degree; the builder grows if that is not
        // enough.
        StringBuilder sb2 = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        sb2.append("-");
                    } else {
                        sb2.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (sb2.length() > 0) {
                    sb2.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        galoisField.getClass();
                        ErrorLogger.fail();
                        return null;
                    }
                    int i = galoisField.logTable[coefficient];
                    if (i == 0) {
                        sb2.append('1');
                    } else if (i == 1) {
                        sb2.append('a');
                    } else {
                        sb2.append("a^");
                        sb2.append(i);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb2.append('x');
                    } else {
                        sb2.append("x^");
                        sb2.append(degree);
                    }
                }
            }
        }
        return sb2.toString();
    }

    /**
     * Scaling by 0 returns the field's zero, and scaling by 1 returns this same instance; any
     * other value scales every coefficient.
     */
    public final GenericGFPoly multiplyByScalar(int i) {
        GaloisField galoisField = this.field;
        if (i == 0) {
            return galoisField.zero;
        }
        if (i == 1) {
            return this;
        }
        int[] iArr = this.coefficients;
        int length = iArr.length;
        int[] iArr2 = new int[length];
        for (int i2 = 0; i2 < length; i2++) {
            iArr2[i2] = galoisField.multiply(iArr[i2], i);
        }
        return new GenericGFPoly(galoisField, iArr2);
    }

    /**
     * Schoolbook product: each pair of coefficients is multiplied in the field and XORed into
     * position i + j, giving length m + n - 1.
     */
    public final GenericGFPoly multiply(GenericGFPoly genericGFPoly) {
        GaloisField galoisField = genericGFPoly.field;
        GaloisField galoisField2 = this.field;
        if (!galoisField2.equals(galoisField)) {
            ErrorHelper.error("GenericGFPolys do not have same GenericGF field");
            return null;
        }
        if (isZero() || genericGFPoly.isZero()) {
            return galoisField2.zero;
        }
        int[] iArr = this.coefficients;
        int length = iArr.length;
        int[] iArr2 = genericGFPoly.coefficients;
        int length2 = iArr2.length;
        int[] iArr3 = new int[(length + length2) - 1];
        for (int i = 0; i < length; i++) {
            int i2 = iArr[i];
            for (int i3 = 0; i3 < length2; i3++) {
                iArr3[i + i3] ^= galoisField2.multiply(i2, iArr2[i3]);
            }
        }
        return new GenericGFPoly(galoisField2, iArr3);
    }
}
