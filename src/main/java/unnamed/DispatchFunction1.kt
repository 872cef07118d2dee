/*
 * Packs many small callbacks into one Function1 class. Each instance holds a target object and a
 * case index fixed at construction. Every invoke casts the target, and usually the argument p1, to
 * the types that case expects, then runs that case's body. The cases cover screen reactions,
 * in-app event scheduling logs, lazy-list key lookup, Compose layer and semantics updates,
 * descriptor text and mutex release. A caseIndex paired with the wrong target type fails with
 * ClassCastException only when invoke runs, because construction performs no cast.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import com.clevertap.android.sdk.Logger
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.descriptors.SerialDescriptor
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
    * Fixes caseIndex to 16, so invoking this instance unlocks the given mutex with a null owner
    * and ignores p1.
    */
   constructor(mutex: Mutex, waiter: Any?) : this(mutex as Any?, 16)

   @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
   override fun invoke(p1: Any?): Any? {
      // Cases 0 to 28 are matched explicitly, and any other index falls to the else branch, which
      // expects a ProgressSemanticsSource target.
      when (caseIndex) {
         0 -> {
            val activity = target as IdVerificationCameraActivity
            val mode = p1 as IdVerificationCameraActivity.FlashMode
            // Only ordinals 0 and 1 change the icon, so any other flash mode leaves the current
            // image unchanged.
            when (mode.ordinal) {
               0 -> activity.binding.toolbar.flashIcon.setImageResource(2131231168)
               1 -> activity.binding.toolbar.flashIcon.setImageResource(2131231169)
            }
            return Unit
         }
         1 -> {
            val controller = target as InActionController
            val result = p1 as InActionResult
            // Every log line below is scoped to this controller's account id.
            val accountId = controller.accountId
            when (result) {
               is InActionReadyToFetch -> {
                  val targetId = result.targetId
                  val s = "[InAppController]: In-action duration expired for targetId: " + targetId + ", calling fetch API"
                  Logger.v(accountId, s)
                  Logger.v(accountId, "Fetching in-action in-app content for targetId: " + targetId)
                  // The fetch event carries evtName wzrk_fetch and an evtData object holding t=6
                  // and the target id. It is queued with code 7 on the controller's event queue,
                  // using the controller's context.
                  val event = JSONObject()
                  event.put("evtName", "wzrk_fetch")
                  val eventData = JSONObject()
                  eventData.put("t", 6)
                  eventData.put("tgtId", targetId)
                  event.put("evtData", eventData)
                  val core = controller
                  core.eventQueue.queueEvent(core.context, event, 7)
               }
               is InActionError -> {
                  // The error result is only logged, and nothing is queued or retried here.
                  val s = "[InAppController]Error scheduling in-action in-app: " + result.reason + " for targetId: " + result.targetId
                  Logger.v(accountId, s)
               }
               is InActionDiscarded -> {
                  // A discarded result is also only logged, with the target id and the
                  // background-expiry reason.
                  val s = "[InAppController]In-action: in-app discarded " + result.targetId + ": Timer expired while app was backgrounded"
                  Logger.v(accountId, s)
               }
            }
            return Unit
         }
         2 -> {
            (target as KynSuccessFailedActivity).finishWithResult()
            return Unit
         }
         // Cases 3 and 4 ignore p1 and wrap the same target in a new DispatchCallback with index 1
         // or 3, which the caller must invoke itself.
         3 -> return DispatchCallback(target, 1)
         4 -> return DispatchCallback(target, 3)
         5 -> {
            // Linear search that asks the provider for a fresh item provider on every call and
            // returns the first index whose key equals p1, or -1. With keys [a, b, c] and p1 = b
            // the result is 1, and with an absent key or zero items it is -1.
            val descriptor = (target as LazyDescriptorHolder).descriptorProvider.invoke() as LazyLayoutItemProvider
            var index = -1
            val count = descriptor.itemCount
            for (i in 0 until count) {
               if (descriptor.getKey(i).equals(p1)) {
                  index = i
                  break
               }
            }
            return index
         }
         // LazyListState's scroll answer (its private onScroll, which R8 merged in): the served public dispatchRawDelta runs it.
         6 -> return (target as LazyListState).dispatchRawDelta(p1 as Float)
         7 -> {
            // A null predicate accepts every value, so the result is then always true.
            val predicate = target as java.util.function.Predicate<Any?>?
            return if (predicate != null) predicate.test(p1) else true
         }
         8 -> return (target as androidx.camera.core.CameraX).initializeFuture
         9 -> {
            (target as androidx.core.util.Consumer<Any?>).accept(p1)
            return Unit
         }
         10 -> {
            (target as androidx.compose.ui.graphics.drawscope.ContentDrawScope).drawContent()
            return Unit
         }
         // Returns the match group at index p1, which Kotlin's MatchGroupCollection gives as null
         // for a group that did not take part in the match.
         11 -> return (target as MatchGroupCollection).get(p1 as Int)
         12 -> {
            val activity = target as MessageActivity
            val list = p1 as List<Messages>?
            val messageList = activity.messages
            // A null or empty list clears the shown messages and the adapter is notified,
            // and the empty view and count are still refreshed.
            if (list != null && !list.isEmpty()) {
               messageList.clear()
               messageList.addAll(list)
               // Messages whose id matches a stored selected id, compared ignoring case, are
               // marked selected again. For example, a selected id "A1" marks a message with id
               // "a1". The check runs over every selected id against every message.
               val selectedIds = AppConfig.selectedMessageIds
               if (selectedIds != null && !selectedIds.isEmpty()) {
                  val size = selectedIds.size
                  for (i in 0 until size) {
                     val selectedId = selectedIds[i] as String
                     val count = list.size
                     for (j in 0 until count) {
                        if (selectedId.equals(list[j].getMessageID(), true)) {
                           list[j].setSelected(true)
                        }
                     }
                  }
                  // Reached only when at least one selected id exists, after the matching messages
                  // have been marked.
                  activity.showEditMode(false)
               }
            } else {
               messageList.clear()
               activity.adapter?.notifyDataSetChanged()
            }
            activity.updateEmptyState()
            activity.updateUnreadCount()
            // For a non-empty list, the adapter is notified only after the empty state and unread
            // count are refreshed. In the empty case the notify already happened in the else
            // branch.
            if (list != null && !list.isEmpty()) {
               activity.adapter?.notifyDataSetChanged()
            }
            return Unit
         }
         13 -> {
            (target as MnpSwitchToYesSuccessActivity).finishWithResult()
            return Unit
         }
         14 -> {
            (target as MultipleLineActivationSuccessActivity).finishWithResult()
            return Unit
         }
         15 -> {
            val activity = target as MultipleLinePurchaseSuccessActivity
            // When the user chose eSIM, this callback does nothing and the screen stays open.
            if (!activity.simRegistrationData.isESimSelectedByUser) {
               activity.setResult(Activity.RESULT_OK)
               activity.finish()
            }
            return Unit
         }
         16 -> {
            (target as Mutex).unlock(null)
            return Unit
         }
         17 -> {
            val activity: Activity = target as NetworkOutageDetailsActivity
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return Unit
         }
         18 -> {
            val scale = target as State<*>
            val scope = p1 as GraphicsLayerScope
            // The same state value is read twice and applied to both axes, giving uniform scaling
            // around the layer's centre. A value of 0.5 halves width and height.
            scope.scaleX = (scale.value as Number).toFloat()
            scope.scaleY = (scale.value as Number).toFloat()
            scope.transformOrigin = TransformOrigin.Center
            return Unit
         }
         19 -> {
            // The activity's titleState holds the background URL that this case writes.
            val backgroundUrl = (target as NewPreLoginActivity).titleState
            val list = p1 as List<ResponsePreLoginBg>?
            if (list != null && !list.isEmpty()) {
               // Only the first entry's banner URL is used. A null list, an empty list, or a null
               // or empty URL leaves both the state and the stored preference unchanged.
               val bannerFullUrl = list[0].bannerFullUrl
               if (bannerFullUrl != null && bannerFullUrl.length != 0) {
                  val s = list[0].bannerFullUrl.toString()
                  backgroundUrl.value = s
                  val app = MyYes4G.instance
                  // The URL is saved under "pre_login_bg" through the application instance.
                  PrefUtils.saveString(app, "pre_login_bg", backgroundUrl.value)
               }
            }
            return Unit
         }
         20 -> {
            val activity = target as NutpPlanPopupActivity
            // The screen is tracked with a string resource name and the account's msisdn before
            // the popup closes.
            activity.trackScreenWithUser(activity.getString(2131887102), activity.userSession.accountInfo.msisdn)
            activity.finish()
            return Unit
         }
         21 -> {
            val activity: Activity = target as PaymentSuccessActivity
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return Unit
         }
         22 -> {
            (target as PersonalDetailsActivity).onBackPressed()
            return Unit
         }
         23 -> {
            val activity: Activity = target as PlanUpgradeAndConversionSuccessActivity
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return Unit
         }
         24 -> {
            (target as PlanUpgradeAndConversionWithDeviceAndPlanActivity).popFragmentOrFinish()
            return Unit
         }
         25 -> {
            val callback: DialogCancelAction = target as DialogCancelAction
            callback.onFailure()
            return Unit
         }
         26 -> {
            val descriptor = target as SerialDescriptor
            val index = p1 as Int
            // Builds "name: serialName" for element p1. For example, element "id" with descriptor
            // serialName "kotlin.Int" gives "id: kotlin.Int".
            return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
         }
         27 -> {
            val activity: Activity = target as PortingActivationSuccessActivity
            // The stored ga_client_id is removed using the activity as context, and the cached
            // ekyc verification data is removed through the application instance. Both removals
            // happen before the screen returns RESULT_OK.
            PrefUtils.removeValue(activity, "ga_client_id")
            val app = MyYes4G.instance
            PrefUtils.removeCachedValue(app, "ekyc_id_verfy_cache_data")
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return Unit
         }
         28 -> {
            // Collects the element of each visited node into a shared list held by the Ref,
            // creating the list on the first node. Returning SkipSubtreeAndContinueTraversal means
            // nodes nested beneath a visited node are not collected.
            val collected = target as Ref.ObjectRef<MutableList<NodeElement>?>
            val element = (p1 as ModifierDescendantNode).element
            var list = collected.element
            if (list != null) {
               list.add(element)
            } else {
               list = mutableListOf(element)
            }
            collected.element = list
            return TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
         }
         else -> {
            val source = target as ProgressSemanticsSource
            val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            // Progress semantics are set only when the current value is above zero, always over
            // the fixed range 0 to 1. The value is read again when the range info is built.
            if (source.progress.currentValue() > 0.0f) {
               val rangeInfo = androidx.compose.ui.semantics.ProgressBarRangeInfo(source.progress.currentValue(), 0.0f..1.0f)
               receiver.set(androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo, rangeInfo)
            }
            return Unit
         }
      }
   }
}
