package my.yes.myyes4g.viewmodel

import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G

/** The live chat's and its queue's actions on the chat that LiveAgentChatService requested (MyYes4G.liveChatRepository). */
class LiveAgentChatViewModel : ViewModel() {
    private val repository get() = MyYes4G.instance.liveChatRepository

    fun sendMessage(message: String) = repository.sendMessage(message)

    fun startTyping() = repository.startTyping()

    fun stopTyping() = repository.stopTyping()

    /** Leaves the chat; its end comes back as the client's ParticipantLeft. */
    fun endChat() = repository.disconnect()

    /** The agent has left: the chat is no longer read. */
    fun onAgentLeft() = repository.stop()

    /** Leaves the chat that was requested. */
    fun resetChat() = repository.disconnect()

    /** Stops waiting in the queue: the chat is no longer read. */
    fun stopQueue() = repository.stop()
}
