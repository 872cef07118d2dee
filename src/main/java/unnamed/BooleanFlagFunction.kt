/*
 * A stateful predicate: results depend on a shared BooleanRef, so call order matters. functionType
 * picks one of two rules.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BooleanFlagFunction(private val mIsGroupBoundary: Ref.BooleanRef, private val functionType: Int) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        var flag = false
        when (functionType) {
            0 -> {
                val str = p1 as ChatMessage
                // Once the ref is true it stays true. So messages A (grouping off), B (on), C give
                // true, false, false.
                if (mIsGroupBoundary.element) {
                    flag = true
                } else if ((str as DateTimeGroupedMessage).isDateTimeGroupingEnabled) {
                    flag = true
                }
                mIsGroupBoundary.element = flag
                return !flag
            }

            else -> {
                // Only the first null seen while the ref is false returns false. Every other input
                // returns true.
                if (!mIsGroupBoundary.element && p1 == null) {
                    mIsGroupBoundary.element = true
                } else {
                    flag = true
                }
                return flag
            }
        }
    }
}
