/*
 * Holds eleven immutable values. It builds a j75 node from them in i() or updates an existing node
 * in k(). k() writes back only the differing values, sorted into key, strategy and callback
 * changes. Those flags decide whether the cache from F0() is reset and, when the node's n is set,
 * which of gn4.q, l11.G and f31.z run. equals and hashCode cover the same values and compare
 * function values by reference.
 */
package unnamed

class TextAnnotatedStringElement(
    val b: zg,
    val c: y85,
    val d: gz1,
    val e: ((Any?) -> Any?)?,
    val f: Int,
    val g: Boolean,
    val h: Int,
    val i: Int,
    val j: List<*>?,
    val k: ((Any?) -> Any?)?,
    val l: ((Any?) -> Any?)?
) : y93<u93>() {

    override fun i(): u93 = j75().also { node ->
        node.o = b
        node.p = c
        node.q = d
        node.r = e
        node.s = f
        node.t = g
        node.u = h
        node.v = i
        node.w = j
        node.x = k
        node.y = l
    }

    override fun k(node: u93) {
        val cachedData = node as j75

        val previousStyle = cachedData.p
        // sourceChanged is computed only when the new c is a different object. It is true when
        // c.a.b does not accept previousStyle.a, and it is read only while n is set.
        val sourceChanged = if (c !== previousStyle) !c.a.b(previousStyle.a) else false

        val textEqual = cachedData.o.b == b.b
        val annotationsEqual = cachedData.o.a == b.a
        val keyChanged = !(textEqual && annotationsEqual)

        if (keyChanged) cachedData.o = b
        // C is cleared only when the b part differs. A change to annotations alone keeps C but
        // still replaces o.
        if (!textEqual) cachedData.C = null

        var strategyChanged = !cachedData.p.c(c)
        cachedData.p = c

        if (cachedData.w != j) {
            cachedData.w = j
            strategyChanged = true
        }
        if (cachedData.v != i) {
            cachedData.v = i
            strategyChanged = true
        }
        if (cachedData.u != h) {
            cachedData.u = h
            strategyChanged = true
        }
        if (cachedData.t != g) {
            cachedData.t = g
            strategyChanged = true
        }
        if (cachedData.q != d) {
            cachedData.q = d
            strategyChanged = true
        }
        if (cachedData.s != f) {
            cachedData.s = f
            strategyChanged = true
        }

        var callbacksChanged = false
        // Function values are compared by reference, so a new lambda with the same body still
        // counts as a change.
        if (cachedData.r !== e) {
            cachedData.r = e
            callbacksChanged = true
        }
        if (cachedData.x !== k) {
            cachedData.x = k
            callbacksChanged = true
        }
        if (cachedData.y !== l) {
            cachedData.y = l
            callbacksChanged = true
        }

        if (keyChanged || strategyChanged || callbacksChanged) {
            val cache = cachedData.F0()
            cache.a = cachedData.o
            // When cache.k does not match according to p.c, q is shifted left twice (here and
            // below). For example, q = 1 becomes 4 and then 18, instead of 6 when k matches.
            val sameLayout = cachedData.p.c(cache.k)
            cache.k = cachedData.p
            if (!sameLayout) {
                cache.q = cache.q shl 2
                cache.l = null
                cache.n = null
                cache.p = -1
                cache.o = -1
            }
            cache.b = cachedData.q
            cache.c = cachedData.s
            cache.d = cachedData.t
            cache.e = cachedData.u
            cache.f = cachedData.v
            cache.g = cachedData.w
            cache.q = cache.q shl 2 or 2L
            cache.l = null
            cache.n = null
            cache.p = -1
            cache.o = -1
        }

        if (cachedData.n) {
            // gn4.q runs on a key change, or on a source change when B is set. f31.z can run twice
            // when a source change coincides with any other change.
            if (keyChanged || (sourceChanged && cachedData.B != null)) {
                gn4.q(cachedData)
            }

            if (keyChanged || strategyChanged || callbacksChanged) {
                l11.G(cachedData)
                f31.z(cachedData)
            }

            if (sourceChanged) {
                f31.z(cachedData)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextAnnotatedStringElement) return false
        return b == other.b &&
                c == other.c &&
                j == other.j &&
                d == other.d &&
                e === other.e
                && l === other.l
                && f == other.f
                && g == other.g
                && h == other.h
                && i == other.i
                && k === other.k
    }

    override fun hashCode(): Int {
        val result = b.hashCode() * 31
        val withStyle = up3.c(c, result, 31)
        var hash = (d.hashCode() + withStyle) * 31
        hash = (hash + (e?.hashCode() ?: 0)) * 31
        hash = ((hd5.b(z32.a(f, hash, 31), 31, g) + h) * 31 + i) * 31
        hash = (hash + (j?.hashCode() ?: 0)) * 31
        // 29791 == 31 * 31 * 31
        hash = (hash + (k?.hashCode() ?: 0)) * 29791
        return hash + (l?.hashCode() ?: 0)
    }
}
