/*
 * Inflates the ID upload layout and passes every child view into the primary constructor, so the
 * instance is fully wired before any field is read. The toolbar is wrapped by PlanCardBinding.bind
 * over the idUploadToolbar view; getRoot satisfies BindingContract.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** View binding for the activity_id_upload layout (IdUploadActivity): the ID types, the two consents and Continue. */
class ActivityIdUploadBinding(
    @JvmField val root: LinearLayout,
    @JvmField val toolbar: PlanCardBinding,
    @JvmField val idUploadMainContent: LinearLayout,
    @JvmField val idTypeRecyclerView: RecyclerView,
    @JvmField val myYesCheckBox: AppCompatCheckBox,
    @JvmField val privacyPolicyOne: AppCompatTextView,
    @JvmField val privacyPolicyCheckBox: AppCompatCheckBox,
    @JvmField val privacyPolicyTwo: AppCompatTextView,
    @JvmField val errorLayout: LinearLayout,
    @JvmField val signUpStepsCompose: ComposeView,
) : BindingContract {
    override fun getRoot(): View = root

    companion object {
        /**
         * Static for Java callers.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityIdUploadBinding {
            val root = inflater.inflate(R.layout.activity_id_upload, null, false) as LinearLayout
            // Arguments are positional and several share a type (two checkboxes, two text views,
            // two LinearLayouts), so a swapped pair still compiles; keep them in the constructor's
            // order. Ids do not always match property names: errorLayout comes from
            // idUploadErrorLayout and toolbar from idUploadToolbar.
            return ActivityIdUploadBinding(root, PlanCardBinding.bind(root.findViewById<View>(R.id.idUploadToolbar)!!),
                root.findViewById<LinearLayout>(R.id.idUploadMainContent)!!, root.findViewById<RecyclerView>(R.id.idTypeRecyclerView)!!,
                root.findViewById<AppCompatCheckBox>(R.id.myYesCheckBox)!!, root.findViewById<AppCompatTextView>(R.id.privacyPolicyOne)!!,
                root.findViewById<AppCompatCheckBox>(R.id.privacyPolicyCheckBox)!!, root.findViewById<AppCompatTextView>(R.id.privacyPolicyTwo)!!,
                root.findViewById<LinearLayout>(R.id.idUploadErrorLayout)!!, root.findViewById<ComposeView>(R.id.signUpStepsCompose)!!)
        }
    }
}
