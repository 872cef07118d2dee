// Stand-in for Yellow.ai's chatbot SDK (com.github.yellowmessenger:YMChatbot-Android), which no
// registry here serves. Only the members the app calls; there is no bot service, so starting the
// chat opens a plain stand-in screen (YMChatActivity) and no bot event is ever sent to the listener.
package com.yellowmessenger.ymchat;

import android.content.Context;

public class YMChat {
    private static final YMChat INSTANCE = new YMChat();

    public YMConfig config;

    public static YMChat getInstance() {
        return INSTANCE;
    }

    public void onEventFromBot(BotEventListener listener) {
    }

    public void startChatbot(Context context) throws Exception {
        context.startActivity(new android.content.Intent(context, YMChatActivity.class));
    }
}
