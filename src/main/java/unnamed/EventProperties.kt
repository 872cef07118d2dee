/*
 * Wraps an event's property map as an EventPayload with value equality: two instances are equal
 * and hash alike exactly when their maps are.
 */
package unnamed

class EventProperties(val properties: Map<out Any?, Any?>) : EventPayload {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventProperties) return false
        return properties == other.properties
    }

    override fun hashCode(): Int = properties.hashCode()

    override fun toString(): String {
        return "EventProperties(properties=$properties)"
    }
}
