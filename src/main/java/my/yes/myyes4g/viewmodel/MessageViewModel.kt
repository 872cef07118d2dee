/*
 * Copies entries from the cleverTap service into the local message table, then publishes the
 * table's rows for the stored yesid. getMessageDetails drives the flow: it raises loading and
 * suspends in getCTAppInboxMessages until every new entry has gone through saveMessage. Only then
 * does it read the DAO, so freshly synced entries appear in the same list.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.formatDate
import my.yes.myyes4g.utils.fromHtml

class MessageViewModel : BaseViewModel() {

    val messageList = MutableLiveData<List<Messages>>()

    /**
     * Because the body runs inside withContext, using the context from zi.p0_2.b(), the caller
     * resumes only after the whole loop has finished.
     */
    private suspend fun getCTAppInboxMessages() = withContext(zi.p0_2.b()) {
        // When cleverTap is null the ?. yields null and the let below skips the whole scan, so
        // nothing is saved.
        val messages = MyYes4G.services.cleverTap?.B()
        messages?.let {
            if (messages.isEmpty().not()) {
                for (i in 0 until messages.count()) {
                    val inboxMessage = messages.get(i)
                    // An entry is taken only when e() is neither null nor empty, which guarantees
                    // the [0] read below has an element.
                    if ((inboxMessage.e().isNullOrEmpty() || inboxMessage.e().isEmpty()).not()) {
                        // only inbox messages that are not stored locally yet are saved
                        val localData: List<Messages>? =
                            MyYes4G.services.messageDao.getMessagesById(inboxMessage.messageId)
                        if (localData.isNullOrEmpty()) {
                            val ctInboxMessageContent = inboxMessage.e()[0]
                            // The d() value is multiplied by 1000 before saving, e.g. 1700000000
                            // becomes 1700000000000, and that product is both the stored timestamp
                            // string and the input to formatDate.
                            saveMessage(
                                ctInboxMessageContent.title,
                                ctInboxMessageContent.message,
                                inboxMessage.d() * 1000,
                                inboxMessage.messageId,
                                inboxMessage.c().toString()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun saveMessage(
        title: String,
        description: String,
        timestamp: Long,
        id: String,
        richPushId: String
    ) {
        // Any exception while building or inserting is printed and swallowed, so one failing entry
        // does not stop the loop in getCTAppInboxMessages.
        try {
            var messages = Messages()
            messages.setYesID(PrefUtils.getString(MyYes4G.services, "yesid"))
            messages.setMessageDetails(description.fromHtml().toString())
            messages.setMessageTitle(title.fromHtml().toString())
            messages.setTimestamp(timestamp.toString())
            messages.setMessageDate(timestamp.formatDate("MMM dd, yyyy"))
            messages.setMessageID(id)
            messages.setIsRead("0")
            messages.setNotificationImage("")
            messages.setNotificationType("")
            messages.setActionKey("")
            messages.setActionValue("")
            messages.setIsRichPush("true")
            messages.setRichPushID(richPushId)

            MyYes4G.services.messageDao.insert(messages)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMessageDetails() {
        loading.value = true
        viewModelScope.launch {
            getCTAppInboxMessages()
            messageList.value =
                MyYes4G.services.messageDao.getMessages(PrefUtils.getString(MyYes4G.services, "yesid"))
            loading.value = false
        }
    }
}
