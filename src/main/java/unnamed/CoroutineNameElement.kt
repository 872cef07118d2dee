/*
 * Coroutine context element that carries a name string, keyed by its own companion object,
 * compared and hashed by that name alone, and printed as CoroutineName(name).
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class CoroutineNameElement(
  val name: String
) : AbstractCoroutineContextElement(CoroutineNameElement) {

  companion object : CoroutineContext.Key<CoroutineNameElement>

  override fun equals(other: Any?): Boolean = this === other || other is CoroutineNameElement && name == other.name

  override fun hashCode(): Int = name.hashCode()

  override fun toString(): String = "CoroutineName($name)"
}
