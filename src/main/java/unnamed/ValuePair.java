/*
 * Mutable holder for two UseCaseOptions, primary and secondary, both null until set.
 */
package unnamed;

public final class ValuePair {

    public UseCaseOptions primary;
    public UseCaseOptions secondary;

}
