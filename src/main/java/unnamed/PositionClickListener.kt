/*
 * Routes a tap on a RecyclerView row to the action for that row, picking the action by a kind
 * code. Each PositionClickListener holds one adapter, one fixed item position and that code, and
 * onClick switches on the code. Most branches store the tapped index on the adapter, call
 * notifyDataSetChanged so the rows redraw their highlight, and then pass the item to the adapter's
 * host screen or listener. Other branches return a choice to the calling screen through setResult
 * and finish, open another screen, or start a network request that first shows a loading state.
 * Branch 4 builds a full confirmation bottom sheet for a plan upgrade.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLinePrincipalPlanActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePlanDetailsActivity
import my.yes.myyes4g.activity.buyplan.SubPlanSelectionActivity
import my.yes.myyes4g.activity.buyplan.setTitleText
import my.yes.myyes4g.activity.livechat.YMChatTranscriptActivity
import my.yes.myyes4g.activity.payforothers.OptionAdapter
import my.yes.myyes4g.activity.payforothers.ReceiverListAdapter
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity
import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity
import my.yes.myyes4g.activity.shop.PackageSelectionActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.model.QuickPayOption
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.webservices.request.ymtranscript.chathistory.RequestGetPublicChatLink
import my.yes.myyes4g.webservices.response.sugarcrm.getticketlist.TicketDetails
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.OtherProductsSection
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.Ticket
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.SupplementaryPlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.VerifySecurityIdOfReceiverDto
import unnamed.Analytics as CleverTapHelper
import unnamed.CommonUtils as AppUtils3

/**
 * The position is fixed when the listener is made and is never read from a view holder, so the
 * listener has to be rebuilt whenever the adapter's items move. Otherwise it indexes the wrong
 * item, or indexes past the end of the list. The same kind value must always be paired with the
 * adapter class its branch casts to, because a mismatch throws ClassCastException on the first
 * tap.
 */
class PositionClickListener(val target: RecyclerView.Adapter<*>, val position: Int, val kind: Int) : View.OnClickListener {
    /**
     * Every branch reads the item as target's list at position. Only kinds 7, 8, 12 and 19 catch
     * exceptions, and they print the stack trace instead of failing. Any kind outside 0 to 24,
     * negative values included, falls to the chat transcript branch at the end.
     */
    override fun onClick(view: View) {
        when (kind) {
            // The tapped index is stored first and the rows redrawn, so the highlight moves before
            // the listener sees the chosen number.
            0 -> {
                val adapter = target as NumberListAdapter
                adapter.selected = position
                adapter.notifyDataSetChanged()
                // The listener is read with a safe call, so when none is set the tap only moves
                // the highlight.
                adapter.listener?.onNumberSelected(position, adapter.items[position] as String)
            }
            1 -> {
                // Shows an info dialog with the new plan description and then hands the item's
                // redirection link to the activity's deep link handling, in that order.
                val adapter = target as ProductSectionAdapter
                val activity = adapter.activity
                val link = (adapter.items[position] as OtherProductsSection).redirectionLink
                val alertMessage = activity.getString(R.string.new_plan_info_description)
                activity.showInfoDialog(alertMessage)
                activity.handleDeepLink(link)
            }
            2 -> {
                // Same flow as branch 3, except the host is reached through the
                // PersonalIdTypeListener interface rather than a concrete activity.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                val host = adapter.host as PersonalIdTypeListener
                host.selectIdType((adapter.items as ArrayList<*>)[position] as PersonalIDType)
            }
            3 -> {
                // Moves the highlight to the tapped ID type, then lets the ID upload screen act on
                // the chosen PersonalIDType.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                val host = adapter.host as IdUploadActivity
                host.selectIdType((adapter.items as ArrayList<*>)[position] as PersonalIDType)
            }
            4 -> {
                // Records the tapped TonnageDetail on the host and on its planUpgradeAndConversion
                // object before any dialog appears, so both already hold the choice while the
                // sheet is open.
                val adapter = target as MultiViewTypeAdapter
                val host = adapter.host as PlanUpgradeAndConversionActivity
                val background = adapter.items!![position] as TonnageDetail
                host.tonnageDetail = background
                host.planUpgradeAndConversion.selectedTonnageDetail = background
                // The dialog sits in a Ref.ObjectRef so the button listeners below receive the
                // holder and reach the same dialog later.
                val dialogRef = Ref.ObjectRef<BottomSheetDialog>()
                dialogRef.element = ExpandedBottomSheetDialog(host, R.style.BaseBottomSheetDialog)
                // The layout is inflated with no parent, and each required child view is then
                // looked up in turn.
                val view = host.layoutInflater.inflate(R.layout.dialog_upgrade_plan_confirm, null, false)
                // logTag always holds the ID being looked up. If a lookup returns null, the nested
                // ifs stop and the report below names that ID. For example, if plan_price_text is
                // missing, logTag is plan_price_text when control falls out of the ifs.
                var logTag = R.id.button
                val cancelButton = ViewFinder.find(view, R.id.button) as MaterialButton?
                if (cancelButton != null) {
                    logTag = R.id.button1
                    val button1 = ViewFinder.find(view, R.id.button1) as MaterialButton?
                    if (button1 != null) {
                        logTag = R.id.checkBox1
                        val checkBox1 = ViewFinder.find(view, R.id.checkBox1) as AppCompatCheckBox?
                        if (checkBox1 != null) {
                            logTag = R.id.checkBox2
                            val checkBox2 = ViewFinder.find(view, R.id.checkBox2) as AppCompatCheckBox?
                            if (checkBox2 != null) {
                                logTag = R.id.fiveGLayout
                                val fiveGLayout = ViewFinder.find(view, R.id.fiveGLayout) as LinearLayout?
                                if (fiveGLayout != null) {
                                    logTag = R.id.notesLayout
                                    val layout = ViewFinder.find(view, R.id.notesLayout) as LinearLayout?
                                    if (layout != null) {
                                        logTag = R.id.plan_name_text
                                        val planNameView = ViewFinder.find(view, R.id.plan_name_text) as AppCompatTextView?
                                        if (planNameView != null) {
                                            logTag = R.id.plan_price_text
                                            val priceView = ViewFinder.find(view, R.id.plan_price_text) as AppCompatTextView?
                                            if (priceView != null) {
                                                logTag = R.id.supported5GDevicesText
                                                val supported5GDevicesView = ViewFinder.find(view, R.id.supported5GDevicesText)
                                                        as AppCompatTextView?
                                                if (supported5GDevicesView != null) {
                                                    logTag = R.id._5g_supported_device_text
                                                    val fiveGSupportedText = ViewFinder.find(view, R.id._5g_supported_device_text)
                                                            as AppCompatTextView?
                                                    if (fiveGSupportedText != null) {

                                                        // This cast needs the root of
                                                        // dialog_upgrade_plan_confirm to be a
                                                        // NestedScrollView; any other root throws here.
                                                        val rootView = view as NestedScrollView
                                                        val binding = ActivityDeviceExtraAccessoriesBinding(
                                                            rootView,
                                                            cancelButton,
                                                            button1,
                                                            checkBox1,
                                                            checkBox2,
                                                            fiveGLayout,
                                                            layout,
                                                            planNameView,
                                                            priceView,
                                                            supported5GDevicesView,
                                                            fiveGSupportedText
                                                        )

                                                        // The content view is set before the sheet is forced
                                                        // to STATE_EXPANDED, so the whole confirmation opens
                                                        // at once.
                                                        dialogRef.element.setContentView(rootView)
                                                        dialogRef.element.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                                        planNameView.text = background.ecDisplayPlanName
                                                        priceView.text = background.totalAmount
                                                        // Clearing the notes layout first keeps notes from
                                                        // stacking up if the same layout is filled again.
                                                        val notes = background.planNotes
                                                        layout.removeAllViews()
                                                        // A null or empty notes list hides the notes block
                                                        // entirely.
                                                        if (notes.isNullOrEmpty()) {
                                                            layout.visibility = View.GONE
                                                        } else {
                                                            layout.visibility = View.VISIBLE
                                                            val inflater = host.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                                                            // Each note gets its own inflated row with an orange
                                                            // info icon. For example, three notes add three rows
                                                            // in list order.
                                                            for (i in notes.indices) {
                                                                //add items to notes layout
                                                                val subLayout = inflater.inflate(
                                                                    R.layout.layout_tonnage_text,
                                                                    null
                                                                )
                                                                val textView = ViewFinder.find(subLayout, R.id.text_view) as AppCompatTextView
                                                                // Each note is trimmed and parsed as HTML with flag
                                                                // 0, so markup in the note is rendered as styled
                                                                // text.
                                                                textView.text = Html.fromHtml(notes[i].trim(), 0)
                                                                val icon = subLayout.findViewById<View>(R.id.icon) as AppCompatImageView
                                                                icon.setImageResource(R.drawable.ic_info_orange)
                                                                layout.addView(subLayout)
                                                            }
                                                        }

                                                        // The 5G block is shown only when
                                                        // StringUtils.matches reports that
                                                        // targetPlanNetworkType matches "5G". Any other
                                                        // network type hides it.
                                                        val is5G = StringUtils.matches(background.targetPlanNetworkType, "5G", true)
                                                        val fiveGLayoutView: View = binding.fiveGLayout as LinearLayout
                                                        if (is5G) {
                                                            fiveGLayoutView.visibility = View.VISIBLE
                                                        } else {
                                                            fiveGLayoutView.visibility = View.GONE
                                                        }

                                                        // The terms text and the 5G text views are read back
                                                        // from the binding, so the text set below lands on
                                                        // the views the binding holds.
                                                        val termsTextView = binding.termsText as AppCompatTextView
                                                        val fiveGSupportedTextView = binding.fiveGText as AppCompatTextView

                                                        // The policy text is applied only when the server
                                                        // status and its planUpgradeAndConversionFeature are
                                                        // both present. Otherwise the views keep whatever
                                                        // the layout gives them.
                                                        val serverStatus = AppConfig.serverStatus
                                                        if (serverStatus != null && serverStatus.planUpgradeAndConversionFeature != null) {

                                                            // English or Chinese selects the En strings, and any
                                                            // other language selects the Bm strings.
                                                            if (BaseActivity.isEnglishOrChineseSelected()) {

                                                                // Each text is set only when the server value is
                                                                // non-empty, so a blank value leaves the view's
                                                                // existing text in place.
                                                                if (!TextUtils.isEmpty(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.termsPolicyEn)) {
                                                                    host.setHtmlWithLinks(termsTextView, AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.termsPolicyEn.toString())
                                                                }
                                                                if (!TextUtils.isEmpty(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.fiveGSupportedDevicePolicyEn)) {
                                                                    host.setHtmlWithLinks(fiveGSupportedTextView, AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.fiveGSupportedDevicePolicyEn.toString())
                                                                }


                                                            } else {

                                                                // This mirrors the En branch above, using the Bm
                                                                // versions of the terms and 5G device texts.
                                                                if (!TextUtils.isEmpty(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.termsPolicyBm)) {
                                                                    host.setHtmlWithLinks(termsTextView, AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.termsPolicyBm.toString())
                                                                }
                                                                if (!TextUtils.isEmpty(AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.fiveGSupportedDevicePolicyBm)) {
                                                                    host.setHtmlWithLinks(fiveGSupportedTextView, AppConfig.serverStatus!!.planUpgradeAndConversionFeature?.fiveGSupportedDevicePolicyBm.toString())
                                                                }
                                                            }
                                                        }

                                                        (binding.checkBox1 as AppCompatCheckBox).setOnCheckedChangeListener(CheckChangeListener(binding, host, 0))
                                                        (binding.checkBox2 as AppCompatCheckBox).setOnCheckedChangeListener(CheckChangeListener(binding, host, 1))
                                                        (binding.button as MaterialButton).setOnClickListener(PlanUpgradeClickListener(host, binding, dialogRef, background))
                                                        (binding.button1 as MaterialButton).setOnClickListener(ClickActionListener(dialogRef, 2))
                                                        // Listeners are attached before show, so the
                                                        // checkboxes and buttons already respond when the
                                                        // sheet first appears.
                                                        dialogRef.element.show()
                                                        // The return skips the missing-view report that
                                                        // follows the nested ifs.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the required views is missing. No dialog is shown in
                // that case, and the resource name of the last ID looked up is logged.
                ErrorLogger.report("Missing required view with ID: ${view.resources.getResourceName(logTag)}")
            }
            5 -> {
                // Moves the highlight to the tapped bank, then passes its FpxDataList to the
                // adapter's listener. Unlike branch 0, the listener here is called without a null
                // check.
                val adapter = target as FpxBankRecyclerAdapter
                adapter.selected = position
                adapter.notifyDataSetChanged()
                adapter.listener.onFpxBankSelected(adapter.banks[position] as FpxDataList)
            }
            6 -> {
                // Here the host receives the PlanDetail before the rows are redrawn. A null item
                // is also allowed through, because the cast is to PlanDetail?.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                (adapter.host as PlanSelectionListener).showPlanDetail(adapter.items[position] as PlanDetail?)
                adapter.notifyDataSetChanged()
            }
            7 -> {
                // Reports the tapped account's msisdn as a string. A wrong listener type, a wrong
                // list type or a bad index is caught and only printed, so the tap then does
                // nothing.
                val adapter = target as MultiLinePlanAdapter
                try {
                    (adapter.listener as AccountSelectionListener).onAccountSelected(((adapter.secondary as ArrayList<*>)[position] as AccountInfoList)
                            .msisdn.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            8 -> {
                // Reaches the account listener through the host's payload, which is cast to
                // MultiLinePlanAdapter. The outer try covers the casts and the lookup of the item,
                // while the inner try covers the listener call.
                val adapter = target as MultiViewTypeAdapter
                try {
                    val params = adapter.host as NotificationParams
                    val account = adapter.items!![position] as AccountInfoList
                    val msisdn = account.msisdn.toString()
                    try {
                        ((params.payload as MultiLinePlanAdapter).listener as AccountSelectionListener).onAccountSelected(msisdn)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            9 -> {
                // Here adapter.items is the navigation listener and adapter.primary is the list of
                // menus. The tapped QuickAccessMenu is passed on with false as the second
                // argument.
                val adapter = target as MultiTypeRecyclerAdapter
                (adapter.items as DashboardNavigationListener).onMenuClick((adapter.primary as ArrayList<*>)[position] as QuickAccessMenu, false)
            }
            10 -> {
                // Toggles a quick access menu in or out, within limits checked against
                // selectedCount().
                val adapter = target as QuickMenuHolder
                val selectedMenuCount = adapter.selectedCount()
                val view = adapter.activity
                val menus = adapter.menus
                // With two or fewer selected, tapping a menu that is already added does not toggle
                // it; showResult(true, false) is called instead. With three or more selected,
                // tapping a menu that is not added calls showResult(false, true). Any other tap
                // flips isMenuAdded. For example, with three selected, tapping an added menu
                // passes both checks and turns it off.
                if (selectedMenuCount <= 2 && (menus[position] as QuickAccessMenu).isMenuAdded) {
                    view.showResult(true, false)
                } else {
                    if (adapter.selectedCount() >= 3 && !(menus[position] as QuickAccessMenu).isMenuAdded) {
                        view.showResult(false, true)
                    } else {
                        (menus[position] as QuickAccessMenu).isMenuAdded = !(menus[position] as QuickAccessMenu).isMenuAdded
                        // A whole redraw follows the toggle so every row shows its current added
                        // state.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            11 -> {
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                // Moves the highlight first, then passes the tapped QuickPayOption to the host
                // through OptionSelectListener.
                val option = (adapter.items as ArrayList<*>)[position] as QuickPayOption
                val presenter = adapter.host as OptionAdapter.OptionSelectListener
                // Selecting an option enables and restyles the proceed button. The selected option
                // is stored only after the restyle (QuickPayActivity's onOptionSelected).
                presenter.onOptionSelected(option)
            }
            12 -> {
                // Here adapter.primary is the receiver listener and adapter.items is the list of
                // receivers. Any cast or index failure is caught and printed.
                val adapter = target as MultiTypeRecyclerAdapter
                try {
                    (adapter.primary as ReceiverListAdapter.ReceiverSelectListener)
                            .onReceiverSelected((adapter.items as List<VerifySecurityIdOfReceiverDto>)[position])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            13 -> {
                // Moves the highlight through selectedIndex, then gives the tapped ReloadList to
                // the auto reload screen.
                val adapter = target as ReloadPlanAdapter
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
                (adapter.host as AutoReloadActivity).setSelectedPlan(adapter.items[position] as ReloadList)
            }
            14 -> {
                // Same pattern, with the host being the increase credit popup, which binds the
                // tapped reload plan.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                (adapter.host as IncreaseYesCreditPopupActivity).bindReloadPlan(adapter.items[position] as ReloadList)
            }
            15 -> {
                // Same pattern as branch 13, except the online reload popup is the screen that
                // shows the chosen plan.
                val adapter = target as ReloadPlanAdapter
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
                (adapter.host as OnlineReloadPopupActivity).showReloadPlan(adapter.items[position] as ReloadList)
            }
            16 -> {
                // Sends an analytics event with the pass category and stores the tapped pass on
                // the host, both before the network check. A tap made while offline still records
                // the choice.
                val adapter = target as MultiViewTypeAdapter
                val host = adapter.host as RoamingPassListActivity
                val details = adapter.items!![position] as PreBookRoamingPassDetails
                CleverTapHelper.pushEvent("myyes-yesroam-pass-select", mapOf(Pair("yesroam_package_category", details.categoryName.toString())))
                host.preBookDetails = details
                val categoryName = details.categoryName
                // When offline, an alert is shown and no request is made.
                if (!AppUtils3.isNetworkConnected(host)) {
                    AppUtils3.showAlertDialog(host, false)
                    return
                }
                val findViewModel = host.roamingPassListViewModel
                // Loading is switched on before the request. The response goes to the view model
                // through CallbackDispatcher with code 24.
                findViewModel.loading.value = true
                // categoryName must not be null here, or the !! operator throws before any request
                // is sent.
                MyYes4G.instance.mobileSelfCareRepository.getActiveRoamingAddOn(categoryName!!, CallbackDispatcher(findViewModel, 24))
            }
            17 -> {
                // Only moves the highlight to the tapped package and redraws the rows.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                adapter.host as PackageSelectionActivity
                adapter.notifyDataSetChanged()
            }
            18 -> {
                // Same flow as branch 3, with the SIM replacement ID screen receiving the chosen
                // ID type.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                val host = adapter.host as SimReplacementVerifyIdActivity
                host.selectIdType((adapter.items as ArrayList<*>)[position] as PersonalIDType)
            }
            19 -> {
                // Here adapter.primary is the sub plan screen and adapter.items is its list of
                // SubCategory objects.
                val adapter = target as MultiTypeRecyclerAdapter
                val activity = adapter.primary as SubPlanSelectionActivity
                val subCategoryObject: SubCategory = (adapter.items as List<SubCategory>)[position]
                // An internal category opens the single line plan screen only when its type
                // matches "NUTP_PREPAID", passing the SIM registration data through the activity's
                // launcher. Any other internal category does nothing.
                if (!subCategoryObject.external) {
                    if (StringUtils.matches(subCategoryObject.categoryType, "NUTP_PREPAID", true)) {
                        val mIntent = Intent(activity, SingleLinePlanDetailsActivity::class.java)
                        mIntent.putExtra("sim_registration_data", activity.simRegistrationData)
                        activity.launcher.launch(mIntent)
                    }
                    return
                }
                // An external category updates the screen title with its name, then opens
                // categoryLinkUrl in whatever app handles ACTION_VIEW.
                activity.setTitleText(activity.getString(R.string.bar_select_plan) + " " + subCategoryObject.categoryName)
                val data = subCategoryObject.categoryLinkUrl
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        this.data = Uri.parse(data)
                    })
                } catch (e: Exception) {
                    // If no app can open the link, an error dialog follows. A missing Chrome
                    // offers install, a disabled Chrome offers enable, and otherwise a generic
                    // browser error with OK is shown. The positive button goes to
                    // DialogActionListener.
                    e.printStackTrace()
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(R.string.error_chrome_not_found_title)
                    if (!activity.isChromeInstalled()) {
                        builder.message = activity.getString(R.string.error_chrome_not_found)
                        builder.positiveText = activity.getString(R.string.action_install)
                    } else if (!activity.isChromeEnabled()) {
                        builder.message = activity.getString(R.string.error_chrome_not_enabled)
                        builder.positiveText = activity.getString(R.string.action_enable)
                    } else if (activity.isChromeInstalled() && activity.isChromeEnabled()) {
                        builder.message = activity.getString(R.string.error_browser_not_found)
                        builder.positiveText = activity.getString(R.string.action_ok)
                    }
                    builder.negativeText = activity.getString(R.string.action_cancel)
                    builder.cancelable = true
                    builder.positiveListener = DialogActionListener(activity)
                    builder.show()
                }
            }
            20 -> {
                // Returns the tapped supplementary plan to the caller. The analytics event and
                // screen tracking come first, then RESULT_OK with the plan under
                // "supplementary_selected_plan", and then the screen closes.
                val adapter = target as SupplementaryLinePlanAdapter
                val host = adapter.parentActivity
                val planList = adapter.planList
                val details = planList[position] as SupplementaryPlanDtls
                CleverTapHelper.pushEvent("myyes-supplementary-plan", mapOf(Pair("package_name", details.planName.toString())))
                host.trackScreenWithUser(host.getString(R.string.supplmentary_plan), host.userSession.selectedAccount.msisdn)
                val intent = Intent()
                intent.putExtra("supplementary_selected_plan", details)
                host.setResult(Activity.RESULT_OK, intent)
                host.finish()
            }
            21 -> {
                // The host binds the tapped SupplementaryPlanDetail before the rows are redrawn.
                val adapter = target as PlanListAdapter
                adapter.selectedPosition = position
                (adapter.host as MultipleLinePrincipalPlanActivity).bindSupplementaryPlan(adapter.items[position] as SupplementaryPlanDetail)
                adapter.notifyDataSetChanged()
            }
            22 -> {
                // Opens the draft ticket screen for a result with request code 751. A null cache
                // entry sends a null draft_ticket_id.
                val adapter = target as EwalletAdapter
                val host = adapter.host as YesCareTicketFragment
                val cache = adapter.items[position] as YesCareTicketCache?
                host.startActivityForResult(Intent(host.hostActivity, DraftTicketDetailsActivity::class.java)
                    .putExtra("draft_ticket_id", cache?.ticketId), 751)
            }
            23 -> {
                val adapter = target as TicketListAdapter
                // Acts only for tickets with a non-empty srNumberC. A null item also skips the
                // branch.
                val item = adapter.peek(position) as TicketDetails?
                if (!item?.srNumberC.isNullOrEmpty()) {
                    val fragment = adapter.itemClickListener
                    val item2 = adapter.peek(position) as TicketDetails?
                    val toString = item2?.srNumberC.toString()
                    // The enquiry status screen opens for request code 500, and only when the host
                    // activity's isClickAllowed() returns true.
                    if (fragment.hostActivity.isClickAllowed()) {
                        fragment.startActivityForResult(Intent(fragment.hostActivity,
                            EnquiryStatusActivity::class.java)
                            .putExtra("ticket_sr_number", toString), 500)
                    }
                }
            }
            24 -> {
                // Returns the tapped RmEwallet to the caller under "selected_wallet_type_data"
                // with RESULT_OK, then closes the popup.
                val adapter = target as MultiTypeRecyclerAdapter
                val host = adapter.primary as WalletsTypesPopupActivity
                val ewallet = (adapter.items as List<*>)[position] as RmEwallet
                val walletPopup: Activity = host as WalletsTypesPopupActivity
                val intent = Intent()
                intent.putExtra("selected_wallet_type_data", ewallet)
                walletPopup.setResult(Activity.RESULT_OK, intent)
                walletPopup.finish()
            }
            else -> {
                // Requests a public link for the tapped chat transcript, built from the ticket's
                // source, ticket ID and user ID.
                val adapter = target as MultiViewTypeAdapter
                val host = adapter.host as YMChatTranscriptActivity
                val ticket = adapter.items!![position] as Ticket
                val source = ticket.source
                val ticketId = ticket.ticketId
                val userId = ticket.uid
                // When offline, an alert is shown and no request is built or sent.
                if (!AppUtils3.isNetworkConnected(host)) {
                    AppUtils3.showAlertDialog(host, false)
                    return
                }
                val requestGetPublicChatLink = RequestGetPublicChatLink()
                requestGetPublicChatLink.source = source
                requestGetPublicChatLink.ticketId = ticketId
                requestGetPublicChatLink.userId = userId
                val findViewModel = host.liveChatTranscriptViewModel
                // Loading is switched on before the call is queued. The result reaches the
                // transcript view model through DispatchWrapper with code 25, wrapped by relay.
                findViewModel.loadingState.value = true
                // The request goes straight to the transcript API (its served form takes no key).
                val callback = DispatchWrapper(findViewModel, 25)
                val transcriptApi = MyYes4G.instance.ymTranscriptApi
                transcriptApi.getPublicChatLink(requestGetPublicChatLink)
                    .enqueue(relay(callback))
            }
        }
    }
}
