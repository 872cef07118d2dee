/*
 * Declares a single no-argument boolean condition, isSatisfied().
 */
package unnamed;

public interface Predicate2 {

  boolean isSatisfied();

}
