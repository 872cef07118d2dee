/*
 * Shows a popup in which the user picks one of four NRIC types and hands the choice back to the
 * calling activity as a result. onCreate inflates the layout, checks that every required view
 * exists and builds the binding. It then makes the radios visible according to the optional
 * "sim_registration_data" extra. onClick stores each radio tap in selectedNricType, which starts
 * as "MYKAD". Only the confirm tap returns that value to the caller with RESULT_OK.
 */
package my.yes.myyes4g.activity.simactivation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import my.yes.myyes4g.model.SIMRegistrationData

import unnamed.ViewFinder
import unnamed.ActivityBinding2
import unnamed.BaseActivity
import unnamed.ErrorLogger

class NricTypePopupActivity : BaseActivity(), View.OnClickListener {
  /**
   * Assigned only after every view lookup in onCreate succeeds.
   */
  private lateinit var binding: ActivityBinding2
  /**
   * Returned when the user confirms without tapping any radio, provided the MYKAD radio is
   * visible.
   */
  private var selectedNricType: String = "MYKAD"
  /**
   * Starts as an empty instance and is replaced only when the extra is present and can be read.
   */
  private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflate the popup layout and bind its views; the id of the first missing view is reported
    val view = layoutInflater.inflate(2131558526, null, false)
    // Holds the id currently being looked up, so when a lookup fails the error names the first
    // missing view.
    var missingViewId = 2131362191
    val layoutConfirm = ViewFinder.findChildViewById(view, 2131362191) as LinearLayout?
    if (layoutConfirm != null) {
      missingViewId = 2131362684
      val imageClose = ViewFinder.findChildViewById(view, 2131362684) as AppCompatImageView?
      if (imageClose != null) {
        missingViewId = 2131363127
        // This view, and those checked at the two later lookups, must exist but are not stored in
        // the binding.
        if (ViewFinder.findChildViewById(view, 2131363127) as LinearLayout? != null) {
          missingViewId = 2131363170
          val firstRadio = ViewFinder.findChildViewById(view, 2131363170) as AppCompatRadioButton?
          if (firstRadio != null) {
            missingViewId = 2131363171
            val secondRadio = ViewFinder.findChildViewById(view, 2131363171) as AppCompatRadioButton?
            if (secondRadio != null) {
              missingViewId = 2131363172
              val thirdRadio = ViewFinder.findChildViewById(view, 2131363172) as AppCompatRadioButton?
              if (thirdRadio != null) {
                missingViewId = 2131363173
                val fourthRadio = ViewFinder.findChildViewById(view, 2131363173) as AppCompatRadioButton?
                if (fourthRadio != null) {
                  missingViewId = 2131363213
                  if (ViewFinder.findChildViewById(view, 2131363213) as RadioGroup? != null) {
                    missingViewId = 2131363991
                    if (ViewFinder.findChildViewById(view, 2131363991) as AppCompatTextView? != null) {
                      val root = view as ConstraintLayout
                      binding = ActivityBinding2(root, layoutConfirm, imageClose, firstRadio,
                        secondRadio, thirdRadio, fourthRadio)
                      setContentView(root)


                      // Makes the popup fill the screen width and only as tall as its content. The
                      // transparent background lets the layout draw its own shape, and turning off
                      // finish-on-touch-outside means a stray tap cannot dismiss it.
                      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                      window.setBackgroundDrawableResource(android.R.color.transparent)
                      setFinishOnTouchOutside(false)

                      binding.radioMyKad.setOnClickListener(this)
                      binding.radioMyKas.setOnClickListener(this)
                      binding.radioMyPr.setOnClickListener(this)
                      binding.radioMyTentera.setOnClickListener(this)
                      binding.layoutConfirm.setOnClickListener(this)
                      binding.imageClose.setOnClickListener(this)

                      intent?.let {
                        // With no extra at all, all four types are offered.
                        if (!it.hasExtra("sim_registration_data")) {
                          binding.radioMyKad.visibility = View.VISIBLE
                          binding.radioMyKas.visibility = View.VISIBLE
                          binding.radioMyPr.visibility = View.VISIBLE
                          binding.radioMyTentera.visibility = View.VISIBLE

                        }
                        else {
                          try {
                            // If the extra is null or of another type, this cast throws and the
                            // catch below runs. No radio is made visible by this block in that
                            // case.
                            simRegistrationData = it.getParcelableExtra<SIMRegistrationData>("sim_registration_data") as SIMRegistrationData
                            // Multi-line orders offer all four types, whatever lists the data
                            // carries.
                            if (simRegistrationData.multiLineOrder) {
                              binding.radioMyKad.visibility = View.VISIBLE
                              binding.radioMyKas.visibility = View.VISIBLE
                              binding.radioMyPr.visibility = View.VISIBLE
                              binding.radioMyTentera.visibility = View.VISIBLE
                            }
                            else if (simRegistrationData.isESimSelectedByUser &&
                              !simRegistrationData.planDetail?.applicableSecurityTypes.isNullOrEmpty()) {
                              // For an eSIM with a non-empty plan list, only the listed types are
                              // shown, and unknown strings are ignored. For example, ["MYPR",
                              // "MYKAS"] makes just MyPR and MyKAS visible.
                              simRegistrationData.planDetail?.applicableSecurityTypes?.forEach { type ->
                                when (type) {
                                  "MYTENTERA" -> binding.radioMyTentera.visibility = View.VISIBLE
                                  "MYPR" -> binding.radioMyPr.visibility = View.VISIBLE
                                  "MYKAD" -> binding.radioMyKad.visibility = View.VISIBLE
                                  "MYKAS" -> binding.radioMyKas.visibility = View.VISIBLE
                                }
                              }
                            }
                            else if (simRegistrationData.verifySimDetails?.applicableSecurityTypes.isNullOrEmpty()) {
                              // The verifySimDetails list is null or empty, so all four types are
                              // offered.
                              binding.radioMyKad.visibility = View.VISIBLE
                              binding.radioMyKas.visibility = View.VISIBLE
                              binding.radioMyPr.visibility = View.VISIBLE
                              binding.radioMyTentera.visibility = View.VISIBLE


                            }
                            else {
                              // Otherwise only the types named by verifySimDetails are made
                              // visible, matched the same way as the plan list.
                              simRegistrationData.verifySimDetails?.applicableSecurityTypes?.forEach { type ->
                                when (type) {
                                  "MYTENTERA" -> binding.radioMyTentera.visibility = View.VISIBLE
                                  "MYPR" -> binding.radioMyPr.visibility = View.VISIBLE
                                  "MYKAD" -> binding.radioMyKad.visibility = View.VISIBLE
                                  "MYKAS" -> binding.radioMyKas.visibility = View.VISIBLE
                                }
                              }
                            }
                          }
                          catch (e: Exception) {
                            // The error is only printed. Any radios already made visible stay as
                            // they are, and the popup remains open.
                            e.printStackTrace()
                          }
                        }
                      }
                      // Returning here skips the missing-view report below, which is reached only
                      // when a lookup returned null.
                      return
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
  }

  /**
   * A radio tap only records its type. Nothing is sent back until confirm is tapped, and a later
   * tap overwrites an earlier one.
   */
  override fun onClick(view: View?) {
    when (view) {
      binding.radioMyKad -> {
        selectedNricType = "MYKAD"
        return
      }

      binding.radioMyKas -> {
        selectedNricType = "MYKAS"
        return
      }

      binding.radioMyPr -> {
        selectedNricType = "MYPR"
        return
      }

      binding.radioMyTentera -> {
        selectedNricType = "MYTENTERA"
        return
      }

      binding.layoutConfirm -> {
        // This blocks confirming the default "MYKAD" when its radio is not visible. For example,
        // if only MYPR is shown and no radio was tapped, confirm does nothing. After the user taps
        // MyPR, the value is "MYPR" and confirm proceeds.
        if (selectedNricType == "MYKAD" && binding.radioMyKad.visibility != View.VISIBLE) {
          return
        }
        val intent = Intent()
        // The caller reads the choice from the "selected_nric_type" extra.
        intent.putExtra("selected_nric_type", selectedNricType)
        setResult(Activity.RESULT_OK, intent)
        finish()
        return
      }

      binding.imageClose -> {
        // Closing without setResult leaves Android's default RESULT_CANCELED, so the caller
        // receives no NRIC type.
        finish()
        return
      }
    }
  }
}
