package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.graphics.drawable.IconCompat
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.network.http.CtHttpClient
import com.clevertap.android.sdk.network.http.UrlConnectionHttpClient
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

// Role types of MultiRoleHolder's roles that no file holds. The library ones are R8-merged internals whose classes the
// served jars keep private or lack; each says which kind of MultiRoleHolder reaches it.

/** MultiRoleHolder's dialog buttons (kind 9): the primary button (0), the secondary one (1) and the close icon (2), told to the holder's listener. */
class ActionCallback2(private val holder: MultiRoleHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = holder.primary as SecurityPromptListener? ?: return
        when (kind) {
            0 -> listener.setOnClose()
            1 -> listener.onSkip()
            else -> listener.onDismiss()
        }
    }
}

/**
 * R8-merged library internal (androidx.core's NotificationCompat.Builder, whose fields the served 1.13.1 keeps
 * package-private): only MultiRoleHolder's kind 28 reads it. Its defaults are the builder's.
 */
class NotificationBuilderArgs(@JvmField val context: Context, @JvmField val channelId: String?) {
    @JvmField val notification = Notification().apply { `when` = System.currentTimeMillis() }
    @JvmField var people: ArrayList<String>? = ArrayList()
    @JvmField val personList = ArrayList<Any?>()
    @JvmField val actions = ArrayList<Any?>()
    @JvmField val invisibleActions = ArrayList<Any?>()
    @JvmField var contentTitle: CharSequence? = null
    @JvmField var contentText: CharSequence? = null
    @JvmField var subText: CharSequence? = null
    @JvmField var contentIntent: PendingIntent? = null
    @JvmField var largeIcon: IconCompat? = null
    @JvmField var extras: Bundle? = null
    @JvmField var number = 0
    @JvmField var priority = 0
    @JvmField var color = 0
    @JvmField var visibility = 0
    @JvmField var badgeIcon = 0
    @JvmField var timeout = 0L
    @JvmField var showWhen = true
    @JvmField var localOnly = false
    @JvmField var colorizedSet = false
    @JvmField var colorized = false
    @JvmField var allowSystemGeneratedContextualActions = true

    companion object {
        /** Texts longer than 5120 characters are cut, as the builder does. */
        @JvmStatic
        fun getSafeText(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}

/** A person the notification names: the app adds none, so any element of the list is one it cannot handle. */
internal fun unexpectedElement(iterator: Iterator<*>): Throwable = ClassCastException(iterator.next().toString() + " is no androidx.core.app.Person")

/** R8-merged library internal (androidx.core's API 36 notification setters: the served 1.13.1 lacks them, android-all 15 too): only MultiRoleHolder's kind 28 reaches it, on API 36. */
object Api36Compat {
    @JvmStatic
    fun configureBuilder(builder: Notification.Builder) {}
}

/** R8-merged library internal (CleverTap's file-fetch client, which the served 7.5.0 lacks): only MultiRoleHolder's kinds 8 and 15 reach it. */
class NetworkClient(@JvmField val httpClient: CtHttpClient, @JvmField val logTag: String)

/** MultiRoleHolder's kind-8 lazy (9): the client, built from the holder's CleverTap config. */
class HolderInitializer(private val holder: MultiRoleHolder, private val kind: Int) : () -> NetworkClient {
    override fun invoke(): NetworkClient {
        val config = holder.secondary as CleverTapInstanceConfig
        return NetworkClient(UrlConnectionHttpClient(config.isSslPinningEnabled, config.logger, config.accountId), config.accountId)
    }
}

/** R8-merged library internal (CleverTap's network manager, internal to the served 7.5.0): only MultiRoleHolder's kind 8 holds it. */
interface NetworkManager

/** R8-merged library internal (CleverTap's in-app store, which the served 7.5.0 lacks): only MultiRoleHolder's kind 15 holds it. */
interface InAppStore

/** R8-merged library internal (CleverTap's in-app controller of a newer SDK: its config and its kind-8 client holder): only MultiRoleHolder's fetchInAppPayload reads it. */
class InAppController(@JvmField val config: CleverTapInstanceConfig, @JvmField val clientHolder: MultiRoleHolder)

/** R8-merged library internal (libphonenumber's CompositeMetadataContainer, package-private in the served jar): only MultiRoleHolder's kind 5 fills it. */
class MetadataContainer {
    @JvmField val regionMetadata = MetadataMap(KeyProvider { it.id })
    @JvmField val nonGeographicalMetadata = MetadataMap(KeyProvider { it.countryCode })
}

/** libphonenumber's MapBackedMetadataContainer.KeyProvider (package-private in the served jar): the key a metadata is filed under. */
fun interface KeyProvider {
    fun getKey(metadata: PhoneMetadata): Any
}

/** libphonenumber's MapBackedMetadataContainer (package-private in the served jar): metadata by its key. */
class MetadataMap(@JvmField val keyProvider: KeyProvider) {
    private val metadata = ConcurrentHashMap<Any, PhoneMetadata>()

    fun add(phoneMetadata: PhoneMetadata) {
        metadata[keyProvider.getKey(phoneMetadata)] = phoneMetadata
    }
}

/** R8-merged library internal (emoji2's flatbuffer table, whose buffer, position and offsets the served jar keeps protected): only MultiRoleHolder's kind 16 reads it. */
open class FontMetadataList(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    fun fieldOffset(field: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (field < buffer.getShort(vtable)) buffer.getShort(vtable + field).toInt() else 0
    }

    fun vectorElement(field: Int, index: Int): Int {
        val at = fieldOffset(field) + position
        return buffer.getInt(at) + at + 4 + index * 4
    }
}

/** R8-merged library internal (emoji2's EmojiMetadata, whose constructor the served jar keeps package-private): glyph [index] of the holder's list (kind 16). */
class GlyphMetadata(private val holder: MultiRoleHolder, private val index: Int) {
    fun getItem(): FontMetadataList {
        val list = holder.primary as FontMetadataList
        val at = list.vectorElement(6, index)
        return FontMetadataList(list.buffer, at + list.buffer.getInt(at))
    }

    fun codepointAt(i: Int): Int {
        val item = getItem()
        return item.buffer.getInt(item.vectorElement(16, i))
    }
}

/** R8-merged library internal (emoji2's MetadataRepo.Node, package-private in the served jar): the codepoint trie of kind 16. */
class MetadataNode(size: Int) {
    private val children = SparseArray<MetadataNode>(size)
    private var data: GlyphMetadata? = null

    fun put(glyph: GlyphMetadata, start: Int, end: Int) {
        val codepoint = glyph.codepointAt(start)
        val node = children.get(codepoint) ?: MetadataNode(1).also { children.put(codepoint, it) }
        if (end > start) node.put(glyph, start + 1, end) else node.data = glyph
    }
}

/** R8-merged library internal (an input a kind-1 holder reads bytes from; no file holds it): only MultiRoleHolder's kind 1 holds it. */
interface ByteInput

/** R8-merged library internals (a kind-6 holder's store, service, session and event logger; no file holds them): only MultiRoleHolder's kind 6 holds them. */
interface LocalStore
interface RemoteService
interface SessionStore
interface EventLogger
