/*
 * Bridges a uni-app script layer to the TalkingData Android SDK. Each method annotated with
 * UniJSMethod can be called from script and, in most cases, forwards its arguments unchanged to
 * the matching static TalkingDataSDK call. Methods that take a JSONObject first pass it through a
 * private builder, which turns it into the SDK's profile, search, shopping cart, order or
 * transaction object. The builders copy only the keys they recognise and skip empty strings. Every
 * context comes from the inherited mUniSDKInstance, and nothing in this class checks that init ran
 * before the event methods are called.
 */
package com.tendcloud.uniappplugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tendcloud.tenddata.TalkingDataGender;
import com.tendcloud.tenddata.TalkingDataOrder;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSearch;
import com.tendcloud.tenddata.TalkingDataShoppingCart;
import com.tendcloud.tenddata.TalkingDataTransaction;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Map;

public class TalkingDataSDKModule extends UniModule {
    /**
     * This is the only method here that runs on the UI thread. It returns without initialising
     * when appId or appKey is null or empty, but channelId is forwarded even when empty. The
     * application context is passed, not the instance context. Any Throwable from the SDK,
     * including Errors, is caught and printed, so a failed init never reaches the script caller as
     * an exception.
     */
    @UniJSMethod(uiThread = true)
    public void init(String appId, String appKey, String channelId) {
        try {
            if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) return;
            TalkingDataSDK.init(mUniSDKInstance.getContext().getApplicationContext(), appId, appKey, channelId);
        } catch (Throwable e){e.printStackTrace();}
    }

    /**
     * The device identifier is the method's return value, so it goes straight back to the script
     * caller with no callback.
     */
    @UniJSMethod(uiThread = false)
    public String getDeviceId() {
        return TalkingDataSDK.getDeviceId(mUniSDKInstance.getContext());
    }

    /**
     * Works like getDeviceId and returns the OAID string from the SDK.
     */
    @UniJSMethod(uiThread = false)
    public String getOAID() {
        return TalkingDataSDK.getOAID(mUniSDKInstance.getContext());
    }

    @UniJSMethod(uiThread = false)
    public void setVerboseLogDisable() {
        TalkingDataSDK.setVerboseLogDisable();
    }

    /**
     * The page name is forwarded as given, with the instance context, the same way onPageEnd below
     * does it.
     */
    @UniJSMethod(uiThread = false)
    public void onPageBegin(String clazzName) {
        TalkingDataSDK.onPageBegin(mUniSDKInstance.getContext(), clazzName);
    }

    @UniJSMethod(uiThread = false)
    public void onPageEnd(String clazzName) {
        TalkingDataSDK.onPageEnd(mUniSDKInstance.getContext(), clazzName);
    }

    @UniJSMethod(uiThread = false)
    public void onReceiveDeepLink(String uri) {
        TalkingDataSDK.onReceiveDeepLink(uri);
    }

    /**
     * The profile is built by getTalkingDataProfile, which reads from the object without a null
     * check, so profile must be a non-null object. The invitation code is passed through
     * untouched.
     */
    @UniJSMethod(uiThread = false)
    public void onRegister(String account, JSONObject profile, String invitationCode) {
        TalkingDataSDK.onRegister(account, getTalkingDataProfile(profile), invitationCode);
    }

    @UniJSMethod(uiThread = false)
    public void onLogin(String account, JSONObject profile) {
        TalkingDataSDK.onLogin(account, getTalkingDataProfile(profile));
    }

    @UniJSMethod(uiThread = false)
    public void onProfileUpdate(JSONObject profile) {
        TalkingDataSDK.onProfileUpdate(getTalkingDataProfile(profile));
    }

    @UniJSMethod(uiThread = false)
    public void onCreateCard(String type, String id, String mode) {
        TalkingDataSDK.onCreateCard(type, id, mode);
    }

    @UniJSMethod(uiThread = false)
    public void onFavorite(String item, String type) {
        TalkingDataSDK.onFavorite(item, type);
    }

    @UniJSMethod(uiThread = false)
    public void onShare(String type, String id) {
        TalkingDataSDK.onShare(type, id);
    }

    @UniJSMethod(uiThread = false)
    public void onPunch(String type, String id) {
        TalkingDataSDK.onPunch(type, id);
    }

    /**
     * The search object is converted by getTalkingDataSearch. Its start and end dates become 0
     * when those keys are absent.
     */
    @UniJSMethod(uiThread = false)
    public void onSearch(JSONObject search) {
        TalkingDataSDK.onSearch(getTalkingDataSearch(search));
    }

    @UniJSMethod(uiThread = false)
    public void onContact(String type, String id) {
        TalkingDataSDK.onContact(type, id);
    }

    /**
     * All seven arguments are passed in the same order. Amounts are ints here, so no fractional
     * value reaches the SDK through this bridge.
     */
    @UniJSMethod(uiThread = false)
    public void onPay(String orderId, String itemId, int totalAmount, String currencyType, String payType, String orderType, int quantity) {
        TalkingDataSDK.onPay(orderId, itemId, totalAmount, currencyType, payType, orderType, quantity);
    }

    @UniJSMethod(uiThread = false)
    public void onChargeBack(String orderId, String reason, String payType, String currencyType) {
        TalkingDataSDK.onChargeBack(orderId, reason, payType, currencyType);
    }

    @UniJSMethod(uiThread = false)
    public void onReservation(String reserveId, String type, String storeId, int mode, String dtime) {
        TalkingDataSDK.onReservation(reserveId, type, storeId, mode, dtime);
    }

    @UniJSMethod(uiThread = false)
    public void onBooking(String orderId, String type, String storeId, int mode, String dtime) {
        TalkingDataSDK.onBooking(orderId, type, storeId, mode, dtime);
    }

    @UniJSMethod(uiThread = false)
    public void onViewItem(String itemId, String category, String name, int unitPrice) {
        TalkingDataSDK.onViewItem(itemId, category, name, unitPrice);
    }

    @UniJSMethod(uiThread = false)
    public void onAddItemToShoppingCart(String itemId, String category, String name, int unitPrice, int amount) {
        TalkingDataSDK.onAddItemToShoppingCart(itemId, category, name, unitPrice, amount);
    }

    /**
     * Only the items array of shoppingCart is read. Any other keys on the object are ignored.
     */
    @UniJSMethod(uiThread = false)
    public void onViewShoppingCart(JSONObject shoppingCart) {
        TalkingDataSDK.onViewShoppingCart(getTalkingDataShoppingCart(shoppingCart));
    }

    /**
     * The order object supplies orderId, total, currencyType and items. couponId comes as a
     * separate argument and is not read from the object.
     */
    @UniJSMethod(uiThread = false)
    public void onPlaceOrder(JSONObject order, String couponId) {
        TalkingDataSDK.onPlaceOrder(getTalkingDataOrder(order), couponId);
    }

    @UniJSMethod(uiThread = false)
    public void onOrderPaySucc(JSONObject order, String paymentId, String couponId) {
        TalkingDataSDK.onOrderPaySucc(getTalkingDataOrder(order), paymentId, couponId);
    }

    /**
     * Uses the same order builder as onPlaceOrder and onOrderPaySucc, so the same keys are read.
     */
    @UniJSMethod(uiThread = false)
    public void onCancelOrder(JSONObject cancelOrder) {
        TalkingDataSDK.onCancelOrder(getTalkingDataOrder(cancelOrder));
    }

    @UniJSMethod(uiThread = false)
    public void onCredit(String accountId, int amount, String type) {
        TalkingDataSDK.onCredit(accountId, amount, type);
    }

    /**
     * The event name is forwarded as a string beside the transaction built by
     * getTalkingDataTransaction.
     */
    @UniJSMethod(uiThread = false)
    public void onTransaction(String event, JSONObject transaction) {
        TalkingDataSDK.onTransaction(event, getTalkingDataTransaction(transaction));
    }

    @UniJSMethod(uiThread = false)
    public void onCreateRole(String roleName) {
        TalkingDataSDK.onCreateRole(roleName);
    }

    @UniJSMethod(uiThread = false)
    public void onLevelPass(String missionId, String missionName) {
        TalkingDataSDK.onLevelPass(missionId, missionName);
    }

    @UniJSMethod(uiThread = false)
    public void onGuideFinished(String type, String desc) {
        TalkingDataSDK.onGuideFinished(type, desc);
    }

    @UniJSMethod(uiThread = false)
    public void onLearn(String eventId, String title, long startDate, int duration) {
        TalkingDataSDK.onLearn(eventId, title, startDate, duration);
    }

    @UniJSMethod(uiThread = false)
    public void onPreviewFinished(String eventId, String title) {
        TalkingDataSDK.onPreviewFinished(eventId, title);
    }

    @UniJSMethod(uiThread = false)
    public void onRead(String eventId, String title, long startDate, int duration) {
        TalkingDataSDK.onRead(eventId, title, startDate, duration);
    }

    @UniJSMethod(uiThread = false)
    public void onFreeFinished(String eventId, String title) {
        TalkingDataSDK.onFreeFinished(eventId, title);
    }

    @UniJSMethod(uiThread = false)
    public void onAchievementUnlock(String achievementId, String achievementName) {
        TalkingDataSDK.onAchievementUnlock(achievementId, achievementName);
    }

    @UniJSMethod(uiThread = false)
    public void onBrowse(String eventId, String title, long startDate, int duration) {
        TalkingDataSDK.onBrowse(eventId, title, startDate, duration);
    }

    @UniJSMethod(uiThread = false)
    public void onTrialFinished(String eventId, String title) {
        TalkingDataSDK.onTrialFinished(eventId, title);
    }

    /**
     * The extra map is handed to the SDK as received, with no copying or filtering of keys.
     */
    @UniJSMethod(uiThread = false)
    public void onEvent(String eventId, double eventValue, Map<String, Object> extra) {
        TalkingDataSDK.onEvent(mUniSDKInstance.getContext(), eventId, eventValue, extra);
    }

    /**
     * The value goes through as a plain Object with no type conversion. removeGlobalKV below
     * clears a key set this way.
     */
    @UniJSMethod(uiThread = false)
    public void setGlobalKV(String keyName, Object value) {
        TalkingDataSDK.setGlobalKV(keyName, value);
    }

    @UniJSMethod(uiThread = false)
    public void removeGlobalKV(String keyName) {
        TalkingDataSDK.removeGlobalKV(keyName);
    }

    @UniJSMethod(uiThread = false)
    public void backgroundSessionEnabled() {
        //no-op on Android
    }

    /**
     * The latitude and longitude arguments are accepted and ignored. Nothing is forwarded to the
     * SDK.
     */
    @UniJSMethod(uiThread = false)
    public void setLocation(double latitude, double longitude) {
        //no-op on Android
    }

    /**
     * Gives the same result as TextUtils.isEmpty for a String. The builders use it to skip keys
     * that are absent or hold an empty string.
     */
    private boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Starts from an empty profile and copies each recognised key only when it is present, so
     * missing keys leave the SDK's defaults. obj must not be null. The type, gender and age values
     * are unboxed with an int cast from Object, so they must arrive as Integer. A Long, Double or
     * String in those keys throws ClassCastException.
     */
    private TalkingDataProfile getTalkingDataProfile(JSONObject obj) {
        TalkingDataProfile p = TalkingDataProfile.createProfile();

        String name = obj.getString("name");
        if(!isEmpty(name)) {
            p.setName(name);
        }

        Object type = obj.get("type");
        if(type != null) {
            // The numeric type is translated by getTalkingDataProfileType, so 6 becomes WEIXIN and
            // 7 becomes ANONYMOUS.
            p.setType(getTalkingDataProfileType((int)type));
        }

        Object gender = obj.get("gender");
        if(gender != null) {
            // Gender 1 maps to MALE and 2 to FEMALE. Any other value, such as 0, maps to UNKNOWN.
            p.setGender(getTalkingDataGender((int)gender));
        }

        Object age = obj.get("age");
        if(age != null) {
            p.setAge((int)age);
        }

        // Each property key is checked only for null, so an empty string or 0 is still set. Values
        // of any type pass through as raw Objects.
        Object property1 = obj.get("property1");
        if(property1 != null) {
            p.setProperty1(property1);
        }

        Object property2 = obj.get("property2");
        if(property2 != null) {
            p.setProperty2(property2);
        }

        Object property3 = obj.get("property3");
        if(property3 != null) {
            p.setProperty3(property3);
        }

        Object property4 = obj.get("property4");
        if(property4 != null) {
            p.setProperty4(property4);
        }

        Object property5 = obj.get("property5");
        if(property5 != null) {
            p.setProperty5(property5);
        }

        Object property6 = obj.get("property6");
        if(property6 != null) {
            p.setProperty6(property6);
        }

        Object property7 = obj.get("property7");
        if(property7 != null) {
            p.setProperty7(property7);
        }

        Object property8 = obj.get("property8");
        if(property8 != null) {
            p.setProperty8(property8);
        }

        Object property9 = obj.get("property9");
        if(property9 != null) {
            p.setProperty9(property9);
        }

        Object property10 = obj.get("property10");
        if(property10 != null) {
            p.setProperty10(property10);
        }

        return p;
    }

    /**
     * Anything other than 1 or 2 falls to UNKNOWN instead of failing, so out-of-range input from
     * script is absorbed.
     */
    private TalkingDataGender getTalkingDataGender(int gender) {
        switch(gender) {
            case 1:
                return TalkingDataGender.MALE;
            case 2:
                return TalkingDataGender.FEMALE;
            default:
                return TalkingDataGender.UNKNOWN;
        }
    }

    /**
     * Codes 1 to 6 and 11 to 20 have named types. The gap 7 to 10, zero, negatives and anything
     * above 20 all become ANONYMOUS. Code 11 maps to TYPE1, so TYPEn corresponds to code n plus
     * 10; for example, 15 gives TYPE5.
     */
    private TalkingDataProfileType getTalkingDataProfileType(int type) {
        switch(type) {
            case 1:
                return TalkingDataProfileType.REGISTERED;
            case 2:
                return TalkingDataProfileType.SINA_WEIBO;
            case 3:
                return TalkingDataProfileType.QQ;
            case 4:
                return TalkingDataProfileType.QQ_WEIBO;
            case 5:
                return TalkingDataProfileType.ND91;
            case 6:
                return TalkingDataProfileType.WEIXIN;
            case 11:
                return TalkingDataProfileType.TYPE1;
            case 12:
                return TalkingDataProfileType.TYPE2;
            case 13:
                return TalkingDataProfileType.TYPE3;
            case 14:
                return TalkingDataProfileType.TYPE4;
            case 15:
                return TalkingDataProfileType.TYPE5;
            case 16:
                return TalkingDataProfileType.TYPE6;
            case 17:
                return TalkingDataProfileType.TYPE7;
            case 18:
                return TalkingDataProfileType.TYPE8;
            case 19:
                return TalkingDataProfileType.TYPE9;
            case 20:
                return TalkingDataProfileType.TYPE10;
            default:
                return TalkingDataProfileType.ANONYMOUS;
        }
    }

    /**
     * Each string field is set only when it is non-empty. obj must be non-null because it is read
     * directly.
     */
    private TalkingDataSearch getTalkingDataSearch(JSONObject obj) {
        TalkingDataSearch s = TalkingDataSearch.createSearch();
        String val = obj.getString("category");
        if(!isEmpty(val)) {
            s.setCategory(val);
        }

        val = obj.getString("content");
        if(!isEmpty(val)) {
            s.setContent(val);
        }

        val = obj.getString("itemId");
        if(!isEmpty(val)) {
            s.setItemId(val);
        }

        val = obj.getString("itemLocationId");
        if(!isEmpty(val)) {
            s.setItemLocationId(val);
        }

        val = obj.getString("destination");
        if(!isEmpty(val)) {
            s.setDestination(val);
        }

        val = obj.getString("origin");
        if(!isEmpty(val)) {
            s.setOrigin(val);
        }

        // Both dates are always set. getLongValue yields 0 for a missing key, so an absent date is
        // sent as 0 rather than left unset.
        s.setStartDate(obj.getLongValue("startDate"));

        s.setEndDate(obj.getLongValue("endDate"));

        return s;
    }

    /**
     * A missing items array gives an empty cart. Each element must be a JSON object. Missing
     * numeric fields become 0 through getIntValue, while missing string fields are passed as null.
     */
    private TalkingDataShoppingCart getTalkingDataShoppingCart(JSONObject obj) {
        TalkingDataShoppingCart s = TalkingDataShoppingCart.createShoppingCart();
        JSONArray array = obj.getJSONArray("items");
        if(array != null) {
            for(int i = 0; i < array.size(); i++) {
                JSONObject v = array.getJSONObject(i);
                s.addItem(v.getString("itemId"), v.getString("category"), v.getString("name"), v.getIntValue("unitPrice"), v.getIntValue("amount"));
            }
        }
        return s;
    }

    /**
     * The header fields are read first because createOrder takes them as arguments. A missing
     * total becomes 0, and a missing orderId or currencyType is passed as null.
     */
    private TalkingDataOrder getTalkingDataOrder(JSONObject obj) {
        String orderId = obj.getString("orderId");
        int total = obj.getIntValue("total");
        String currencyType = obj.getString("currencyType");
        JSONArray array = obj.getJSONArray("items");
        TalkingDataOrder s = TalkingDataOrder.createOrder(orderId, total, currencyType);
        if(array != null) {
            // Items follow the same rules as the shopping cart builder. For example, an element
            // with itemId a, unitPrice 5 and amount 2 adds one line with price 5 and amount 2, and
            // its missing category and name stay null.
            for(int i = 0; i < array.size(); i++) {
                JSONObject v = array.getJSONObject(i);
                s.addItem(v.getString("itemId"), v.getString("category"), v.getString("name"), v.getIntValue("unitPrice"), v.getIntValue("amount"));
            }
        }
        return s;
    }

    /**
     * Follows the copy rules of the search builder: string fields are set only when non-empty, and
     * numeric fields are always set.
     */
    private TalkingDataTransaction getTalkingDataTransaction(JSONObject obj) {
        TalkingDataTransaction s = TalkingDataTransaction.createTransaction();
        String val = obj.getString("transactionId");
        if(!isEmpty(val)) {
            s.setTransactionId(val);
        }
        val = obj.getString("category");
        if(!isEmpty(val)) {
            s.setCategory(val);
        }
        val = obj.getString("content");
        if(!isEmpty(val)) {
            s.setContent(val);
        }
        // The amount is set unconditionally and becomes 0 when the key is absent, so a transaction
        // with no amount reports 0.
        s.setAmount(obj.getIntValue("amount"));

        val = obj.getString("personA");
        if(!isEmpty(val)) {
            s.setPersonA(val);
        }

        val = obj.getString("personB");
        if(!isEmpty(val)) {
            s.setPersonB(val);
        }

        val = obj.getString("currencyType");
        if(!isEmpty(val)) {
            s.setCurrencyType(val);
        }

        // Like getTalkingDataSearch, missing start and end dates are sent as 0.
        s.setStartDate(obj.getLongValue("startDate"));

        s.setEndDate(obj.getLongValue("endDate"));

        return s;
    }
}
