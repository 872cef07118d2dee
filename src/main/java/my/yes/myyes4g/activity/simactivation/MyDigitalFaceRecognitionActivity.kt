/*
 * Runs the face-verification step of SIM registration. It reads SIMRegistrationData from the
 * launch intent and shows server-supplied instructions and a numbered list of steps. A Compose
 * button draws its label, disabled state and countdown from the mutableStateOf fields, so changing
 * those fields updates the screen. startVerification checks the attempt limit and the network,
 * then asks FaceRecognitionViewModel for eVerify; the view model's LiveData results go to
 * MdiActivationCallback. An ongoing notification with id 1 tracks the current step, and a password
 * result picks the next screen or the register/activate call.
 */
package my.yes.myyes4g.activity.simactivation

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.CountDownTimer
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.service.CleanupService
import my.yes.myyes4g.viewmodel.FaceRecognitionViewModel
import unnamed.ActionDispatcher
import unnamed.ActionRunnable
import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.LocaleUtils
import unnamed.MdiActivationCallback
import unnamed.MultiHandler
import unnamed.ObserverAdapter
import unnamed.SessionManager
import unnamed.SharedUtils
import java.util.concurrent.TimeUnit
import unnamed.UtilityHub

class MyDigitalFaceRecognitionActivity : BaseActivity(), View.OnClickListener {

  lateinit var binding: ActivityDeviceExtraAccessoriesBinding
  lateinit var faceRecognitionViewModel: FaceRecognitionViewModel

  /**
   * Cancelled in onDestroy; nothing in this class starts it.
   */
  var countDownTimer: CountDownTimer? = null
  /**
   * A Long so it compares directly with the server's Long retry limit; it goes up only after the
   * limit and network checks pass.
   */
  private var retryCount = 0L
  /**
   * Fetched lazily by showProcessNotification, so it stays null until the first notification and
   * callers null-check it.
   */
  var notificationManager: NotificationManager? = null
  /**
   * Request code for the confirmation and payment screens; onActivityResult turns their RESULT_OK
   * into this screen's RESULT_OK.
   */
  val simRequestCode = 682
  /**
   * Matched in onActivityResult as the password screen's result, which leads to the next
   * registration step.
   */
  val passwordRequestCode = 683

  /**
   * Replaced by the intent extra in onCreate when present; otherwise this default instance is
   * used.
   */
  var simRegistrationData = SIMRegistrationData()

  /**
   * True while a request runs: it disables the button and makes back presses do nothing.
   */
  val isLoading = mutableStateOf(false)
  private val buttonText = mutableStateOf("")
  /** The time left of the request sent to the MyDigital ID app (CountdownTimerTask's case 6). */
  val timerText = mutableStateOf("")
  /**
   * Main-thread handler; dismissRunnable is removed from it in onDestroy.
   */
  val mainHandler = Handler(Looper.getMainLooper())

  var message = ""
  var lastMessage = ""

  /**
   * Step ids passed to showProcessNotification to choose its text and tap target.
   */
  private val stepFaceRetry = 1
  val stepRetryRegistration = 2
  val stepCreatePassword = 3

  companion object {
    @JvmStatic
    fun openPlayStoreUpdate(activity: MyDigitalFaceRecognitionActivity) {
      try {
        val openUrl = Intent(Intent.ACTION_VIEW)
        openUrl.data = Uri.parse("https://play.google.com/store/apps/details?id=my.mimos.signetclient")
        openUrl.setPackage("com.android.vending")
        activity.startActivity(openUrl)
      } catch (error: Exception) {
        error.printStackTrace()

        activity.reportException(error, "UpdateActivity", "")
      }
    }
  }

  /**
   * Only the close image is handled, and it only hides the notice panel.
   */
  override fun onClick(v: View) {
    when (v) {
      binding.closeImage -> {
        binding.noticeLayout.visibility = View.GONE
      }

    }
  }

  override fun onCreate(mstate: Bundle?) {
    super.onCreate(mstate)
    // Block screenshots and screen recording of this screen
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

    binding = ActivityDeviceExtraAccessoriesBinding.inflateMyDigitalId(layoutInflater)
    setContentView(binding.root)
    UtilityHub.applyEdgeToEdge(this, binding.backgroundLayout, null, 12)

    val screenName = getString(R.string.my_digital_face_recognition)
    trackScreenView(screenName)

    // Disposes the composition when the view tree's lifecycle is destroyed, not when the view is
    // detached.
    binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    binding.composeView.setContent {
      renderSubmitButton()
    }

    binding.toolbar.titleText.text = getString(R.string.upload_the_front_or_back_of_your_ic_or_passport)
    //Hide Button
    binding.toolbar.imageViewStart.visibility = View.INVISIBLE
    binding.closeImage.setOnClickListener(this)

    buttonText.value = getString(R.string.capture_selfie).uppercase(Locale.ROOT)

    // Chinese is checked first, then Malay, then Bengali, and any other locale gets English;
    // without server status or the feature block the text is empty.
    binding.instructionText.text = if (AppConfig.serverStatus != null && AppConfig.serverStatus?.myDigitalIdFeature != null) {
      when {
        LocaleUtils.isChinese() -> {
          AppConfig.serverStatus?.myDigitalIdFeature?.myDigitalAppInstructionCh
        }
        LocaleUtils.isMalay() -> {
          AppConfig.serverStatus?.myDigitalIdFeature?.myDigitalAppInstructionBm
        }
        LocaleUtils.isBengali() -> {
          AppConfig.serverStatus?.myDigitalIdFeature?.myDigitalAppInstructionBn
        }
        else -> {
          AppConfig.serverStatus?.myDigitalIdFeature?.myDigitalAppInstructionEn
        }
      }
    } else ""

    val intent = intent
    // If the extra is missing, or the cast fails because it holds null, the default registration
    // data stays in place.
    if (intent != null && intent.hasExtra("sim_registration_data")) {
      try {
        @Suppress("DEPRECATION")
        simRegistrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data") as SIMRegistrationData
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    // Setup ViewModel: its streams go to MdiActivationCallback's cases
    faceRecognitionViewModel = ViewModelProvider(this)[FaceRecognitionViewModel::class.java]
    // Each stream is wrapped with its own MdiActivationCallback case, so the result handling for
    // each stream lives in that callback.
    faceRecognitionViewModel.errorBody.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 0)))
    faceRecognitionViewModel.pendingResult.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 1)))
    faceRecognitionViewModel.errorInfo.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 2)))
    faceRecognitionViewModel.activateSimResult.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 4)))
    faceRecognitionViewModel.eVerifyResult.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 5)))
    faceRecognitionViewModel.eVerifyStatusResult.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 6)))
    faceRecognitionViewModel.loading.observe(this, ObserverAdapter(18, MdiActivationCallback(this, 7)))
    // Only an explicit true acts: it shows the expiry dialog, remembers the message, relabels the
    // button as back and re-enables it.
    faceRecognitionViewModel.sessionExpired.observe(this) { expired ->
      if (expired == true) {
        showInfoDialog(getString(R.string.session_expired))
        lastMessage = getString(R.string.session_expired)
        buttonText.value = getString(R.string.back)
        isLoading.value = false
      }
    }

    // Four entries: three retry steps and a remarks guide. Each is later cast to CharSequence for
    // its row's text.
    val featurePoints = ArrayList<Any?>()
    featurePoints.add(EdgeToEdgeHelper.createStepItem(this, getString(R.string.my_digital_id_retry_steps_1), 2131296263, 2131296266, getString(R.string.my_digital_id_re_location_description_1)))
    featurePoints.add(EdgeToEdgeHelper.createStepItem(this, getString(R.string.my_digital_id_retry_steps_2), 2131296263, 2131296266, getString(R.string.my_digital_id_re_location_description_2)))
    featurePoints.add(EdgeToEdgeHelper.createStepItem(this, getString(R.string.my_digital_id_retry_steps_3), 2131296263, 2131296266, getString(R.string.my_digital_id_re_location_description_3)))
    featurePoints.add(EdgeToEdgeHelper.createStepItem(this, getString(R.string.unsuccessful_verification_remarks_instruction_heading), 2131296263, 2131296266, getString(R.string.unsuccessful_verification_remarks_guide)))
    // Clearing first keeps rows from being added twice if onCreate runs again on the same layout.
    binding.stepsLayout.removeAllViews()
    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    for (i in 0 until featurePoints.size) {
      val itemView = inflater.inflate(R.layout.item_my_digital_id_info, null)
      val imageNumber = itemView.findViewById<AppCompatTextView>(R.id.images_serial_no)
      val text = itemView.findViewById<AppCompatTextView>(R.id.feature_text)
      text?.text = featurePoints[i] as CharSequence?
      imageNumber?.text = (i + 1).toString()
      binding.stepsLayout.addView(itemView)
    }

    startService(Intent(this, CleanupService::class.java))

    // Back is ignored while the MyDigital ID request runs
    onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (!isLoading.value && timerText.value.isEmpty()) {
          isEnabled = false
          onBackPressedDispatcher.onBackPressed()
          isEnabled = true
        }
      }
    })
  }

  @Composable
  fun renderSubmitButton() {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
      // The countdown row shows only while timerText is set; clearing it removes the row and also
      // allows back again.
      if (timerText.value.isNotEmpty()) {
        Text(text = timerText.value, modifier = Modifier.padding(dimensionResource(R.dimen.dimen_top_top)))
      }
      SharedUtils.renderOutlinedButton(
        modifier = Modifier
          .fillMaxWidth()
          .padding(dimensionResource(R.dimen.dimen_top_top)),
        text = buttonText.value,
        fontSize = dimensionResource(R.dimen.dimen_radius).value.sp,
        disabled = isLoading.value,
        outlined = false,
        onClick = ActionDispatcher(this@MyDigitalFaceRecognitionActivity, 8)::invoke
      )
    }
  }

  /**
   * Example with no server limit: the first three calls find retryCount at 0, 1 and 2, go ahead
   * and raise it to 3, and the fourth call finds 3 == 3 and shows the maximum-retry dialog.
   */
  fun startVerification() {
    // Falls back to three attempts when the server sends no limit
    val maximumRetry = AppConfig.serverStatus?.myDigitalIdFeature?.everifyRetryMaxLimit ?: 3L
    if (retryCount == maximumRetry) {
      // only the cancel label and action given (the mask defaults the rest); its action (CancelAction: no file holds
      // it) is left off, so OK only closes the dialog
      MultiHandler.showConfirmDialog(
        this,
        getString(R.string.your_maximum_retry_has_been_reached),
        getString(R.string.your_last_attempt_was_unsuccessful_msg),
        getString(R.string.text_view_ok), null, null, null, null, null, 5976
      )
      return
    }

    // Checked before the increment, so a tap while offline does not use up an attempt.
    if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
      showNoInternetDialog()
      return
    }

    retryCount++
    showProcessNotification(stepFaceRetry)
    // A logged-in user on a physical SIM is verified with the name and id from the verify-SIM
    // details; every other case uses the ID name and number the user entered.
    if (SessionManager.isLoggedIn() && !simRegistrationData.isESimSelectedByUser) {
      val customerName = simRegistrationData.verifySimDetails?.personalInfo?.customerName
      val securityId = simRegistrationData.verifySimDetails?.personalInfo?.securityId
      isLoading.value = true
      faceRecognitionViewModel.eVerify(
        customerName,
        securityId
      )
    } else {
      val userIdName = simRegistrationData.userIDName
      val userIdNumber = simRegistrationData.userIDNumber
      isLoading.value = true
      faceRecognitionViewModel.eVerify(
        userIdName,
        userIdNumber
      )
    }
  }

  /**
   * Posted on mainHandler; onDestroy removes it so it cannot run after the screen is gone.
   */
  val dismissRunnable = ActionRunnable(this, 25)

  /** The holder did not answer in time: the request has expired and another may be sent. */
  fun handleTimeout() {
    // Clearing the timer hides the countdown row and lets the back press work again before the
    // dialog shows.
    timerText.value = ""
    showInfoDialog(getString(R.string.session_expired))
  }

  fun finishWithSuccess() {
    if (notificationManager != null) {
      // Removes the ongoing step notification, which the user cannot swipe away.
      notificationManager!!.cancel(1)
    }
    setResult(RESULT_OK)
    finish()
  }

  fun resetLoadingState() {
    // Restores the idle button: the capture label, enabled, and no countdown.
    this.buttonText.value = getString(R.string.capture_selfie).uppercase(Locale.ROOT)
    this.isLoading.value = false
    this.timerText.value = ""
  }


  fun getAssignedMobileNumber(): String? {
    // Multi-line orders take the first line's assigned number when the order list is not empty;
    // example: with two lines, entry 0's assignedMsisdn is returned. All other cases fall back to
    // the auto-assigned number.
    return if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null) {
      if (!simRegistrationData.verifySimDetails?.multilineOrderDetails.isNullOrEmpty()) {
        simRegistrationData.verifySimDetails?.multilineOrderDetails?.get(
          0,
        )?.assignedMsisdn
      } else simRegistrationData.autoAssignedYesMobileNumber
    } else simRegistrationData.autoAssignedYesMobileNumber
  }

  fun showProcessNotification(step: Int) {
    val title: String
    val message: String
    val intent: Intent?
    val isFinishActivity: Boolean
    var notification: android.app.Notification

    if (notificationManager == null) {
      notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    // Only one step notification, id 1, is shown at a time; the previous one is cancelled before
    // the new one is posted.
    notificationManager?.cancel(1)

    // Channels exist only from Android O on; creating an existing channel id again does not change
    // its settings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = android.app.NotificationChannel("mdi_process_channel", getString(R.string.my_digital_id_verification_title), NotificationManager.IMPORTANCE_DEFAULT)
      channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
      notificationManager?.createNotificationChannel(channel)
    }
    when (step) {
        // The create-password and retry-registration notifications auto-cancel when tapped; the
        // face-retry one stays.
        stepCreatePassword -> {
          title = getString(R.string.set_password_title)
          message = getString(R.string.set_password_subtitle)
          intent = Intent(this, CreatePasswordActivity::class.java)
          // CLEAR_TOP with SINGLE_TOP brings an existing instance to the front instead of stacking
          // a new copy.
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
          isFinishActivity = true
        }
        stepRetryRegistration -> {
          title = getString(R.string.my_digital_id_verification_title)
          message = getString(R.string.unsuccessful_verification_remarks_re_location_msg)
          intent = Intent(this, MyDigitalFaceRecognitionActivity::class.java)
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
          isFinishActivity = true
        }
        stepFaceRetry -> {
          title = getString(R.string.my_digital_id_capture_tips_title)
          message = getString(R.string.my_digital_id_capture_image_successful_verification_msg)
          intent = Intent(this, MyDigitalFaceRecognitionActivity::class.java)
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
          isFinishActivity = false
        }

        else -> {
          title = ""
          message = ""
          intent = null
          isFinishActivity = false
        }
    }

    // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; UPDATE_CURRENT replaces
    // the extras of the earlier PendingIntent with request code 0.
    val mFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    val contentIntent = PendingIntent.getActivity(this, 0, intent, mFlags)
    notification = NotificationCompat.Builder(this, "mdi_process_channel")
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(R.drawable.ic_notification_small)
        .setContentIntent(contentIntent)
        .setOngoing(true)
        .setAutoCancel(isFinishActivity)
        .build()
    notificationManager?.notify(1, notification)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // simRequestCode is the request code for the order confirmation and payment screens started
    // below. A successful result from any of them closes this screen with RESULT_OK.
    if (requestCode == simRequestCode && resultCode == RESULT_OK) {
      setResult(RESULT_OK)
      finish()
    } else if (requestCode == passwordRequestCode && resultCode == RESULT_OK) {
      notificationManager?.cancel(1)
      // A password returned by the password screen replaces the stored one before the data is
      // passed on.
      if (data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
        simRegistrationData.password = data.getStringExtra("user_selected_password_from_sim_activation")
      }
      val password = simRegistrationData.password
      // eSIM orders go to the multi-line or single-line confirmation screen. Physical SIMs go to
      // the Kopi payment screen when that flow is set, and otherwise straight to a register or
      // activate call.
      if (simRegistrationData.isESimSelectedByUser) {
        if (simRegistrationData.multiLineOrder) {
          val intent = Intent(this, MultipleLineOrderConfirmationActivity::class.java)
            .putExtra("sim_registration_data", simRegistrationData)
          startActivityForResult(intent, simRequestCode)
        } else {
          val intent =
            Intent(this, SingleLineOrderConfirmationActivity::class.java)
              .putExtra("sim_registration_data", simRegistrationData)
          startActivityForResult(intent, simRequestCode)
        }
      } else {
        if (simRegistrationData.isKopiSimFlow) {
          val intent =
            Intent(this, KopiSimPlanPaymentActivity::class.java)
              .putExtra("sim_registration_data", simRegistrationData)
          startActivityForResult(intent, simRequestCode)
        } else {
          if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // In this branch isESimSelectedByUser is already false, so only the login state
            // chooses between registerSim and activateSim.
            if (SessionManager.isLoggedIn() && !simRegistrationData.isESimSelectedByUser) {
              faceRecognitionViewModel.registerSim(
                simRegistrationData
              )
            } else {
              faceRecognitionViewModel.activateSim(simRegistrationData, true)
            }
          } else {
            showNoInternetDialog()
          }
        }
      }
    }
  }
  override fun onDestroy() {
    super.onDestroy()
    // Stops any running countdown and pending dismiss so neither touches the activity after it is
    // destroyed.
    countDownTimer?.cancel()
    mainHandler.removeCallbacks(dismissRunnable)
  }
}
