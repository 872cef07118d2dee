package my.yes.myyes4g

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orm.SugarRecord
import my.yes.myyes4g.model.ChatMessage
import my.yes.myyes4g.model.ChatbotCache
import my.yes.myyes4g.model.YesChatTranscriptsCache
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.chatbot.message.Chat

/** The chats kept on the device (Sugar ORM): the live chats' transcripts of a YES ID, newest first, and the chat bot's conversation. */
object ChatHistory {
    fun getTranscripts(yesId: String?): List<YesChatTranscriptsCache> =
        SugarRecord.findWithQuery(YesChatTranscriptsCache::class.java,
            "SELECT * FROM YES_CHAT_TRANSCRIPTS_CACHE WHERE YES_ID = ? ORDER BY CAST(CREATED_DATE AS INTEGER) DESC", yesId.orEmpty())

    fun deleteTranscript(transcriptId: String?) {
        SugarRecord.executeQuery("DELETE FROM YES_CHAT_TRANSCRIPTS_CACHE WHERE TRANSCRIPT_ID = ?", transcriptId.orEmpty())
    }

    /** Keeps a finished chat's messages as one transcript of the YES ID. */
    fun saveTranscripts(yesId: String?, messages: List<ChatMessage>) {
        val now = System.currentTimeMillis().toString()
        YesChatTranscriptsCache().apply {
            yesID = yesId
            transcriptsDetails = Gson().toJson(messages)
            createdDate = now
            lastSyncTime = now
            transcriptId = "T$now"
        }.save()
    }

    /** The chat bot's conversation of the signed-in YES ID, oldest first. */
    fun getBotChats(): List<Chat> {
        val cache = SugarRecord.findWithQuery(ChatbotCache::class.java, "SELECT * FROM CHATBOT_CACHE WHERE YES_ID = ?",
            PrefUtils.readString(MyYes4G.instance, "yesid").orEmpty()).firstOrNull() ?: return emptyList()
        return Gson().fromJson<List<Chat>>(cache.cacheDetails, object : TypeToken<List<Chat>>() {}.type).orEmpty()
    }
}
