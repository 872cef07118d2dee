package my.yes.myyes4g.utils

import java.net.Inet4Address
import java.net.NetworkInterface

/** Network helpers. */
object NetworkUtils {
    /**
     * The first non-loopback address of the device's interfaces, IPv4 or IPv6 as asked; IPv6
     * without its zone suffix, upper-cased when upperCase is set. Empty when none is found.
     */
    @JvmStatic
    fun getIpAddress(useIPv4: Boolean, upperCase: Boolean): String {
        try {
            for (intf in NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()) {
                for (addr in intf.inetAddresses.toList()) {
                    if (addr.isLoopbackAddress) continue
                    val text = addr.hostAddress ?: continue
                    val isIPv4 = addr is Inet4Address
                    if (useIPv4 && isIPv4) return text
                    if (!useIPv4 && !isIPv4) {
                        val plain = text.substringBefore('%')
                        return if (upperCase) plain.uppercase() else plain
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
