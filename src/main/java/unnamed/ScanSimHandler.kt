/*
 * Supplies the nested composable content of a SIM-scanning screen as two-argument lambdas that
 * take the composer and the changed flags. Kind 1 wraps kind 0 in the app theme, and kind 0 places
 * kind 3 on a full-screen surface in the theme's background color. Kind 3 tracks the screen,
 * obtains the verification view model, attaches its observers and draws the activity content. Kind
 * 2 re-enters showContent with updated flags. The activity is the shared state: branch 3 writes
 * its permission helper and view model, which the observers and showContent then use.
 */
package unnamed

import my.yes.myyes4g.activity.simactivation.ScanSimActivity

/**
 * marker is accepted but not stored; kind alone picks the branch.
 */
class ScanSimHandler(
    val activity: ScanSimActivity,
    val kind: Int,
    marker: Byte
) : (Any?, Any?) -> Any? {

    // Always creates the kind-2 handler; the index argument is ignored
    constructor(activity: ScanSimActivity, index: Int) : this(activity, 2, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val activity = this.activity
        when (kind) {
            0 -> {
                val composer = p1 as ComposerHandle
                val changed = p2 as Int
                // The skip test receives the lowest bit of changed and whether its low two bits
                // differ from 2; for example, changed 2 gives (0, false) and can skip to the group
                // end, while changed 3 gives (1, true).
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The remembered lambda makes the kind-3 handler the surface content.
                    AppSurface.draw(
                        ScreenModifiers.fullScreen,
                        null,
                        (composer.consume(ThemeLocals.colorScheme) as ThemeColors).background,
                        0L,
                        0.0f,
                        ComposableLambdas.remember(
                            920283083,
                            ScanSimHandler(
                                activity,
                                3,
                                0
                            ),
                            composer
                        ),
                        composer,
                        12582918,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = p1 as ComposerHandle
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Both boolean flags are passed as false, and the kind-0 handler becomes the
                    // themed content.
                    AppThemeWrapper.wrap(
                        false,
                        false,
                        ComposableLambdas.remember(
                            -2035751354,
                            ScanSimHandler(
                                activity,
                                0,
                                0
                            ),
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
                val composer = p1 as ComposerHandle
                p2 as Int
                // showContent gets the flags from updateChangedFlags(1) rather than from the
                // incoming p2, which is cast and then discarded.
                activity.showContent(AppUtils3.updateChangedFlags(1), composer)
                return Unit
            }
            else -> {
                val composer = p1 as ComposerHandle
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val screenName = activity.getString(2131886668)
                    // Screen tracking and the permission-helper reset run on every non-skipped
                    // pass of this branch, not only the first.
                    activity.trackScreenView(screenName)
                    activity.permissionHelper = AppCallbackHub()
                    val provider = ViewModelCreator(
                        activity.viewModelStore, activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras
                    )
                    val reference = VerifySimViewModel::class
                    // Local and anonymous classes have no qualified name in Kotlin reflection, so
                    // they are rejected before any key is built.
                    val qualifiedName = reference.qualifiedName
                    if (qualifiedName == null) {
                        ErrorUtils.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // The key follows the ViewModelProvider default-key format, so the store hands
                    // back the same instance the default lookup for this class would.
                    val viewModel = provider.create(
                        reference,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
                    ) as VerifySimViewModel
                    activity.verifySimViewModel = viewModel
                    // Each observed stream goes to its own ScanSimObserver kind, and all are bound
                    // to the activity's lifecycle. They are attached once per activity lifecycle.
                    if (!viewModel.loadingState.hasObservers()) {
                    viewModel.loadingState.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 2))
                    )
                    activity.verifySimViewModel.noInternetState.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 3))
                    )
                    activity.verifySimViewModel.errorResponse.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 4))
                    )
                    activity.verifySimViewModel.networkError.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 5))
                    )
                    activity.verifySimViewModel.sessionExpired.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 6))
                    )
                    activity.verifySimViewModel.unexpectedError.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 7))
                    )
                    activity.verifySimViewModel.verificationResult.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 0))
                    )
                    activity.verifySimViewModel.verificationStatus.observe(
                        activity,
                        FunctionObserverAdapter(19, ScanSimObserver(activity, 1))
                    )
                    }
                    // Content is drawn with flags 0 whether or not the observers were just
                    // attached.
                    activity.showContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
