package my.yes.myyes4g.activity.simreplacement

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import unnamed.RowViewBinding

// The SIM replacement ID check (RowViewBinding kind 6: activity_sim_replacement_verify_id) under the names its screen
// and its observer (VerifyIdCallback) give its views.
val RowViewBinding.textE get() = secondItem as RowViewBinding
val RowViewBinding.cardRoot get() = firstItem as LinearLayout
val RowViewBinding.textD get() = seventhView as MaterialCardView
val RowViewBinding.imageA get() = fourthView as AppCompatEditText
val RowViewBinding.etIdNumber get() = fourthView as AppCompatEditText
val RowViewBinding.imageB: View get() = fifthView
val RowViewBinding.subtitleA get() = sixthView as TextInputLayout
val RowViewBinding.cardB get() = eighthView as AppCompatImageView
val RowViewBinding.radio get() = thirdItem as RecyclerView
val RowViewBinding.textB get() = tenthView as AppCompatTextView
val RowViewBinding.titleA get() = ninthItem as AppCompatTextView
val RowViewBinding.textC get() = eleventhView as AppCompatTextView
