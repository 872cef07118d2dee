/*
 * Shows one device in an always-expanded bottom sheet: its brand, name, bulleted description, an
 * image carousel with a page indicator, color and capacity choices, price, RRP, stock status and
 * an upgrade button. onCreateView builds the view binding, and onActivityCreated sets up the
 * lists, loads the shared PlanUpgradeAndConversion from preferences and fills the sheet from the
 * first device in the "device_info" argument. Picking a color rebuilds the images and capacities
 * and selects the first capacity, and each pick is written into planUpgrade. The upgrade button
 * reads those picks to request stock details, and results come back through LiveData on an
 * activity-scoped DeviceDetailsViewModel.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import java.util.Objects
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomTypefaceSpan
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.Capacity
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceColor
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.ResponseProductViewByBundles

/**
 * One onClick serves the previous and next arrows, the close button and the upgrade button; it
 * tells them apart by comparing the clicked view with the binding's views.
 */
class DeviceDetailsFragment : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Attached to rvImages in onActivityCreated.
     */
    private val snapHelper: CenterSnapHelper = CenterSnapHelper(1)
    lateinit var deviceDetailsViewModel: DeviceDetailsViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and does
     * nothing while no view exists.
     */
    private var binding:LayoutBinding? = null
    /**
     * Replaced in onActivityCreated by the copy from preferences; updateColor and updateCapacity
     * then write the current selection into it, and the upgrade click reads it back.
     */
    var planUpgrade: PlanUpgradeAndConversion = PlanUpgradeAndConversion()
    var colorIndicatorAdapter: SelectionAdapter?=null
    private var colorImageAdapter: MixedContentAdapter?=null
    private var colorAdapter: DeviceOptionAdapter?=null
    private var capacityAdapter: DeviceOptionAdapter? = null
    private var bundleArgs: Bundle? = null
    /**
     * Registered on rvImages only when the chosen color has more than one image; every scroll step
     * moves the indicator.
     */
    private val pagerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updatePagerSelectedItem()
        }
    }
    /**
     * Null until onActivityCreated assigns the host activity; many steps below check it and skip
     * their work while it is null.
     */
    var activity:BaseActivity?=null
    val baseActivity: BaseActivity? get() = activity

    companion object {
        /**
         * Rebuilds a container of bullet rows from a description in which "||" separates bullets
         * and **text** marks bold spans. It is static and takes its Context explicitly, so it
         * needs no fragment instance.
         */
        fun bindDescriptionBullets(
            context: Context,
            llContainer: LinearLayout,
            desc: String?
        ) {
            llContainer.removeAllViews()
            // For example, "Fast||Light" gives two bullets; a null description gives a null list,
            // so the container is hidden.
            val descList = desc?.split("||")

            if (!descList.isNullOrEmpty()) {
                llContainer.visibility = View.VISIBLE
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (bullet in descList.indices) {
                    val view: View =
                        inflater.inflate(R.layout.inflate_plan_details_desc_bullets, null)
                    val tvDesc = view.findViewById<AppCompatTextView>(R.id.tvDesc)!!
                    // The font is loaded again for each bullet. If it cannot be loaded, the row is
                    // still added but its text is never set.
                    val typeface: Typeface? = ResourcesCompat.getFont(
                        context, R.font.semibold
                    )
                    if (typeface != null) {
                        val originalText = descList[bullet]

                        val trimmedText = originalText.trim()
                        val boldColor = ContextCompat.getColor(context, R.color.md_black_1000)

                        // The lazy .+? makes "**a** and **b**" produce two matches instead of one
                        // span running from the first ** to the last.
                        val pattern = Regex("\\*\\*(.+?)\\*\\*")
                        val spannableString = SpannableStringBuilder(trimmedText)

                        var deletedCharsCount = 0 // ⚠ Keep track of removed `**`
                        val matches = pattern.findAll(trimmedText)
                        for (match in matches) {
                            // Match ranges refer to the trimmed text, so earlier deletions are
                            // subtracted. Example: in "a **bc** d" the match covers 2..7, giving
                            // start 2 and end 8. Deleting 2..4 leaves "a bc** d", whose closing **
                            // is at 4..6, which is end-4..end-2.
                            val start = match.range.first - deletedCharsCount
                            val end = (match.range.last + 1) - deletedCharsCount

                            // ✅ Remove opening and closing `**` and update count
                            spannableString.delete(start, start + 2)
                            spannableString.delete(
                                end - 4,
                                end - 2
                            ) // Closing `**` moved back by the first deletion
                            // Each match removes four characters, which shifts every later match
                            // left by four.
                            deletedCharsCount += 4

                            // ✅ Apply Bold + Custom Font + Color
                            spannableString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                end - 4,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                ForegroundColorSpan(boldColor), start, end - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spannableString.setSpan(
                                CustomTypefaceSpan(typeface), start, end - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }


                        tvDesc.text = spannableString
                    }
                    llContainer.addView(view)
                }

            } else {
                llContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The argument becomes the dialog's message, while the title is always the fixed alert string.
     * The dialog cannot be dismissed by back or by an outside touch, only through its continue
     * button.
     */
    fun showErrorDialog(title: String?) {
        val dialogBuilder = AlertDialogBuilder(activity)
        dialogBuilder.title = getString(R.string.alert)
        dialogBuilder.message = title
        dialogBuilder.cancelable = false
        dialogBuilder.cancelOnTouchOutside = false
        dialogBuilder.positiveText = getString(R.string.alert_continue)
        dialogBuilder.positiveListener = View.OnClickListener {
            run {

            }
        }

        dialogBuilder.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity = getActivity() as BaseActivity?
        bundleArgs = this.arguments
        if (activity != null) {
            // All four lists get always-on overscroll and no nested scrolling, so vertical
            // scrolling stays with the NestedScrollView root.
            binding?.rvImages?.let { it.overScrollMode = View.OVER_SCROLL_ALWAYS }
            snapHelper.attachToRecyclerView(binding?.rvImages)
            binding?.rvImages?.isNestedScrollingEnabled = false

            binding?.rvIndicator?.let {
                it.overScrollMode = View.OVER_SCROLL_ALWAYS
            }
            binding?.rvIndicator?.isNestedScrollingEnabled = false

            binding?.rvColors?.let {
                it.overScrollMode = View.OVER_SCROLL_ALWAYS
            }
            binding?.rvColors?.isNestedScrollingEnabled = false

            binding?.rvCapacities?.let {
                it.overScrollMode = View.OVER_SCROLL_ALWAYS
            }
            binding?.rvCapacities?.isNestedScrollingEnabled = false


            val mApplication = MyYes4G.instance
            // This overwrites the default PlanUpgradeAndConversion, so the selections written
            // later go onto the copy from preferences.
            this.planUpgrade = PrefUtils.getPlanUpgradeAndConversion(mApplication)

            if (bundleArgs != null) {
                // Any failure while reading the arguments, such as a missing list under the key,
                // is only printed, and the sheet keeps whatever fields were already filled.
                try {
                    if (bundleArgs?.containsKey("device_info") == true) {
                        bundleArgs!!.run {
                            val deviceList =
                                getParcelableArrayList<ResponseProductViewByBundles>("device_info")
                            // Only the first device in the list is shown; any later entries are
                            // ignored.
                            if (!deviceList!!.isEmpty()) {
                                binding?.tvBrand?.text = deviceList[0].deviceBrand
                                binding?.tvDeviceName?.text = deviceList[0].deviceName
                                // The description is shown only when it is non-empty and
                                // not the placeholder "-". Otherwise both the
                                // block and its divider are hidden.
                                if (!deviceList[0].deviceDesc.isNullOrEmpty() && deviceList[0].deviceDesc != "-"
                                ) {
                                    // bindDescriptionBullets sets the container's visibility again
                                    // itself, based on how the text splits.
                                    binding?.llDescription?.visibility = View.VISIBLE
                                    binding?.descriptionDivider?.visibility = View.VISIBLE
                                    val act = activity
                                    if (act != null) {
                                        binding?.let {
                                            bindDescriptionBullets(
                                                act,
                                                it.llDescription, deviceList[0].deviceDesc
                                            )
                                        }
                                    }
                                } else {
                                    binding?.llDescription?.visibility = View.GONE
                                    binding?.descriptionDivider?.visibility = View.GONE
                                }
                                // With no colors, no color adapter is created, so the images,
                                // capacities, price and status are never filled.
                                if (deviceList[0].colorList?.isNotEmpty() == true) {
                                    activity?.let {
                                        // The trailing 1 marks this adapter as the color list; the
                                        // capacity list in updateColor passes 0.
                                        colorAdapter = DeviceOptionAdapter(
                                            it, Objects.requireNonNull(
                                                deviceList[0].colorList
                                            )!!, this@DeviceDetailsFragment, 1
                                        )
                                    }
                                    binding?.rvColors?.adapter = colorAdapter
                                    // Choosing index 0 and calling updateColor directly sets the
                                    // first selection, which then cascades to the first capacity
                                    // through updateColor.
                                    colorAdapter?.let {
                                        it.selectedPosition = 0
                                        it.fragment.updateColor(it.items[0] as DeviceColor)
                                        it.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Listeners are set even when the activity was null and the setup above was skipped.
        binding?.ivPrevious?.setOnClickListener(this)
        binding?.ivNext?.setOnClickListener(this)
        binding?.btnClose?.setOnClickListener(this)
        binding?.btnUpgrade?.setOnClickListener(this)


        //scope observers for viewmodel
        deviceDetailsViewModel = ViewModelProvider(requireActivity()).get(DeviceDetailsViewModel::class.java)
        try {
            // The model is scoped to the activity and outlives this fragment; reset runs here
            // before observing and again in onDestroyView.
            deviceDetailsViewModel.reset()
            deviceDetailsViewModel.loadingState.observe(
                viewLifecycleOwner, { loadingState -> handleLoadingState(loadingState) })
            deviceDetailsViewModel.errorMessage.observe(
                viewLifecycleOwner, { errorMessage -> handleErrorMessage(errorMessage) })
            deviceDetailsViewModel.planDetails.observe(
                viewLifecycleOwner, { result -> handlePlanDetails(result) })
            deviceDetailsViewModel.colorChanged.observe(
                viewLifecycleOwner, { color -> handleColorChange(color) })
            deviceDetailsViewModel.capacityChanged.observe(
                viewLifecycleOwner, { capacity -> handleCapacityChange(capacity) })
            // The error body, exception, stock details and plan list each go to a new
            // DeviceDetailsResponseHandler built with its own integer code and invoked with the
            // emitted value.
            deviceDetailsViewModel.errorBody.observe(viewLifecycleOwner, { DeviceDetailsResponseHandler(this, 1)(it) })
            deviceDetailsViewModel.exception.observe(viewLifecycleOwner, { DeviceDetailsResponseHandler(this, 2)(it) })
            deviceDetailsViewModel.stockDetails.observe(viewLifecycleOwner, { DeviceDetailsResponseHandler(this, 3)(it) })
            deviceDetailsViewModel.planListDetails.observe(viewLifecycleOwner, { DeviceDetailsResponseHandler(this, 4)(it) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleLoadingState(loadingState: Boolean) {
        // The loading flag takes the same route as the other results, using code 0.
        DeviceDetailsResponseHandler(this, 0)(loadingState)
    }

    private fun handleErrorMessage(message: String?) {

    }

    private fun handlePlanDetails(result: ArrayList<PlanUpgradeModel>?) {

    }

    /**
     * A null emission is ignored, so the current color stays on screen.
     */
    private fun handleColorChange(color: DeviceColor?) {
        if (color != null) {
            updateColor(color)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding?.ivPrevious) {
            try {
                // A missing layout manager fails the cast; that exception is caught and printed
                // like any other.
                val manager = binding?.rvImages?.layoutManager as LinearLayoutManager

                val position = manager.findFirstCompletelyVisibleItemPosition()

                // findFirstCompletelyVisibleItemPosition returns -1 when no image is fully
                // visible, so this check blocks both -1 and the first image.
                if (position > 0) {
                    binding?.rvImages?.smoothScrollToPosition(position - 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v == binding?.ivNext) {
            try {
                val manager = binding?.rvImages?.layoutManager as LinearLayoutManager

                // If no image is fully visible this is -1, which passes the check below and
                // scrolls to image 0. With no image adapter, the !! throws and the exception is
                // caught.
                val position = manager.findLastCompletelyVisibleItemPosition()

                if (position < colorImageAdapter!!.items.size - 1) {
                    binding?.rvImages?.smoothScrollToPosition(position + 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v == binding?.btnClose) {
            dismiss()
        } else if (v == binding?.btnUpgrade) {
            // The screen view and the analytics event are sent before the network check, so they
            // are logged even when no request is made.
            activity?.trackScreenWithUser(
                activity?.getString(R.string.screen_myyes_upgrade_plan_and_conversion_legacy_device),
                planUpgrade.accountInfoList?.msisdn
            )

            // The three values come from the last updateColor and updateCapacity calls; a field
            // never set is logged as the text "null".
            val logEvent = HashMap<String, String>()
            logEvent["package_device"] =
                planUpgrade.selectedDeviceNameCDN.toString()
            logEvent["package_device_color"] =
                planUpgrade.selectedDeviceColorNameCDN.toString()
            logEvent["package_device_capacity"] =
                planUpgrade.selectedDeviceCapacityCDN.toString()
            Analytics.pushEvent("myyes-upgrade-plan&device-device", logEvent)
            if (!EdgeToEdgeHelper.isNetworkAvailable(requireContext())) {
                activity?.showNoInternetDialog()
            } else {
                val viewModel = deviceDetailsViewModel
                val capacityPartNo = this.planUpgrade.selectedDeviceCapacityPartNoCDN
                val capacityId = this.planUpgrade.selectedDeviceCapacityIdCDN
                // The loading flag is raised before the request. Success, error body and failure
                // all go to the same onDeviceCapacityResponse call, which receives an object, a
                // ResponseErrorBody or a Throwable.
                viewModel.loadingState.value = true
                MyYes4G.instance.yesShopPreLoginBannerRepository.getStockDetails(
                    capacityPartNo,
                    capacityId, object : ResultCallback {
                        override fun success(obj: Any?) { viewModel.onDeviceCapacityResponse(obj) }
                        override fun onError(errorBody: my.yes.myyes4g.webservices.response.ResponseErrorBody) { viewModel.onDeviceCapacityResponse(errorBody) }
                        override fun onFailure(th: Throwable) { viewModel.onDeviceCapacityResponse(th) }
                    })
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog: BottomSheetDialog = ExpandedBottomSheetDialog(requireContext(),R.style.CustomBottomSheetDialogTheme)

        // Setting the behavior to expanded makes the sheet open at full height and not at its peek
        // height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment's own layoutInflater is used; the inflater argument is not.
        val view = layoutInflater.inflate(R.layout.fragment_device_details, container, false)
        // Each required child is looked up in turn; the first one missing is reported below
        var missingId = R.id.btnClose
        run {
            // return@run leaves the block with missingId still naming the view that was not found,
            // so the throw below can report it. When every view is found, return inside run
            // returns from onCreateView.
            val btnClose = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run
            missingId = R.id.btnUpgrade
            val btnUpgrade = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@run
            missingId = R.id.descriptionLayout
            val llDescription = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.ivNext
            val ivNext = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.ivPrevious
            val ivPrevious = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.rvCapacities
            val rvCapacities = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.rvColors
            val rvColors = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.rvImages
            val rvImages = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.rvIndicator
            val rvIndicator = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.tvBrand
            val tvBrand = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvColorName
            val tvColorName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvDcPrice
            val tvDcPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvDeviceName
            val tvDeviceName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvRrp
            val tvRrp = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvStatus
            val tvStatus = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.viewDescriptionDivider
            val viewDescriptionDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.viewDivider
            // The view under this id must exist, but it is not stored in the binding.
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run

            // If the layout's root is not a NestedScrollView, this cast throws ClassCastException.
            val rootView = view as NestedScrollView
            binding = LayoutBinding(
                rootView, btnClose, btnUpgrade, llDescription, ivNext, ivPrevious,
                rvCapacities, rvColors, rvImages, rvIndicator, tvBrand, tvColorName,
                tvDcPrice, tvDeviceName, tvRrp, tvStatus, viewDescriptionDivider
            )
            return rootView
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // The binding is cleared before the superclass call, so later LiveData or scroll callbacks
        // find no views and do nothing.
        binding = null
        super.onDestroyView()
        // deviceDetailsViewModel is lateinit, so this call relies on onActivityCreated having
        // assigned it.
        deviceDetailsViewModel.reset()
    }

    fun updateCapacity(capacity: Capacity) {
        // Prices are shown as text exactly as received: the monthly price plus " / mth", and "RRP
        // " plus the RRP.
        binding?.tvPrice?.text = capacity.dcLowestSellingPrice + " / mth"
        binding?.tvRrp?.text = "RRP " + capacity.dcCapacityRrp

        // These fields feed the upgrade click: the part number and id go to the stock request, and
        // the capacity name goes to the analytics event.
        planUpgrade.selectedDeviceCapacityCDN = capacity.capacityName
        planUpgrade.selectedDeviceCapacityIdCDN = capacity.id
        planUpgrade.deviceRrpCDN = capacity.dcCapacityRrp
        planUpgrade.deviceBundleMapList = capacity.deviceBundleMapList
        planUpgrade.selectedDeviceCapacityPartNoCDN = capacity.dcPartNo

        if (activity != null) {
            // An unavailable capacity shows the unavailable text and a disabled button in faded
            // colors. Any other status is shown as received and enables a dark blue button.
            if (DeviceFilterFragment.isUnavailable(capacity.dcStatus)) {

                binding?.tvStatus?.text = activity?.getText(R.string.status_unavailable)
                binding?.tvStatus?.setTextColor(ContextCompat.getColor(activity!!, R.color.edu_dark_blue))
                if (activity != null) {
                    binding?.btnUpgrade?.isEnabled = false

                    binding?.btnUpgrade?.strokeColor = ContextCompat.getColorStateList(
                        activity!!,
                        R.color.bg_faded
                    )
                    binding?.btnUpgrade?.setTextColor(ContextCompat.getColor(activity!!, R.color.bg_faded))
                    binding?.btnUpgrade?.backgroundTintList = ContextCompat.getColorStateList(
                        activity!!,
                        R.color.new_white_bg
                    )
                }
            } else {
                // The status is lowercased and only its first character is title-cased, so "IN
                // STOCK" becomes "In stock".
                binding?.tvStatus?.text = capacity.dcStatus?.lowercase()?.replaceFirstChar { it.titlecase() }
                binding?.tvStatus?.setTextColor(ContextCompat.getColor(activity!!, R.color.status_text_available))
                if (activity != null) {
                    binding?.btnUpgrade?.isEnabled = true

                    binding?.btnUpgrade?.strokeColor = ContextCompat.getColorStateList(
                        activity!!,
                        R.color.edu_dark_blue
                    )
                    binding?.btnUpgrade?.setTextColor(ContextCompat.getColor(activity!!, R.color.new_white_bg))
                    binding?.btnUpgrade?.backgroundTintList = ContextCompat.getColorStateList(
                        activity!!,
                        R.color.edu_dark_blue
                    )
                }
            }
        }
    }


    /**
     * Called with the first color from onActivityCreated and on every later color change. It
     * rebuilds the image carousel, the indicator and the capacity list, and then selects the first
     * capacity.
     */
    fun updateColor(color: DeviceColor) {
        binding?.tvColorName?.text =
            color.deviceColorName
        planUpgrade.selectedDeviceColorNameCDN = color.deviceColorName

        // With an empty image list, or no activity, the previous color's images and image path
        // stay in place.
        if (color.colorImageList?.isNotEmpty() == true && activity != null) {
            planUpgrade.selectedDeviceImgPathCDN = color.colorImageList!![0].deviceImgPath

            colorImageAdapter = MixedContentAdapter(
                activity!!, color.colorImageList!!
            )
            binding?.rvImages?.adapter = colorImageAdapter
        }

        // Arrows and the indicator appear only with two or more images. When hidden, the arrows
        // collapse (GONE) while the indicator keeps its space (INVISIBLE).
        if (color.colorImageList?.isNotEmpty() == true && color.colorImageList!!.size > 1) {
            binding?.ivPrevious?.visibility = View.VISIBLE
            binding?.ivNext?.visibility = View.VISIBLE

            binding?.rvIndicator?.visibility = View.VISIBLE
            colorIndicatorAdapter =
                SelectionAdapter(
                    color.colorImageList!!.size,
                    R.drawable.image_indicator_selector_blue,
                    R.drawable.image_indicator_selector_black
                )
            binding?.rvIndicator?.adapter = colorIndicatorAdapter
            // Removing before adding keeps one registration even after many color changes, since
            // addOnScrollListener would otherwise stack copies.
            binding?.rvImages?.removeOnScrollListener(pagerScrollListener)
            binding?.rvImages?.addOnScrollListener(pagerScrollListener)
        } else {
            binding?.ivPrevious?.visibility = View.GONE
            binding?.ivNext?.visibility = View.GONE

            binding?.rvIndicator?.visibility = View.INVISIBLE
        }

        // With no capacities, the previous color's capacity adapter, price and status are left as
        // they were.
        if (color.capacityList?.isNotEmpty() == true && activity != null) {
            capacityAdapter = DeviceOptionAdapter(
                activity!!, color.capacityList!!, this@DeviceDetailsFragment, 0)

            binding?.rvCapacities?.adapter = capacityAdapter
            // The adapter's fragment reference points back to this fragment, so this calls
            // updateCapacity with the first capacity.
            capacityAdapter?.let {
                it.selectedPosition = 0
                it.fragment.updateCapacity(it.items[0] as Capacity)
                it.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updatePagerSelectedItem() {
        // The indicator follows the last image that is even partly visible. When the list is
        // idle, it is then scrolled onto that image so it settles there.
        val selectedItemPos = getCurrentItem()
        if (colorIndicatorAdapter != null) {
            colorIndicatorAdapter?.selectedPosition = selectedItemPos
            colorIndicatorAdapter?.notifyDataSetChanged()
            // Scrolling only when idle avoids starting a new smooth scroll in the middle of a
            // fling.
            if (binding?.rvImages?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                binding?.rvImages?.smoothScrollToPosition(selectedItemPos)
            }
        }
    }

    /**
     * Returns 0 until an indicator adapter exists. Otherwise it returns the last partly visible
     * image, which is -1 when none is visible.
     */
    private fun getCurrentItem():Int {
        if (colorIndicatorAdapter != null) {
            return (binding?.rvImages?.layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()
        }
        return 0
    }

    private fun handleCapacityChange(result: Capacity?) {
        // A null emission is ignored, so the shown capacity is kept.
        if (result != null) {
            updateCapacity(result)
        }
    }



}
