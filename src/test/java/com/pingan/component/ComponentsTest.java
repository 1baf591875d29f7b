/*
 * Checks the component registry under Robolectric: Components.find gives a real
 * ZnComponentCommonImpl for ZNComponent and java.lang.reflect.Proxy objects for the share, live
 * and account modules, and ListenerServer.callFun returns one object that calls every registered
 * listener. Answers from the proxies must not throw, even with null arguments. The listener test
 * unregisters both of its listeners at the end.
 */
package com.pingan.component;

import android.app.Activity;
import android.content.Intent;

import com.pingan.common.core.bean.web.WebPage;
import com.pingan.common.core.livetemp.LiveRoomHost;
import com.pingan.component.event.LoginEvent;
import com.pingan.component.impl.ZnComponentCommonImpl;
import com.pingan.component.server.ListenerServer;
import com.pingan.component.server.listener.AccountListener;
import com.pingan.component.share.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registry: ZNComponent served by ZnComponentCommonImpl, logging proxies for absent modules, the listener proxy. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void znComponentServesTheApp() {
        // A real started Activity is needed because the launched intents are read back from its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZNComponent zn = Components.find(ZNComponent.class);
        assertTrue(zn instanceof ZnComponentCommonImpl);

        WebPage page = new WebPage();
        // The assertion below expects the title "好课堂软件服务协议", so app_name must resolve to "好课堂" in
        // this build.
        page.setTitle(activity.getString(cn.solsalin.hketang.R.string.app_name) + "软件服务协议");
        page.setUrl("http://127.0.0.1:5099/app/static/concealAgreement.html");
        zn.gotoWebview(activity, page);
        // getNextStartedActivity takes the intent off the queue, so the kickedOut check below sees
        // only the login screen's intent.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.solsalin.hketang.user.userHelpShowActivity", web.getComponent().getClassName());
        assertEquals("tourl", web.getStringExtra("action"));
        assertEquals(page.getUrl(), web.getStringExtra("tourl"));
        assertEquals("好课堂软件服务协议", web.getStringExtra("title"));

        zn.kickedOut(activity);
        assertEquals("cn.solsalin.hketang.user.userLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void absentModulesGetTheLoggingProxy() {
        ShareComponent share = Components.find(ShareComponent.class);
        // A proxy class here means no implementation is registered for the share module.
        assertTrue(Proxy.isProxyClass(share.getClass()));
        // Through the proxy, a call that should return an object gives null.
        assertNull(ShareUtils.getShareParam());
        // Null arguments must pass through the proxy without an exception.
        ShareUtils.showCommon(null, null, "box", null);
        LiveComponent live = Components.find(LiveComponent.class);
        live.enterRoom(null, (LiveRoomHost) null, "room1", 1, false);
        // a boolean answer from an absent module reads false
        assertFalse(live.liveUtilsEnterRoom(null, null));
        // The account component reached through ComponentFactory answers false in the same way.
        assertFalse(ComponentFactory.getAccountComponent().guestToLogin(null));
        // broadcast reaches every entry, the proxies included, without failing
        Components.sendEvent(new LoginEvent(LoginEvent.LOGIN));
        // The same factory can return a real implementation for one module and a proxy for
        // another.
        assertTrue(ComponentFactory.getMainComponent() instanceof com.pingan.component.impl.MainComponentImpl);
        assertTrue(Proxy.isProxyClass(ComponentFactory.getAccountComponent().getClass()));
    }

    @Test
    public void listenerProxyCallsEveryRegisteredListener() {
        // Records the order in which the listeners are called.
        final List<String> calls = new ArrayList<>();
        AccountListener first = new AccountListener() {
            public void onLoginSuccess() { calls.add("first"); }
            public void onLoginOut() { }
        };
        AccountListener second = new AccountListener() {
            public void onLoginSuccess() { calls.add("second"); }
            public void onLoginOut() { }
        };
        ListenerServer.register(first);
        ListenerServer.register(second);
        // first is registered twice. The assertion below expects one call per listener, with
        // second called before first.
        ListenerServer.register(first);
        ListenerServer.callFun(AccountListener.class).onLoginSuccess();
        assertEquals("[second, first]", calls.toString());
        ListenerServer.unRegister(first);
        ListenerServer.unRegister(second);
        // With both listeners unregistered, the returned object can still be called, and it adds
        // nothing to the list, so the size stays 2.
        ListenerServer.callFun(AccountListener.class).onLoginSuccess();
        assertEquals(2, calls.size());
    }
}
