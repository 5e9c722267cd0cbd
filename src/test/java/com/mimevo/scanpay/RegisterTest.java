/*
 * Covers registration and password reset. The scanner is reached from the login screen; a scanned
 * invite code opens RegisterActivity with the code filled in and locked, and the SMS code,
 * countdown and registration follow. Other tests deny the camera permission, scan an unknown code,
 * walk RegisterActivity's field checks in order, and reset a forgotten password both through the
 * three Forget screens and through RegisterActivity in "forget" mode. logsIn confirms a password
 * through the login screen.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.mimevo.payserver.PayServer;

import java.lang.reflect.Field;
import java.time.Duration;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    private static final String MOBILE = "13900000001";

    /** Opens the scanner from the login screen, the camera permission granted as a user would. */
    private ScanActivity scanner() throws Exception {
        // Granting first lets the scanner open without the permission screen that
        // aDeniedCameraClosesTheScanner goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity login = launch();
        click(login, R.id.al_register_tv);
        return next(login, ScanActivity.class);
    }

    /** ZBar drops its handler and hands the scanned text over. */
    private ZBarScannerView scan(ScanActivity scanner, String text) {
        // The scanner view is taken to be the first child of the content view.
        ZBarScannerView view = (ZBarScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // Clearing the handler before delivering mimics ZBar, so a later check can see whether the
        // screen put itself back.
        view.setResultHandler(null);
        Result result = new Result();
        result.setContents(text);
        // Idling lets the invite-code check against the server finish.
        scanner.handleResult(result);
        idle();
        return view;
    }

    /** Whether the login screen takes this mobile and password. */
    private boolean logsIn(String mobile, String pwd) throws Exception {
        Activity login = launch();
        type(login, R.id.al_mobile_et, mobile);
        type(login, R.id.al_pwd_et, pwd);
        click(login, R.id.al_login_tv);
        // A successful login starts the next screen; a refused one starts nothing.
        return shadowOf(login).getNextStartedActivity() != null;
    }

    @Test
    public void registersWithAScannedInviteCode() throws Exception {
        ScanActivity scanner = scanner();
        scan(scanner, PayServer.SEED_INVITE);
        RegisterActivity register = next(scanner, RegisterActivity.class);
        assertEquals(PayServer.SEED_INVITE, text(register, R.id.ag_promo_code_et));
        // A scanned code is shown but cannot be edited.
        assertFalse(register.findViewById(R.id.ag_promo_code_et).isEnabled());

        type(register, R.id.ag_mobile_et, MOBILE);
        click(register, R.id.ag_get_code_tv);
        assertEquals("验证码已发送", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of main-looper time after sending, the button reads "59s后重新发送".
        assertEquals("59s后重新发送", text(register, R.id.ag_get_code_tv));

        // Type 0 codes are for registration; the reset flows read type 1 codes.
        type(register, R.id.ag_code_input_et, server.smsCode(MOBILE, 0));
        type(register, R.id.ag_pwd_et, "abc123");
        type(register, R.id.ag_pwd_confirm_et, "abc123");
        click(register, R.id.ag_register_tv);
        assertEquals("注册成功", toast());
        // Registration returns to the login screen, where the new password must work.
        next(register, LoginActivity.class);
        assertTrue(logsIn(MOBILE, "abc123"));
    }

    @Test
    public void aDeniedCameraClosesTheScanner() throws Exception {
        Activity login = launch();
        click(login, R.id.al_register_tv);
        ScanActivity scanner = next(login, ScanActivity.class);
        // Without the permission the scanner starts a separate permission activity, whose intent
        // is used to build it here.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity permission = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName())
                .asSubclass(Activity.class), ask).create().get(); // it asks Android as it is created
        // The denial is delivered with the same request code the activity asked with.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("请同意相机权限", toast());
        // A denial shows a toast and closes the scanner.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void anUnknownInviteCodeIsRefusedAndScanningResumes() throws Exception {
        ScanActivity scanner = scanner();
        ZBarScannerView view = scan(scanner, "ZZZZZ");
        assertEquals("推广码无效", toast());
        assertNull(shadowOf(scanner).getNextStartedActivity());
        Field handler = ZBarScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        // scan cleared the handler, so finding the scanner here shows scanning was resumed after
        // the refusal.
        assertSame(scanner, handler.get(view));
    }

    @Test
    public void checkParamsRefusesEachBadField() throws Exception {
        // "A1B2" has four characters, so the last check, the invite-code length, fails.
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("code", "A1B2"));
        // Each step fixes the field the previous step failed on and exposes the next check: a
        // 10-digit mobile, an empty code, an empty password, a 5-character password, a missing
        // confirmation, then the short invite code.
        String[][] steps = {
                {"" + R.id.ag_mobile_et, "1390000000", "请输入正确的手机号"},
                {"" + R.id.ag_mobile_et, MOBILE, "验证码不能为空"},
                {"" + R.id.ag_code_input_et, "123456", "密码不得少于六位"},
                {"" + R.id.ag_pwd_et, "abc12", "密码不得少于六位"},
                {"" + R.id.ag_pwd_et, "abc123", "请检查两次密码是否一致"},
                {"" + R.id.ag_pwd_confirm_et, "abc123", "推广码为5位"},
        };
        for (String[] step : steps) {
            type(register, Integer.parseInt(step[0]), step[1]);
            click(register, R.id.ag_register_tv);
            // The typed value serves as the failure message, naming the step that broke.
            assertEquals(step[1], step[2], toast());
        }
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        Activity login = launch();
        click(login, R.id.al_forget_tv);
        ForgetAccountActivity account = next(login, ForgetAccountActivity.class);
        type(account, R.id.ed, PayServer.SEED_MOBILE);
        click(account, R.id.btn);
        ForgetVerifyActivity verify = next(account, ForgetVerifyActivity.class);
        assertEquals(PayServer.SEED_MOBILE, text(verify, R.id.mobile_tv));
        // A wrong code is refused on the verify screen and no screen is started.
        type(verify, R.id.ed, "x");
        click(verify, R.id.btn);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(verify).getNextStartedActivity());
        type(verify, R.id.ed, server.smsCode(PayServer.SEED_MOBILE, 1));
        click(verify, R.id.btn);
        ForgetPwdActivity pwd = next(verify, ForgetPwdActivity.class);
        type(pwd, R.id.pwd_ed, "pass01");
        type(pwd, R.id.confirm_pwd_ed, "pass01");
        click(pwd, R.id.btn);
        next(pwd, LoginActivity.class);
        // After the reset the seeded password is refused and the new one accepted.
        assertFalse(logsIn(PayServer.SEED_MOBILE, PayServer.SEED_PWD));
        assertTrue(logsIn(PayServer.SEED_MOBILE, "pass01"));

        // The register screen in "forget" mode resets by mobile and code.
        RegisterActivity reset = start(RegisterActivity.class, new Intent().putExtra("type", "forget"));
        type(reset, R.id.ag_mobile_et, PayServer.SEED_MOBILE);
        click(reset, R.id.ag_get_code_tv);
        type(reset, R.id.ag_code_input_et, server.smsCode(PayServer.SEED_MOBILE, 1));
        type(reset, R.id.ag_pwd_et, "pass02");
        type(reset, R.id.ag_pwd_confirm_et, "pass02");
        click(reset, R.id.ag_register_tv);
        assertEquals("密码已重置,请重新登录", ShadowToast.getTextOfLatestToast());
        // In "forget" mode success closes the screen rather than opening another one.
        assertTrue(reset.isFinishing());
        // The second reset replaces pass01, so only pass02 still logs in.
        assertFalse(logsIn(PayServer.SEED_MOBILE, "pass01"));
        assertTrue(logsIn(PayServer.SEED_MOBILE, "pass02"));
    }
}
