/*
 * Picks values out of the server status's YOS feature block, and falls back to fixed defaults when
 * that block is null.
 */
package unnamed

/**
 * The eKYC face-recognition retry limits from the server status's YOS feature block (moved here
 * from AppUtils2).
 */
object YosEkycRetryLimits {
    /**
     * The language is checked as Chinese, then Malay, then Bengali, and otherwise English; a
     * missing block gives an empty string, while a missing message gives null.
     */
    @JvmStatic
    fun getYosEkycFrMaxRetryMessage(): String? =
        if (AppConfig.serverStatus.yosFeatures != null) {
          if (LocaleUtils.isChinese()) {
            AppConfig.serverStatus.yosFeatures?.yosEkycFrMaxRetryMessageCh
          } else if (LocaleUtils.isMalay()) {
            AppConfig.serverStatus.yosFeatures?.yosEkycFrMaxRetryMessageBm
          } else if (LocaleUtils.isBengali()) {
            AppConfig.serverStatus.yosFeatures?.yosEkycFrMaxRetryMessageBn
          } else {
            AppConfig.serverStatus.yosFeatures?.yosEkycFrMaxRetryMessageEn
          }
        } else {
          ""
        }

    @JvmStatic
    fun getYosEkycOcrFrMaxRetryCount(): Long =
        if (AppConfig.serverStatus.yosFeatures != null) {
          AppConfig.serverStatus.yosFeatures!!
              .yosEkycOcrFrMaxRetryCount
        } else {
          // With no feature block, the count falls back to 3.
          3L
        }
}
