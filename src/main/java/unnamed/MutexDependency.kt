/*
 * Pairs a coroutine Mutex with an optional sessions SessionSubscriber. Two holders are equal only
 * when they share the very same mutex instance and have equal subscribers. hashCode combines both
 * values, so equal holders hash alike.
 */
package unnamed

class MutexDependency(mutex: kotlinx.coroutines.sync.Mutex) {
    val mutex: kotlinx.coroutines.sync.Mutex = mutex

    var subscriber: com.google.firebase.sessions.api.SessionSubscriber? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MutexDependency) {
            return false
        }
        val dependency = other

        if (this.mutex !== dependency.mutex) {
            return false;
        }

        if (this.subscriber != dependency.subscriber) {
            return false;
        }

        return true
    }

    override fun hashCode(): Int {
        return 31 * mutex.hashCode() + (subscriber?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Dependency(mutex=$mutex, subscriber=$subscriber)"
    }
}
