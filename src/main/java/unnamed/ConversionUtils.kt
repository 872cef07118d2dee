/*
 * Converts values to and from stored forms: WorkManager enums to small int codes and back, URI
 * trigger sets and network requests to byte arrays written with Java object streams, and UTF-8
 * byte groups into UTF-16 chars. Each serializer writes an int count and then its entries, and the
 * matching reader consumes them in the same order, so each pair must change together. The abstract
 * members are drag callbacks that subclasses supply, and the companion helpers keep no state.
 */
package unnamed

import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import com.google.protobuf.InvalidProtocolBufferException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Objects

/**
 * Subclasses decide which child may be captured, clamp proposed positions and react to state
 * changes, moves and release; the range methods default to 0 and onViewCaptured does nothing.
 */
abstract class ConversionUtils {

    open fun getViewHorizontalDragRange(view: View): Int {
        return 0
    }

    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    abstract fun clampViewPositionVertical(child: View, top: Int): Int

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    companion object {
        // Emits a layout node without children for the given modifier.
        fun composeLayout(composer: NodeComposer, modifier: UiModifier) {
            val measurePolicy = EmptyLayoutPolicy.INSTANCE
            val compositeKeyHash = composer.compositeKeyHash.hashCode()
            val materialized = androidx.compose.ui.b.b(composer, modifier)
            val localMap = composer.currentLocalMap()
            val constructor = androidx.compose.ui.node.d.b
            // The node is begun as reusable and then either built with the constructor while the
            // composer is inserting or reused from the previous pass; only after that do the
            // setters write the policy, local map, modifier and key hash onto it, before endNode
            // closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, androidx.compose.ui.node.d.f)
            NodeUpdater.set(composer, localMap, androidx.compose.ui.node.d.e)
            NodeUpdater.update(composer, androidx.compose.ui.node.d.h_2)
            NodeUpdater.set(composer, materialized, androidx.compose.ui.node.d.d)
            NodeUpdater.setInt(composer, compositeKeyHash, androidx.compose.ui.node.d.g)
            composer.endNode(true)
        }

        // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any value above -65
        // is ASCII or a lead byte and cannot continue a sequence.
        fun isNotTrailingByte(ab: Byte): Boolean {
            return ab > -65
        }

        fun decodeTwoByteUtf8(byte1: Byte, byte2: Byte, resultArr: CharArray, resultPos: Int) {
            // Lead bytes 0xC0 and 0xC1, which are below -62, could only give overlong forms and
            // are rejected. Example: 0xC3 0xA9, signed -61 and -87, gives (3 shl 6) or 0x29 = 233,
            // the char é.
            if (byte1 < -62 || isNotTrailingByte(byte2)) {
                throw InvalidProtocolBufferException.c()
            }
            resultArr[resultPos] = (byte1.toInt() and 0x1F shl 6 or (byte2.toInt() and 0x3F)).toChar()
        }

        fun decodeThreeByteUtf8(byte1: Byte, byte2: Byte, byte3: Byte, resultArr: CharArray, resultPos: Int) {
            // After lead 0xE0 (-32), a second byte below 0xA0 would be overlong. After lead 0xED
            // (-19), a second byte from 0xA0 up would encode a surrogate in U+D800 to U+DFFF.
            if (isNotTrailingByte(byte2) || byte1.toInt() == -32 && byte2 < -96 || byte1.toInt() == -19 && byte2 >= -96 || isNotTrailingByte(byte3)) {
                throw InvalidProtocolBufferException.c()
            }
            // Example: 0xE2 0x82 0xAC gives (2 shl 12) or (2 shl 6) or 0x2C = 0x20AC, the euro
            // sign.
            resultArr[resultPos] = (byte1.toInt() and 0x0F shl 12 or (byte2.toInt() and 0x3F shl 6) or (byte3.toInt() and 0x3F)).toChar()
        }

        fun decodeFourByteUtf8(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, resultArr: CharArray, resultPos: Int) {
            // Rejects overlong encodings and code points above U+10FFFF.
            if (isNotTrailingByte(byte2) || ((byte2 + 112) + (byte1.toInt() shl 28)) shr 30 != 0 || isNotTrailingByte(byte3) || isNotTrailingByte(byte4)) {
                throw InvalidProtocolBufferException.c()
            }
            // codePoint still carries the 0x10000 offset, and 55232 (0xD800 minus 0x40) removes it
            // from the high half. Example: U+1F600 yields 0xD83D and 0xDE00. Two chars are
            // written, so resultArr needs room at resultPos + 1.
            val codePoint: Int = byte1.toInt() and 0x07 shl 18 or
                    (byte2.toInt() and 0x3F shl 12) or
                    (byte3.toInt() and 0x3F shl 6) or
                    (byte4.toInt() and 0x3F)
            // Split into a high and a low surrogate.
            resultArr[resultPos] = ((codePoint ushr 10) + 55232).toChar()
            resultArr[resultPos + 1] = ((codePoint and 1023) + 56320).toChar()
        }

        // An empty set yields an empty array, not a stream holding a zero count, and
        // readNetworkUris maps an empty array back to an empty set. Each entry is the URI text
        // written with writeUTF, followed by its descendants flag.
        fun serializeUriSet(set: Set<UriTrigger>): ByteArray {
            if (set.isEmpty()) return ByteArray(0)
            ByteArrayOutputStream().use { baos ->
                ObjectOutputStream(baos).use { oos ->
                    oos.writeInt(set.size)
                    for (trigger in set) {
                        oos.writeUTF(trigger.uri.toString())
                        oos.writeBoolean(trigger.forDescendants)
                    }
                }
                // This runs after the inner use block has closed the object stream, which flushes
                // its buffered bytes into baos; read any earlier, the array could miss its tail.
                return baos.toByteArray()
            }
        }

        fun readNetworkUris(bytes: ByteArray): LinkedHashSet<UriTrigger> {
            val foundUris = LinkedHashSet<UriTrigger>()
            if (bytes.isEmpty()) return foundUris
            ByteArrayInputStream(bytes).use { bais ->
                try {
                    ObjectInputStream(bais).use { ois ->
                        val size = ois.readInt()
                        for (i in 0 until size) {
                            val uri = Uri.parse(ois.readUTF())
                            val forTrigger = ois.readBoolean()
                            foundUris.add(UriTrigger(forTrigger, Objects.requireNonNull(uri)))
                        }
                    }
                } catch (e: IOException) {
                    // A truncated or corrupt array ends here: the trace is printed, and the caller
                    // gets the entries read so far, in stored order, instead of an exception.
                    e.printStackTrace()
                }
            }
            return foundUris
        }

        suspend fun suspendRequest(router: SuspendRequester, params: String) {
            router.sendRequest(params, RequestAction(4))
        }

        fun flushPendingWork(node: AttachedNode) {
            NodeKt.requireNode(node).invalidate()
        }

        fun serializeNetworkRequest(request: NetworkRequestHolder): ByteArray {
            // Below API 28, or when the holder has no NetworkRequest, the result is an empty
            // array, and deserializeNetworkRequest reads that back as a holder with no request.
            if (Build.VERSION.SDK_INT < 28) return ByteArray(0)
            val networkRequest = request.networkRequest as NetworkRequest? ?: return ByteArray(0)
            ByteArrayOutputStream().use { baos ->
                ObjectOutputStream(baos).use { oos ->
                    // Before API 31 the known values are probed one by one, in this order.
                    val transportTypes = if (Build.VERSION.SDK_INT >= 31) {
                        networkRequest.transportTypes
                    } else {
                        intArrayOf(2, 0, 3, 6, 10, 9, 8, 4, 1, 5)
                            .filter { networkRequest.hasTransport(it) }
                            .toIntArray()
                    }
                    val capabilities = if (Build.VERSION.SDK_INT >= 31) {
                        networkRequest.capabilities
                    } else {
                        intArrayOf(
                            17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33, 20, 11, 13, 18,
                            21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9
                        ).filter { networkRequest.hasCapability(it) }.toIntArray()
                    }
                    oos.writeInt(transportTypes.size)
                    for (i in transportTypes.indices) {
                        oos.writeInt(transportTypes[i])
                    }
                    oos.writeInt(capabilities.size)
                    for (i in capabilities.indices) {
                        oos.writeInt(capabilities[i])
                    }
                }
                return baos.toByteArray()
            }
        }

        // Returns true as soon as one annotation holds a DataProvider item and
        // RangeUtils.intersect accepts its start and end against 0 to the text length. A null or
        // empty annotation list gives false.
        fun containsContentUri(key: ItemKey): Boolean {
            val size = key.text.length
            val ranges = key.annotations ?: return false
            for (i in ranges.indices) {
                val item = ranges[i] as ItemRange
                if (item.item is DataProvider && RangeUtils.intersect(0, size, item.start, item.end)) {
                    return true
                }
            }
            return false
        }

        // Codes 0 to 4 mirror toNetworkType, and TEMPORARILY_UNMETERED becomes 5 only on API 30
        // and up. Any other value goes to LocaleUtils.failConversion and, if that returns, to 0,
        // which is the code of NOT_REQUIRED.
        fun fromNetworkType(networkType: NetworkType): Int {
            return when (networkType) {
                NetworkType.NOT_REQUIRED -> 0
                NetworkType.CONNECTED -> 1
                NetworkType.UNMETERED -> 2
                NetworkType.NOT_ROAMING -> 3
                NetworkType.METERED -> 4
                else -> {
                    if (Build.VERSION.SDK_INT >= 30 &&
                        networkType == NetworkType.TEMPORARILY_UNMETERED
                    ) 5 else 0.also {
                        LocaleUtils.failConversion(networkType, "Could not convert ", " to int")
                    }
                }
            }
        }

        // This and the int-to-enum converters below follow one pattern: a known code returns its
        // constant, and any other code reaches Errors.fail and, if that returns, yields null.
        fun toOutOfQuotaPolicy(policy: Int): OutOfQuotaPolicy? {
            when (policy) {
                0 -> return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> return OutOfQuotaPolicy.DROP_WORK_REQUEST
            }
            Errors.fail("Could not convert $policy to OutOfQuotaPolicy")
            return null
        }

        fun toBackoffPolicy(policy: Int): BackoffPolicy? {
            when (policy) {
                0 -> return BackoffPolicy.EXPONENTIAL
                1 -> return BackoffPolicy.LINEAR
            }
            Errors.fail("Could not convert $policy to BackoffPolicy")
            return null
        }

        fun toNetworkType(networkType: Int): NetworkType? {
            when (networkType) {
                0 -> return NetworkType.NOT_REQUIRED
                1 -> return NetworkType.CONNECTED
                2 -> return NetworkType.UNMETERED
                3 -> return NetworkType.NOT_ROAMING
                4 -> return NetworkType.METERED
                // Code 5 is accepted only on API 30 and up; on API 29 it leaves the when and takes
                // the failure path like an unknown code.
                5 -> if (Build.VERSION.SDK_INT >= 30) {
                    return NetworkType.TEMPORARILY_UNMETERED
                }
            }
            Errors.fail("Could not convert $networkType to NetworkType")
            return null
        }

        fun toWorkInfoState(state: Int): WorkInfo.State? {
            when (state) {
                0 -> return WorkInfo.State.ENQUEUED
                1 -> return WorkInfo.State.RUNNING
                2 -> return WorkInfo.State.SUCCEEDED
                3 -> return WorkInfo.State.FAILED
                4 -> return WorkInfo.State.BLOCKED
                5 -> return WorkInfo.State.CANCELLED
            }
            Errors.fail("Could not convert $state to State")
            return null
        }

        fun fromWorkInfoState(state: WorkInfo.State): Int {
            return when (state) {
                WorkInfo.State.ENQUEUED -> 0
                WorkInfo.State.RUNNING -> 1
                WorkInfo.State.SUCCEEDED -> 2
                WorkInfo.State.FAILED -> 3
                WorkInfo.State.BLOCKED -> 4
                WorkInfo.State.CANCELLED -> 5
                else -> {
                    LocaleUtils.unexpectedValue()
                    return 0
                }
            }
        }

        // Reads transports and then capabilities, the order in which serializeNetworkRequest wrote
        // them, but passes capabilities to NetworkRequestFactory.create first. A truncated array
        // makes the stream throw an EOFException, which is not caught here.
        fun deserializeNetworkRequest(byteArray: ByteArray): NetworkRequestHolder {
            if (Build.VERSION.SDK_INT < 28 || byteArray.isEmpty()) return NetworkRequestHolder(null)
            ByteArrayInputStream(byteArray).use { bais ->
                ObjectInputStream(bais).use { ois ->
                    val transportTypeCount = ois.readInt()
                    val transportTypes = IntArray(transportTypeCount)
                    for (i in 0 until transportTypeCount) {
                        transportTypes[i] = ois.readInt()
                    }
                    val capabilityCount = ois.readInt()
                    val capabilities = IntArray(capabilityCount)
                    for (i in 0 until capabilityCount) {
                        capabilities[i] = ois.readInt()
                    }
                    return NetworkRequestFactory.create(capabilities, transportTypes)
                }
            }
        }
    }
}
