package my.yes.myyes4g

import F8.c_2
import Q8.l_2
import androidx.lifecycle.D_2
import kotlin.jvm.internal.h_2

// Forwards observed values to the wrapped function; equality follows that function.
internal class FunctionObserver(private val function: l_2<Any?, Any?>) : D_2<Any?>, h_2 {

    override fun a(value: Any?) {
        function.invoke(value)
    }

    override fun b(): c_2<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return other is D_2<*> && other is h_2 && b() == other.b()
    }

    /**
     * Built from b() like equals, so observers wrapping the same function hash alike.
     */
    override fun hashCode(): Int {
        return b().hashCode()
    }
}
