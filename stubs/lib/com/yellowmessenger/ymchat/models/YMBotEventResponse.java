// Stand-in for Yellow.ai's chatbot SDK (see YMChat): one event sent by the bot. No caller reads
// its fields yet.
package com.yellowmessenger.ymchat.models;

public class YMBotEventResponse {
}
