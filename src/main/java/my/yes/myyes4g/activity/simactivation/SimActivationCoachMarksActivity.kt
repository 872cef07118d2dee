/*
 * Shows a horizontally snapping list of coach-mark pages taken from the server status, with an
 * optional page indicator and a spinning image. onCreate binds the views, reads SIM registration
 * data from the intent, builds the adapters, gets the view model and observes five of its LiveData
 * fields. Each tap on the root view moves one page forward. On the last page, it records that the
 * coach marks were seen and either starts a login task through the view model or shows a dialog.
 * showMessageDialog presents results with one or two buttons, and onDestroy stops the animation.
 */
package my.yes.myyes4g.activity.simactivation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.utils.CustomRelativeLayout

import androidx.lifecycle.ViewModelProvider
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.ArgsDecoder
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.CenterSnapHelper
import unnamed.CoachMarksDialogListener
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorConfig
import unnamed.ErrorLogger
import unnamed.FunctionObserverAdapter
import unnamed.ItemViewBinding
import unnamed.MixedContentAdapter
import unnamed.ResponseCallback
import unnamed.ResultCallback
import unnamed.ScrollListenerAdapter
import unnamed.SelectionAdapter
import unnamed.SimActivationResultHandler as CoachMarksObserver
import unnamed.SimActivationViewModel
import unnamed.ViewBinder
import unnamed.ViewFinder
import unnamed.ViewModelTask

class SimActivationCoachMarksActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate after every view is bound. The login branch of onClick uses it as a
     * BaseViewModel.
     */
    lateinit var simActivationCoachMarksViewModel: SimActivationViewModel
    /**
     * Starts as an empty instance and is replaced only when the intent extra is present and reads
     * without throwing.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    lateinit var binding: ItemViewBinding
    /**
     * Attached to the first list so that each scroll settles on one page.
     */
    val snapHelper: CenterSnapHelper = CenterSnapHelper(1)
    @JvmField var counter: Int = initialValue
    /**
     * A value of -1 matches no page. isOnLastPage compares this against the index of the last
     * content item.
     */
    var currentIndex = -1
    /**
     * Both adapters stay null when the server status has no coach-mark content. indicatorAdapter
     * also stays null when there is only one page.
     */
    var coachMarksAdapter: MixedContentAdapter? = null
    var indicatorAdapter: SelectionAdapter? = null
    /**
     * Kept so that onDestroy can cancel the infinitely repeating rotation.
     */
    private var rotationAnimator: ObjectAnimator? = null

    companion object {
        const val initialValue = 0
    }

    /**
     * Returns false when the server status, the feature or its content is null or empty. With 3
     * items it returns true only when currentIndex is 2.
     */
    fun isOnLastPage(): Boolean {
        return AppConfig.serverStatus != null && AppConfig.serverStatus!!.coachmarksFeature != null && !(AppConfig.serverStatus!!.coachmarksFeature?.contentData.isNullOrEmpty()) && AppConfig.serverStatus!!.coachmarksFeature?.contentData!!.size - 1 == currentIndex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached. The root view becomes the content view
        // below.
        val view = layoutInflater.inflate(2131558572, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported below
        var missingId = 2131361984
        // Each return@bind leaves the block with missingId still naming the failed lookup.
        // Successful runs return from onCreate inside the block, so only a missing view reaches
        // the final fail call.
        run bind@{
            // These two lookups only check that the view exists. The views themselves are not
            // kept.
            if ((ViewFinder.findChildViewById(view, 2131361984) as LinearLayout?) == null) return@bind
            missingId = 2131362786
            val imageView = ViewFinder.findChildViewById(view, 2131362786) as AppCompatImageView? ?: return@bind
            missingId = 2131362988
            val nextLayout = ViewFinder.findChildViewById(view, 2131362988) as LinearLayout? ?: return@bind
            missingId = 2131363127
            if ((ViewFinder.findChildViewById(view, 2131363127) as LinearLayout?) == null) return@bind
            missingId = 2131363249
            val firstRecyclerView = ViewFinder.findChildViewById(view, 2131363249) as RecyclerView? ?: return@bind
            missingId = 2131363250
            val secondRecyclerView = ViewFinder.findChildViewById(view, 2131363250) as RecyclerView? ?: return@bind
            missingId = 2131363615
            if ((ViewFinder.findChildViewById(view, 2131363615) as RelativeLayout?) == null) return@bind
            missingId = 2131363926
            val textView = ViewFinder.findChildViewById(view, 2131363926) as AppCompatTextView? ?: return@bind

            val rootLayout = view as CustomRelativeLayout
            // Later code reaches the views only through this binding's rootView, viewTwo,
            // viewThree, viewFour and viewFive.
            binding = ItemViewBinding(rootLayout as android.view.ViewGroup, nextLayout as Any, imageView as View, firstRecyclerView as View, secondRecyclerView as Any, textView, 12)
            setContentView(rootLayout)

            trackScreenView(getString(2131886564))

            // Both lists are configured the same way, but only the first gets the snap helper.
            ViewBinder.configureRecyclerView(binding.viewFour as RecyclerView, 0)

            snapHelper.attachToRecyclerView(binding.viewFour as RecyclerView)

            ViewBinder.configureRecyclerView(binding.viewFive as RecyclerView, 0)
            // The whole root is the tap target, so any tap reaches onClick.
            binding.rootView.setOnClickListener(this)

            if (intent != null && intent.hasExtra("sim_registration_data")) {
                try {
                    // A null extra or a failed read throws inside the try. The exception is
                    // printed and the default instance is kept.
                    simRegistrationData = intent.getParcelableExtra("sim_registration_data")!!
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            try {
                // Rotates a full turn every 700 ms and repeats forever until cancelled.
                val animator = ObjectAnimator.ofFloat(
                    binding.viewTwo,
                    View.ROTATION,
                    0.0f,
                    360.0f
                )
                animator.repeatCount = ValueAnimator.INFINITE
                animator.duration = 700
                animator.start()
                rotationAnimator = animator
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // When there is no content, no adapter is set and the indicator's visibility is left
            // as it was.
            if (AppConfig.serverStatus != null && AppConfig.serverStatus!!.coachmarksFeature != null) {
                if (!(AppConfig.serverStatus!!.coachmarksFeature?.contentData.isNullOrEmpty())) {
                    coachMarksAdapter =
                        MixedContentAdapter(
                            this,
                            AppConfig.serverStatus!!.coachmarksFeature?.contentData!!
                        )
                    (binding.viewFour as RecyclerView).adapter = coachMarksAdapter
                    // The indicator appears only with more than one page. For example, 3 pages
                    // show it and 1 page hides it.
                    if (AppConfig.serverStatus!!.coachmarksFeature?.contentData!!.size > 1) {
                        indicatorAdapter = SelectionAdapter(
                            AppConfig.serverStatus!!.coachmarksFeature?.contentData!!.size,
                            2131230921,
                            2131230918
                        )
                        (binding.viewFive as RecyclerView).adapter = indicatorAdapter
                        (binding.viewFive as RecyclerView).visibility = View.VISIBLE
                    } else {
                        (binding.viewFive as RecyclerView).visibility = View.GONE
                    }
                }
            }

            // The provider is built by hand. The key is the default key prefix plus the class's
            // qualified name, so the same instance comes back for the same owner.
            val store = viewModelStore
            val factory = defaultViewModelProviderFactory
            val extras = defaultViewModelCreationExtras
            val provider = ViewModelProvider(store, factory, extras)
            val modelClass = SimActivationViewModel::class
            val qualifiedName = modelClass.qualifiedName
            // Local and anonymous classes have no qualified name, so they fall through to the fail
            // call.
            if (qualifiedName != null) {
                simActivationCoachMarksViewModel = provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    modelClass.java
                )

                // All five observers are tied to this activity's lifecycle and differ only in the
                // index passed to the handler, from 0 to 4.
                simActivationCoachMarksViewModel.isLoading.observe(
                    this,
                    FunctionObserverAdapter(21, CoachMarksObserver(this, 0))
                )

                simActivationCoachMarksViewModel.errorMessage.observe(
                    this,
                    FunctionObserverAdapter(21, CoachMarksObserver(this, 1))
                )

                simActivationCoachMarksViewModel.resultData.observe(
                    this,
                    FunctionObserverAdapter(21, CoachMarksObserver(this, 2))
                )

                simActivationCoachMarksViewModel.finishEvent.observe(
                    this,
                    FunctionObserverAdapter(21, CoachMarksObserver(this, 3))
                )

                simActivationCoachMarksViewModel.simStatus.observe(
                    this,
                    FunctionObserverAdapter(21, CoachMarksObserver(this, 4))
                )

                // SIM tagging is sent only in the network test drive flow, and only with a
                // non-empty user-entered ID.
                if (simRegistrationData.isNetworkTestDriveFlow && !simRegistrationData.userEnteredIdNetworkTestDriveFlow.isNullOrEmpty()) {
                    MyYes4G.instance.ytlRepository.doSimTagging(
                        simRegistrationData.simSerialNumber,
                        simRegistrationData.userEnteredIdNetworkTestDriveFlow,
                        ResponseCallback(2)
                    )
                }

                val callback = ArgsDecoder(24)
                // Back presses are handled through the dispatcher, scoped to this activity as the
                // lifecycle owner.
                ErrorConfig.registerBackHandler(onBackPressedDispatcher, this, callback as (Any?) -> Unit)
                (binding.viewFour as RecyclerView).addOnScrollListener(ScrollListenerAdapter(this, 8))
                return
            }
            ErrorLogger.fail("Local and anonymous classes can not be ViewModels")
            return
        }
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not only on creation.
        EdgeToEdgeHelper.applyInsets(this, null)
    }

    override fun onDestroy() {
        // The animator is cancelled before super.onDestroy, and the reference is cleared so the
        // view is not held.
        rotationAnimator?.cancel()
        rotationAnimator = null
        super.onDestroy()
    }

    /**
     * Shows a message dialog that cannot be cancelled. Errors get a single button with listener 1,
     * and other messages get two buttons with the negative listener 2.
     */
    fun showMessageDialog(message: String, isError: Boolean) {
        (binding.viewThree as AppCompatTextView).text = getString(2131888677).uppercase(Locale.ROOT)

        val alertBuilder = AlertDialogBuilder(this)
        alertBuilder.title = getString(2131886460)
        alertBuilder.message = message
        alertBuilder.cancelable = false

        if (isError) {
            alertBuilder.showNegativeButton = false
            alertBuilder.positiveText = getString(2131887602)
            alertBuilder.positiveListener = CoachMarksDialogListener(this, 1)
        } else {
            alertBuilder.showNegativeButton = true
            // In this branch, no listener is set for the positive button.
            alertBuilder.positiveText = getString(2131888174)
            alertBuilder.negativeText = getString(2131887602)
            alertBuilder.negativeListener = CoachMarksDialogListener(this, 2)
        }

        alertBuilder.show()
    }

    /**
     * Only taps on the root view are handled. Other views passed in are ignored.
     */
    override fun onClick(view: View) {
        if (view == binding.rootView) {
            if (isOnLastPage()) {
                // The seen flag is saved before either branch runs, so it is recorded even when no
                // login starts.
                PrefUtils.saveBoolean(this, "is_new_ui_coach_marks_show_1", true)
                // Login is attempted only when a password was stored. Without one, the dialog
                // below is shown.
                if (!PrefUtils.readString(this, "sim_act_psw").isNullOrEmpty()) {
                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // The authentication type is stored before the login task runs.
                        PrefUtils.saveString(
                            MyYes4G.instance,
                            "authentication_type",
                            "password"
                        )
                        val baseViewModel: BaseViewModel = simActivationCoachMarksViewModel
                        val yesNumber = PrefUtils.readString(
                            MyYes4G.instance,
                            "sim_act_yes_number"
                        )!!
                        val password = PrefUtils.readString(this, "sim_act_psw")!!
                        // Loading is set to true before the task is queued, so observers see the
                        // loading state first.
                        baseViewModel.loading.setValue(true)
                        MyYes4G.instance.checkLoginSession()
                        // The stored number and password are passed to a background task with
                        // variant 3.
                        BaseRepository.execute(ViewModelTask(baseViewModel, yesNumber, password, 3))
                    } else {
                        showNoInternetDialog()
                    }
                } else {
                    // This dialog has a single button wired to listener 0 and cannot be cancelled.
                    val alertBuilder = AlertDialogBuilder(this)
                    alertBuilder.title = getString(2131886460)
                    alertBuilder.message = getString(2131886349)
                    alertBuilder.cancelable = false
                    alertBuilder.showNegativeButton = false
                    alertBuilder.positiveText = getString(2131888174)
                    alertBuilder.positiveListener = CoachMarksDialogListener(this, 0)
                    alertBuilder.show()
                }
            } else {
                try {
                    // Moves one page forward from the first visible item. With 3 items, position 0
                    // scrolls to 1, and position 2 does nothing.
                    val lm = (binding.viewFour as RecyclerView).layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()

                    if (firstVisibleItemPosition < coachMarksAdapter?.itemCount!! - 1) {
                        (binding.viewFour as RecyclerView).smoothScrollToPosition(firstVisibleItemPosition + 1)
                    }
                } catch (e: Exception) {
                    // Any exception from the casts or the item count is printed, and the tap has
                    // no effect.
                    e.printStackTrace()
                }
            }
        }
    }

}
