/*
 * Wraps a FloatValue as a y93 element whose nodes are FloatStateHolder: i builds a new node
 * holding the value, and k writes it into an existing node. Equality compares the held values,
 * while hashCode uses value.floatValue.
 */
package unnamed

class FloatValueHolder(
    @JvmField val value: FloatValue,
) : y93<FloatStateHolder>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherHolder = other as? FloatValueHolder ?: return false
        return value == otherHolder.value
    }

    override fun hashCode(): Int {
        return value.floatValue.hashCode()
    }

    override fun i(): FloatStateHolder {
        return FloatStateHolder().apply { this.value = this@FloatValueHolder.value }
    }

    override fun k(node: FloatStateHolder) {
        node.value = value
    }
}
