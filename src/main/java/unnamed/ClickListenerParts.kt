package unnamed

import android.app.Dialog
import android.text.Html
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ymtranscript.chathistory.ResponseGetPublicChatLink
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList

// The listeners and callbacks that ActionClickListener and PositionClickListener construct or cast to and that no
// file held, written from those calls: only the members they use.

/** A dialog's extra button's action (ActionClickListener's case 3: run before the dialog closes). */
fun interface DialogAction {
    fun execute()
}

/**
 * The chosen plan's sheet's acknowledgement boxes (PositionClickListener's case 4; kind 0 the 5G box, 1 the terms
 * box): either box's change restyles the confirm button from both boxes.
 */
class CheckChangeListener(val binding: ActivityDeviceExtraAccessoriesBinding, val host: PlanUpgradeAndConversionActivity, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        host.updateButtonStyle(false, binding.checkBox1 as AppCompatCheckBox, binding.checkBox2 as AppCompatCheckBox, binding.button as MaterialButton)
    }
}

/**
 * A line picked in the plan upgrade popup's line list (ActionClickListener's case 7; kind 18, with the popup's
 * [heading] and [title] views): the list closes and the popup shows the picked line as it shows the current one in
 * onActivityCreated, its number and its plan line (buildSubtitle, which also makes it the line the upgrade is for).
 */
class DialogAccountItemClickListener(
    val dialog: Dialog, val heading: View?, val popup: PlanUpgradeTypePopup, val activity: BaseActivity, val title: View?, val kind: Int,
) : OnItemClickListener2 {
    override fun onItemClick(account: AccountInfoList) {
        dialog.dismiss()
        popup.binding?.msisdnText?.text = account.msisdn
        popup.binding?.packageText?.text = Html.fromHtml(popup.buildSubtitle(account), Html.FROM_HTML_MODE_LEGACY)
    }
}

/** A chat's public link answer for the transcripts screen's view model (PositionClickListener's default case; kind 25). */
class DispatchWrapper(val viewModel: LiveChatTranscriptViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loadingState.value = false
        viewModel.contactErrorState.value = obj as ResponseGetPublicChatLink?
    }

    override fun onApiError(errorBody: ResponseErrorBody?) {
        viewModel.loadingState.value = false
        viewModel.errorState.value = errorBody
    }

    override fun onFailure(th: Throwable?) {
        viewModel.loadingState.value = false
        viewModel.failureState.value = th
    }
}
