// Stand-in for the chat screen that Yellow.ai's chatbot SDK opens (see YMChat): there is no bot service here, so the
// screen only says which bot the app asked for.
package com.yellowmessenger.ymchat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YMChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Chatbot " + YMChat.getInstance().config.botId + " (stand-in: no bot service here)");
        setContentView(text);
    }
}
