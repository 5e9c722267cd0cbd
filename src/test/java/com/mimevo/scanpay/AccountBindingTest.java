/*
 * Drives the account management screen under Robolectric to check Alipay and WeChat binding
 * against the in-process server. Each test logs in, opens AccountManageActivity, taps a row to
 * reach AccountActivity, and then reopens the manage screen, which reloads its labels. WeChat's
 * answer is simulated by calling onResp on a newly started WXEntryActivity with a SendAuth.Resp.
 * The is_bindwx flag kept in the "user" store records the outcome: 1 after success and -1 after
 * the error codes.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.mimevo.payserver.PayServer;
import com.mimevo.scanpay.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Row 6: Alipay and WeChat binding from AccountManageActivity. */
public class AccountBindingTest extends AppTest {

    /**
     * Builds a new activity from a fresh Intent on each call, so it fetches the binding state
     * again; the final label checks depend on this.
     */
    private AccountManageActivity manage() {
        return start(AccountManageActivity.class, new Intent());
    }

    @Test
    public void bindsAlipay() throws Exception {
        // Logs in with user type 0, which the Alipay row accepts; the last test shows that type 1
        // is turned away.
        loginAsOwner();
        AccountManageActivity manage = manage();
        assertEquals("未绑定", text(manage, R.id.ali_nick_tv));
        click(manage, R.id.aam_ali_layout);
        AccountActivity account = next(manage, AccountActivity.class);
        assertEquals("支付宝授权", text(account, R.id.account_auth_tv));
        // Before authorising, the change-account entry is hidden; it appears only once the auth
        // click has been handled.
        assertEquals(View.GONE, account.findViewById(R.id.account_change_tv).getVisibility());

        click(account, R.id.account_auth_tv);
        // Lets the authorisation request reach the server and its answer run on the main looper
        // before visibility is checked.
        idle();
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_change_tv).getVisibility());
        assertEquals("更换账户", text(account, R.id.account_change_tv));
        assertEquals("已签约", text(manage(), R.id.ali_nick_tv));
    }

    @Test
    public void bindsWechat() throws Exception {
        loginAsOwner();
        AccountManageActivity manage = manage();
        assertEquals("未绑定", text(manage, R.id.wc_nickname_tv));
        click(manage, R.id.aam_wechat_layout);
        AccountActivity account = next(manage, AccountActivity.class);
        assertEquals("微信授权", text(account, R.id.account_auth_tv));
        click(account, R.id.account_auth_tv);

        // WeChat answers the SendAuth.Req through the app's entry activity.
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        // ERR_OK with a code is the success path; the code value is only a test token that gets
        // passed along.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        idle();
        assertTrue(entry.isFinishing());
        assertEquals(1, Sp.getSp(entry, "user").getInt("is_bindwx"));
        // Without the kept flag the label comes from the server's answer alone.
        Sp.getSp(entry, "user").remove("is_bindwx");
        assertEquals("已签约", text(manage(), R.id.wc_nickname_tv));
    }

    @Test
    public void refusesAlipayToNonOwnersAndWechatErrorsToastAndClose() throws Exception {
        // User type 1 with store 2 is not the owner, so the Alipay row only shows a toast and
        // starts no activity.
        login(PayServer.SEED_MOBILE, PayServer.SEED_PWD, 1, 2);
        AccountManageActivity manage = manage();
        click(manage, R.id.aam_ali_layout);
        assertEquals("您没有权限进行支付宝授权", toast());
        assertNull(shadowOf(manage).getNextStartedActivity());

        // Codes and toasts pair up by index. Each error gets its own new entry activity, which
        // must show that toast and finish.
        int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_UNSUPPORT};
        String[] toasts = {"您已经拒绝了微信登录授权", "微信授权已取消", "当前微信暂不支持该功能"};
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        // After the three errors, the kept flag reads -1.
        assertEquals(-1, Sp.getSp(manage, "user").getInt("is_bindwx"));
    }
}
