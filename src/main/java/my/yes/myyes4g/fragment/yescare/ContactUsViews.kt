/*
 * Extension properties that rename the shared binding's generic fields to the contact-us page's
 * own views, casting each to the view type the page expects, plus four more for the included
 * result panel's binding. Every getter reads and casts its binding field when it is called, so a
 * layout whose view has another type fails with a ClassCastException only when that property is
 * first read.
 */
package my.yes.myyes4g.fragment.yescare

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import unnamed.ItemOrderBinding
import unnamed.LayoutBinding3

// The contact-us page (LayoutBinding3 kind 1: crm_contact_us) under the names the page gives its views.
val LayoutBinding3.addLocationLayout get() = customRoot as LinearLayout
val LayoutBinding3.descriptionInput get() = bottomRoot as AppCompatEditText
/**
 * Found by id inside linearRoot rather than read from a binding field; the !! throws if that
 * layout has no flIssueType.
 */
val LayoutBinding3.categoryFrame: FrameLayout get() = linearRoot.findViewById<FrameLayout>(R.id.flIssueType)!!
val LayoutBinding3.addAttachmentButton get() = imageLogo
val LayoutBinding3.categoryArrowIcon get() = constraintContent as AppCompatImageView
val LayoutBinding3.resetButton get() = submitButton as AppCompatImageView
val LayoutBinding3.subCategoryLayout get() = chipGroup as FrameLayout
val LayoutBinding3.attachmentRecyclerView get() = cardView as RecyclerView
val LayoutBinding3.categorySpinner: Spinner get() = spinner
val LayoutBinding3.subCategorySpinner get() = scrollView as Spinner
val LayoutBinding3.contentLayout get() = tabLayout as LinearLayout
val LayoutBinding3.categoryLayout get() = tabContent as LinearLayout
/**
 * A nested binding, not a view; the ItemOrderBinding properties below read the result panel from
 * it.
 */
val LayoutBinding3.resultLayout get() = pagerContent as ItemOrderBinding
val LayoutBinding3.btnSubmitTicket: AppCompatTextView get() = titleText
val LayoutBinding3.noAttachmentText: AppCompatTextView get() = subtitleText
val LayoutBinding3.networkStatusText: AppCompatTextView get() = hintText
val LayoutBinding3.addLocationText: AppCompatTextView get() = actionText

// Its result panel (the included item_order views): icon, container, message and done button.
val ItemOrderBinding.resultIcon get() = icon
val ItemOrderBinding.resultContainer get() = container
val ItemOrderBinding.resultMessage get() = firstText
val ItemOrderBinding.doneButton get() = secondText
