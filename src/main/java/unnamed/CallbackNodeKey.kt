/*
 * Instances are equal only when they hold the very same callback object; i() builds a CallbackNode
 * carrying it and k() reassigns an existing node's handler.
 */
package unnamed

internal class CallbackNodeKey(
    val callback: Function1<*, *>
) : y93<u93>() {
    
    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackNodeKey) return false
        return this.callback === other.callback
    }

    override fun i(): u93 {
        return CallbackNode().apply {
            this.handler = callback
        }
    }

    override fun k(node: u93) {
        (node as CallbackNode).handler = callback
    }
}
