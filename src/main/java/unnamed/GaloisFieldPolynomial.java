/*
 * Polynomial over a Galois field with coefficients stored highest degree first and leading zeros
 * stripped, so array length minus one is the degree and the zero polynomial is the single-element
 * array {0}. In this field, addition and subtraction are the same operation: an XOR of
 * coefficients aligned at the constant term. toString prints each nonzero coefficient as its
 * logarithm taken from the field's log table.
 */
package unnamed;

public final class GaloisFieldPolynomial {
    /**
     * Element 0 is the leading coefficient and is nonzero unless the whole polynomial is zero.
     */
    public final int[] coefficients;
    public final GaloisField field;

    public GaloisFieldPolynomial(GaloisField galoisField, int[] coefficients) {
        // An empty array has no degree and is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = galoisField;
        int coefficientsLength = coefficients.length;
        // A single coefficient or a nonzero leading one is kept as given; the caller's array is
        // stored without copying.
        if (coefficientsLength <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        int firstNonZero;
        // Finds the first nonzero coefficient; for {0, 0, 5, 3} it stops at 2, leaving {5, 3}.
        for (firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; firstNonZero++) {
        }
        // Every coefficient was zero, so the result is normalised to {0}.
        if (firstNonZero == coefficientsLength) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] result = new int[(coefficientsLength - firstNonZero)];
        this.coefficients = result;
        System.arraycopy(coefficients, firstNonZero, result, 0, result.length);
    }

    public final GaloisFieldPolynomial addOrSubtract(GaloisFieldPolynomial galoisFieldPolynomial) {
        if (this.field.equals(galoisFieldPolynomial.field)) {
            int[] otherCoefficients;
            int[] thisCoefficients;
            int idx;
            // Only the zero polynomial has a zero leading coefficient, so adding zero returns the
            // other operand object itself.
            if (this.coefficients[0] == 0) {
                return galoisFieldPolynomial;
            }
            if (galoisFieldPolynomial.coefficients[0] == 0) {
                return this;
            }
            // The longer array, which has the higher degree, fixes the result's length; the
            // shorter one is aligned to its low-degree end.
            if (this.coefficients.length > galoisFieldPolynomial.coefficients.length) {
                otherCoefficients = galoisFieldPolynomial.coefficients;
                thisCoefficients = this.coefficients;
            } else {
                otherCoefficients = this.coefficients;
                thisCoefficients = galoisFieldPolynomial.coefficients;
            }
            int[] sumDiff = new int[thisCoefficients.length];
            int lengthDiff = thisCoefficients.length - otherCoefficients.length;
            // High-order terms present only in the longer polynomial are copied unchanged.
            for (idx = 0; idx < lengthDiff; idx++) {
                sumDiff[idx] = thisCoefficients[idx];
            }
            for (idx = lengthDiff; idx < thisCoefficients.length; idx++) {
                // Example: {1, 2, 3} plus {4, 5} has lengthDiff 1, giving {1, 2 XOR 4, 3 XOR 5} =
                // {1, 6, 6}.
                sumDiff[idx] = otherCoefficients[idx - lengthDiff] ^ thisCoefficients[idx];
            }
            // Passing through the constructor strips any leading zeros left when the top terms
            // cancel.
            return new GaloisFieldPolynomial(this.field, sumDiff);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    @Override
    public final String toString() {
        // The capacity is only a size estimate; the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(getDegree() * 8);
        for (int index = getDegree(); index >= 0; index--) {
            // index is the term's exponent, which maps to array position length minus one minus
            // index.
            int coefficient = this.coefficients[(this.coefficients.length - 1) - index];
            if (coefficient != 0) {
                int log;
                if (coefficient < 0) {
                    stringBuilder.append(" - ");
                    coefficient = -coefficient;
                } else if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                // A coefficient of 1 is printed only for the constant term; other terms show just
                // the power of x.
                if (index == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        galoisField.getClass();
                        throw new IllegalArgumentException();
                    }
                    // The coefficient is printed as the power of the field generator it equals:
                    // log 0 prints 1, log 1 prints a, and larger logs print the number.
                    log = galoisField.logTable[coefficient];
                    if (log == 0) {
                        stringBuilder.append('1');
                    } else if (log == 1) {
                        stringBuilder.append('a');
                    } else {
                        stringBuilder.append("");
                        stringBuilder.append(log);
                    }
                }
                // The constant term gets no x suffix, and exponent 1 prints a bare x.
                if (index != 0) {
                    if (index == 1) {
                        stringBuilder.append('x');
                    } else {
                        stringBuilder.append("");
                        stringBuilder.append(index);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
