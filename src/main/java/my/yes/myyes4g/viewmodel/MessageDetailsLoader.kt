/*
 * It runs as a coroutine body. It reads the user id from preferences and copies into a new Sugar
 * ORM row each CleverTap inbox message that the Messages table lacks. It then posts that id's
 * stored rows and clears loading. The screen shows the table, not the inbox, so a message that is
 * already stored keeps its saved fields, such as its read flag.
 */
package my.yes.myyes4g.viewmodel

import android.text.Html
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils

/**
 * The coroutine that MessageDetailsViewModel.loadMessageDetails launches: the CleverTap inbox
 * messages not stored yet are saved (unread), then the stored messages of the logged-in YES ID
 * are posted to messageDetailsResult and loading ends.
 */
class MessageDetailsLoader(
    private val viewModel: MessageDetailsViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same id is stamped on each new row and used for the final query.
        val yesId = PrefUtils.readString(MyYes4G.instance, "yesid")
        // A null SDK instance or inbox only skips the import; the stored messages are still
        // posted.
        val inbox = MyYes4G.instance.getCleverTapInstance()?.allInboxMessages
        if (inbox != null) {
            for (inboxMessage in inbox) {
                // Only the first content of a message is stored, and only once per message id.
                if (inboxMessage.inboxMessageContents.isNullOrEmpty() ||
                    SugarRecord.find(Messages::class.java, "MESSAGE_ID = ?", inboxMessage.messageId).isNotEmpty()
                ) continue
                try {
                    // Index 0 exists here, because null or empty content lists were skipped above.
                    val content = inboxMessage.inboxMessageContents[0]
                    val messages = Messages()
                    messages.setYesID(yesId)
                    // fromHtml followed by toString keeps only the text, so "<b>Hi</b>" becomes
                    // "Hi".
                    messages.setMessageDetails(Html.fromHtml(content.message, Html.FROM_HTML_MODE_LEGACY).toString())
                    messages.setMessageTitle(Html.fromHtml(content.title, Html.FROM_HTML_MODE_LEGACY).toString())
                    // date is scaled by 1000 to the milliseconds that Date expects, so a date of
                    // 1500 is stored as "1500000".
                    messages.setTimestamp((inboxMessage.date * 1000).toString())
                    // Locale.ENGLISH keeps the month names in English whatever the device language
                    // is; the time zone is the device default.
                    messages.setMessageDate(SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Date(inboxMessage.date * 1000)))
                    messages.setMessageID(inboxMessage.messageId)
                    messages.setIsRead("0")
                    messages.setNotificationImage("")
                    messages.setNotificationType("")
                    messages.setActionKey("")
                    messages.setActionValue("")
                    messages.setIsRichPush("true")
                    messages.setRichPushID(inboxMessage.data.toString())
                    messages.save()
                } catch (e: Exception) {
                    // A failure skips only this message; since it has no row, it is tried again on
                    // the next load.
                    e.printStackTrace()
                }
            }
        }
        // postValue is used, not setValue, because the coroutine may run off the main thread.
        viewModel.messageDetailsResult.postValue(DatabaseUtils.getMessagesForYes(yesId))
        viewModel.loading.postValue(false)
    }
}
