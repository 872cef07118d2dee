/*
 * Displays one saved live-chat transcript as a chat conversation. The ChatAdapter is attached
 * first. getDataFromIntent then reads the YesChatTranscriptsCache parcelable, shows its date and
 * parses its JSON transcriptsDetails into ChatMessage items. Links tapped inside messages go
 * either to the app's deep-link parser or to a custom tab.
 */
package my.yes.myyes4g

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import my.yes.myyes4g.model.ChatMessage
import my.yes.myyes4g.model.YesChatTranscriptsCache
import com.google.gson.Gson
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import unnamed.ActivityLiveChatTranscriptsDetailsBinding
import unnamed.BaseActivity
import unnamed.ChatAdapter
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper

class LiveChatTranscriptsDetailsActivity : BaseActivity(),
    View.OnClickListener,
    ChatAdapter.ChatItemListener {

    /**
     * Starts empty so the adapter can be built before any data arrives; it is filled only by
     * getDataFromIntent.
     */
    private var messages = java.util.ArrayList<ChatMessage>()
    private lateinit var binding:ActivityLiveChatTranscriptsDetailsBinding
    private  var adapter:ChatAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityLiveChatTranscriptsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.container)
    }

    private fun setupViews() {

        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.icon.setImageResource(R.drawable.icon_live_chat)
        binding.toolbar.titleText.text = getString(R.string.lblTranscriptChatBot)
        binding.toolbar.backButton.setOnClickListener(this)

        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ChatAdapter(this, messages, this, true)
        recyclerView.adapter = adapter
        // Runs after the adapter is attached, so the notify in getDataFromIntent refreshes the
        // visible list.
        getDataFromIntent()
    }

    private fun getDataFromIntent() {
        val intent = intent

        // If the extra is missing or the parcelable is null, the screen shows only the toolbar
        // with no date or messages.
        if (intent != null && intent.hasExtra("yeschat_transcript_details")) {
            val yesChatTranscriptsCache: YesChatTranscriptsCache? =
                intent.getParcelableExtra("yeschat_transcript_details")
            if (yesChatTranscriptsCache != null) {
               binding.dateText.text =
                    yesChatTranscriptsCache.createdDate?.let { date -> DateFormatter.format(date.toLong(), "dd MMM, hh:mm aa") }

                if (!TextUtils.isEmpty(yesChatTranscriptsCache.transcriptsDetails)) {
                    // The TypeToken keeps the List<ChatMessage> element type that erasure would
                    // otherwise drop, so Gson builds ChatMessage objects instead of generic maps.
                    val type: Type = object : TypeToken<List<ChatMessage>>() {}.type
                    // Clearing first means a repeated call replaces the messages instead of
                    // appending duplicates.
                    messages.clear()
                    // If the JSON is malformed, Gson throws, and nothing here catches it.
                    messages.addAll(Gson().fromJson<List<ChatMessage>>(yesChatTranscriptsCache.transcriptsDetails, type))
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(view: View?) {
       when(view){
           binding.toolbar.backButton->finish()
       }
    }

    override fun onLinkClicked(link: String) {
        if (link.contains("/nativescreen")) {
            val newIntent = Intent(this, ParseDeepLinkActivity::class.java).also {
                it.data = Uri.parse(link)
            }
            startActivity(newIntent)
        }else{
            openCustomTab(link, getString(R.string.privacy_policy), false)
        }
    }

    override fun onFileClicked(chatMessage: ChatMessage) {
    }
}
