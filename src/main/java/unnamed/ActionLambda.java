package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.simactivation.SimActivationActivity;
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity;

/**
 * Binds a SIM screen's toolbar ({@link BaseToolbarBinding}); {@code kind} selects the screen: 0 the SIM activation,
 * 1 the SIM serial's manual entry. The action button closes the screen and the title names it.
 */
public final class ActionLambda implements Function1<Object, Unit> {
    public final int kind;
    public final Context context;
    public final Object activity;

    public ActionLambda(int kind, Context context, Object activity) {
        this.kind = kind;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        BaseToolbarBinding binding = (BaseToolbarBinding) value;
        switch (kind) {
            case 0: {
                SimActivationActivity simActivationActivity = (SimActivationActivity) activity;
                binding.actionButton.setOnClickListener(v -> simActivationActivity.finish());
                binding.messageText.setText(context.getString(R.string.title_sim_activation));
                break;
            }
            case 1: {
                SimCardManualEntryActivity manualEntryActivity = (SimCardManualEntryActivity) activity;
                binding.actionButton.setOnClickListener(v -> manualEntryActivity.finish());
                binding.messageText.setText(context.getString(R.string.title_enter_sim_serial));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
