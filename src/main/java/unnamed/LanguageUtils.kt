package unnamed

import my.yes.myyes4g.MyYes4G

/** Checks of the app language saved under "default_language" (the same setting BaseRepository.getLocale reads). */
object LanguageUtils {
    @JvmStatic
    fun isChineseLanguage(): Boolean =
        ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "default_language", "zh", true)

    @JvmStatic
    fun isMalayLanguage(): Boolean =
        ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "default_language", "ms", true)
}
