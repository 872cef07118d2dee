/*
 * Keeps the requested language and callback. After the shared retry wait, it sends the same
 * preferred-language update again, and the outcome goes to the original callback.
 */
package my.yes.myyes4g.repository

import callback.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal class PreferredLanguageResponseHandler(private val repository: MobileSelfCareRepository, private val language: String, private val callback: ApiCallback) {
    suspend fun run() {
        CoroutineDelay.waitForRetry()
        repository.updatePreferredLanguage(language, callback)
    }
}
