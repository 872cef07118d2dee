package my.yes.myyes4g.activity.mnp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.MnpOptions
import unnamed.ActivityMnpWelcomeBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.MultiTypeRecyclerAdapter
import unnamed.ErrorLogger
import unnamed.ToolbarBinding
import unnamed.ViewFinder

/**
 * Entry screen listing the porting options. The adapter gets this activity as its click listener,
 * but onClick handles only the toolbar back button.
 */
class MnpWelcomeActivity() : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMnpWelcomeBinding
    /**
     * When a child started with this code returns RESULT_OK, this screen closes too.
     */
    private val mnpRequestCode: Int = 725

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mnpRequestCode && resultCode == RESULT_OK)
            finish()
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.includeRow.backButton -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558512, null, false)
        val rootLayout = rootView as LinearLayout
        var missingId = 2131363276
        // Binds the layout's views by hand; yields null as soon as a required view is missing
        val inflatedBinding = run bind@{
            val recyclerView = ViewFinder.findChildViewById(rootView, 2131363276) as RecyclerView?
                ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, 2131363609) ?: return@bind null
            val includeRow = ToolbarBinding.bind(toolbarView)
            // The root layout fills both of the binding's first two slots.
            ActivityMnpWelcomeBinding(rootLayout, rootLayout, recyclerView, includeRow, 0)
        }
        if (inflatedBinding == null) {
            ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(rootLayout)

        binding.includeRow.backButton.visibility = View.VISIBLE
        binding.includeRow.titleText.visibility = View.VISIBLE
        binding.includeRow.headerView.visibility = View.VISIBLE
        binding.includeRow.headerIcon.setImageResource(R.drawable.mnp_vector)
        binding.includeRow.titleText.text = getString(R.string.mnp_title)
        binding.includeRow.backButton.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Insertion order is display order: switch to yes first, then check status. Each item's
        // string tag identifies it apart from its display text.
        val mnpList: ArrayList<MnpOptions> = ArrayList()
        mnpList.add(
            MnpOptions(
                "tag_switch_to_yes",
                R.drawable.yes_square_logo,
                getString(R.string.str_switch_to_yes_title),
                getString(R.string.str_switch_to_yes_text)
            )
        )
        mnpList.add(
            MnpOptions(
                "tag_check_status",
                R.drawable.check_status_vector,
                getString(R.string.str_check_status_title),
                getString(R.string.str_check_status_text)
            )
        )
        binding.recyclerView.adapter = MultiTypeRecyclerAdapter(5).apply {
            this.primary = mnpList
            this.items = this@MnpWelcomeActivity
        }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.includeRow.statusBarView)
    }
}
