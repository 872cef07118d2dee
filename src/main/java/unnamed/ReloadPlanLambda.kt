/*
 * Acts as a Compose content lambda for ReloadPlanVerticalActivity, and mode picks the body that
 * runs on invoke. Mode 0 draws an action button whose content is a remembered mode 2 lambda. Mode
 * 1 draws the activity content straight away. Mode 2 and above draw the content and then bind the
 * reload view model. That binding registers eight lifecycle observers and starts the plan load
 * only while the loading state has no observers, so later recompositions just refresh the view
 * model field.
 */
package unnamed

import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList

public class ReloadPlanLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set by the constructor; 0 and 1 have their own branches, and every other value, including
     * negatives, runs the view model branch.
     */
    @JvmField
    public val mode: Int

    @JvmField
    public val activity: ReloadPlanVerticalActivity

    // Always creates the mode 1 lambda; the second argument is not used.
    public constructor(activity: ReloadPlanVerticalActivity, variant: Int) {
        this.mode = 1
        this.activity = activity
    }

    /**
     * The Byte parameter only gives this constructor a different signature from the one above;
     * mode is stored as passed.
     */
    public constructor(activity: ReloadPlanVerticalActivity, mode: Int, marker: Byte) {
        this.mode = mode
        this.activity = activity
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as RuntimeComposer
        val changed = p2 as Int
        return when (mode) {
            0 -> {
                // Bit 0 of changed, and whether its low two bits differ from 2, decide if the body
                // runs; when it doesn't, skipToGroupEnd keeps the composer in step with the
                // skipped group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ActionButtons.ActionButton(
                        false,
                        false,
                        ComposableLambdas.remember(-276266928, ReloadPlanLambda(activity, 2, 0), composer),
                        composer,
                        384,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                // This branch has no skip check, so Content runs on every invoke.
                this.activity.Content(AppUtils3.mixBits(1), composer)
                Unit
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    this.activity.Content(0, composer)
                    val viewModelProvider = ModelProvider(
                        this.activity.viewModelStore,
                        this.activity.defaultViewModelProviderFactory,
                        this.activity.defaultViewModelCreationExtras,
                    )
                    val modelClass = ReloadOnlineViewModel::class
                    val viewModelName: String? = modelClass.qualifiedName
                    if (viewModelName == null) {
                        Errors.fail("Local and anonymous classes can not be ViewModels")
                        return null
                    }
                    // The key has the form of the lifecycle default key, so every invoke gets the
                    // same instance from the activity's store, which outlives configuration
                    // changes.
                    val viewModel = viewModelProvider.get(
                        modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelName,
                    ) as ReloadOnlineViewModel
                    // The field is set before the observer check, so it points at the current
                    // instance even when setup is skipped.
                    this.activity.reloadOnlineViewModel = viewModel
                    // Observers and the plan fetch are set up once per activity lifecycle.
                    if (viewModel.loadingState.hasObservers()) return Unit
                    // Each observer is tied to the activity lifecycle. The number given to
                    // ReloadPlanResultHandler selects the handler (1 to 8); the adapter's 7 is the same
                    // for all of them.
                    viewModel.loadingState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 1)))
                    this.activity.reloadOnlineViewModel.errorState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 2)))
                    this.activity.reloadOnlineViewModel.failureState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 3)))
                    this.activity.reloadOnlineViewModel.sessionState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 4)))
                    this.activity.reloadOnlineViewModel.networkState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 5)))
                    this.activity.reloadOnlineViewModel.alertState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 6)))
                    this.activity.reloadOnlineViewModel.planListState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 7)))
                    this.activity.reloadOnlineViewModel.planDetailState.observe(this.activity, FunctionObserverAdapter(7, ReloadPlanResultHandler(this.activity, 8)))
                    val intent = this.activity.intent
                    // A true is_repeat_purchase flag wins and fetches details. Otherwise a plan
                    // list extra is passed to onPlansLoaded, possibly as null, and with neither
                    // extra the details are fetched. Example: is_repeat_purchase=false together
                    // with a plan list uses the list.
                    if (
                        intent != null &&
                        intent.hasExtra("is_repeat_purchase") &&
                        intent.getBooleanExtra("is_repeat_purchase", false)
                    ) {
                        this.activity.fetchReloadPlanDetails()
                    } else if (intent != null && intent.hasExtra("reload_online_plan_list")) {
                        this.activity.onPlansLoaded(
                            intent.getParcelableExtra<ResponseGetReloadPlanNameList>("reload_online_plan_list"),
                        )
                    } else {
                        this.activity.fetchReloadPlanDetails()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
