/*
 * Declares a class with a private constructor and no members of its own, extending a.
 */
package kotlin.ranges

class RangesKt private constructor() : a()
