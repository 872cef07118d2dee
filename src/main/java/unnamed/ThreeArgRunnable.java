package unnamed;

import com.quarono.lib.DynamicLink;
import com.quarono.lib.QuaroNo;

import java.util.HashMap;

/**
 * Runs a three-argument task on QuaroNo's pool. Kind 14, the one DynamicLink.Builder.build()
 * submits, creates the link: builder, task and request map go to runLinkCreation.
 */
public final class ThreeArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ThreeArgRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DynamicLink.Builder.runLinkCreation((DynamicLink.Builder) this.first, (QuaroNo.QuaroNoTask) this.second, (HashMap) this.third);
    }
}
