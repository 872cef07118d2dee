/*
 * Serves as a Compose content lambda for RewardsRedeemActivity, and mode chooses the body. The
 * bodies nest: mode 1 draws an action button around a remembered mode 0 lambda, and mode 0 draws a
 * scaffold whose content is a remembered mode 3 lambda. Mode 3 and above bind the cash-out view
 * model and render the activity content. Mode 2 renders the content with no skip check. Seven
 * observers are registered only while the loading state has none, but the content is rendered on
 * every invoke that is not skipped.
 */
package unnamed

import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity

public class RewardsRedeemLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    public val mode: Int

    @JvmField
    public val activity: RewardsRedeemActivity

    // Always creates the mode 2 lambda; the second argument is not used.
    public constructor(activity: RewardsRedeemActivity, variant: Int) {
        this.mode = 2
        this.activity = activity
    }

    /**
     * The Byte parameter only separates this signature from the two-argument one; mode is kept as
     * given, so modes 0, 1, 3 and above come from here.
     */
    public constructor(activity: RewardsRedeemActivity, mode: Int, marker: Byte) {
        this.mode = mode
        this.activity = activity
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mode) {
            0 -> {
                val composer = p1 as RuntimeComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Scaffolds.Scaffold(
                        Modifiers.DEFAULT,
                        null,
                        ColorPalette.background,
                        0L,
                        0.0f,
                        ComposableLambdas.remember(1096286657, RewardsRedeemLambda(activity, 3, 0), composer),
                        composer,
                        12583302,
                        122,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p1 as RuntimeComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ActionButtons.ActionButton(
                        false,
                        false,
                        ComposableLambdas.remember(648017788, RewardsRedeemLambda(activity, 0, 0), composer),
                        composer,
                        384,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p1 as RuntimeComposer
                // The cast still runs, so a non-Int second argument fails here even though the
                // value is unused.
                p2 as Int
                this.activity.renderContent(AppUtils3.mixBits(1), composer)
                Unit
            }
            else -> {
                val composer = p1 as RuntimeComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val viewModelProvider = ModelProvider(
                        this.activity.viewModelStore,
                        this.activity.defaultViewModelProviderFactory,
                        this.activity.defaultViewModelCreationExtras,
                    )
                    val modelClass = RewardsCashOutViewModel::class
                    val viewModelName: String? = modelClass.qualifiedName
                    if (viewModelName == null) {
                        Errors.fail("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // Uses the default-key form, so repeated invokes share one instance from the
                    // activity's store.
                    val viewModel = viewModelProvider.get(
                        modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelName,
                    ) as RewardsCashOutViewModel
                    this.activity.rewardsCashOutViewModel = viewModel
                    // Checking loadingState alone guards all seven registrations, since they are
                    // always made together; each state gets its own number, 1 to 7, for
                    // RewardsRedeemCallback.
                    if (!viewModel.loadingState.hasObservers()) {
                    viewModel.loadingState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 1)))
                    this.activity.rewardsCashOutViewModel.errorState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 2)))
                    this.activity.rewardsCashOutViewModel.failureState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 3)))
                    this.activity.rewardsCashOutViewModel.sessionState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 4)))
                    this.activity.rewardsCashOutViewModel.cashOutState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 5)))
                    this.activity.rewardsCashOutViewModel.networkState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 6)))
                    this.activity.rewardsCashOutViewModel.alertState.observe(this.activity, FunctionObserverAdapter(9, RewardsRedeemCallback(this.activity, 7)))
                    }
                    // Unlike the guarded setup above, this runs on every invoke that is not
                    // skipped, after the view model field has been set.
                    this.activity.renderContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
