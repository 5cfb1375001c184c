/*
 * Robolectric tests for the mall tab of MainActivity and for ShoppingMallWebActivity, driven by
 * calling the WebView's "Android" JavaScript interface through reflection, as a page script would.
 * setUp builds the mall address from the store's base URL and logs in doctor 1001 through SPHelper
 * and Constant. tearDown unregisters from EventBus each activity left in the static
 * Constant.finishActivity list, then clears it, so no screen of one test keeps receiving events in
 * the next. The tests check three things. Bridge calls are dropped until a mall page has started
 * or finished loading. goDetail opens ShoppingMallWebActivity with the given path. payYhMoney with
 * type "1" ends in the Alipay failure toast, type "2" passes through WXPayEntryActivity, and a
 * page of another host gets neither.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.ShoppingMallWebActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.Util;
import com.torrano.doctor.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall tab and the mall's pages, and their payments: the Alipay and WeChat stand-ins answer
 * every payment as cancelled, so that is the path tested.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyMallTest {
    /**
     * Payment body passed to payYhMoney with type "1": a data object whose payStr holds the order
     * string.
     */
    private static final String ALIPAY = "{\"data\":{\"payStr\":\"app_id=2021&biz_content=order-1\"}}";
    /**
     * Payment body passed with type "2": a data object carrying the fields of a WeChat pay
     * request.
     */
    private static final String WECHAT = "{\"data\":{\"appid\":\"wx01\",\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay-1\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}}";
    /**
     * Mall root URL, rebuilt in each setUp from the store that AppRun.start() returns.
     */
    private String mall;

    @Before
    public void setUp() {
        // Pages are addressed relative to this root, e.g. goDetail below passes mall +
        // "prodDetail/ip2?".
        mall = AppRun.start().store().baseUrl() + "mall/";
        SPHelper.put("id", "1001");
        Constant.id = "1001";
        Constant.queryDoctorState = "0";
    }

    @After
    public void tearDown() {
        // Unregistering before clearing matters: EventBus.getDefault() and the static list outlive
        // the test, so screens left registered would get later tests' events.
        for (Activity a : new ArrayList<>(Constant.finishActivity)) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        Constant.finishActivity.clear();
    }

    /** What the page's script calls on the "Android" bridge. */
    private static void js(WebView web, String method, String... args) {
        // Fetches the object the WebView registered under the name "Android"; the page's script
        // reaches the same methods.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        try {
            // Every parameter is taken as String, so the lookup needs a method with exactly
            // args.length String parameters: payYhMoney(ALIPAY, "1") finds payYhMoney(String,
            // String), and exitYhMall with no args finds the no-argument method.
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method m = bridge.getClass().getMethod(method, types);
            // Lets the call go through even when the bridge class itself is not public.
            m.setAccessible(true);
            m.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            // A missing method or an exception thrown inside the bridge fails the test here as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    private static boolean toastIs(String text) {
        // Compares the whole text of the latest toast, not a part of it, so callers must pass the
        // full message.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** WeChat answers through its result screen; that screen hands the answer on and closes. */
    private static void weChatAnswers(Activity from) {
        // The payment's result screen must be the next activity started from the given one; its
        // cancel toast ends in the code -2 and the screen finishes itself.
        Activity result = AppRun.next(from);
        assertTrue(result instanceof WXPayEntryActivity);
        assertTrue(toastIs("用户取消支付-2"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void mallTabOpensGoodsAndHandsPaymentsOn() {
        // setup() runs the activity through create, start and resume, so its views and tabs exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.click(main.findViewById(R.id.rl_shopping));
        WebView web = main.findViewById(R.id.webView);
        // Expected tab address: mall root with consumerId 1001 from setUp, consumerType 1, version
        // 2 and the device's Util.getUUID().
        String page = mall + "?consumerId=1001&consumerType=1&version=2&mac=" + Util.getUUID();
        assertTrue(AppRun.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl())));

        // the page is not loaded yet: its calls are not taken
        js(web, "goDetail", mall + "prodDetail/ip2?");
        assertNull(shadowOf(main).getNextStartedActivity());
        // Reporting the page as finished through its WebViewClient is what lets the bridge take
        // calls from now on.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        js(web, "goDetail", mall + "prodDetail/ip2?");
        Intent good = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingMallWebActivity.class.getName(), good.getComponent().getClassName());
        // The path extra is the goDetail argument unchanged.
        assertEquals(mall + "prodDetail/ip2?", good.getStringExtra("path"));

        // Type "1" routes the body to Alipay, which here ends in the failure toast.
        js(web, "payYhMoney", ALIPAY, "1");
        assertTrue(toastIs("支付宝支付失败"));
        // Type "2" routes the body to WeChat, whose result screen is checked by weChatAnswers.
        js(web, "payYhMoney", WECHAT, "2");
        weChatAnswers(main);

        // a page of another site gets no payments
        ShadowToast.reset();
        // A finished page from another host turns payments off again for this WebView.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.org/pay");
        js(web, "payYhMoney", ALIPAY, "1");
        js(web, "payYhMoney", WECHAT, "2");
        // Gives any pending work time to run, so the null checks below show that nothing happened
        // rather than that nothing happened yet; the reset above keeps the earlier Alipay toast
        // from counting.
        AppRun.advance(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mallPagePaysOnlyForTheMallAndExits() {
        String path = mall + "prodDetail/ip1?";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingMallWebActivity.class)
                .putExtra("path", path);
        // The product page takes its address from the "path" extra.
        ShoppingMallWebActivity a = Robolectric.buildActivity(ShoppingMallWebActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webView);
        // Loaded address: the path with consumerId, consumerType 1, isYhMall=no and the device
        // UUID appended.
        String page = path + "consumerId=1001&consumerType=1&isYhMall=no&mac=" + Util.getUUID();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // Before onPageStarted the payment is dropped: after a second of waiting no toast exists.
        js(web, "payYhMoney", ALIPAY, "1");
        AppRun.advance(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Starting a page at the mall's address is what lets payments through on this screen.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        js(web, "payYhMoney", ALIPAY, "1");
        assertTrue(toastIs("支付宝支付失败"));
        js(web, "payYhMoney", WECHAT, "2");
        weChatAnswers(a);

        // exitYhMall takes no arguments and finishes the screen.
        js(web, "exitYhMall");
        assertTrue(a.isFinishing());
    }
}
