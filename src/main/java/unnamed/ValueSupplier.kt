/*
 * Returns a value chosen by the integer type each time it is invoked, building a fresh object on
 * every call wherever the branch constructs one. Results include constants such as false, Unit and
 * null, shared default values, a random multiple of 1000, new state holders, and registrar lists
 * built from sorted ServiceRegistry targets. Codes 28 and above produce frozen one-element lists.
 * The SupplierOwner constructor fixes the code at 8, and every code outside 0..28 falls to the
 * last branch.
 */
package unnamed

import android.os.Build

import com.google.android.play.core.review.ReviewManagerFactory

import java.security.SecureRandom
import java.util.Arrays
import java.util.ServiceConfigurationError

import okhttp3.OkHttpClient

// A value factory whose result is selected by [type].
class ValueSupplier : () -> Any? {
    val type: Int

    /**
     * Fixes the type at 8, so invoke returns the result of StateLists.createState on a new empty
     * list on every call.
     */
    constructor(owner: SupplierOwner) {
        type = 8
    }

    constructor(type: Int) {
        this.type = type
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> return false
            1 -> return PrimaryDefaults.value
            2 -> return SecondaryDefaults.value
            // nextInt(10) gives 0..9, so the result is one of 1000, 2000, ... 10000. For example,
            // a draw of 4 yields 5000. A new SecureRandom is created on each call.
            3 -> return (SecureRandom().nextInt(10) + 1) * 1000
            4 -> return Unit
            5 -> {
                // Builds a new OkHttpClient on each invocation.
                val client = OkHttpClient()
                return coil3.network.okhttp.internal.a(client)
            }

            6 -> return StateRecord()
            7 -> return try {
                ReviewManagerFactory::class.java
            } catch (e: ClassNotFoundException) {
                null
            }

            8 -> return StateLists.createState(ArrayList<Any?>(0))
            9 -> return Unit
            10 -> {
                val animatable = androidx.compose.animation.core.a(0.0f, FloatConverters.converter, null, 12)
                return AnimationHolder(animatable)
            }

            11 -> return Unit
            12 -> return Unit
            13 -> {
                val value = ServiceRegistry.fetcherTargets.value as Iterable<*>
                // Targets are sorted with RegistryComparator(19) first. Each target is only cast
                // and contributes one pair: a new factory over ValueSupplier(5) together with
                // ResourceUri::class. So n targets give n entries of the same shape, and an
                // element that is not a FetcherTarget throws ClassCastException.
                val list = ListSorting.sortWith(RegistryComparator(19), value)
                val listOfRegistrars = ArrayList<Any?>()
                val size = list.size
                for (i in 0 until size) {
                    list[i] as FetcherTarget
                    val contentFactory = coil3.network.a(ValueSupplier(5))
                    listOfRegistrars.add(Pair(contentFactory, ResourceUri::class))
                }
                return listOfRegistrars
            }

            14 -> {
                val value = ServiceRegistry.decoderTargets.value as Iterable<*>
                // Adds one decoder factory per sorted target, chosen by API level: level 28 and
                // above gets ModernDecoderFactory, lower levels get LegacyDecoderFactory.
                val list = ListSorting.sortWith(RegistryComparator(20), value)
                val listOfRegistrars = ArrayList<Any?>()
                val size = list.size
                for (i in 0 until size) {
                    list[i] as DecoderTarget
                    listOfRegistrars.add(
                        if (Build.VERSION.SDK_INT >= 28) {
                            ModernDecoderFactory()
                        } else {
                            LegacyDecoderFactory()
                        }
                    )
                }
                return listOfRegistrars
            }

            15 -> return Unit
            16 -> return Unit
            17 -> return Unit
            18 -> return ViewStateHolder()
            19 -> return Unit
            20 -> return Unit
            21 -> return Unit
            22 -> return Unit
            23 -> return KeyedStore(LinkedHashMap<Any?, Any?>())
            24 -> return null
            25 -> return IndexedState(0)
            26 -> return null
            27 -> return Unit
            28 -> {
                // A failure while creating the single target is rethrown as
                // ServiceConfigurationError with the same message and cause. The one-element list
                // is then passed to ListSnapshots.freeze.
                val iterator = try {
                    Arrays.asList(FetcherTarget()).iterator()
                } catch (th: Throwable) {
                    throw ServiceConfigurationError(th.message, th)
                }
                return ListSnapshots.freeze(iterator.asSequence().toList())
            }

            else -> {
                // Works the same as type 28 but for DecoderTarget.
                val iterator = try {
                    Arrays.asList(DecoderTarget()).iterator()
                } catch (th: Throwable) {
                    throw ServiceConfigurationError(th.message, th)
                }
                return ListSnapshots.freeze(iterator.asSequence().toList())
            }
        }
    }
}
