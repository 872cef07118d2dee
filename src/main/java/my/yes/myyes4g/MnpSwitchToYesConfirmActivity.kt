/*
 * Shows the number-porting details held in AppSession so the user can confirm them, then submits
 * the switch request through the view model. setupViews fills the toolbar and labels, then creates
 * the view model and only then attaches the observers, because they read it. A tap on switch goes
 * through submitMnpRequest, and the outcome returns through LiveData: loading toggles the progress
 * and buttons, errors log an event and show a dialog, and success opens the success screen for a
 * result. When that screen returns RESULT_OK, this screen passes RESULT_OK to its caller and
 * finishes.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import callbacks.ConfirmCallback
import databinding.ActivityMnpSwitchToYesConfirmBinding
import dialogs.AlertDialogBuilder
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.MnpSwitchToYesConfirmViewModel
import my.yes.yes4g.R
import session.AppSession

class MnpSwitchToYesConfirmActivity : BaseActivity(), View.OnClickListener {
    /**
     * Tags the success-screen launch so onActivityResult reacts only to that screen's result.
     */
    private val requestCode = 225
    private lateinit var binding: ActivityMnpSwitchToYesConfirmBinding
    private lateinit var viewModel: MnpSwitchToYesConfirmViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMnpSwitchToYesConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onResume() {
        super.onResume()

        // Runs in onResume, so the insets are applied again each time the screen returns to the
        // front.
        GeneralUtils.setupWindowInsets(this, binding.toolbar.toolbarLayout)
    }

    private fun setupViews() {
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.toolbarContent.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.tvTitle.text = getString(R.string.str_switch_to_yes)

        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.btnSwitch.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)

        // The operator name is lowercased and then gets only its first letter capitalised, so "ABC
        // XYZ" is shown as "Abc xyz".
        binding.tvOperator.text =
            getString(R.string.str_ope) + " : " + AppSession.mnpDetails.mnpPortinOperator.lowercase()
                .capitalize()
        binding.tvMnpNumber.text = AppSession.mnpDetails.mnpNumber
        binding.tvMsisdn.text = AppSession.mnpDetails.msisdn

        updateConfirmationNote()

        // viewModel is lateinit and must be assigned here, before observeViewModel reads it.
        viewModel = createViewModel()

        observeViewModel()
    }

    private fun createViewModel(): MnpSwitchToYesConfirmViewModel {
        return ViewModelProvider(this).get(MnpSwitchToYesConfirmViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Null is ignored. True shows progress and disables the buttons while the request
            // runs, and false reverses both.
            isLoading.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {
                    if (it == true) {
                        showProgress()
                        disableButtons()
                    } else {
                        hideProgress()
                        enableButtons()
                    }
                }
            })

            errorBody.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {

                    // The code "-1" is logged with the bare failure label, compared ignoring case.
                    // Any other code is appended in brackets, so code 12 logs "<label> (12)".
                    if (it.errorCode.equals("-1", true)) {
                        trackEvent(
                            getString(R.string.mnp_initiation_fail),
                            userSession.currentUser().yesId
                        )
                    } else {
                        trackEvent(
                            getString(R.string.mnp_initiation_fail) + " (" + it.errorCode + ")",
                            userSession.currentUser().yesId
                        )
                    }

                    // The dialog cannot be dismissed by back or an outside touch, only through its
                    // OK button.
                    AlertDialogBuilder(this@MnpSwitchToYesConfirmActivity).apply {
                        setTitle(getString(R.string.app_name))
                        setMessage(it.displayErrorMessage)
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        setPositiveButtonText(getString(R.string.str_ok))

                        show()
                    }
                }
            })


            exception.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {
                    handleError(it)
                }
            })

            alertMessage.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {
                    showAlert(
                        it.message,
                        MnpSwitchToYesConfirmActivity::class.java.simpleName,
                        it.title
                    )
                }
            })

            // On success the event is logged, and the returned message list is stored in the
            // shared AppSession before the success screen is launched for a result.
            processMnpYesNumberResult.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {
                    trackEvent(
                        getString(R.string.mnp_initiation_success),
                        userSession.currentUser().yesId
                    )

                    AppSession.mnpDetails.portInResponseMsgList = it.portInResponseMsgList

                    val intent = Intent(
                        this@MnpSwitchToYesConfirmActivity,
                        MnpSwitchToYesSuccessActivity::class.java
                    )
                    startActivityForResult(intent, requestCode)
                }
            })

            // Any non-null value dismisses the progress, whatever the value holds.
            progressDismissal.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {
                    dismissProgress()
                }
            })

            sessionEnded.observe(this@MnpSwitchToYesConfirmActivity, Observer {
                if (it != null) {
                    onSessionEnded()
                }
            })
        }
    }

    /**
     * Picks the English or the other-language note from the shared config by isEnglish.
     * TextUtils.isEmpty counts null as empty, so a missing note hides the view instead of showing
     * blank text.
     */
    private fun updateConfirmationNote() {
        val mnpConfirmationNote =
            if (isEnglish()) AppSession.mnpConfig.mnpConfirmationNoteEn else AppSession.mnpConfig.mnpConfirmationNoteBm

        if (!TextUtils.isEmpty(mnpConfirmationNote)) {
            binding.tvConfirmationNote.visibility = View.VISIBLE
            binding.tvConfirmationNote.text = mnpConfirmationNote
        } else {
            binding.tvConfirmationNote.visibility = View.GONE
        }
    }

    private fun submitMnpRequest() {
        // Without a network, only the network dialog is shown and nothing is sent.
        if (AppUtils.isNetworkAvailable(this@MnpSwitchToYesConfirmActivity)) {
            trackEvent(getString(R.string.mnp_started), userSession.currentUser().yesId)

            // No stored security id yet: the request is sent once the callback succeeds
            if (
                PrefUtils.getString(MyYes4G.instance, "security_id")
                    .isNullOrEmpty()
            ) {
                // Progress is shown before the confirm dialog. The request is sent only from
                // onSuccess, and onCancel does nothing.
                showProgress()

                showConfirmDialog(object : ConfirmCallback {
                    override fun onSuccess() {
                        viewModel.submitRequest()
                    }

                    override fun onCancel() {

                    }
                })
            } else {
                // A stored security id skips the dialog and submits at once.
                viewModel.submitRequest()
            }
        } else {
            AppUtils.showNetworkDialog(this@MnpSwitchToYesConfirmActivity, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the success screen is passed up. Any other result leaves this
        // screen open.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)

                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.layoutBack -> {
                // Back goes through the normal back handling and sets no result here.
                onBackPressed()
            }
            binding.btnCancel -> {
                trackEvent(
                    getString(R.string.mnp_almost_cancel),
                    userSession.currentUser().yesId
                )
                // Cancel returns RESULT_CANCELED to the caller after logging the event.
                setResult(RESULT_CANCELED)
                finish()
            }
            binding.btnSwitch -> {
                // The event is logged before the network check, so it is recorded even when
                // nothing is sent.
                trackEvent(getString(R.string.mnp_almost_switch), userSession.currentUser().yesId)
                submitMnpRequest()
            }
        }
    }
}
