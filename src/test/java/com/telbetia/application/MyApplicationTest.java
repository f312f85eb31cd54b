/*
 * Checks that the one Application instance serves both the current and the older entry points. It
 * also tests the older Retrofit client built by ApiUtil. Given the driver's server setting, that
 * client reaches the stub server. A refusal from the server comes out of execute() as an
 * ApiException that ExceptionHandle marks as an invalid token. A call after the server is stopped
 * fails with an IOException that ExceptionHandle maps to an ApiException with the connection flag
 * set.
 */
package com.telbetia.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.hyphenate.easeui.controller.EaseUI;
import com.telbetia.AppDriver;
import com.telbetia.CustomApp;
import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.model.UserInfoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/** Job: one running Application for both versions, and the older server client on the setting. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void runningAppIsAlsoTheOlderMyApplication() {
        // Robolectric builds the manifest's application, so the same object must come back from
        // both static getters.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CustomApp);
        assertSame(app, CustomApp.getApp());
        assertSame(app, MyApplication.getInstance());
        // The older set-up ran too, on the chat SDK the current set-up started.
        assertNotNull(MyApplication.mPushAgent);
        assertNotNull(EaseUI.getInstance().getNotifier());
    }

    @Test
    public void olderClientReachesTheStubServerThroughTheSetting() throws Exception {
        // Constructing the driver starts the stub server and sets the address property. The client
        // created below therefore reaches that server.
        AppDriver app = new AppDriver();
        try {
            Response<ApiResponseBody<UserInfoVO>> response = ApiUtil.getInstance().create().getUserInfo(user("1")).execute();
            assertEquals("张工", response.body().getResult().getRealname());
            // The stub server records the path of each call it gets.
            assertTrue(app.server.calls.contains("/api/mobile"));
        } finally {
            app.stop();
        }
    }

    @Test
    public void refusalsAndLostConnectionsReachOnFailureAsApiExceptions() throws Exception {
        AppDriver app = new AppDriver();
        try {
            // The stub server has no user "999", so it refuses.
            ApiUtil.getInstance().create().getUserInfo(user("999")).execute();
            fail("an unknown user is refused");
        } catch (ApiException refused) {
            assertTrue(ExceptionHandle.handleException(refused).isTokenInvalid());
            assertEquals("请先登录", refused.getMessage());
        }
        // The server is stopped here, before the second call, so that call finds nothing
        // listening.
        app.stop();
        try {
            ApiUtil.getInstance().create().getUserInfo(user("1")).execute();
            fail("the server is gone");
        } catch (java.io.IOException gone) {
            // The raw IOException is classified too: the connection flag is set and the
            // token-invalid flag is not.
            ApiException e = ExceptionHandle.handleException(gone);
            assertTrue(e.isNetConnected());
            assertTrue(!e.isTokenInvalid());
        }
    }

    /**
     * The user id is sent as a string under "userid", as the older API's map takes it.
     */
    private static Map<String, Object> user(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", id);
        return params;
    }
}
