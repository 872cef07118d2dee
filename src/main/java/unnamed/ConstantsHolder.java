/*
 * Exposes the shared DefaultValues singleton as a constant to every implementer.
 */
package unnamed;

public interface ConstantsHolder {

    DefaultValues DEFAULT_VALUE = DefaultValues.INSTANCE;
}
