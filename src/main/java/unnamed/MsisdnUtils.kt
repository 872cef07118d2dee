/*
 * Gives the expected length of a number that may be ported in. The first MNP entry whose prefix
 * starts with the number's first three characters (case ignored) supplies its length. Entries with
 * a null or empty prefix are skipped, and 0 means no match.
 */
package unnamed

/** The numbers of other networks that may be ported in (the server status's MNP prefixes and their lengths). */
object MsisdnUtils {
    @JvmStatic
    fun getMnpNumberLength(number: String): Long {
      val phoneNumbers: Collection<*>? =
          AppConfig.serverStatus.mnpFeature?.phoneNumber
      if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
        val phoneNumberList = AppConfig.serverStatus.mnpFeature?.phoneNumber
        if (phoneNumberList != null) {
          for (phoneNumber in phoneNumberList) {
            // Numbers under three characters never match, since the range 0..2 needs three. For
            // example, "0123456" compares "012", so an entry with prefix "0123" matches.
            if (number.length >= 3) {
              val numPrefix = phoneNumber.numPrefix
              if (numPrefix != null && numPrefix.length != 0) {
                val prefix = phoneNumber.numPrefix
                val matches: Boolean? =
                    if (prefix != null) {
                      prefix.startsWith(number.substring(IntRange(0, 2)), true)
                    } else {
                      null
                    }
                if (matches!!) {
                  return phoneNumber.length
                }
              }
            }
          }
        }
      }
      // Also the result when the list is missing or empty.
      return 0L
    }
}
