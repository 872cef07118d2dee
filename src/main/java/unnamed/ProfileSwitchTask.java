/*
 * Callable that keeps three untyped slots, whose meaning depends on kind. Kind 0 logs and pushes
 * an event group through an EventQueue with a Context. Kind 1 switches an EventQueue to another
 * profile in two phases, each of which logs its own failure and returns. Any other kind compares a
 * push token with the cached one and stores it in shared preferences when it differs. Every branch
 * returns null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.events.EventGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class ProfileSwitchTask implements Callable {
   /**
    * Selects the branch in call. Any value other than 0 or 1 takes the token path.
    */
   public final int kind;
   /**
    * Per kind the slots hold: for 0, EventQueue, EventGroup, Context; for 1, EventQueue, profile
    * property Map, cached GUID String; otherwise PushProviders, token String, PushProvider.
    */
   public final Object owner;
   public final Object payload;
   public final Object extra;

   public ProfileSwitchTask(Object owner, Object payload, Object extra, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final Object call() {
      // Used only by the token path, where it is cleared on any mismatch.
      boolean isEqualToken = true;
      switch (this.kind) {
         case 0: {
            EventGroup group = (EventGroup)this.payload;
            EventQueue queue = (EventQueue)this.owner;
            CleverTapInstanceConfig config = queue.config;
            // Only the log text differs by group. The push call is the same for both.
            if (group == EventGroup.PUSH_NOTIFICATION_VIEWED) {
               Logger3.debug(config.a_3, "Pushing Notification Viewed event onto queue flush sync");
            } else {
               Logger3.debug(config.a_3, "Pushing event onto queue flush sync");
            }

            queue.pushEvent((Context)this.extra, group, null, false);
            return null;
         }
         case 1: {
            EventQueue queue = (EventQueue)this.owner;
            try {
               // With a cached GUID the message shows queue.lastGuid. Without one it shows fixed
               // text.
               String message = new StringBuilder("asyncProfileSwitchUser:[profile ")
                     .append((Map)this.payload)
                     .append(" with Cached GUID ")
                     .append((String)this.extra != null ? (String)queue.lastGuid : "NULL and cleverTapID null")
                     .toString();
               Logger3.debug(queue.config.a_3, message);
               SessionGuard sessionGuard = queue.sessionLock;
               synchronized (sessionGuard.lock) {
                  sessionGuard.active = false;
               }

               // The first token pass passes false for each provider. The pass after the reset
               // passes true. The loop bound is read once, so providers added during the loop are
               // skipped.
               PushProviders pushProviders = (PushProviders)queue.pushRegistry;
               ArrayList providers = pushProviders.providers;
               int size = providers.size();
               int i = 0;
               while (i < size) {
                  Object provider = providers.get(i);
                  i++;
                  pushProviders.requestToken(null, false, (PushProvider)provider);
               }

               ((EventQueue)queue.sink).pushEvent(queue.guid, EventGroup.REGULAR, null, true);
               ((EventQueue)queue.sink).pushEvent(queue.guid, EventGroup.PUSH_NOTIFICATION_VIEWED, null, true);
               ((com.clevertap.android.sdk.network.a)queue.networkQueue).c();
               CleverTapInstanceConfig config = queue.config;
               com.clevertap.android.sdk.inapp.b inAppController = queue.state.inAppController;
               // Scheduled in-apps are cancelled only when a controller exists. Otherwise the step
               // is skipped without a log.
               if (inAppController != null) {
                  inAppController.e();
                  Logger3.debug(config.a_3, "Cancelled all scheduled in-apps for user change");
               }

               // Order here: notify the identity change, set the session version to 1, then clear
               // all caches.
               queue.guidStore.onIdentityChanged(queue.guid);
               SessionGuard.sessionVersion = 1;
               queue.cacheManager.clearAll();
               // Picks the new profile id. A passed cached GUID wins. Otherwise config.n selects
               // useCachedId. Otherwise a fresh id is "__" plus a UUID with its four dashes
               // removed, which is 32 hex digits, 34 characters in all.
               String cachedGuid = (String)this.extra;
               if (cachedGuid != null) {
                  queue.profileStore.setId(cachedGuid);
                  SessionRecord session = (SessionRecord)queue.session;
                  // Never true here, the cached GUID was checked just above
                  if ((String)this.extra == null) {
                     ((ProfileStore)session.profile).getId();
                  }
               } else if (queue.config.n) {
                  queue.profileStore.useCachedId();
               } else {
                  String newId = "__" + UUID.randomUUID().toString().replace("-", "");
                  queue.profileStore.setId(newId);
               }
            } catch (Throwable t) {
               Logger3.logError(queue.config.a_3, "Reset Profile error", t);
               return null;
            }

            // Second phase: rebuild state for the chosen id. Its failures are also only logged.
            try {
               queue.pendingEvents.flush();
               SessionRecord session = (SessionRecord)queue.session;
               if (queue.profileStore.getId() == null) {
                  ((ProfileStore)session.profile).getId();
               }

               queue.profileStore.reset();
               queue.profileStore.clearCache();
               EventQueue.resetSessionState(queue);
               ProfileManager profileManager = (ProfileManager)queue.profileManager;
               // Sync is switched off before the refresh. The caller's properties are applied
               // afterwards, and only when a map was given.
               profileManager.syncState.setSyncEnabled(false);
               profileManager.refresh();
               Map profileProps = (Map)this.payload;
               if (profileProps != null) {
                  ((ProfileManager)queue.profileManager).applyAttributes(profileProps);
               }

               PushProviders pushProviders = (PushProviders)queue.pushRegistry;
               ArrayList providers = pushProviders.providers;
               int size = providers.size();
               int i = 0;
               while (i < size) {
                  Object provider = providers.get(i);
                  i++;
                  pushProviders.requestToken(null, true, (PushProvider)provider);
               }

               ControllerManager state;
               // The pending work is cleared under stateLock, but scheduleWork runs after the lock
               // is released.
               synchronized (queue.locks.stateLock) {
                  state = queue.state;
                  state.pendingWork = null;
               }
               state.scheduleWork();
               // Profile state loads before session state, and the queue is then reinitialised.
               EventQueue.loadProfileState(queue);
               EventQueue.loadSessionState(queue);
               queue.reinitialize();
               CleverTapInstanceConfig config = queue.config;
               ResponseHandler2 responseHandler = queue.state.responseHandler;
               // A missing response handler is only logged.
               if (responseHandler != null) {
                  responseHandler.clearCache();
               } else {
                  Logger3.debug(config.a_3, "DisplayUnit : Can't reset Display Units, DisplayUnitcontroller is null");
               }

               queue.resetProfileState();
               SessionRecord currentSession = queue.state.session;
               String id = queue.profileStore.getId();
               // The LRU map is emptied directly, so its size counter is zeroed by hand to match.
               // The session is then pointed at the id chosen earlier.
               LruCache cache = (LruCache)currentSession.cache;
               ((LinkedHashMap)cache.map).clear();
               cache.size = 0;
               currentSession.sessionId = id;
               currentSession.updateSession(id);
               return null;
            } catch (Throwable t) {
               Logger3.logError(queue.config.a_3, "Reset Profile error", t);
               return null;
            }
         }
         default: {
            PushProviders pushProviders = (PushProviders)this.owner;
            String token = (String)this.payload;
            PushProvider pp = (PushProvider)this.extra;
            CleverTapInstanceConfig config = pushProviders.config;
            // The tokens count as equal only if the token is non-empty, a provider is given and it
            // matches the cached token ignoring case. For example, "AbC" against a cached "abc" is
            // equal, so nothing is stored.
            if (TextUtils.isEmpty(token) || pp == null || !token.equalsIgnoreCase(pushProviders.getCachedToken(pp))) {
               isEqualToken = false;
            }

            if (pp != null) {
               config.e("PushProvider", pp + "Token Already available value: " + isEqualToken);
            }

            // A null provider or an equal token skips storing.
            if (!isEqualToken && pp != null) {
               String providerName = pp.name;
               // A provider with an empty name is skipped, so no key is written.
               if (!TextUtils.isEmpty(providerName)) {
                  Context context = pushProviders.context;
                  String accountId = config.a_3;
                  // The key joins the provider name and account id with a colon. Name p1 and
                  // account acc give "p1:acc".
                  String key = providerName + ":" + accountId;
                  SharedPreferences.Editor editor = StorageHelper.getPreferences(context, null).edit().putString(key, token);
                  try {
                     // commit writes synchronously. A failure is logged as critical, and the
                     // success message below still prints.
                     editor.commit();
                  } catch (Throwable t) {
                     Logger3.logCriticalError("CRITICAL: Failed to persist shared preferences!", t);
                  }

                  config.e("PushProvider", pp + "Cached New Token successfully " + token);
               }
            }

            return null;
         }
      }
   }
}
