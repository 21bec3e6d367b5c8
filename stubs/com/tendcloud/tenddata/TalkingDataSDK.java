// Stand-in for the analytics SDK, which sends events to its maker's server: each call writes one
// line to android.util.Log under the tag TalkingDataSDK, the method's name and its arguments, a
// Context shown as its class's simple name. The device id and the OAID are random ids kept in the
// context's SharedPreferences.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";

    private static void log(String method, Object... args) {
        List<String> shown = new ArrayList<>();
        for (Object arg : args) {
            shown.add(arg instanceof Context ? arg.getClass().getSimpleName() : String.valueOf(arg));
        }
        Log.i(TAG, method + "(" + String.join(", ", shown) + ")");
    }

    private static String storedId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    public static void init(Context context, String appId, String appKey, String channelId) { log("init", context, appId, appKey, channelId); }

    public static String getDeviceId(Context context) {
        log("getDeviceId", context);
        return storedId(context, "deviceId");
    }

    public static String getOAID(Context context) {
        log("getOAID", context);
        return storedId(context, "oaid");
    }

    public static void setVerboseLogDisable() { log("setVerboseLogDisable"); }
    public static void onPageBegin(Context context, String name) { log("onPageBegin", context, name); }
    public static void onPageEnd(Context context, String name) { log("onPageEnd", context, name); }
    public static void onReceiveDeepLink(String uri) { log("onReceiveDeepLink", uri); }
    public static void onRegister(String account, TalkingDataProfile profile, String invitationCode) { log("onRegister", account, profile, invitationCode); }
    public static void onLogin(String account, TalkingDataProfile profile) { log("onLogin", account, profile); }
    public static void onProfileUpdate(TalkingDataProfile profile) { log("onProfileUpdate", profile); }
    public static void onCreateCard(String type, String id, String mode) { log("onCreateCard", type, id, mode); }
    public static void onFavorite(String item, String type) { log("onFavorite", item, type); }
    public static void onShare(String type, String id) { log("onShare", type, id); }
    public static void onPunch(String type, String id) { log("onPunch", type, id); }
    public static void onSearch(TalkingDataSearch search) { log("onSearch", search); }
    public static void onContact(String type, String id) { log("onContact", type, id); }
    public static void onPay(String orderId, String itemId, int totalAmount, String currencyType, String payType, String orderType, int quantity) { log("onPay", orderId, itemId, totalAmount, currencyType, payType, orderType, quantity); }
    public static void onChargeBack(String orderId, String reason, String payType, String currencyType) { log("onChargeBack", orderId, reason, payType, currencyType); }
    public static void onReservation(String reserveId, String type, String storeId, int mode, String dtime) { log("onReservation", reserveId, type, storeId, mode, dtime); }
    public static void onBooking(String orderId, String type, String storeId, int mode, String dtime) { log("onBooking", orderId, type, storeId, mode, dtime); }
    public static void onViewItem(String itemId, String category, String name, int unitPrice) { log("onViewItem", itemId, category, name, unitPrice); }
    public static void onAddItemToShoppingCart(String itemId, String category, String name, int unitPrice, int amount) { log("onAddItemToShoppingCart", itemId, category, name, unitPrice, amount); }
    public static void onViewShoppingCart(TalkingDataShoppingCart cart) { log("onViewShoppingCart", cart); }
    public static void onPlaceOrder(TalkingDataOrder order, String couponId) { log("onPlaceOrder", order, couponId); }
    public static void onOrderPaySucc(TalkingDataOrder order, String paymentId, String couponId) { log("onOrderPaySucc", order, paymentId, couponId); }
    public static void onCancelOrder(TalkingDataOrder order) { log("onCancelOrder", order); }
    public static void onCredit(String accountId, int amount, String type) { log("onCredit", accountId, amount, type); }
    public static void onTransaction(String event, TalkingDataTransaction transaction) { log("onTransaction", event, transaction); }
    public static void onCreateRole(String roleName) { log("onCreateRole", roleName); }
    public static void onLevelPass(String missionId, String missionName) { log("onLevelPass", missionId, missionName); }
    public static void onGuideFinished(String type, String desc) { log("onGuideFinished", type, desc); }
    public static void onLearn(String eventId, String title, long startDate, int duration) { log("onLearn", eventId, title, startDate, duration); }
    public static void onPreviewFinished(String eventId, String title) { log("onPreviewFinished", eventId, title); }
    public static void onRead(String eventId, String title, long startDate, int duration) { log("onRead", eventId, title, startDate, duration); }
    public static void onFreeFinished(String eventId, String title) { log("onFreeFinished", eventId, title); }
    public static void onAchievementUnlock(String achievementId, String achievementName) { log("onAchievementUnlock", achievementId, achievementName); }
    public static void onBrowse(String eventId, String title, long startDate, int duration) { log("onBrowse", eventId, title, startDate, duration); }
    public static void onTrialFinished(String eventId, String title) { log("onTrialFinished", eventId, title); }
    public static void onEvent(Context context, String eventId, double eventValue, Map<String, Object> extra) { log("onEvent", context, eventId, eventValue, extra); }
    public static void setGlobalKV(String keyName, Object value) { log("setGlobalKV", keyName, value); }
    public static void removeGlobalKV(String keyName) { log("removeGlobalKV", keyName); }
}
