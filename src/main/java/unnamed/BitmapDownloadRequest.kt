package unnamed

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

/**
 * Data class for request parameters to download bitmaps
 */
data class BitmapDownloadRequest @JvmOverloads constructor(
        val bitmapPath: String?,
        val fallbackToAppIcon: Boolean = false,
        val context: Context? = null,
        val instanceConfig: CleverTapInstanceConfig? = null,
        val downloadTimeLimitInMillis: Long = -1,
        val downloadSizeLimitInBytes: Int = -1
)
