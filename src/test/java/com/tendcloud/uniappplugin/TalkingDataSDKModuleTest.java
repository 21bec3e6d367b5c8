/*
 * Checks what each JS method of TalkingDataSDKModule hands to the analytics SDK, using the same
 * reflective call path as the host example. Every test sends call lines, each a method name
 * followed by a JSON argument array, to UniAppHostExample.call. It then compares the lines the SDK
 * logged under the tag TalkingDataSDK with an expected string. The SDK's objects print their
 * fields in the order they were set, so each expectation also fixes which setters the module
 * calls, in what order, and which it skips for empty or missing values.
 */
package com.tendcloud.uniappplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Application, the ShadowLog capture of android.util.Log and the
 * SharedPreferences that these calls use.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkingDataSDKModuleTest {
    /**
     * JUnit creates a new test-class instance for each test, so each test gets its own module
     * joined to the Robolectric Application. That Application is what the expected lines show as
     * Application wherever the SDK receives a Context.
     */
    private final TalkingDataSDKModule module = UniAppHostExample.join(RuntimeEnvironment.getApplication());

    /** Runs JS call lines as the host does and returns the SDK lines that they caused. */
    private String sdk(String... lines) throws Throwable {
        // Clearing first keeps lines logged by earlier calls in the same test, such as the direct
        // calls in deviceIdAndOaidStayTheSame, out of the result.
        ShadowLog.clear();
        for (String line : lines) {
            // Return values are dropped, and an exception thrown by the module method is unwrapped
            // by call and ends the test.
            UniAppHostExample.call(module, line);
        }
        List<String> logged = new ArrayList<>();
        // Only this tag is read, so any other logging by the module or by Android is ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataSDK")) {
            logged.add(item.msg);
        }
        // The result holds one line per SDK call. When no call reached the SDK it is the empty
        // string, which the tests that expect nothing compare against.
        return String.join("\n", logged);
    }

    private String profile(String json) throws Throwable {
        // Wraps the JSON object as the single argument, e.g. {age: 31} becomes the call line
        // onProfileUpdate [{age: 31}].
        return sdk("onProfileUpdate [" + json + "]");
    }

    @Test
    public void initReachesTheSdkWithTheApplicationContext() throws Throwable {
        // JS passes three arguments, and the expected line shows that the module adds the host's
        // Context in front of them.
        assertEquals("init(Application, app, key, store)", sdk("init ['app', 'key', 'store']"));
    }

    @Test
    public void initWithoutAppIdOrAppKeyReachesNothing() throws Throwable {
        // Each of the four calls has an empty or null app id or app key, and the expectation is
        // that none of them logs anything.
        assertEquals("", sdk("init ['', 'key', 'store']", "init [null, 'key', 'store']",
                "init ['app', '', 'store']", "init ['app', null, 'store']"));
    }

    @Test
    public void deviceIdAndOaidStayTheSame() throws Throwable {
        // The SDK keeps each id in SharedPreferences under its own key and creates one only when
        // none is stored. So a second call returns the first value, and the two ids differ.
        Object deviceId = UniAppHostExample.call(module, "getDeviceId");
        Object oaid = UniAppHostExample.call(module, "getOAID");
        assertEquals(deviceId, UniAppHostExample.call(module, "getDeviceId"));
        assertEquals(oaid, UniAppHostExample.call(module, "getOAID"));
        assertNotEquals(deviceId, oaid);
        // sdk clears the log first, so exactly one getDeviceId line is expected: one SDK call per
        // JS call, passed the Application.
        assertEquals("getDeviceId(Application)", sdk("getDeviceId"));
    }

    @Test
    public void settingsPagesAndDeepLinksReachTheSdk() throws Throwable {
        // The page calls gain the Application as their first argument, while setVerboseLogDisable
        // and onReceiveDeepLink pass only their JS arguments.
        assertEquals("setVerboseLogDisable()\nonPageBegin(Application, Home)\nonPageEnd(Application, Home)\n"
                        + "onReceiveDeepLink(app://item/1)",
                sdk("setVerboseLogDisable", "onPageBegin ['Home']", "onPageEnd ['Home']",
                        "onReceiveDeepLink ['app://item/1']"));
    }

    @Test
    public void accountEventsCarryTheProfile() throws Throwable {
        // Profile fields print in the order they were set, so this string fixes the module's
        // setter order: name, type, gender, age, then the properties. Type code 1 gives REGISTERED
        // and 6 gives WEIXIN, and gender code 2 gives FEMALE. Keys absent from the JS object, like
        // everything but type in onLogin, leave the field unset rather than printing null.
        assertEquals("onRegister(u1, TalkingDataProfile{name=Ann, type=REGISTERED, gender=FEMALE, age=30, "
                        + "property1=vip, property10=7}, code)\n"
                        + "onLogin(u1, TalkingDataProfile{type=WEIXIN})\nonProfileUpdate(TalkingDataProfile{age=31})",
                sdk("onRegister ['u1', {name: 'Ann', type: 1, gender: 2, age: 30, property1: 'vip', property10: 7}, 'code']",
                        "onLogin ['u1', {type: 6}]", "onProfileUpdate [{age: 31}]"));
    }

    @Test
    public void profileTypeCodesMapToNamedTypesOrAnonymous() throws Throwable {
        // Code 11 gives TYPE1 and 20 gives TYPE10. Code 7 is TYPE1's position in the enum yet is
        // expected to give ANONYMOUS, so the codes are not enum ordinals.
        assertEquals("onProfileUpdate(TalkingDataProfile{type=TYPE1})", profile("{type: 11}"));
        assertEquals("onProfileUpdate(TalkingDataProfile{type=TYPE10})", profile("{type: 20}"));
        assertEquals("onProfileUpdate(TalkingDataProfile{type=ANONYMOUS})", profile("{type: 7}"));
    }

    @Test
    public void profileGenderCodesAndEmptyName() throws Throwable {
        // Gender 1 gives MALE, although MALE is the enum's first constant, and 3 gives UNKNOWN.
        // The empty name leaves name unset instead of printing name=.
        assertEquals("onProfileUpdate(TalkingDataProfile{gender=MALE})", profile("{gender: 1, name: ''}"));
        assertEquals("onProfileUpdate(TalkingDataProfile{gender=UNKNOWN})", profile("{gender: 3}"));
    }

    @Test
    public void socialAndContentEventsReachTheSdk() throws Throwable {
        // Plain string arguments pass through unchanged and in JS order.
        assertEquals("onCreateCard(visa, c1, debit)\nonFavorite(i1, book)\nonShare(wechat, i1)\n"
                        + "onPunch(daily, p1)\nonContact(phone, s1)",
                sdk("onCreateCard ['visa', 'c1', 'debit']", "onFavorite ['i1', 'book']", "onShare ['wechat', 'i1']",
                        "onPunch ['daily', 'p1']", "onContact ['phone', 's1']"));
    }

    @Test
    public void searchLeavesEmptyStringsUnsetAndMissingDatesZero() throws Throwable {
        // Empty content and itemId are left unset, so they are missing from the output. startDate
        // and endDate are always set, so endDate, absent here, appears as 0.
        assertEquals("onSearch(TalkingDataSearch{category=book, itemLocationId=l1, destination=d, origin=o, "
                        + "startDate=5, endDate=0})",
                sdk("onSearch [{category: 'book', content: '', itemId: '', itemLocationId: 'l1', destination: 'd', "
                        + "origin: 'o', startDate: 5}]"));
        // The reverse case: the empty category is dropped and the missing startDate shows as 0,
        // with the setters still running in the same order, content before itemId.
        assertEquals("onSearch(TalkingDataSearch{content=java, itemId=i1, startDate=0, endDate=9})",
                sdk("onSearch [{category: '', content: 'java', itemId: 'i1', endDate: 9}]"));
    }

    @Test
    public void paymentsAndBookingsReachTheSdk() throws Throwable {
        // Numbers arrive as int arguments and print unchanged, e.g. 1999 for the pay total and 1
        // or 2 for the booking mode.
        assertEquals("onPay(o1, i1, 1999, CNY, alipay, book, 2)\nonChargeBack(o1, broken, alipay, CNY)\n"
                        + "onCredit(u1, 100, points)\nonReservation(r1, table, s1, 1, 19:00)\nonBooking(o2, room, s1, 2, 20:00)",
                sdk("onPay ['o1', 'i1', 1999, 'CNY', 'alipay', 'book', 2]", "onChargeBack ['o1', 'broken', 'alipay', 'CNY']",
                        "onCredit ['u1', 100, 'points']", "onReservation ['r1', 'table', 's1', 1, '19:00']",
                        "onBooking ['o2', 'room', 's1', 2, '20:00']"));
    }

    @Test
    public void shoppingEventsCarryCartsAndOrders() throws Throwable {
        // Item objects may omit fields; this one has only itemId and amount.
        String order = "{orderId: 'o1', total: 10, currencyType: 'CNY', items: [{itemId: 'i1', amount: 2}]}";
        // The missing item fields print as null for strings and 0 for unitPrice, so the item is
        // still added with defaults rather than skipped.
        String shownOrder = "TalkingDataOrder{orderId=o1, total=10, currencyType=CNY, "
                + "items=[{itemId=i1, category=null, name=null, unitPrice=0, amount=2}]}";
        assertEquals("onViewItem(i1, book, Java, 5)\nonAddItemToShoppingCart(i1, book, Java, 5, 2)\n"
                        + "onPlaceOrder(" + shownOrder + ", c1)\nonOrderPaySucc(" + shownOrder + ", p1, c1)\n"
                        + "onCancelOrder(" + shownOrder + ")",
                sdk("onViewItem ['i1', 'book', 'Java', 5]", "onAddItemToShoppingCart ['i1', 'book', 'Java', 5, 2]",
                        "onPlaceOrder [" + order + ", 'c1']", "onOrderPaySucc [" + order + ", 'p1', 'c1']",
                        "onCancelOrder [" + order + "]"));
        // An item with only itemId is still added, with unitPrice 0 and amount 0, and items keep
        // their array order.
        assertEquals("onViewShoppingCart(TalkingDataShoppingCart{items=[{itemId=i1, category=book, name=Java, "
                        + "unitPrice=5, amount=2}, {itemId=i2, category=null, name=null, unitPrice=0, amount=0}]})",
                sdk("onViewShoppingCart [{items: [{itemId: 'i1', category: 'book', name: 'Java', unitPrice: 5, amount: 2}, "
                        + "{itemId: 'i2'}]}]"));
    }

    @Test
    public void cartAndOrderWithoutItemsOrKeys() throws Throwable {
        // With no items key no item is added, so no items field prints at all.
        assertEquals("onViewShoppingCart(TalkingDataShoppingCart{})", sdk("onViewShoppingCart [{}]"));
        // An empty order object still prints all three creation fields, as null, 0 and null.
        assertEquals("onCancelOrder(TalkingDataOrder{orderId=null, total=0, currencyType=null})",
                sdk("onCancelOrder [{}]"));
    }

    @Test
    public void transactionSetsStringsOnlyWhenNotEmpty() throws Throwable {
        // Strings are set only when present and non-empty, so content '' is dropped, while amount,
        // startDate and endDate are always set.
        assertEquals("onTransaction(pay, TalkingDataTransaction{transactionId=t1, category=bank, amount=5, "
                        + "personA=a, personB=b, currencyType=CNY, startDate=7, endDate=8})",
                sdk("onTransaction ['pay', {transactionId: 't1', category: 'bank', content: '', amount: 5, "
                        + "personA: 'a', personB: 'b', currencyType: 'CNY', startDate: 7, endDate: 8}]"));
        // Missing amount and dates print as 0, and transactionId '' and personA '' are dropped
        // just like missing keys.
        assertEquals("onTransaction(pay, TalkingDataTransaction{content=c, amount=0, startDate=0, endDate=0})",
                sdk("onTransaction ['pay', {transactionId: '', content: 'c', personA: ''}]"));
    }

    @Test
    public void gameAndLearningEventsReachTheSdk() throws Throwable {
        // 1700000000000 is larger than Integer.MAX_VALUE of 2147483647, so it prints unchanged
        // only if onLearn, onRead and onBrowse carry startDate as a long; the durations stay ints.
        assertEquals("onCreateRole(knight)\nonLevelPass(m1, Forest)\nonGuideFinished(intro, done)\n"
                        + "onAchievementUnlock(a1, First)\nonLearn(e1, Algebra, 1700000000000, 600)\n"
                        + "onPreviewFinished(e1, Algebra)\nonRead(e2, Dune, 1700000000000, 60)\nonFreeFinished(e2, Dune)\n"
                        + "onBrowse(e3, News, 1700000000000, 30)\nonTrialFinished(e4, Demo)",
                sdk("onCreateRole ['knight']", "onLevelPass ['m1', 'Forest']", "onGuideFinished ['intro', 'done']",
                        "onAchievementUnlock ['a1', 'First']", "onLearn ['e1', 'Algebra', 1700000000000, 600]",
                        "onPreviewFinished ['e1', 'Algebra']", "onRead ['e2', 'Dune', 1700000000000, 60]",
                        "onFreeFinished ['e2', 'Dune']", "onBrowse ['e3', 'News', 1700000000000, 30]",
                        "onTrialFinished ['e4', 'Demo']"));
    }

    @Test
    public void customEventsAndGlobalValuesReachTheSdk() throws Throwable {
        // The event value is a double, so JS 0 prints as 0.0. A null extra map passes through as
        // null, and a map prints as {item=i1}.
        assertEquals("onEvent(Application, buy, 1.5, {item=i1})\nonEvent(Application, open, 0.0, null)\n"
                        + "setGlobalKV(channel, store)\nremoveGlobalKV(channel)",
                sdk("onEvent ['buy', 1.5, {item: 'i1'}]", "onEvent ['open', 0, null]",
                        "setGlobalKV ['channel', 'store']", "removeGlobalKV ['channel']"));
    }

    @Test
    public void backgroundSessionAndLocationAreNoOps() throws Throwable {
        // Method.invoke gives null for a void method, so this checks that the call succeeds rather
        // than what it returns.
        assertNull(UniAppHostExample.call(module, "setLocation [39.9, 116.4]"));
        // Neither JS method may log anything under the SDK tag.
        assertEquals("", sdk("backgroundSessionEnabled", "setLocation [39.9, 116.4]"));
    }
}
