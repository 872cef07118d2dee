package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of the student plan's eligibility screen (activity_pypkm_plan_verify_eligibility): the name and
 * MyKad number verified first, then the university and the student ID photo.
 */
class PypkmPlanVerifyEligibilityBinding(
    @JvmField val root: LinearLayout,
    @JvmField val universityInput: AppCompatAutoCompleteTextView,
    @JvmField val verifyIdCard: CardView,
    @JvmField val bannerCard: CardView,
    @JvmField val coordinatorLayout: CoordinatorLayout,
    @JvmField val idNumberInput: AppCompatEditText,
    @JvmField val nameInput: AppCompatEditText,
    @JvmField val otherUniversityInput: AppCompatEditText,
    @JvmField val removePhotoIcon: AppCompatImageView,
    @JvmField val editIdIcon: AppCompatImageView,
    @JvmField val photoPreview: AppCompatImageView,
    @JvmField val uploadPhotoLayout: LinearLayout,
    @JvmField val otherUniversityLayout: TextInputLayout,
    @JvmField val toolbar: ToolbarBinding,
    @JvmField val submitButton: AppCompatTextView,
    @JvmField val universityLayout: LinearLayout,
) : BindingContract {
    override fun getRoot(): View = root

    /** After the ID is verified: the edit icon and the submit button show, the verify card goes. */
    val universityIcon get() = editIdIcon
    val universityView get() = submitButton
    val cardView get() = verifyIdCard
    val universityAutoComplete get() = universityInput
}
