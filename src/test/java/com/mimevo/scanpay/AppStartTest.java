/*
 * Checks the app's cold start: the application is AppApplication, the manifest's launcher is
 * LoginActivity, and tapping login without a mobile number is refused with a toast.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {
    @Test
    public void startsOnTheLoginScreenAndRefusesAnEmptyMobile() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);

        click(login, R.id.al_login_tv);
        assertEquals("请输入手机号", toast());
    }
}
