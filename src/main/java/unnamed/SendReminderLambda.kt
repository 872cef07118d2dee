/*
 * Supplies the Compose content of SendReminderActivity as one function object whose kind picks
 * what invoke runs. Kind 1 wraps a kind 0 lambda in AppTheme. Kind 0 draws a ScreenSurface whose
 * content is a kind 3 lambda. The default branch loads referral details, binds the
 * SendReminderViewModel and its observers, then renders screenContent. Kind 2 calls screenContent
 * directly. The nested lambdas are built with the three-argument constructor.
 */
package unnamed

import android.os.Parcelable
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity

// Composable content pieces of SendReminderActivity, selected by kind
class SendReminderLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val activity: SendReminderActivity

    constructor(activity: SendReminderActivity, kind: Int) {
        this.kind = 2
        this.activity = activity
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val kind = this.kind
        val activity = this.activity
        return when (kind) {
            0 -> {
                val composer = composerArg as ComposerHandle
                val changed = changedArg as Int
                // Low two bits equal to 2 mark the inputs as unchanged and let the composer skip.
                // For example, changed = 6 gives 6 and 3 = 2, so the body is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ScreenSurface.surface(
                        Modifiers.root, null, Palette.background, 0L, 0.0f,
                        ComposableLambdas.rememberLambda(389998705, SendReminderLambda(activity, 3, 0), composer),
                        composer, 12583302, 122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = composerArg as ComposerHandle
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AppTheme.themed(
                        false, false,
                        ComposableLambdas.rememberLambda(1743720684, SendReminderLambda(activity, 0, 0), composer),
                        composer, 384
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = composerArg as ComposerHandle
                // changedArg is not read here; the flags come from updateChangedFlags(1).
                activity.screenContent(ComposeFlags.updateChangedFlags(1), composer)
                Unit
            }
            else -> {
                val composer = composerArg as ComposerHandle
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val list = activity.reminders
                    val intent = activity.intent
                    // When the extra is present, its list replaces the reminders. The !! throws if
                    // getParcelableArrayListExtra yields null for that key.
                    if (intent != null && intent.hasExtra("referral_details")) {
                        val referralDetails = intent.getParcelableArrayListExtra<Parcelable>("referral_details")!!
                        list.clear()
                        list.addAll(referralDetails)
                    }
                    val provider = ModelProvider(
                        activity.viewModelStore,
                        activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras
                    )
                    val reference = SendReminderViewModel::class
                    val qualifiedName = reference.qualifiedName
                    if (qualifiedName == null) {
                        ErrorHelper.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // The key matches ViewModelProvider's default key, so any lookup by class on
                    // the same store gets this same instance.
                    val viewModel = provider.getViewModel(
                        reference,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
                    ) as SendReminderViewModel
                    // Stored before observing because the following lines read
                    // activity.sendReminderViewModel.
                    activity.sendReminderViewModel = viewModel
                    // each observed stream is handled by the activity callback of the given kind,
                    // observed once per activity lifecycle
                    if (!viewModel.loadingState.hasObservers()) {
                    viewModel.loadingState.observe(activity, FunctionObserver(20, SendReminderCallback(activity, 1)))
                    activity.sendReminderViewModel.serverErrorResponse
                        .observe(activity, FunctionObserver(20, SendReminderCallback(activity, 2)))
                    activity.sendReminderViewModel.integrationFailureResponse
                        .observe(activity, FunctionObserver(20, SendReminderCallback(activity, 3)))
                    activity.sendReminderViewModel.errorResponse
                        .observe(activity, FunctionObserver(20, SendReminderCallback(activity, 4)))
                    activity.sendReminderViewModel.remindersSent
                        .observe(activity, FunctionObserver(20, SendReminderCallback(activity, 5)))
                    activity.sendReminderViewModel.failureResponse
                        .observe(activity, FunctionObserver(20, SendReminderCallback(activity, 6)))
                    activity.sendReminderViewModel.throwableResponse
                        .observe(activity, FunctionObserver(20, SendReminderCallback(activity, 7)))
                    }
                    // Passes 0 as the changed flags, while kind 2 passes updateChangedFlags(1).
                    activity.screenContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * Keeps the given kind; marker only selects this overload and is not stored.
     */
    constructor(activity: SendReminderActivity, kind: Int, marker: Byte) {
        this.kind = kind
        this.activity = activity
    }
}
