// Stand-in for Yellow.ai's chatbot SDK (see YMChat): the answer callback of its unread-messages call; only the members the app calls.
package com.yellowmessenger.ymchat.models;

public interface YellowDataCallback {
    <T> void success(T data);

    void failure(String message);
}
