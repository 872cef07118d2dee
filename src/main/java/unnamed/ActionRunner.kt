/*
 * Runs one of twenty behaviours, chosen by an integer case index, against an untyped payload, so
 * one function-object class can serve as many small callbacks. The constructor fixes the payload
 * and the index, and invoke casts the payload to the type its case expects before acting. Cases
 * with side effects return Unit, and the rest return a computed value. The cases cover activity
 * navigation and finishing, Compose node style and text invalidation, draining queued change
 * notifications, and building an SSL socket factory. The payload must match its index, or the cast
 * throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics
import androidx.lifecycle.LifecycleOwner
import androidx.work.Worker

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger

import javax.net.ssl.SSLSocketFactory

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.appupdate.UpdateFailedActivity
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity
import my.yes.myyes4g.activity.buyplan.SingleLineESimActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePlanDetailsActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Both fields are fixed at construction, so each instance always runs the same case on the same
 * payload.
 */
class ActionRunner(@JvmField val payload: Any?, @JvmField val caseIndex: Int) : () -> Any? {

	/**
	 * Returns Any? because cases differ in result: Unit, Boolean, a packed value, a shader, a
	 * socket factory, or whatever the delegated call returns.
	 */
	override fun invoke(): Any? {
		return when (caseIndex) {
			0 -> {
				val source = payload as ValueSource
				ContinuationHelper.resolve(source)
			}

			1 -> {
				val owner = payload as LifecycleOwner
				// The observer gets the same owner it is registered on, with variant 0.
				owner.lifecycle.addObserver(LifecycleCallback(owner, 0))
				Unit
			}

			2 -> {
				val node = payload as LocalStyledNode
				// The cast to a nullable type lets a missing style pass through as null.
				val style = node.currentValueOf(StyleLocals.current) as LocalStyleValue?
				node.localValue = style
				// When the style is null, the derived value is reset to null rather than left from
				// an earlier style.
				node.derivedValue = if (style != null) {
					node.derive(style.first, style.second, style.third, style.fourth)
				} else {
					null
				}
				Unit
			}

			3 -> {
				val activity = payload as SendReminderActivity
				activity.finish()
				Unit
			}

			// An identity case that returns the payload unchanged.
			4 -> payload

			5 -> {
				val holder = payload as SizedBrushHolder
				val size = holder.sizeState
				// Size.Unspecified packs to 0x7FC000007FC00000: both halves NaN, i.e. no size yet
				if (size.value != Size.Unspecified && !size.value.isEmpty()) {
					holder.brush.createShader(size.value)
				} else {
					null
				}
			}

			6 -> {
				val activity = payload as SimActivationActivity
				// The scan result comes back to the activity's onActivityResult under
				// REQUEST_CODE_SCAN_SIM.
				activity.startActivityForResult(
					Intent(activity, ScanSimActivity::class.java),
					activity.REQUEST_CODE_SCAN_SIM
				)
				Unit
			}

			7 -> {
				val activity = payload as SimActivationSuccessActivity
				activity.proceedToNextScreen()
				Unit
			}

			8 -> {
				val activity = payload as SingleLineESimActivationSuccessActivity
				activity.completeActivation()
				Unit
			}

			9 -> {
				val activity = payload as SingleLinePaymentSelectionActivity
				// If clicks are blocked or validation fails, nothing happens.
				if (activity.isClickAllowed() && activity.validatePaymentSelection(true)) {
					if (activity.registrationData.planDetail != null) {
						// When a referral applies and the input is filled, a confirm dialog opens
						// with PaymentDialogAction as its action. When the input is empty and no
						// code is selected, a dialog offers ReferralDialogAction and
						// PaymentDialogAction. In every other case payment is submitted at once.
						if (activity.registrationData.planDetail?.referralApplicable!!) {
							if (!InputFieldUtils.isEmpty(activity.binding.referralInput)) {
								MultiHandler.showConfirmDialog(
									activity,
									activity.getString(2131888403),
									activity.getString(2131886250),
									activity.getString(2131888122),
									activity.getString(2131887716),
									null,
									PaymentDialogAction(activity),
									null,
									null,
									6744
								)
							} else if (InputFieldUtils.isEmpty(activity.binding.referralInput)
								&& TextUtils.isEmpty(activity.registrationData.selectedReferralCode)
							) {
								MultiHandler.showConfirmDialog(
									activity,
									activity.getString(2131888403),
									activity.getString(2131886445),
									activity.getString(2131888122),
									activity.getString(2131888725),
									null,
									ReferralDialogAction(activity),
									PaymentDialogAction(activity),
									null,
									4696
								)
							} else {
								// Reached when the input is empty but a referral code was already
								// selected earlier.
								activity.submitPayment()
							}
						} else {
							activity.submitPayment()
						}
					} else {
						activity.submitPayment()
					}
				}
				Unit
			}

			10 -> {
				val activity = payload as SingleLinePlanDetailsActivity
				if (activity.isClickAllowed() && activity.validateInputs(true)) {
					// The choice is stored before navigating, so it travels in the
					// "sim_registration_data" extra.
					activity.simRegistrationData.isESimSelectedByUser = activity.binding.esimRadioButton.isChecked
					val simType = if (activity.binding.esimRadioButton.isChecked) "eSIM" else "SIM card"
					val message = activity.getString(
						if (activity.binding.esimRadioButton.isChecked) R.string.buy_esim else R.string.buy_sim_card
					)
					activity.trackClick(message)
					Analytics.pushEvent("myyes-buysim-sim-type", mapOf("sim_type" to simType))

					// Branch order matters. An eSIM with supporting documents goes to eligibility,
					// and an eSIM without them goes to number selection. A SIM card with documents
					// goes to eligibility, and any other case goes to the delivery address screen.
					when {
						activity.binding.esimRadioButton.isChecked && activity.simRegistrationData.planDetail?.supportingDocRequired == true -> {
							activity.startActivityForResult(
								Intent(activity, PypkmPlanVerifyEligibilityActivity::class.java)
									.putExtra("sim_registration_data", activity.simRegistrationData),
								activity.nextStepRequestCode
							)
						}

						activity.binding.esimRadioButton.isChecked -> {
							activity.startActivityForResult(
								Intent(activity, NumberSelectionActivity::class.java)
									.putExtra("sim_registration_data", activity.simRegistrationData),
								activity.nextStepRequestCode
							)
						}

						activity.simRegistrationData.planDetail?.supportingDocRequired == true -> {
							activity.startActivityForResult(
								Intent(activity, PypkmPlanVerifyEligibilityActivity::class.java)
									.putExtra("sim_registration_data", activity.simRegistrationData),
								activity.nextStepRequestCode
							)
						}

						else -> {
							activity.startActivityForResult(
								Intent(activity, DeliveryAddressActivity::class.java)
									.putExtra("sim_registration_data", activity.simRegistrationData),
								activity.nextStepRequestCode
							)
						}
					}
				}
				Unit
			}

			11 -> {
				val activity = payload as SingleLinePurchaseSuccessActivity
				if (activity.isClickAllowed()) {
					// For an eSIM, a logged-in user sees the activation success screen and others
					// see the coach marks; both paths then return RESULT_OK and finish.
					if (activity.simRegistrationData.isESimSelectedByUser) {
						if (SessionManager.isLoggedIn()) {
							activity.startActivity(
								Intent(activity, SingleLineESimActivationSuccessActivity::class.java)
									.putExtra("sim_registration_data", activity.simRegistrationData)
							)
						} else {
							activity.startActivity(Intent(activity, SimActivationCoachMarksActivity::class.java))
						}
						activity.setResult(Activity.RESULT_OK)
						activity.finish()
					} else {
						PrefUtils.readString(activity, "ga_client_id")
						if (!activity.simRegistrationData.isESimSelectedByUser) {
							// The physical SIM path also ends with RESULT_OK, handing control back
							// to the caller.
							activity.setResult(Activity.RESULT_OK)
							activity.finish()
						}
					}
				}
				Unit
			}

			12 -> {
				val notifier = payload as StateChangeNotifier
				// Passes repeat while drainChanges returns true, so changes recorded during a pass
				// are delivered on another pass.
				do {
					synchronized(notifier.lock) {
						// JVM monitors are reentrant, so a nested call from an onChanged callback
						// on the same thread finds the flag set and skips its pass.
						if (!notifier.isNotifying) {
							notifier.isNotifying = true
							try {
								val scopes = notifier.scopes
								val content = scopes
								val size = scopes.size
								var index = 0
								while (index < size) {
									// Each scope pairs a set of invalidated elements with the
									// callback that receives them.
									val scope = content[index] as ScopeEntry
									val invalidated = scope.invalidated
									val onChanged = scope.onChanged
									val elements = invalidated.elements
									val metadata = invalidated.metadata
									// The scan runs i from 0 to lastIndex inclusive, so the final
									// metadata word is never visited.
									val lastIndex = metadata.size - 2
									// Each metadata word holds eight control bytes; a byte below 0x80 marks a used slot
									if (lastIndex >= 0) {
										var i = 0
										while (true) {
											var slot = metadata[i]
											// A word is scanned only when at least one of its
											// eight bytes is a used slot; words holding only free
											// markers are skipped whole.
											if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
												// Gives 8 for every word before lastIndex and 7 at
												// lastIndex. For example, with lastIndex 2, i = 0
												// and 1 give 8 and i = 2 gives 7.
												val count = 8 - ((i - lastIndex).inv() ushr 31)
												for (j in 0 until count) {
													if ((slot and 0xffL) < 128L) {
														// Slot j of word i maps to element i*8 + j; for
														// example, word 1, byte 3 is element 11.
														onChanged.invoke(elements[(i shl 3) + j])
													}
													// Shifts the next control byte into the low eight
													// bits.
													slot = slot shr 8
												}
												if (count != 8) {
													break
												}
											}
											if (i == lastIndex) {
												break
											}
											i++
										}
									}
									// Clearing after the callbacks means each scope starts the
									// next drain with no invalidations.
									invalidated.clear()
									index++
								}
							} finally {
								// The flag is reset even if a callback throws, so later passes are
								// not shut out.
								notifier.isNotifying = false
							}
						}
					}
				} while (notifier.drainChanges())
				Unit
			}

			13 -> {
				val node = payload as TextLayoutNode
				// Dropping the substitution and invalidating semantics, measurement and draw makes
				// the node show its original text again; true reports the action as handled.
				node.textSubstitution = null
				node.invalidateSemantics()
				node.invalidateMeasurement()
				node.invalidateDraw()
				true
			}

			14 -> {
				val value = payload as BuildTrigger
				// Width goes in the high 32 bits and height in the low 32. For example, 3 × 5
				// packs to 0x0000000300000005, and the mask stops a negative height from filling
				// the high half.
				val width = (value.width.toLong() shl 32) or (value.height.toLong() and 0xFFFFFFFFL)
				PackedValue(width)
			}

			15 -> {
				val node = payload as StyledTextLayoutNode
				node.textSubstitution = null
				node.invalidateSemantics()
				node.invalidateMeasurement()
				node.invalidateDraw()
				true
			}

			16 -> {
				val activity = payload as UpdateFailedActivity
				// The activity finishes only when the click gate allows it.
				if (activity.isClickAllowed()) {
					activity.finish()
				}
				Unit
			}

			17 -> {
				val provider = payload as PinnedSslProvider
				// Stays null when there is no context or reading it throws, so callers receive
				// null.
				var socketFactory: SSLSocketFactory? = null
				try {
					Logger.v("Pinning SSL session to DigiCertGlobalRoot CA certificate")
					val context = provider.sslContext.value
					if (context != null) {
						socketFactory = context.socketFactory
					}
				} catch (e: Exception) {
					// Exceptions are swallowed and logged only when the CleverTap debug level is
					// above 0.
					if (CleverTapAPI.getDebugLevel() > 0) {
						Log.d("CleverTap", "Issue in pinning SSL,", e)
					}
				}
				socketFactory
			}

			18 -> {
				(payload as QueuedTask).run()
				Unit
			}

			else -> (payload as Worker).doWork()
		}
	}
}
