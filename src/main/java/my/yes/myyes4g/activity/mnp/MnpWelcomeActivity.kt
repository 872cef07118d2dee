package my.yes.myyes4g.activity.mnp

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.MnpOptions
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.ActivityMnpWelcomeBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ToolbarBinding
import unnamed.UiUtils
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
        binding.recyclerView.adapter = MnpOptionsAdapter().apply {
            this.items = mnpList
            this.clickListener = this@MnpWelcomeActivity
        }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.includeRow.statusBarView)
    }

    // MultiTypeRecyclerAdapter's case 5 with its ItemClickListener(adapter, position, 20) (a form no file holds;
    // ItemClickListener2's kind 20 has its code; that adapter stays out: see build/left-out.txt)
    class MnpOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: Any? = null
        var clickListener: Any? = null

        class MnpOptionViewHolder(
            itemView: View,
            val optionImageView: AppCompatImageView,
            val cardView: ConstraintLayout,
            val optionTitleView: AppCompatTextView,
            val optionDescriptionView: AppCompatTextView,
        ) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Stays null when a required view is missing
            val viewHolder: RecyclerView.ViewHolder? = null
            val rootView = LayoutInflater.from(parent.context).inflate(2131558789, parent, false)
            var missingId = 2131362660
            run lookup@{
                ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                missingId = 2131362744
                val optionImageView = ViewFinder.find(rootView, missingId) as AppCompatImageView? ?: return@lookup
                missingId = 2131362923
                ViewFinder.find(rootView, missingId) as LinearLayout? ?: return@lookup
                missingId = 2131362933
                ViewFinder.find(rootView, missingId) as LinearLayout? ?: return@lookup
                missingId = 2131363069
                val linearLayout3 = ViewFinder.find(rootView, missingId) as ConstraintLayout? ?: return@lookup
                missingId = 2131363903
                val optionTitleView = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                missingId = 2131363904
                val optionDescriptionView = ViewFinder.find(rootView, missingId) as AppCompatTextView? ?: return@lookup
                missingId = 2131364334
                ViewFinder.find<View>(rootView, missingId) ?: return@lookup
                return MnpOptionViewHolder(rootView as LinearLayout, optionImageView, linearLayout3, optionTitleView, optionDescriptionView)
            }
            ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            return viewHolder!!
        }

        override fun getItemCount(): Int = (items as ArrayList<*>).size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = holder as MnpOptionViewHolder
            val mnpOptions = items as ArrayList<*>
            binding.optionImageView.setImageResource((mnpOptions[position] as MnpOptions).optionImage)
            binding.optionTitleView.setText((mnpOptions[position] as MnpOptions).optionTitle)
            binding.optionDescriptionView.setText((mnpOptions[position] as MnpOptions).optionDescription)
            binding.cardView.setOnClickListener {
                val mnpWelcome = clickListener as MnpWelcomeActivity
                val option = (items as List<*>)[position] as MnpOptions
                val reqCode = mnpWelcome.mnpRequestCode
                val option1 = option.tag
                // Tags are compared exactly, including case, and any other tag does nothing.
                if (option1 == "tag_switch_to_yes") {
                    // With no accounts, one message is shown when a stored plan status exists and
                    // is not ACTIVE, ignoring case. The other message covers a missing or empty
                    // status and an ACTIVE one.
                    if (mnpWelcome.userSession.accounts.isEmpty()) {
                        if (!TextUtils.isEmpty(PrefUtils.readString(mnpWelcome, "plan_account_status")) &&
                            !PrefUtils.readString(mnpWelcome, "plan_account_status").equals("ACTIVE", ignoreCase = true)) {
                            UiUtils.showSnackbar(mnpWelcome.binding.coordinatorRoot, mnpWelcome.getString(2131886290))
                        } else {
                            UiUtils.showSnackbar(mnpWelcome.binding.coordinatorRoot, mnpWelcome.getString(2131886420))
                        }
                    } else {
                        mnpWelcome.startActivityForResult(Intent(mnpWelcome, MnpSwitchToYesActivity::class.java), reqCode)
                    }
                } else if (option1 == "tag_check_status") {
                    mnpWelcome.startActivityForResult(Intent(mnpWelcome, CheckPortingStatusVerifyDetailsActivity::class.java), reqCode)
                }
            }
        }
    }
}
