/*
 * Builds the manual SIM entry screen's composable content as a chain of function objects, each
 * instance running one branch chosen by caseIndex. Branch 1 shows a ProgressIndicator whose
 * content is branch 0, and branch 0 shows a full-width AlertDialog2 whose content is branch 2.
 * Branch 2 obtains the VerifySimViewModel, attaches observers and calls renderContent. The
 * two-argument constructor always yields the last branch, which calls renderContent again with
 * updated change flags, while the marker-byte constructor keeps the given index.
 */
package unnamed

import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity

class SimCardManualEntryContent : (Any?, Any?) -> Unit {
    val caseIndex: Int
    val activity: SimCardManualEntryActivity

    // The index argument is ignored; this instance always runs the last case.
    constructor(activity: SimCardManualEntryActivity, caseIndex: Int) {
        this.caseIndex = 3
        this.activity = activity
    }

    /**
     * The marker byte only distinguishes this constructor from the two-argument one; it is not
     * stored.
     */
    constructor(activity: SimCardManualEntryActivity, caseIndex: Int, marker: Byte) {
        this.caseIndex = caseIndex
        this.activity = activity
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer2
                val changed = changedArg as Int
                // Each composable branch does its work only when shouldExecute agrees, given bit 0
                // of changed and whether its low two bits differ from 2; for changed = 2 these are
                // 0 and false. Otherwise the group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AlertDialog2.render(
                        LayoutModifiers.fillMaxWidth,
                        null,
                        (composer.consume(ColorLocals.current) as AppColors).background,
                        0L,
                        0.0f,
                        ComposableLambdas.remember(977414801, SimCardManualEntryContent(activity, 2, 0.toByte()), composer),
                        composer,
                        12582918,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = composerArg as Composer2
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressIndicator.render(
                        false,
                        false,
                        ComposableLambdas.remember(-1429026100, SimCardManualEntryContent(activity, 0, 0.toByte()), composer),
                        composer,
                        384
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = composerArg as Composer2
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The view model is requested from the activity's store with its default
                    // factory and extras, keyed by the default-key prefix plus the class's simple
                    // name.
                    val vModel = ViewModelProviderImpl(
                        activity.viewModelStore,
                        activity.defaultViewModelProviderFactory,
                        activity.defaultViewModelCreationExtras
                    )

                    val reference = VerifySimViewModel::class
                    val rawViewModel = reference.simpleName
                    // A class without a simple name cannot form that key, so the failure is logged
                    // and nothing is rendered.
                    if (rawViewModel == null) {
                        Logger2.fail("Local and anonymous classes can not be ViewModels")
                        return
                    }

                    val viewModel = vModel.getViewModel(
                        reference,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$rawViewModel"
                    ) as VerifySimViewModel

                    activity.verifySimViewModel = viewModel
                    // Observers are attached only while isLoading has none, so running this branch
                    // again does not register each observer a second time; each LiveData maps to a
                    // different SimCardManualEntryObserver index.
                    if (!viewModel.isLoading.hasObservers()) {
                    viewModel.isLoading.observe(activity, FunctionObserverAdapter(22, SimCardManualEntryObserver(activity, 2)))

                    activity.verifySimViewModel.errorBody.observe(activity, FunctionObserverAdapter(22, SimCardManualEntryObserver(activity, 3)))

                    activity.verifySimViewModel.throwable.observe(activity, FunctionObserverAdapter(22, SimCardManualEntryObserver(activity, 4)))

                    activity.verifySimViewModel.nonFatalError.observe(activity, FunctionObserverAdapter(22, SimCardManualEntryObserver(activity, 5)))

                    activity.verifySimViewModel.verifySimResponse.observe(activity, FunctionObserverAdapter(22, SimCardManualEntryObserver(activity, 6)))

                    activity.verifySimViewModel.noInternet.observe(activity, FunctionObserverAdapter(22, SimCardManualEntryObserver(activity, 0)))
                    }

                    activity.renderContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = composerArg as Composer2
                changedArg as Int
                // This branch ignores the changed argument and passes ChangedFlags.update(1)
                // instead.
                activity.renderContent(ChangedFlags.update(1), composer)
            }
        }
    }
}
