package my.yes.myyes4g.activity.yescare

import androidx.appcompat.widget.AppCompatImageView
import unnamed.ActivityCrmBinding
import unnamed.BaseActivity
import unnamed.DraftTicketContentBinding
import unnamed.SessionManager
import unnamed.ToolbarBinding

// The draft ticket screen (ActivityCrmBinding kind 4: activity_draft_ticket_details) under the names its code gives them.
val ActivityCrmBinding.custom get() = prebookLayout as DraftTicketContentBinding
val ToolbarBinding.llBack get() = backButton
val ToolbarBinding.tvTitle get() = titleView
val ToolbarBinding.ivBack get() = backButton.getChildAt(0) as AppCompatImageView
val ToolbarBinding.ivScrollIndicatorLeft get() = insetView

// The session and its signed-in line under the draft screen's names.
val BaseActivity.sessionManager: SessionManager get() = userSession
fun SessionManager.getProfile() = selectedAccount
