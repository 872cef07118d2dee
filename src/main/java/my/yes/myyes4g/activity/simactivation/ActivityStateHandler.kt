/*
 * Turns one value passed to a callback into one of two screen updates, chosen by kind. For kind 0
 * it reads the value as an instruction step and sets the face-detection camera's instruction text
 * and image. For any other kind it reads the value as an OCR/FR status response, then fills the ID
 * upload screen's ID type selection, checkboxes and registration data. The host is cast to the
 * activity that matches the kind, so a mismatched host fails with a cast exception on the first
 * invoke. Some steps schedule a follow-up on the main dispatcher after a delay, which either
 * passes the next step to the instruction manager's j or finishes the activity.
 */
package my.yes.myyes4g.activity.simactivation

import android.text.TextUtils
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.type.InstructionSteps
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import unnamed.BaseActivity
import unnamed.CoroutineDispatchers
import unnamed.MainDispatcherHolder
import unnamed.SimRegistrationCallback
import unnamed.StringUtils
import unnamed.coroutineScopeOf
import unnamed.delay
import unnamed.launch

/**
 * Implements a one-argument function type, so an instance can be passed wherever such a callback
 * is expected. kind is fixed at construction and picks the branch for every call.
 */
class ActivityStateHandler(
    val host: BaseActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any kind other than 0, including negative values, takes the OCR/FR branch.
        when (kind) {
            0 -> onInstructionStepChanged(value)
            else -> onOcrFrStatusFetched(value)
        }
    }

    /**
     * Branches on the step's ordinal rather than on the constant, so reordering InstructionSteps
     * changes which text and image each step shows. Ordinals above 7 leave the screen untouched.
     */
    private fun onInstructionStepChanged(value: Any?) {
        val activity = host as FaceDetectionCameraActivity
        val step = value as InstructionSteps
        val detected_position = step.ordinal

        when (detected_position) {
            0 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888056)
                    ivInstruction.setImageResource(2131231422)
                    // Step 0 also resets faceScore to zero, so the score starts over whenever the
                    // flow returns to the first step.
                    activity.faceScore = 0f
                }
            }
            1 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888057)
                    ivInstruction.setImageResource(2131231135)
                }
                // Steps 1, 3 and 5 show the same text and image. After 3000 ms each passes the
                // following step (ordinal 2, 4 or 6) to the instruction manager's j. The
                // isFinishing and isDestroyed check skips that call if the activity has closed in
                // the meantime.
                coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                    delay(3000)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.instructionManager.j(InstructionSteps.values()[2])
                    }
                }
            }
            2 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888680)
                    ivInstruction.setImageResource(2131231205)
                }
            }
            3 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888057)
                    ivInstruction.setImageResource(2131231135)
                }
                coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                    delay(3000)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.instructionManager.j(InstructionSteps.values()[4])
                    }
                }
            }
            4 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888681)
                    ivInstruction.setImageResource(2131231354)
                }
            }
            5 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888057)
                    ivInstruction.setImageResource(2131231135)
                }
                coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                    delay(3000)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.instructionManager.j(InstructionSteps.values()[6])
                    }
                }
            }
            6 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888290)
                    ivInstruction.setImageResource(2131231398)
                }
            }
            7 -> {
                with(activity.binding) {
                    tvInstruction.text = activity.getString(2131888241)
                    ivInstruction.setImageResource(2131231135)
                }
                // Step 7 shows its text and then finishes the activity after 2000 ms.
                coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                    delay(2000)
                    activity.finish()
                }
            }
        }
    }

    /**
     * A null response does nothing. Otherwise any personal info is first copied into the ID type
     * selection and registration data. The OCR and FR status flags, compared ignoring case, then
     * choose the next action.
     */
    private fun onOcrFrStatusFetched(value: Any?) {
        val activity = host as IdUploadActivity
        val response = value as ResponseFetchOcrFrStatus?

        if (response != null) {
            // When personalInfo is null only the status check below runs, so registrationData
            // keeps whatever it already held.
            response.personalInfo?.let { personalInfo ->
                if (!TextUtils.isEmpty(personalInfo.type)) {
                    // "PASSPORT" is matched ignoring case and selects the passport entry. Every
                    // other non-empty type selects the national ID entry. Entries are found by tag,
                    // as a plan that allows only one type lists only that entry.
                    if (StringUtils.equalsText(personalInfo.type, "PASSPORT", true)) {
                        activity.idTypeAdapter?.apply {
                            // indexOfFirst returns -1 when no entry carries the tag. The guard
                            // then leaves the selection and the listener untouched.
                            val position = items.indexOfFirst { (it as PersonalIDType?)?.idTag == "tag_passport" }
                            if (position >= 0) {
                                selectedPosition = position
                                // The adapter is redrawn before the listener is told, and the
                                // listener is cast to IdUploadActivity, so selectIdType runs on
                                // whichever activity the adapter reports to.
                                notifyDataSetChanged()
                                (listener as IdUploadActivity).selectIdType(items[position] as PersonalIDType)
                            }
                        }
                    } else {
                        activity.idTypeAdapter?.apply {
                            val position = items.indexOfFirst { (it as PersonalIDType?)?.idTag == "tag_my_id" }
                            if (position >= 0) {
                                selectedPosition = position
                                notifyDataSetChanged()
                                (listener as IdUploadActivity).selectIdType(items[position] as PersonalIDType)
                            }
                        }

                        // Only the non-passport branch writes the raw type string onto the
                        // selected ID type, and only when one is selected. The passport branch
                        // writes no idType here.
                        val cameraFlow = personalInfo.type
                        activity.registrationData.selectedPersonalIdType?.idType = cameraFlow
                    }
                    // Both checkboxes are ticked whenever a non-empty type arrives, whichever
                    // entry was matched.
                    activity.binding.checkBoxIdVerification.isChecked = true
                    activity.binding.cbConsentForm.isChecked = true
                }
                // Builds an upload response from the personal info field by field, with
                // imageSessionId taken from the outer response. managePersonalInfoWork gets it on
                // the background dispatcher, so that work runs concurrently with the
                // registrationData updates and status handling below.
                var responseMyKad = ResponseUploadMyKadOrPassportImage()
                responseMyKad.crestelId = personalInfo.id
                responseMyKad.name = personalInfo.name
                responseMyKad.address = personalInfo.address
                responseMyKad.crestelSex = personalInfo.gender
                responseMyKad.type = personalInfo.type
                responseMyKad.displayDateOfBirth = personalInfo.displayDateOfBirth
                responseMyKad.crestelDateOfBirth = personalInfo.dateOfBirth
                responseMyKad.imageSessionId = response.imageSessionId
                responseMyKad.salutation = personalInfo.salutation
                responseMyKad.phoneNumber = personalInfo.phoneNumber
                responseMyKad.email = personalInfo.email
                responseMyKad.state = personalInfo.state
                responseMyKad.city = personalInfo.city
                responseMyKad.postalCode = personalInfo.postalCode
                responseMyKad.editedAddress = personalInfo.editedAddress
                responseMyKad.idEditable = personalInfo.idEditable
                responseMyKad.nameEditable = personalInfo.nameEditable
                coroutineScopeOf(CoroutineDispatchers.background).launch {
                    managePersonalInfoWork(responseMyKad, response)
                }
                // registrationData is filled on the calling thread. The billing address line takes
                // editedAddress, while the upload response above carries both address and
                // editedAddress.
                activity.registrationData.userIDNumber = personalInfo.id
                activity.registrationData.userIDName = personalInfo.name
                activity.registrationData.customerDob = personalInfo.dateOfBirth
                activity.registrationData.salutation = personalInfo.salutation
                activity.registrationData.gender = personalInfo.gender
                activity.registrationData.email = personalInfo.email
                activity.registrationData.alternatePhoneNumber = personalInfo.phoneNumber
                activity.registrationData.billingAddressLine = personalInfo.editedAddress
                activity.registrationData.billingCity = personalInfo.city
                activity.registrationData.billingState = personalInfo.state
                activity.registrationData.billingPostCode = personalInfo.postalCode
                activity.registrationData.eKycServiceSecurityType = personalInfo.type
            }
            // When both flags are Y, a KopiSim flow calls submitRegistration(true) directly.
            // Otherwise true is passed to isLoading's j, and a SimRegistrationCallback holding the
            // view model and registration data is enqueued on the service client.
            if (StringUtils.equalsText(response.ocrStatus, "Y", true) && StringUtils.equalsText(
                    response.frStatus,
                    "Y", true
                )
            ) {
                // The comparison with true makes a null isKopiSimFlow count as false.
                if (activity.registrationData.isKopiSimFlow == true) {
                    activity.submitRegistration(true)
                } else {
                    val viewModel = activity.idUploadViewModel
                    val data = activity.registrationData
                    viewModel.isLoading.j(true)
                    MyYes4G.instance.serviceClient().enqueue(SimRegistrationCallback(viewModel, data))
                }
            } else if (StringUtils.equalsText(response.ocrStatus, "Y", true) && StringUtils.equalsText(
                    response.frStatus,
                    "N", true
                )
            ) {
                // OCR Y with FR N also submits with true, whatever isKopiSimFlow holds. For
                // example, ocrStatus "y" with frStatus "n" lands here because matching ignores
                // case.
                activity.submitRegistration(true)
            } else {
                // Any other pair, such as OCR N, shows the ID compare dialog instead of
                // submitting.
                activity.binding.idCompareDialogLayout.visibility = View.VISIBLE
            }
        }
    }
}
