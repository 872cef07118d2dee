/*
 * Marker interface: a read-only, covariant List that adds no members.
 */
package unnamed

internal interface ReadOnlyList<out E> : List<E> {

}
