/*
 * Builds the Compose content of the rewards screen as numbered lambdas, where invoke picks the
 * body from composableIndex. Lambda 1 wraps a remembered lambda 0 in AppTheme, and lambda 0 wraps
 * a remembered lambda 3 in AppSurface. Index 3, like any other index outside 0 to 2, falls to the
 * last branch. That branch fetches the shared view model, stores it on the activity, attaches the
 * LiveData observers and starts loading, then renders AjakAndEarnUI. Lambda 2 renders only the
 * referral terms section.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity

/**
 * Composable lambdas of [AjakAndEarnRewardsActivity], chosen by [composableIndex].
 */
class AjakAndEarnScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * Decides which branch invoke runs: 0 surface, 1 theme, 2 terms section, and any other value
     * the full screen with its data setup.
     */
    val composableIndex: Int
    val activity: AjakAndEarnRewardsActivity

    // The index argument is ignored; this constructor always selects lambda 2.
    constructor(activity: AjakAndEarnRewardsActivity, ignoredIndex: Int) {
        composableIndex = 2
        this.activity = activity
    }

    /**
     * Keeps the given index as is; the marker byte only separates this overload from the one
     * above, and callers such as lambdas 0 and 1 pass 0 for it.
     */
    constructor(activity: AjakAndEarnRewardsActivity, composableIndex: Int, marker: Byte) {
        this.composableIndex = composableIndex
        this.activity = activity
    }

    /**
     * Every branch casts the first argument to UiComposer and the second to Int, so a call with
     * other types fails with ClassCastException before any drawing happens.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (composableIndex) {
            0 -> {
                val composer = composerArg as UiComposer
                val flags = changedArg as Int
                val context = AjakAndEarnRewardsActivity.REQUEST_CODE_UNSET
                // For example, flags 2 gives (2 and 3) == 2, so false is passed and the composer
                // may skip; flags 0 or 3 passes true. When the body does not run, skipToGroupEnd
                // keeps the composer's group structure balanced.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The remembered content is a new lambda 3, so the surface holds the full
                    // screen with its view model setup.
                    AppSurface.render(
                        ModifierDefaults.screen,
                        null,
                        ScreenDefaults.primary,
                        0L,
                        0.0f,
                        ComposableLambdas.remember(
                            -1678279915,
                            AjakAndEarnScreenLambda(activity, 3, 0),
                            composer
                        ),
                        composer,
                        12583302,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = composerArg as UiComposer
                val flags = changedArg as Int
                val context = AjakAndEarnRewardsActivity.REQUEST_CODE_UNSET
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Lambda 1 is the outermost layer: the theme holds a remembered lambda 0,
                    // which in turn holds the surface.
                    AppTheme.render(
                        false,
                        false,
                        ComposableLambdas.remember(
                            1990181648,
                            AjakAndEarnScreenLambda(activity, 0, 0),
                            composer
                        ),
                        composer,
                        384
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = composerArg as UiComposer
                changedArg as Int
                val context = AjakAndEarnRewardsActivity.REQUEST_CODE_UNSET
                // The received flags are not used here; the section always gets the changed flags
                // computed from 1.
                activity.ReferralTermsSection(AppUtils3.updateChangedFlags(1), composer)
                return Unit
            }

            else -> {
                val composer = composerArg as UiComposer
                val flags = changedArg as Int
                val context = AjakAndEarnRewardsActivity.REQUEST_CODE_UNSET
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val viewModelStore = activity.viewModelStore
                    val defaultViewModelProviderFactory = activity.defaultViewModelProviderFactory
                    val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                    // Builds the lookup from the activity's own store, factory and extras, so the
                    // view model is scoped to this activity and survives recomposition.
                    val provider = ViewModelLookup(
                        viewModelStore,
                        defaultViewModelProviderFactory,
                        defaultViewModelCreationExtras
                    )
                    val reference = AjakAndEarnViewModel::class
                    val qualifiedName = reference.qualifiedName
                    // A class with no qualified name cannot form the lookup key, so the error is
                    // reported and the lambda returns null instead of Unit.
                    if (qualifiedName == null) {
                        ArgumentErrors.report("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // Uses the same default key form as ViewModelProvider, the prefix followed by
                    // the class's qualified name, so repeated lookups in this store return the
                    // same instance.
                    val ajakAndEarnViewModel = provider.getViewModel(
                        reference,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
                    ) as AjakAndEarnViewModel

                    // Stored before the observers are set up, because the calls below read the
                    // view model back through activity.ajakAndEarnViewModel.
                    activity.ajakAndEarnViewModel = ajakAndEarnViewModel

                    // Each LiveData gets an AjakRewardsCallback with its own index. Indices 0 to 8
                    // are each used once, and the observers are tied to the activity's lifecycle.
                    // They and the first load are set up once per activity lifecycle.
                    if (!ajakAndEarnViewModel.isLoading.hasObservers()) {
                    // Only isLoading is checked, and all nine observers are added in this one
                    // block, so any observer on isLoading is taken to mean the whole set is
                    // already registered.
                    ajakAndEarnViewModel.isLoading.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 5)
                        )
                    )

                    activity.ajakAndEarnViewModel.referralDetails.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 6)
                        )
                    )

                    activity.ajakAndEarnViewModel.errorMessage.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 7)
                        )
                    )

                    activity.ajakAndEarnViewModel.successMessage.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 8)
                        )
                    )

                    activity.ajakAndEarnViewModel.rewardsList.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 0)
                        )
                    )

                    activity.ajakAndEarnViewModel.termsState.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 1)
                        )
                    )

                    activity.ajakAndEarnViewModel.shareText.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 2)
                        )
                    )

                    activity.ajakAndEarnViewModel.balance.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 3)
                        )
                    )

                    activity.ajakAndEarnViewModel.claimState.observe(
                        activity,
                        WideObserverAdapter(
                            4,
                            AjakRewardsCallback(activity, 4)
                        )
                    )

                    // The referral details load runs only when the launching intent carries this
                    // extra set to true; a missing extra or a null intent skips it.
                    val intent = activity.intent
                    if (intent != null) {
                        if (intent.hasExtra("is_need_to_call_get_referral_details_api")
                            && intent.getBooleanExtra("is_need_to_call_get_referral_details_api", false)
                        ) {
                            activity.loadReferralData()
                        }
                    }

                    // The refresh needs a connection; offline, only the alert dialog is shown and
                    // isLoading stays unchanged.
                    if (AppUtils3.isNetworkConnected(activity)) {
                        val viewModel = activity.ajakAndEarnViewModel
                        // Loading is flagged before the repository call starts, so the isLoading
                        // observer sees the busy state first.
                        viewModel.isLoading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.execute(
                            AjakAndEarnRefreshCallback(viewModel, 0)
                        )
                    } else {
                        AppUtils3.showAlertDialog(activity, false)
                    }
                    }

                    // Remembered action, recreated only when the activity instance changes
                    val changed = composer.changedInstance(activity)
                    // RememberedEmpty.marker means the slot was never filled, as on the first
                    // composition.
                    var action = composer.rememberedValue()
                    if (changed || action === RememberedEmpty.marker) {
                        action = RewardsActivityAction(activity, 4)
                        composer.updateRememberedValue(action)
                    }

                    // The remembered action is handed to the screen as its callback.
                    @Suppress("UNCHECKED_CAST")
                    activity.AjakAndEarnUI(
                        action as Function0<Unit>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
