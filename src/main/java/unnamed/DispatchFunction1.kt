package unnamed

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref
import kotlin.text.`MatcherMatchResult$groups$1`
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.common.NutpPlanPopupActivity
import my.yes.myyes4g.activity.kyn.KynSuccessFailedActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesSuccessActivity
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSuccessActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.yescare.NetworkOutageDetailsActivity
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.yesshop.preloginbg.ResponsePreLoginBg
import org.json.JSONObject

// Shared function object; caseIndex selects which lambda body runs against the captured target.
class DispatchFunction1(@JvmField val target: Any?, @JvmField val caseIndex: Int) : Function1<Any?, Any?> {

   /**
    * Always selects case 16, with the given mutex as the target.
    */
   constructor(mutex: kotlinx.coroutines.sync.a, waiter: LockWaiter) : this(mutex, 16)

   override fun invoke(p1: Any?): Any? {
      when (caseIndex) {
         0 -> {
            val activity = target as IdVerificationCameraActivity
            val mode = p1 as IdVerificationCameraActivity.FlashMode
            // Only ordinals 0 and 1 change the icon. Any other mode leaves it as is.
            when (mode.ordinal) {
               0 -> ((activity.binding.viewFive as RowViewBinding).radio as AppCompatImageView).setImageResource(2131231168)
               1 -> ((activity.binding.viewFive as RowViewBinding).radio as AppCompatImageView).setImageResource(2131231169)
            }
            return Unit
         }
         1 -> {
            val controller = target as com.clevertap.android.sdk.inapp.b
            val result = p1 as InActionResult
            val accountId = controller.p
            when (result) {
               is InActionReadyToFetch -> {
                  val targetId = result.targetId
                  val s = "[InAppController]: In-action duration expired for targetId: " + targetId + ", calling fetch API"
                  SdkLogger.verbose(accountId, s)
                  SdkLogger.verbose(accountId, "Fetching in-action in-app content for targetId: " + targetId)
                  val event = JSONObject()
                  event.put("evtName", "wzrk_fetch")
                  val eventData = JSONObject()
                  eventData.put("t", 6)
                  eventData.put("tgtId", targetId)
                  event.put("evtData", eventData)
                  val core = controller.e
                  // The fetch request is sent as an event through the queue rather than as a
                  // direct call.
                  core.eventQueue.queueEvent(core.context, event, 7, EventQueueCallbacks.NONE)
               }
               is InActionError -> {
                  val s = "[InAppController]Error scheduling in-action in-app: " + result.reason + " for targetId: " + result.targetId
                  SdkLogger.verbose(accountId, s)
               }
               is InActionDiscarded -> {
                  val s = "[InAppController]In-action: in-app discarded " + result.targetId + ": Timer expired while app was backgrounded"
                  SdkLogger.verbose(accountId, s)
               }
            }
            return Unit
         }
         2 -> {
            (target as KynSuccessFailedActivity).handleBackPressed()
            return Unit
         }
         // Cases 3 and 4 return a new callback over the same target instead of acting directly.
         3 -> return DispatchCallback(target, 1)
         4 -> return DispatchCallback(target, 3)
         5 -> {
            val descriptor = (target as LazyDescriptorHolder).descriptorProvider.invoke() as ElementDescriptor
            // Stays -1 when no element equals p1. The first match wins.
            var index = -1
            val count = descriptor.getElementCount()
            for (i in 0 until count) {
               if (descriptor.getElement(i).equals(p1)) {
                  index = i
                  break
               }
            }
            return index
         }
         6 -> {
            val scrollState = target as androidx.compose.foundation.lazy.c
            var consumed = 0.0f
            // The incoming delta is negated here, and the result is negated again on return, so
            // the caller gets back its own sign.
            var delta = -(p1 as Float)
            // Runs only when a negative delta has d() true and a positive delta has b() true.
            // Otherwise nothing is consumed and 0 is returned.
            if ((!(delta < 0.0f) || scrollState.d()) && (!(delta > 0.0f) || scrollState.b())) {
               // Entering with more than half a pixel already pending is treated as a broken
               // state.
               if (!(Math.abs(scrollState.h) <= 0.5f)) {
                  StateChecks.fail("entered drag with non-zero pending scroll")
               }
               scrollState.d = true
               scrollState.h += delta
               // Only a pending amount above half a pixel is applied, rounded to a whole pixel.
               // For example, 0.3 stays pending, while 1.4 shifts by 1.
               if (Math.abs(scrollState.h) > 0.5f) {
                  val pending = scrollState.h
                  val rounded = Math.round(pending)
                  val shifted = ((scrollState.f_2 as MutableValueHolder).value as ScrollMeasureResult)
                     .copyWithScrollDelta(rounded, !scrollState.b)
                  var applied: ScrollMeasureResult? = null
                  if (shifted != null) {
                     val previous = scrollState.c
                     // If a previous result exists but cannot take the same shift, applied stays
                     // null and the fallback branch below runs.
                     if (previous != null) {
                        val previousShifted = previous.copyWithScrollDelta(rounded, true)
                        if (previousShifted != null) {
                           scrollState.c = previousShifted
                           applied = shifted
                        }
                     } else {
                        applied = shifted
                     }
                  }
                  if (applied != null) {
                     scrollState.f(applied, scrollState.b, true)
                     scrollState.v.value = Unit
                     scrollState.h(pending - scrollState.h, applied)
                  } else {
                     scrollState.k?.k()
                     scrollState.h(pending - scrollState.h, scrollState.g())
                  }
               }
               // Give back whatever part of the delta could not be applied.
               if (!(Math.abs(scrollState.h) <= 0.5f)) {
                  delta -= scrollState.h
                  scrollState.h = 0.0f
               }
               consumed = delta
            }
            return -consumed
         }
         7 -> {
            val predicate = target as ValuePredicate?
            return if (predicate != null) predicate.test(p1) else true
         }
         8 -> return (target as androidx.camera.core.b).m
         9 -> {
            (target as ValueSink).accept(p1)
            return Unit
         }
         10 -> {
            (target as androidx.compose.ui.node.i).a()
            return Unit
         }
         11 -> return (target as `MatcherMatchResult$groups$1`).e(p1 as Int)
         12 -> {
            val activity = target as MessageActivity
            val list = p1 as List<Messages>?
            val messageList = activity.messages
            // A null or empty list clears the shown messages. The adapter is then not notified,
            // but the empty view and count are still refreshed.
            if (list != null && !list.isEmpty()) {
               messageList.clear()
               messageList.addAll(list)
               val selectedIds = AppConfig.selectedMessageIds
               // Previously selected IDs are reapplied to every message with a matching ID.
               // Selection mode is turned off only when such IDs exist.
               if (selectedIds != null && !selectedIds.isEmpty()) {
                  val size = selectedIds.size
                  for (i in 0 until size) {
                     // Each cached entry must be a String, or this cast throws.
                     val selectedId = selectedIds[i] as String
                     val count = list.size
                     for (j in 0 until count) {
                        if (StringChecks.matches(selectedId, list[j].getMessageID(), true)) {
                           list[j].setSelected(true)
                        }
                     }
                  }
                  activity.showEditMode(false)
               }
            } else {
               messageList.clear()
            }
            activity.updateEmptyState()
            activity.updateUnreadCount()
            if (list != null && !list.isEmpty()) {
               activity.adapter?.notifyDataSetChanged()
            }
            return Unit
         }
         13 -> {
            (target as MnpSwitchToYesSuccessActivity).handleBackPressed()
            return Unit
         }
         14 -> {
            (target as MultipleLineActivationSuccessActivity).handleBackPressed()
            return Unit
         }
         15 -> {
            val activity = target as MultipleLinePurchaseSuccessActivity
            // The screen only closes with a result here when eSIM was not chosen. Otherwise the
            // call does nothing.
            if (!activity.purchaseDetails.isESimSelectedByUser()) {
               // -1 is Activity.RESULT_OK.
               activity.setResult(-1)
               activity.finish()
            }
            return Unit
         }
         16 -> {
            (target as kotlinx.coroutines.sync.a).b(null)
            return Unit
         }
         17 -> {
            val activity: Activity = target as NetworkOutageDetailsActivity
            activity.setResult(-1)
            activity.finish()
            return Unit
         }
         18 -> {
            val scale = target as FloatStateHolder
            val scope = p1 as LayerTransformScope
            // The same value scales both axes around the centre.
            scope.setScaleX((scale.value as Number).toFloat())
            scope.setScaleY((scale.value as Number).toFloat())
            scope.setTransformOrigin(LayerOrigins.CENTER)
            return Unit
         }
         19 -> {
            val backgroundUrl = (target as NewPreLoginActivity).preLoginBackgroundUrl
            val list = p1 as List<ResponsePreLoginBg>?
            if (list != null && !list.isEmpty()) {
               val bannerFullUrl = list[0].getBannerFullUrl()
               // A null or empty banner URL leaves both the state and the stored "pre_login_bg"
               // value unchanged. Only the first entry of the list is used.
               if (bannerFullUrl != null && bannerFullUrl.length != 0) {
                  val s = list[0].getBannerFullUrl().toString()
                  (backgroundUrl as MutableValueHolder).value = s
                  val app = MyYes4G.instance
                  PrefUtils.putString(app, "pre_login_bg", (backgroundUrl as MutableValueHolder).value as String?)
               }
            }
            return Unit
         }
         20 -> {
            val activity = target as NutpPlanPopupActivity
            activity.logAnalyticsEvent(activity.getString(2131887102), activity.session.getUserProfile().getMsisdn())
            activity.finish()
            return Unit
         }
         21 -> {
            val activity: Activity = target as PaymentSuccessActivity
            activity.setResult(-1)
            activity.finish()
            return Unit
         }
         22 -> {
            (target as PersonalDetailsActivity).handleBackPressed()
            return Unit
         }
         23 -> {
            val activity: Activity = target as PlanUpgradeAndConversionSuccessActivity
            activity.setResult(-1)
            activity.finish()
            return Unit
         }
         24 -> {
            (target as PlanUpgradeAndConversionWithDeviceAndPlanActivity).handleBackPressed()
            return Unit
         }
         25 -> {
            val callback: FailureCallback = target as FailureHandler
            callback.onFailure()
            return Unit
         }
         26 -> {
            val descriptor = target as CompositeDescriptor
            val index = p1 as Int
            // Produces "elementName: descriptorName". An index outside the element range throws.
            return descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).getName()
         }
         27 -> {
            val activity: Activity = target as PortingActivationSuccessActivity
            // Cached activation data is cleared before finishing, and the result is set before
            // finish() so the caller receives it.
            PrefUtils.removeValue(activity, "ga_client_id")
            val app = MyYes4G.instance
            PrefUtils.clearValue(app, "ekyc_id_verfy_cache_data")
            activity.setResult(-1)
            AppState.clearActivationData()
            activity.finish()
            return Unit
         }
         28 -> {
            val collected = target as Ref.ObjectRef<MutableList<NodeElement>?>
            val element = (p1 as ModifierDescendantNode).element
            // The list stays null until the first match, and is created with that element.
            var list = collected.element
            if (list != null) {
               list.add(element)
            } else {
               list = CollectionFactory.newMutableList(arrayOf(element))
            }
            collected.element = list
            // Skipping the subtree means matches nested under a match are not collected.
            return TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
         }
         else -> {
            val source = target as ProgressSemanticsSource
            val receiver = p1 as SemanticsReceiver
            // Range info is set only for progress above zero, with an upper bound of 1.0. Zero
            // progress leaves the receiver untouched.
            if (source.progress.currentValue() > 0.0f) {
               val rangeInfo = ProgressRangeInfo(source.progress.currentValue(), FloatBound(1.0f))
               receiver.set(androidx.compose.ui.semantics.d.c, rangeInfo)
            }
            return Unit
         }
      }
   }
}
