/*
 * Reads the device's active SIM subscriptions through Android's SubscriptionManager and turns each
 * into an ActiveNetworkStatus record. One SubscriptionManager is held in a static field, created
 * by the first constructor call and shared by every later instance, so the slot checks and the
 * list builder all query it. getActiveNetworkStatusList copies subscription fields, then calls
 * invokeSimMethod to read per-slot values from the TelephonyManager by reflection, and adds the
 * current network type to the first list entry only. Reflection failures surface as
 * GeminiMethodNotFoundException, which the list builder catches and logs so the entry is still
 * added.
 */
package my.yes.myyes4g.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.model.ActiveNetworkStatus;

public class DualSimManagerLolipop {
    Context context;
    /**
     * Because this is static, it is built from the context of whichever instance is constructed
     * first; contexts passed to later instances are kept in the instance field but never reach
     * this manager.
     */
    public static SubscriptionManager subscriptionManager;

    public DualSimManagerLolipop(Context context) {
        this.context = context;

        if (subscriptionManager == null)
            subscriptionManager = SubscriptionManager.from(context);
    }

    public int getActiveSubscriptionCount() {
        return subscriptionManager.getActiveSubscriptionInfoCount();
    }

    /**
     * Slot indices are zero-based, and a null info for a slot means no active subscription there.
     */
    public boolean isSimSlot0Active() {
        return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0) != null;
    }

    public boolean isSimSlot1Active() {
        return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null;
    }

    public List<ActiveNetworkStatus> getActiveNetworkStatusList() {

        // The list may be null, which yields an empty result rather than an exception; the
        // permission lint check is suppressed, so the caller must already hold the phone-state
        // permission.
        @SuppressLint("MissingPermission") List<SubscriptionInfo> nsil = subscriptionManager.getActiveSubscriptionInfoList();

        List<ActiveNetworkStatus> actnl = new ArrayList<>();

        if (nsil != null) {
            for (int i = 0; i < nsil.size(); i++) {
                SubscriptionInfo subInfo = nsil.get(i);
                // Null entries are skipped, so the result can be shorter than the input and its
                // indices need not match i.
                if (subInfo != null) {
                    ActiveNetworkStatus ans = new ActiveNetworkStatus();
                    ans.setCarrierName(String.valueOf(subInfo.getCarrierName()));
                    ans.setImsi(subInfo.getIccId());
                    ans.setDisplayName(String.valueOf(subInfo.getDisplayName()));
                    // subscriberID and, at first, imsi both receive the ICC ID; imsi is
                    // overwritten by the reflective call below.
                    ans.setSubscriberID(subInfo.getIccId());
                    try {
                        ans.setSubscriptionSlotId(subInfo.getSubscriptionId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ans.setMCC(String.valueOf(subInfo.getMcc()));
                    ans.setMNC(String.valueOf(subInfo.getMnc()));
                    ans.setNetworkType("");

                    ans.setRoamingStatus(String.valueOf(subInfo.getDataRoaming()));
                    // -1 marks that no signal reading is taken; the start and end times are each
                    // read separately from the current millis, so they can differ by a
                    // millisecond.
                    ans.setSignalStrength(-1);
                    ans.setSlotno(subInfo.getSimSlotIndex());
                    ans.setStartTime(String.valueOf(System.currentTimeMillis()));
                    ans.setEndTime(String.valueOf(System.currentTimeMillis()));
                    ans.setPhoneNumber(subInfo.getNumber());
                    ans.setCountryName(subInfo.getCountryIso());

                    // Both calls share one try block, so if getDeviceId throws, getSimState is
                    // skipped and imsi keeps the ICC ID; if it returns null, imsi becomes null.
                    // For example, a getSimState(1) result of 5 is stored as "5".
                    try {
                        ans.setImsi(invokeSimMethod(context, "getDeviceId", subInfo.getSimSlotIndex()));
                        ans.setSimState(invokeSimMethod(context, "getSimState", subInfo.getSimSlotIndex()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The network type comes from the default TelephonyManager, not a per-slot
                    // one, so only the subscription at input index 0 gets it; any failure leaves
                    // the empty string set earlier.
                    if (i == 0) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            ans.setNetworkType(ViewUtils.getNetworkTypeName(telephonyManager.getNetworkType()));
                        } catch (Exception e) {
                        }

                    }

                    actnl.add(ans);
                }
            }
        }

        return actnl;
    }

    // Calls a per-slot TelephonyManager method (e.g. vendor dual-SIM variants) by reflection.
    public static String invokeSimMethod(Context context, String methodName, int extraValue) throws GeminiMethodNotFoundException {

        // Looks up a public methodName(int) on the service's runtime class, calls it with
        // extraValue and returns the result's toString. A null result returns null, while any
        // lookup or invoke failure is logged and rethrown as GeminiMethodNotFoundException.
        TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Method getSimID = null;
        try {
            getSimID = Class.forName(telephonyService.getClass().getName())
                    .getMethod(methodName, int.class);

            Object ob_phone = null;
            ob_phone = getSimID.invoke(telephonyService, extraValue);

            if (ob_phone != null) {
                String simID = ob_phone.toString();

                return simID;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DualSimManagerLolipop.GeminiMethodNotFoundException(methodName);
        }

        return null;

    }

    /**
     * Checked exception whose message is only the method name; the underlying cause is not
     * attached.
     */
    public static class GeminiMethodNotFoundException extends Exception {

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }


}
