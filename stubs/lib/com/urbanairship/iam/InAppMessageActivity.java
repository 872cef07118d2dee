// Stand-in for Urban Airship's InAppMessageActivity (urbanairship-core, not served here): the activity that the SDK
// starts to show one in-app message, with the message and its display handler in the intent.
package com.urbanairship.iam;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class InAppMessageActivity extends AppCompatActivity {
    public static final String IN_APP_MESSAGE_KEY = "in_app_message";
    public static final String DISPLAY_HANDLER_EXTRA_KEY = "display_handler";

    private InAppMessage message;
    private DisplayHandler displayHandler;
    private long startTime;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getIntent().getParcelableExtra(IN_APP_MESSAGE_KEY);
        displayHandler = getIntent().getParcelableExtra(DISPLAY_HANDLER_EXTRA_KEY);
        if (message == null || displayHandler == null) {
            finish();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        onCreateMessage(savedInstanceState);
    }

    protected abstract void onCreateMessage(@Nullable Bundle savedInstanceState);

    @Nullable
    public InAppMessage getMessage() {
        return message;
    }

    @Nullable
    public DisplayHandler getDisplayHandler() {
        return displayHandler;
    }

    /** Milliseconds since the message was shown. */
    public long getDisplayTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
