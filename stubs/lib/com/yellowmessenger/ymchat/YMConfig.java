// Stand-in for Yellow.ai's chatbot SDK configuration (see YMChat): the fields the app sets.
package com.yellowmessenger.ymchat;

import java.util.HashMap;

public class YMConfig {
    public String botId;
    public HashMap<String, Object> payload = new HashMap<>();
    public String deviceToken = "";
    public int statusBarColor = -1;
    public String ymAuthenticationToken = "";
    public boolean useSecureYmAuth;
    public String customBaseUrl = "";
    public int version = 1;

    public YMConfig(String botId) {
        this.botId = botId;
    }
}
