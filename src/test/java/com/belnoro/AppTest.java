package com.belnoro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnoro.cart.CartApplication;
import com.belnoro.service.ServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a shop server (stubs/shop-server) on a free port for each test, the store list
 * setting pointed at it, and helpers that wait for the app's HTTP answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // The app's in-memory cart is static and would outlive a test.
        CartApplication.getCart().setCartEmpty();
        server = ShopServer.start(0);
        System.setProperty("belnoro.store.url", server.getStoreListUrl());
    }

    @After
    public void stopServer() throws Exception {
        // An answer still on its way would land on the next test's main looper: let it land here.
        waitFor(() -> !requestRunning());
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest")) {
                    return true;
                }
            }
        }
        return false;
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until done answers true; fails after 10 s. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    /** A call of the app's TmService with a callback. */
    protected interface ServiceCall {
        void run(ServiceClient.ServiceCallBack callBack);
    }

    /** Runs a service call and waits for its callback; returns the object handed to it. */
    protected static Object call(ServiceCall call) throws Exception {
        final Object[] answer = new Object[2];
        call.run(new ServiceClient.ServiceCallBack() {
            @Override
            public void performThisWhenServiceEnds(String result, Object obj) {
                answer[0] = result;
                answer[1] = obj;
            }
        });
        waitFor(() -> answer[0] != null || answer[1] != null);
        return answer[1];
    }

    /** A validation helper's answer was false and its toast showed the message. */
    protected void rejects(boolean valid, int message) {
        assertFalse(valid);
        assertEquals(context().getString(message), ShadowToast.getTextOfLatestToast());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Saves store 1 of the shop server as the chosen store, as StoreActivity does. */
    protected void chooseStore() {
        com.belnoro.constant.Utils.saveStore(context(), 1, "Belnoro Ghana", server.getUrl() + "store1/");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The next activity the given one started, built and resumed. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** All visible text under a view, one line per TextView. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
