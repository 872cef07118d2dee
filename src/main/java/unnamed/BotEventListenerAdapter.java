/*
 * Connects two callback interfaces to static hooks on the YellowBotWebviewFragment it was given.
 * An activity result is cast to Boolean and passed with the stored fragment to
 * YellowBotWebviewFragment.M, and a bot event response is passed the same way to N.
 */
package unnamed;

import com.yellowmessenger.ymchat.BotEventListener;
import com.yellowmessenger.ymchat.YellowBotWebviewFragment;
import com.yellowmessenger.ymchat.models.YMBotEventResponse;

public final class BotEventListenerAdapter implements BotEventListener, ActivityResultCallback {
    public final YellowBotWebviewFragment fragment;

    public BotEventListenerAdapter(YellowBotWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        YellowBotWebviewFragment.M(fragment, (Boolean) obj);
    }

    @Override
    public void onSuccess(final YMBotEventResponse ymAuthResponse) {
        YellowBotWebviewFragment.N(fragment, ymAuthResponse);
    }
}
