/*
 * Common abstract base for iterators yielding nullable values of any type.
 */
package unnamed

abstract class IteratorBase : Iterator<Any?>
