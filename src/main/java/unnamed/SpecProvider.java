/*
 * Lets an Item report its SpecInfo through getSpec.
 */
package unnamed;

public interface SpecProvider extends Item {
    SpecInfo getSpec();
}
