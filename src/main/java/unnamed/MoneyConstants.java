/*
 * Shared BigDecimal constants for 100, one billion and 8, plus a default HALF_EVEN rounding mode,
 * which rounds ties to the even neighbour (2.5 becomes 2, 3.5 becomes 4).
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class MoneyConstants {

    public static final BigDecimal HUNDRED = new BigDecimal("100");

    public static final BigDecimal BILLION = new BigDecimal("1000000000");

    public static final BigDecimal EIGHT = new BigDecimal("8");

    /**
     * Default Rounding Mode.
     */
    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_EVEN;
}
