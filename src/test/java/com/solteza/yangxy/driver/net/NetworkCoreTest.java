/*
 * Checks how the view models' network calls turn server replies into Resource results. A right
 * login returns the user and leaves a session that a later user-info query from a fresh
 * BaseViewModel reuses. A wrong password gives an error carrying the server's message and a code
 * other than 0 and -1. A query made with no session gives code -1 and posts EventNoAccess on the
 * default EventBus.
 */
package com.solteza.yangxy.driver.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evmeto.frame.Resource;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.login.LoginViewModel;
import com.solteza.yangxy.driver.buss.login.entity.EventNoAccess;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NetworkCoreTest extends AppTestBase {

    @Test
    public void rightLoginGivesTheUserAndItsSessionServesUserCalls() {
        // The login must come first: the query below gets the same name only through the session
        // this call leaves behind.
        Resource<UserEntity> login = await(new LoginViewModel().login(ACCOUNT, PASSWORD));
        assertEquals(Resource.SUCCESS, login.getStatus());
        assertEquals("张三", login.getData().name);

        // A new BaseViewModel with no link to the login view model, so the session is held outside
        // both instances.
        Resource<UserEntity> info = await(new BaseViewModel().queryUserInfo());
        assertEquals(Resource.SUCCESS, info.getStatus());
        assertEquals(login.getData().name, info.getData().name);
    }

    @Test
    public void wrongPasswordGivesTheServersMessageAndCode() {
        Resource<UserEntity> login = await(new LoginViewModel().login(ACCOUNT, "wrong1"));
        assertEquals(Resource.ERROR, login.getStatus());
        assertTrue(login.getMessage(), login.getMessage().contains("密码错误"));
        // The code must be the server's own: neither 0 nor the -1 that the no-session test
        // expects.
        assertNotEquals(0, login.getCode());
        assertNotEquals(-1, login.getCode());
    }

    @Test
    public void noSessionGivesMinusOneAndPostsNoAccess() {
        NoAccessSubscriber subscriber = new NoAccessSubscriber();
        // Registered before the call so an event posted during it is not missed; the finally block
        // unregisters it so it does not stay on the process-wide default bus after the test.
        EventBus.getDefault().register(subscriber);
        try {
            Resource<UserEntity> info = await(new BaseViewModel().queryUserInfo());
            assertEquals(Resource.ERROR, info.getStatus());
            assertEquals(-1, info.getCode());
            // The event is awaited rather than checked at once, since it may be delivered after
            // the result.
            waitFor("EventNoAccess", () -> !subscriber.posted.isEmpty());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class NoAccessSubscriber {
        /**
         * Holds every EventNoAccess delivered while the subscriber is registered.
         */
        final List<EventNoAccess> posted = new ArrayList<>();

        @Subscribe
        public void on(EventNoAccess event) {
            posted.add(event);
        }
    }
}
