/*
 * Holds four shared HttpMethod constants built from the int 4, InitialValue.DEFAULT, Boolean.TRUE
 * and the double 1.0.
 */
package unnamed;

public abstract class DefaultValues {
    public static final HttpMethod DEFAULT_INT_4 = new HttpMethod(4);
    public static final HttpMethod DEFAULT_INITIAL = new HttpMethod(InitialValue.DEFAULT);
    public static final HttpMethod DEFAULT_TRUE = new HttpMethod(Boolean.TRUE);
    public static final HttpMethod DEFAULT_ONE = new HttpMethod(Double.valueOf(1.0d));
}
