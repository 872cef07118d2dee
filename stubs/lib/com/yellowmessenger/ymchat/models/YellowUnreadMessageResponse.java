// Stand-in for Yellow.ai's chatbot SDK (see YMChat): the unread-messages answer; the app only hands it on.
package com.yellowmessenger.ymchat.models;

public class YellowUnreadMessageResponse {
}
