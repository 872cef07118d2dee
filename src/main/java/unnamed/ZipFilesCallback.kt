/*
 * Forwards each header id and data size, plus a source and three shared reference holders, to one
 * of two okio internal functions picked by mode.
 */
package unnamed

import kotlin.jvm.internal.Ref
import okio.BufferedSource
import okio.internal.a
import okio.internal.c

class ZipFilesCallback private constructor(@JvmField val mode: Int, @JvmField val entryRef: Ref.ObjectRef<Any?>, @JvmField val source: BufferedSource, @JvmField val offsetRef: Ref.ObjectRef<Long>, @JvmField val sizeRef: Ref.ObjectRef<Long>) : (Int, Long) -> Any? {
    /**
     * Putting entryRef first selects mode 0 and function c; the two constructors differ only in
     * parameter order.
     */
    constructor( entryRef: Ref.ObjectRef<Any?>, source: BufferedSource, offsetRef: Ref.ObjectRef<Long>, sizeRef: Ref.ObjectRef<Long>) : this(0,entryRef,source,offsetRef,sizeRef)
    /**
     * Putting source first selects mode 1, so invoke calls a.
     */
    constructor(source: BufferedSource,entryRef: Ref.ObjectRef<Any?>, offsetRef: Ref.ObjectRef<Long>, sizeRef: Ref.ObjectRef<Long>) : this(1,entryRef,source,offsetRef,sizeRef)

    override fun invoke(headerID: Int, dataSize: Long): Any? {
        when (mode) {
            0 -> {
                return c(entryRef, source, offsetRef, sizeRef, headerID, dataSize)
            }
            else -> {
                return a(entryRef, source, offsetRef, sizeRef, headerID, dataSize)
            }
        }
    }
}
