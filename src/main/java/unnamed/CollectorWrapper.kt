package unnamed

import kotlin.jvm.functions.Function2

/**
 * kind selects the branch: 0 writes a boolean result into target, any other value re-runs a query.
 * Fields are cast per branch, so a mismatched type throws ClassCastException.
 */
class CollectorWrapper(val target: Any?, val source: Any?, val extra: Any?, val kind: Int) :
    SuspendAction {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Stores the combined result of the two source values while the flag is on, otherwise false.
            0 -> {
                // Casting to non-null Boolean means a null value throws here.
                val booleanValue = value as Boolean
                val pair = source as StatePair
                (target as MutableValueState).value =
                    if (booleanValue) {
                        ((extra as ValueState).value as Function2<Any?, Any?, Any?>)
                            .invoke(pair.first(), (pair.second as ObservableValue).value) as Boolean
                    } else {
                        false
                    }
            }
            // Re-runs the query for each emitted set and passes the result on.
            else -> {
                val collector = target as SuspendAction
                value as Set<*>
                val result = androidx.room.util.a.c(source as androidx.room.c, true, extra as RoomQuery)
                collector.emit(result)
            }
        }
    }
}
