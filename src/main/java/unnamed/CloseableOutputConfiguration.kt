/*
 * Pairs a camera2 OutputConfiguration with the optional ImageReader behind it. Closing the pair
 * closes only the reader, and equality and hashing use both fields.
 */
package unnamed

import android.hardware.camera2.params.OutputConfiguration
import android.media.ImageReader

class CloseableOutputConfiguration(
    val value: OutputConfiguration,
    @JvmField val backingImageReader: ImageReader?
) : AutoCloseable {
    override fun close() {
        backingImageReader?.close()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            ((other is CloseableOutputConfiguration)) -> value == other.value &&
                    backingImageReader == other.backingImageReader
            else -> false
        }
    }

    /**
     * Matches equals: a null reader adds 0, so two wrappers with equal configurations and no
     * reader hash alike.
     */
    override fun hashCode() = 31 * value.hashCode() + (backingImageReader?.hashCode() ?: 0)

    override fun toString() = "CloseableOutputConfiguration(value=$value, backingImageReader=$backingImageReader)"
}
