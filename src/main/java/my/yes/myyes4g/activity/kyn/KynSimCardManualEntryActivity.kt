/*
 * Runs a screen where the user types a number by hand and sends it to a KynViewModel. The Next
 * button is enabled only when the text is exactly 19 characters long. onCreate binds the views by
 * hand, wires the listeners and observes six LiveData streams. Next hides the keyboard, checks the
 * network, then either submits the text or shows a no-internet dialog. The lateinit binding is
 * assigned only in onCreate, and onResume, the click handler and the text callbacks all read it.
 */
package my.yes.myyes4g.activity.kyn

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout

import unnamed.ActivityScreenBinding
import unnamed.BaseActivity
import unnamed.ViewFinder
import unnamed.ErrorLogger
import androidx.core.content.ContextCompat
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.KynEventHandler
import unnamed.KynViewModel
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import unnamed.ObserverAdapter
import unnamed.RowViewBinding
import unnamed.ScrollFocusRunnable

/**
 * The activity is its own click listener and text watcher, so one instance handles the back
 * button, Next and every edit of the input.
 */
class KynSimCardManualEntryActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    lateinit var binding: ActivityScreenBinding
    /**
     * Compared in onActivityResult: only a result carrying this code together with RESULT_OK is
     * passed back to the caller.
     */
    private val manualEntryRequestCode = 74
    private lateinit var kynViewModel: KynViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_kyn_sim_card_manual_entry, null, false)
        // Binds the layout's views by hand; missingId holds the view looked up last
        var missingId = R.id.buttonLayout
        // The labelled run block returns null at the first view it cannot find, leaving missingId
        // on that view's ID for the error message. buttonLayout, inputFrame and tertiaryText are
        // only checked for presence and are not kept in the binding.
        val screenBinding: ActivityScreenBinding? = run findViews@{
            if (ViewFinder.findChildViewById(view, missingId) as CustomRelativeLayout? == null) {
                return@findViews null
            }
            missingId = R.id.nextButton
            val nextButton = ViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@findViews null
            missingId = R.id.manualEntryInput
            val manualEntryInput = ViewFinder.findChildViewById(view, missingId) as AppCompatEditText?
                ?: return@findViews null
            missingId = R.id.inputFrame
            if (ViewFinder.findChildViewById(view, missingId) as FrameLayout? == null) {
                return@findViews null
            }
            missingId = R.id.scrollView
            val scrollView = ViewFinder.findChildViewById(view, missingId) as NestedScrollView?
                ?: return@findViews null
            // The cast is unchecked, so a layout whose root is not a LinearLayout throws
            // ClassCastException here.
            val root = view as LinearLayout
            missingId = R.id.toolbarHeader
            val headerView = ViewFinder.findChildViewById<android.view.View>(view, missingId)
                ?: return@findViews null
            // Binds the included toolbar row, which supplies backButton, backIcon, headerLayout,
            // titleText and statusBarView.
            val header = RowViewBinding.bind(headerView)
            missingId = R.id.primaryText
            val primaryText = ViewFinder.findChildViewById(view, missingId) as AppCompatTextView?
                ?: return@findViews null
            missingId = R.id.secondaryText
            val secondaryText = ViewFinder.findChildViewById(view, missingId) as AppCompatTextView?
                ?: return@findViews null
            missingId = R.id.tertiaryText
            if (ViewFinder.findChildViewById(view, missingId) as AppCompatTextView? == null) {
                return@findViews null
            }
            ActivityScreenBinding(root, nextButton, manualEntryInput, scrollView, header, primaryText, secondaryText)
        }
        // On a missing view the method reports it and returns before setContentView, so binding is
        // never assigned and no listener or observer is set up.
        if (screenBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = screenBinding
        setContentView(binding.root)

        binding.header.backButton.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(R.drawable.ic_back_arrow)
        binding.header.headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey))
        binding.header.titleText.setTextColor(Color.BLACK)
        binding.header.titleText.text = getString(R.string.enterSimcardNoTitle)
        binding.header.backButton.setOnClickListener(this)

        // The field starts empty, so Next starts disabled; onTextChanged enables it later.
        disableNextButton()
        binding.nextButton.setOnClickListener(this)
        binding.manualEntryInput.addTextChangedListener(this)

        binding.manualEntryInput.requestFocus()
        // Posted 200 ms after requestFocus.
        binding.manualEntryInput.postDelayed(ScrollFocusRunnable(this, 1), 200)
        // Builds the provider by hand; the key uses the DefaultKey prefix that
        // ViewModelProvider.get(Class) uses, so the same stored instance is returned.
        val resolver = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val viewModelClass = KynViewModel::class
        val qualifiedName = viewModelClass.qualifiedName
        // qualifiedName is null only for local or anonymous classes.
        if (qualifiedName == null) {
            ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
            return
        }
        kynViewModel = resolver[
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            KynViewModel::class.java
        ]
        // Each of the six streams is observed with this activity as lifecycle owner and gets its
        // own KynEventHandler, told apart by an index from 0 to 5.
        kynViewModel.simCardLiveData.observe(this, ObserverAdapter(27, KynEventHandler(this, 0)))
        kynViewModel.errorLiveData.observe(this, ObserverAdapter(27, KynEventHandler(this, 1)))
        kynViewModel.progressLiveData.observe(this, ObserverAdapter(27, KynEventHandler(this, 2)))
        kynViewModel.navigationLiveData.observe(this, ObserverAdapter(27, KynEventHandler(this, 3)))
        kynViewModel.manualEntryLiveData.observe(this, ObserverAdapter(27, KynEventHandler(this, 4)))
        kynViewModel.finishLiveData.observe(this, ObserverAdapter(27, KynEventHandler(this, 5)))
    }

    override fun onResume() {
        super.onResume()
        // Runs again every time the activity returns to the foreground.
        EdgeToEdgeHelper.applyInsets(this, binding.header.statusBarView)
        val currentWindow = window
        // Dark status bar icons, through the controller that fits the API level
        WindowCompat.getInsetsController(currentWindow, currentWindow.decorView).isAppearanceLightStatusBars = true
        // The window's statusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.light_grey)
    }

    override fun onClick(view: View) {
        // Back finishes without setting a result.
        if (view == binding.header.backButton) {
            finish()
        } else if (view == binding.nextButton && isClickAllowed()) {
            if (isKeyboardAcceptingText()) {
                val inputMethodManager =
                    this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    binding.manualEntryInput.windowToken,
                    MY_DEFAULT_FLAG
                )
            }
            // The text is read after the keyboard is hidden; the response arrives through the
            // observers registered in onCreate.
            val simCardText = EditTextUtils.getText(binding.manualEntryInput)
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                kynViewModel.submitManualEntry(simCardText)
            } else {
                showNoInternetDialog()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * The emptiness test runs first. Example: 18 characters disable Next, 19 enable it, and a 20th
     * character disables it again.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (EditTextUtils.isEmpty(binding.manualEntryInput) ||
            EditTextUtils.getText(binding.manualEntryInput).length != 19
        ) {
            disableNextButton()
        } else {
            binding.nextButton.isEnabled = true
            binding.nextButton.setBackgroundResource(R.drawable.bg_next_button_active)
            binding.nextButtonText.setTextColor(Color.WHITE)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Reverses the enabled styling. It is called from onCreate and from every edit that leaves a
     * length other than 19.
     */
    fun disableNextButton() {
        binding.nextButton.isEnabled = false
        binding.nextButton.setBackgroundResource(R.drawable.bg_next_inactive_button)
        binding.nextButtonText.setTextColor(ContextCompat.getColor(this, R.color.inactive_text))
    }

    /**
     * A matching OK result is passed back unchanged with its data, and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == manualEntryRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /**
         * The flags value passed to hideSoftInputFromWindow; 0 sets no hide flags.
         */
        const val MY_DEFAULT_FLAG = 0
    }

}
