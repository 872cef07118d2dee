// Stand-in for Yellow.ai's chatbot SDK (see YMChat): the listener of the bot's events.
package com.yellowmessenger.ymchat;

import com.yellowmessenger.ymchat.models.YMBotEventResponse;

public interface BotEventListener {
    void onSuccess(YMBotEventResponse botEvent);
}
