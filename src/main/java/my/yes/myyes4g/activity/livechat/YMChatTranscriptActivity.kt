/*
 * Shows the live chat transcript screen: it inflates the layout, binds a recycler view, a toolbar
 * and a text view into one binding, then asks the transcript API for the contact details of the
 * selected account. Results come back through LiveChatTranscriptViewModel, whose seven LiveData
 * states are each observed with a TranscriptCallback told apart by an integer selector. The
 * request is sent only when a network is available; otherwise a no-internet dialog is shown.
 * onResume depends on the binding that onCreate sets up.
 */
package my.yes.myyes4g.activity.livechat

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.request.ymtranscript.searchcontact.FilterData
import my.yes.myyes4g.webservices.request.ymtranscript.searchcontact.RequestSearchContacts
import unnamed.ActivityCrmBinding
import unnamed.BaseActivity
import unnamed.ClickActionListener
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.LiveChatTranscriptViewModel
import unnamed.ToolbarBinding
import unnamed.TranscriptCallback
import unnamed.TranscriptApiCallback
import unnamed.ViewFinder
import unnamed.relay

class YMChatTranscriptActivity : BaseActivity() {

    /**
     * Set in onCreate only after every required child view is found; onResume reads the toolbar
     * header through it.
     */
    lateinit var binding : ActivityCrmBinding
    lateinit var liveChatTranscriptViewModel: LiveChatTranscriptViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each lookup below first stores its resource id in id, so a missing view falls through to
        // the report at the end with the id of the first view not found.
        val view = layoutInflater.inflate(2131558602, null, false)
        var id = 2131363303
        val recyclerView = ViewFinder.findChildViewById<View>(view, id) as RecyclerView?
        if (recyclerView != null) {
            id = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, id)
            if (toolbarView != null) {
                val toolbar = ToolbarBinding.bind(toolbarView)
                id = 2131363942
                val textView = ViewFinder.findChildViewById<View>(view, id) as AppCompatTextView?
                if (textView != null) {
                    // The inflated root itself serves as the binding's root and as the content
                    // view.
                    val layout = view as LinearLayout
                    binding = ActivityCrmBinding(layout, recyclerView, toolbar, textView, 10)
                    setContentView(layout)

                    ((binding.viewTwo as ToolbarBinding).backButton as LinearLayout).visibility = View.VISIBLE
                    ((binding.viewTwo as ToolbarBinding).titleView as AppCompatTextView).visibility = View.VISIBLE
                    ((binding.viewTwo as ToolbarBinding).actionIcon as AppCompatImageView).setImageResource(R.drawable.ym_app_logo_1044)
                    ((binding.viewTwo as ToolbarBinding).titleView as AppCompatTextView).text = getString(R.string.msg_ym_transcript)
                    (binding.viewOne as RecyclerView).layoutManager = LinearLayoutManager(this)

                    // Scoped to this activity, so the same view model instance is returned across
                    // configuration changes.
                    liveChatTranscriptViewModel = ViewModelProvider(this)[LiveChatTranscriptViewModel::class.java]

                    // Observers are registered before the request below is sent, so the loading
                    // value set there and any later result reach the screen; they are tied to this
                    // activity's lifecycle.
                    liveChatTranscriptViewModel.loadingState.observe(this, { TranscriptCallback(this, 0).invoke(it) })
                    liveChatTranscriptViewModel.errorState.observe(this, { TranscriptCallback(this, 1).invoke(it) })
                    liveChatTranscriptViewModel.failureState.observe(this, { TranscriptCallback(this, 2).invoke(it) })
                    liveChatTranscriptViewModel.messageState.observe(this, { TranscriptCallback(this, 3).invoke(it) })
                    liveChatTranscriptViewModel.transcriptState.observe(this, { TranscriptCallback(this, 4).invoke(it) })
                    liveChatTranscriptViewModel.contactDetailsState.observe(this, { TranscriptCallback(this, 5).invoke(it) })
                    liveChatTranscriptViewModel.contactErrorState.observe(this, { TranscriptCallback(this, 6).invoke(it) })

                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val viewModel = liveChatTranscriptViewModel
                        // Loading is marked true before enqueueing, ahead of the asynchronous
                        // response that TranscriptApiCallback receives through relay.
                        viewModel.loadingState.value = true
                        val callback = TranscriptApiCallback(viewModel, 0)
                        val api = MyYes4G.instance.ymTranscriptApi
                        // The bot id depends on which backend the app is pointed at
                        val botId = if (!MyYes4G.ytlServiceUrl.equals("https://openapi.carrier.example/mobileapp", ignoreCase = true))
                            "<STAGING_BOT_ID>" else "<PRODUCTION_BOT_ID>"
                        val request = RequestSearchContacts()
                        val filterData = FilterData()
                        val userSession = userSession
                        // All three filter fields are filled from the selected account's msisdn,
                        // so the contact search is driven by that one value.
                        filterData.externalId = userSession.selectedAccount.msisdn
                        filterData.primaryPhone = userSession.selectedAccount.msisdn
                        filterData.primaryEmail = userSession.selectedAccount.msisdn
                        request.filterData = filterData
                        // The call is enqueued, so onCreate returns without waiting for the reply.
                        api.fetchContactDetails(botId, request).enqueue(relay(callback))
                    } else {
                        showNoInternetDialog()
                    }

                    ((binding.viewTwo as ToolbarBinding).backButton as LinearLayout).setOnClickListener(ClickActionListener(this, 12))
                    // Returning here skips the missing-view report below.
                    return
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored numeric id
        // into its resource name for the message.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar header again on every resume.
        EdgeToEdgeHelper.applyInsets(this, (binding.viewTwo as ToolbarBinding).headerView as View)
    }

}
