/*
 * Shows the current user's saved live-chat transcripts and lets them select and delete some.
 * Transcripts come from ChatHistory, keyed by the stored "yesid" preference. Each one gets two
 * formatted date strings and goes into yesChatTranscriptsCacheList, which the adapter displays.
 * Selected ids live in the shared AppConfig.selectedTranscriptIds list. This activity reads and
 * resets that list but never adds to it. Tapping a row opens the details activity with that
 * transcript as an extra.
 */
package my.yes.myyes4g

import unnamed.AppConfig
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.model.YesChatTranscriptsCache
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import unnamed.ActivityLiveChatTranscriptsBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.LiveChatTranscriptsAdapter

class LiveChatTranscriptsActivity : BaseActivity(),
    View.OnClickListener,
    LiveChatTranscriptsAdapter.TranscriptClickListener,
    LiveChatTranscriptsAdapter.TranscriptDeleteListener {

    /**
     * Backing list handed to the adapter; items are added only by loadTranscriptCache and removed
     * only by removeTranscriptFromList.
     */
    private var yesChatTranscriptsCacheList = ArrayList<YesChatTranscriptsCache>()
    private lateinit var binding: ActivityLiveChatTranscriptsBinding
    private var adapter: LiveChatTranscriptsAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveChatTranscriptsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Selected ids are held in AppConfig rather than in this activity, so they are reset here
        // and a later visit starts with nothing selected.
        clearSelectedTranscripts()
    }

    private fun setupViews(){

        binding.toolbar.backButton.visibility= View.VISIBLE
        binding.toolbar.titleText.visibility=View.VISIBLE
        binding.toolbar.deleteButton.visibility=View.VISIBLE

        binding.toolbar.icon.setImageResource(R.drawable.icon_live_chat)
        binding.toolbar.titleText.text=getString(R.string.lblTranscripts)

        binding.toolbar.emptyImage.setImageResource(R.drawable.transcript_background)

        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.deleteButton.setOnClickListener(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)


        // This runs before the adapter exists, so the notify inside loadTranscriptCache does
        // nothing here; the adapter is then built from the already filled list.
        loadTranscriptCache()
        adapter= LiveChatTranscriptsAdapter(
            this,
            yesChatTranscriptsCacheList,
            this,
            this
        )
        binding.recyclerView.adapter = adapter
        // Picks between the list and the empty layout once, after the first load.
        updateEmptyView()
    }

    private fun loadTranscriptCache(){
        // A null or empty result leaves the list untouched, so the empty layout is shown.
        val cacheList = ChatHistory.getTranscripts(PrefUtils.readString(MyYes4G.instance, "yesid"))
        if(!cacheList.isNullOrEmpty()){
            cacheList.forEach {
                // createdDate is a numeric string parsed with toLong, so a non-numeric value
                // throws NumberFormatException; a null date leaves both display fields null.
                it.displayTitleDate = it.createdDate?.let { date -> DateFormatter.format(date.toLong(), "dd MMM, yyyy") }
                it.displayDateTime = it.createdDate?.let { date -> DateFormatter.format(date.toLong(), "dd MMM yyyy, hh:mm aa") }
                yesChatTranscriptsCacheList.add(it)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the shared selection is cleared even though the activity is
        // closing.
        clearSelectedTranscripts()
    }

    override fun onClick(view: View?) {

        when (view) {

            binding.toolbar.backButton -> finish()

            binding.toolbar.deleteButton -> {

                AppLogger.debug("Selected Chat --- (${AppConfig.selectedTranscriptIds.size}")

                // With nothing selected, a tap only switches the adapter into edit mode; once ids
                // are selected, a tap asks for confirmation first.
                if (!AppConfig.selectedTranscriptIds.isNullOrEmpty()) {
                    showDeleteConfirmation()
                }else{
                    showEmptyState()
                }
            }

        }
    }
    override fun onTranscriptClick(
        position: Int,
        yesChatTranscriptsCache: YesChatTranscriptsCache
    ) {
        val intent = Intent(this, LiveChatTranscriptsDetailsActivity::class.java)
        intent.putExtra("yeschat_transcript_details", yesChatTranscriptsCache)
        startActivity(intent)
    }

    override fun onTranscriptDeleted(
        position: Int,
        yesChatTranscriptsCache: YesChatTranscriptsCache
    ) {
        // Nothing is removed here; the callback only puts the list into edit mode, the same as
        // tapping delete with no selection.
        showEmptyState()
    }

    private fun updateEmptyView() {
        // The delete button is shown only while there is something to delete.
        if (yesChatTranscriptsCacheList.isNotEmpty()) {
            binding.toolbar.deleteButton.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        } else {
            binding.toolbar.deleteButton.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyText.text = getString(R.string.lblNoTranscriptAvlb)
        }
    }

    private fun showDeleteConfirmation() {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(R.string.alert)
        alertDialogBuilder.message = getString(R.string.lblChatTranscriptDeleteSuccess)
        alertDialogBuilder.cancelable = true
        alertDialogBuilder.negativeText = getString(R.string.cancel)
        alertDialogBuilder.positiveText = getString(R.string.ok)
        alertDialogBuilder.positiveListener = View.OnClickListener {
            // Deletion happens only on the positive button; cancelling or dismissing the dialog
            // keeps the current selection.
            deleteSelectedTranscripts(this)
        }
        alertDialogBuilder.show()
    }

    private fun deleteSelectedTranscripts(activity: LiveChatTranscriptsActivity) {
        try {
            // Each selected id is deleted from ChatHistory and then from the in-memory list. An
            // exception stops the loop and is only printed, so ids already processed stay deleted
            // and the selection is not cleared.
            for (i in 0 until AppConfig.selectedTranscriptIds.size) {
                ChatHistory.deleteTranscript(AppConfig.selectedTranscriptIds[i])
                activity.removeTranscriptFromList(AppConfig.selectedTranscriptIds[i])
            }
            activity.clearSelectedTranscripts()
            activity.updateEmptyView()

            // When the last transcript is gone, the screen closes instead of showing the empty
            // layout.
            if(activity.yesChatTranscriptsCacheList.isEmpty()){
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearSelectedTranscripts() {
        // Only items still in the list are unselected, and AppConfig is given a fresh empty list.
        if (!AppConfig.selectedTranscriptIds.isNullOrEmpty()) {
            for (i in 0 until yesChatTranscriptsCacheList.size) {
                yesChatTranscriptsCacheList[i].selected = false
            }
           AppConfig. selectedTranscriptIds = java.util.ArrayList()
            AppConfig.selectedTranscriptIds.clear()
        }
    }

    private fun removeTranscriptFromList(transcriptId: String) {
        val iterator: MutableIterator<YesChatTranscriptsCache> = yesChatTranscriptsCacheList.iterator()
        while (iterator.hasNext()) {
            val transcript = iterator.next()
            // Matching ignores case, and a null transcriptId never matches. Every match is
            // removed: for input "abc", both "ABC" and "abc" go, with a notify after each removal.
            if (transcript.transcriptId?.equals(transcriptId, ignoreCase = true) == true) {
                iterator.remove()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    // Switches the list into edit mode and updates the header text and toolbar image
    private fun showEmptyState(){
        // This does not call updateEmptyView, so the empty layout keeps its visibility and only
        // its text and the toolbar image change.
        adapter?.setEditMode(true)
        adapter?.notifyDataSetChanged()
        binding.emptyText.text = getString(R.string.lblNoTranscriptsAvailable)
        binding.toolbar.emptyImage.setImageResource(R.drawable.ic_no_transcripts)
    }
}
