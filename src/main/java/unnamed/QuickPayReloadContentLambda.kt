/*
 * Supplies Compose-style bodies for QuickPayReloadPlanVerticalActivity, with mode choosing one of
 * three. Mode 0 wraps AlertDialog2 content whose child is a mode 2 instance. Mode 1 draws
 * ReloadPlanUI with a computed first argument. Mode 2 draws ReloadPlanUI with 0 and then wires the
 * activity to QuickPayReloadViewModel. It attaches eight lifecycle-bound LiveData observers and,
 * if the intent carries receiver details, stores them and fetches plan names. The marker byte is
 * accepted but not stored.
 */
package unnamed

import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

internal class QuickPayReloadContentLambda(
    private val activity: QuickPayReloadPlanVerticalActivity,
    private val mode: Int,
    marker: Byte
) : Function2<xn0, Int, Unit> {
    // Always builds the mode 1 lambda; the given index is not used.
    constructor(
        activity: QuickPayReloadPlanVerticalActivity,
        index: Int
    ) : this(activity, 1, 0)

    override fun invoke(
        composer: xn0,
        flags: Int
    ) {
        when (mode) {
            0 -> {
                val initTrigger = QuickPayReloadPlanVerticalActivity.classInitTrigger
                // Runs the body only when the composer asks for it; otherwise skips the group.
                if (composer.O(flags and 1, (flags and 3) != 2)) {
                    // The child lambda is a mode 2 instance of this class, so this dialog's
                    // content runs the view-model setup below.
                    AlertDialog2.Content(
                        false, false,
                        b23.I(
                            -1669170267,
                            QuickPayReloadContentLambda(activity, 2, 0),
                            composer
                        ),
                        composer, 384
                    )
                } else {
                    composer.R()
                }
            }

            1 -> {
                val initTrigger = QuickPayReloadPlanVerticalActivity.classInitTrigger
                // Mode 1 ignores the flags and draws on every call.
                activity.ReloadPlanUI(AppUtils3.mixBits(1), composer)
            }

            else -> {
                val initTrigger = QuickPayReloadPlanVerticalActivity.classInitTrigger
                if (composer.O(flags and 1, (flags and 3) != 2)) {
                    activity.ReloadPlanUI(0, composer)
                    // ViewModelProvider returns the existing instance from the activity's store on
                    // repeat calls. Recompositions therefore share one view model and its
                    // LiveData.
                    activity.quickPayReloadOnlineViewModel =
                        ViewModelProvider(
                            activity.viewModelStore,
                            activity.defaultViewModelProviderFactory,
                            activity.defaultViewModelCreationExtras
                        ).get(QuickPayReloadViewModel::class.java)
                    val quickPayReloadOnlineViewModel = activity.quickPayReloadOnlineViewModel
                    // Observers and the plan name fetch are set up once per activity lifecycle.
                    if (quickPayReloadOnlineViewModel.liveData1.hasObservers()) return
                    // Each LiveData gets an ObserverLambda2 whose second argument matches its
                    // number, 1 through 8. All observers are tied to the activity's lifecycle.
                    quickPayReloadOnlineViewModel.liveData1.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 1)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData2.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 2)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData3.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 3)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData4.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 4)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData5.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 5)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData6.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 6)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData7.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 7)
                        )
                    )
                    quickPayReloadOnlineViewModel.liveData8.observe(
                        activity,
                        FunctionObserverAdapter(
                            5,
                            ObserverLambda2(activity, 8)
                        )
                    )

                    val intent = activity.intent
                    if (intent != null && intent.hasExtra("receiver_account_details")) {
                        try {
                            // A missing extra (the !! check) or a value of another type throws
                            // here. The catch below then means receiverDetails stays unset and
                            // fetchReloadPlanNames is not called.
                            activity.receiverDetails =
                                intent.getParcelableExtra<Parcelable>("receiver_account_details")!! as ResponseVerifyYesIdOfReceiver
                            activity.fetchReloadPlanNames()
                        } catch (e: Exception) {
                            // The failure is only logged, so the UI and observers stay in place
                            // without receiver details.
                            e.printStackTrace()
                        }
                    }
                } else {
                    composer.R()
                }
            }
        }
    }
}
