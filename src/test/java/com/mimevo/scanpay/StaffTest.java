/*
 * Exercises the staff screens: adding a member through the form, mobile and store and role
 * pickers, showing, editing and deleting it, the order in which the form refuses missing fields,
 * the list's store and role filters with paging and search, and replacing or unbinding a member's
 * mobile. Members are either created by the form or posted straight to ShopApi.add_staff through
 * the app's Retrofit client. Screens are reached by clicking and then taking the next started
 * activity. Lists are read through rows(), which measures and lays out the RecyclerView at 480 by
 * 4000 pixels so every row gets bound. Laying out the list also binds the load-more row, which is
 * how the paging tests ask for the next page.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ShopApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Staff: list with its filters and paging, add, detail, edit, delete, and the mobile screen. */
public class StaffTest extends AppTest {

    @Test
    public void addShowEditAndDeleteAMember() throws Exception {
        loginAsOwner();
        // No extras are needed for the list.
        StaffActivity staff = start(StaffActivity.class, null);
        click(staff, R.id.btn);
        // The add button opens a dialog whose rows pick the kind of member; 员工 leads to the form.
        tapRow(dialogList(), R.id.md_title, "员工");
        AddStaffActivity add = next(staff, AddStaffActivity.class);
        type(add, R.id.account_ed, "wang5");
        type(add, R.id.name_ed, "王五");
        click(add, R.id.mobile_rl);
        MobileActivity mobile = next(add, MobileActivity.class);
        type(mobile, R.id.mobile_ed, "13900000005");
        click(mobile, R.id.bind_tv);
        click(mobile, R.id.verify_tv);
        // The code for this number is taken from server.smsCode.
        type(mobile, R.id.verify_ed, server.smsCode("13900000005", 3));
        click(mobile, R.id.btn);
        // The verified number is handed back to the add form.
        assertEquals("13900000005", text(add, R.id.mobile_tv));
        type(add, R.id.psd_ed, "abc123");
        type(add, R.id.confirm_psd_ed, "abc123");
        click(add, R.id.shop_rl);
        tapRow(list(next(add, SelectShopActivity.class)), R.id.shop_name_tv, "一号店");
        click(add, R.id.staff_rl);
        tapRow(list(next(add, SelectRoleActivity.class)), R.id.tv, "收银员");
        click(add, R.id.btn);

        StaffDetailActivity detail = detail("王五");
        // The detail shows account, mobile, role and store as they were entered.
        assertEquals("wang5 13900000005 收银员 一号店", text(detail, R.id.acount_tv) + " " + text(detail, R.id.mobile_tv)
                + " " + text(detail, R.id.role_permission_tv) + " " + text(detail, R.id.shop_tv));
        add = edit(detail);
        // The account cannot be changed once the member exists.
        assertFalse(add.findViewById(R.id.account_ed).isEnabled());
        type(add, R.id.name_ed, "王六");
        click(add, R.id.btn);

        // A new detail with the same intent reloads the member from the server.
        detail = start(StaffDetailActivity.class, detail.getIntent());
        assertEquals("王六", text(detail, R.id.name_tv));
        Intent member = detail.getIntent();
        StaffDetailActivity[] unloaded = new StaffDetailActivity[1];
        offline(() -> unloaded[0] = start(StaffDetailActivity.class, member)); // deleted though it did not load
        detail = unloaded[0];
        click(detail, R.id.toolbar_right_tv);
        tapRow(dialogList(), R.id.md_title, "删除员工");
        confirm();
        idle();
        // After the confirmed delete the detail closes, even though its member never loaded.
        assertTrue(detail.isFinishing());
        // A fresh list no longer has the renamed member.
        assertFalse(rows(list(start(StaffActivity.class, null)), R.id.name_tv).contains("王六"));
    }

    @Test
    public void checkRefusesInOrder() throws Exception {
        loginAsOwner();
        AddStaffActivity add = start(AddStaffActivity.class, null);
        // Each step fills or changes one field, then submits; the expected toast names the first
        // check still failing, so the order of these steps is the order of the form's checks.
        String[][] steps = {{"", "请输入员工账号"}, {"account", "请选择手机号"}, {"mobile", "请输入密码"},
                {"psd abc12", "请确认密码"}, {"confirm abc12", "请选择门店"}, {"shop", "请选择角色"}, {"role", "请输入姓名"},
                {"name", "密码不能少于6位数"}, {"psd abc123", "密码不能少于6位数"}, {"confirm abc124", "两次密码不一致"}};
        for (String[] step : steps) {
            // "psd abc12" splits into the field to fill and the text for it.
            String[] what = step[0].split(" ");
            switch (what[0]) {
                case "account": type(add, R.id.account_ed, "zhao7"); break;
                case "name": type(add, R.id.name_ed, "赵七"); break;
                case "psd": type(add, R.id.psd_ed, what[1]); break;
                case "confirm": type(add, R.id.confirm_psd_ed, what[1]); break;
                case "mobile": // without a code: no request, handed back unverified
                    click(add, R.id.mobile_rl);
                    MobileActivity mobile = next(add, MobileActivity.class);
                    // Ten digits are refused before the screen closes.
                    type(mobile, R.id.mobile_ed, "1390000007");
                    click(mobile, R.id.btn);
                    assertEquals("请输入正确的手机号码", toast());
                    type(mobile, R.id.mobile_ed, "13900000007");
                    click(mobile, R.id.btn);
                    // A well-formed number closes the screen without a code.
                    assertTrue(mobile.isFinishing());
                    break;
                case "shop": click(add, R.id.shop_rl); tapRow(list(next(add, SelectShopActivity.class)), R.id.shop_name_tv, "一号店"); break;
                case "role": click(add, R.id.staff_rl); tapRow(list(next(add, SelectRoleActivity.class)), R.id.tv, "店长"); break;
            }
            idle();
            // Resetting toasts keeps one from an earlier step from passing this step's assertion.
            ShadowToast.reset();
            click(add, R.id.btn);
            // step[0] is the assertion message, so a failure names the step.
            assertEquals(step[0], step[1], toast());
        }
        // A trailing space on the confirmation still passes, and the member is saved.
        type(add, R.id.confirm_psd_ed, "abc123 ");
        click(add, R.id.btn);

        StaffDetailActivity detail = detail("赵七");
        assertEquals("店长", text(detail, R.id.role_permission_tv));
        add = edit(detail); // the password may stay blank, but not half typed
        type(add, R.id.confirm_psd_ed, "abc123");
        click(add, R.id.btn);
        // When editing, a blank password is allowed, but a confirmation without a password is
        // refused, and the reverse below.
        assertEquals("请输入密码!", toast());
        type(add, R.id.confirm_psd_ed, "");
        type(add, R.id.psd_ed, "abc123");
        click(add, R.id.btn);
        assertEquals("请确认密码!", toast());
    }

    @Test
    public void filtersByStoreAndRolePagesAndSearches() throws Exception {
        loginAsOwner();
        // Eleven members 孙10 to 孙20, each with sid 3 and rid 6; "139000000" + i gives an
        // eleven-digit number.
        for (int i = 10; i < 21; i++) {
            addStaff("孙" + i, "139000000" + i, 3, 6);
        }
        // One member with sid 4 and rid 7, so that the role filter below finds only this one.
        addStaff("钱九", "13900000099", 4, 7);
        StaffActivity staff = start(StaffActivity.class, null);
        rows(list(staff), R.id.name_tv);
        idle(); // the list was scrolled to its end: page 2 has come
        click(staff, R.id.all_ll);
        // Picking a store restarts the list at its first page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 全部, 一号店, 二号店, 三号店
        idle();
        assertEquals("二号店", text(staff, R.id.all_tv));
        // Ten of the store's eleven members fill the first page.
        assertEquals(10, rows(list(staff), R.id.name_tv).size());
        // The next page fails offline and is retried, bringing the eleventh member.
        failThenRetry(list(staff)); // its end: the next page of the same store
        assertEquals(11, rows(list(staff), R.id.name_tv).size());

        click(staff, R.id.staff_ll);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 全部, 店长, 收银员, 服务员
        idle();
        assertEquals("服务员", text(staff, R.id.staff_tv));
        // No member of 二号店 has the 服务员 role.
        assertTrue(rows(list(staff), R.id.name_tv).isEmpty());
        click(staff, R.id.all_ll);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // With the role kept and the store back at 全部, only 钱九 remains.
        assertEquals(Arrays.asList("钱九"), rows(list(staff), R.id.name_tv));

        click(staff, R.id.search_ll);
        SearchActivity search = next(staff, SearchActivity.class);
        type(search, R.id.ed, "孙");
        click(search, R.id.tv_search);
        // The search pages ten at a time like the list.
        assertEquals(10, rows(list(search), R.id.name_tv).size());
        failThenRetry(list(search));
        assertEquals(11, rows(list(search), R.id.name_tv).size());
        type(search, R.id.ed, "钱");
        click(search, R.id.tv_search);
        // A search for 钱 finds only 钱九.
        assertEquals(Arrays.asList("钱九"), rows(list(search), R.id.name_tv));
    }

    @Test
    public void mobileReplacesWithOrWithoutACodeAndUnbinds() throws Exception {
        loginAsOwner();
        // rid 0 shows as 无角色 in the detail.
        addStaff("周十", "13900000031", 2, 0);
        assertEquals("无角色", text(detail("周十"), R.id.role_permission_tv));
        MobileActivity mobile = mobileOf("周十"); // unverified: replaced without a code
        assertEquals("13900000031", text(mobile, R.id.mobile_ed));
        type(mobile, R.id.mobile_ed, "13900000032");
        click(mobile, R.id.btn);

        mobile = mobileOf("周十"); // or bound now, with a code
        click(mobile, R.id.bind_tv);
        click(mobile, R.id.verify_tv);
        // A bound number needs its code before submitting.
        click(mobile, R.id.btn);
        assertEquals("请输入验证码", toast());
        type(mobile, R.id.verify_ed, server.smsCode("13900000032", 3));
        click(mobile, R.id.btn);

        mobile = mobileOf("周十"); // verified: replaced with a code only
        assertEquals("13900000032", text(mobile, R.id.mobile_tv));
        type(mobile, R.id.mobile_ed, "13900000033");
        type(mobile, R.id.verify_ed, "x");
        click(mobile, R.id.btn);
        // A wrong code is refused by the server's answer.
        assertEquals("验证码错误", toast());
        click(mobile, R.id.verify_tv);
        type(mobile, R.id.verify_ed, server.smsCode("13900000033", 3));
        click(mobile, R.id.btn);

        mobile = mobileOf("周十");
        assertEquals("13900000033", text(mobile, R.id.mobile_tv));
        click(mobile, R.id.un_bind_tv);
        // Unbinding asks for confirmation and then turns the screen into the add form for a new
        // number.
        confirm();
        idle();
        assertEquals("确认添加", text(mobile, R.id.btn));
        type(mobile, R.id.mobile_ed, "13900000034"); // and a new number is added, unverified
        click(mobile, R.id.btn);
        assertTrue(mobile.isFinishing());
        // After the unbind, the member's detail shows no mobile.
        assertEquals("", text(detail("周十"), R.id.mobile_tv));
    }

    /** The next page, asked for by the load-more row, fails while the server is down; a tap on its failure row asks again. */
    private void failThenRetry(RecyclerView list) throws Exception {
        // The page asked for by the load-more row is requested while offline, so it fails.
        offline(this::idle);
        rows(list, R.id.name_tv);
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last child must show its failure view before it is tapped.
        assertEquals(View.VISIBLE, last.findViewById(R.id.load_more_load_fail_view).getVisibility());
        last.performClick();
        // Laying out again after the tap keeps the retried load-more row bound; idle() then lets
        // its page arrive.
        rows(list, R.id.name_tv);
        idle();
    }

    private void addStaff(String name, String mobile, int sid, int rid) {
        Map<String, String> map = new HashMap<>();
        // username and mobile get the same number; is_validate 0 adds the number unverified.
        String[] fields = {"token", Sp.getToken(), "username", mobile, "realname", name, "mobile", mobile,
                "is_validate", "0", "pwd", "abc123", "sid", "" + sid, "rid", "" + rid};
        for (int i = 0; i < fields.length; i += 2) map.put(fields[i], fields[i + 1]);
        ShopApi api = new Novate.NetworkApiBuilder(RuntimeEnvironment.getApplication()).build().getRetrofit().create(ShopApi.class);
        // The request runs blocking and must return code 0.
        assertEquals(0, api.add_staff(map).toBlocking().first().getCode());
    }

    /** Opens the detail of the member of this name from the staff list. */
    private StaffDetailActivity detail(String name) {
        StaffActivity staff = start(StaffActivity.class, null);
        tapRow(list(staff), R.id.name_tv, name);
        return next(staff, StaffDetailActivity.class);
    }

    /**
     * Opens the form through the detail's 修改信息 entry, filled with the member.
     */
    private AddStaffActivity edit(StaffDetailActivity detail) {
        click(detail, R.id.toolbar_right_tv);
        tapRow(dialogList(), R.id.md_title, "修改信息");
        return next(detail, AddStaffActivity.class);
    }

    private MobileActivity mobileOf(String name) {
        // The mobile screen is opened from the edit form, so what it hands back goes into that
        // form.
        AddStaffActivity add = edit(detail(name));
        click(add, R.id.mobile_rl);
        return next(add, MobileActivity.class);
    }

    /**
     * Presses the positive button of the most recent MaterialDialog.
     */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    static RecyclerView dialogList() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    /** Texts of view textId in the list's rows, all laid out (the load-more row asks for a page). */
    static List<String> rows(RecyclerView list, int textId) {
        // EXACTLY specs of 480 by 4000 pixels let the list lay out more rows than a page holds, so
        // every row and the load-more row are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            // Rows without the view, such as the load-more row, are skipped.
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    static void tapRow(RecyclerView list, int textId, String label) {
        // The index among the collected texts is used as the child index; this matches while rows
        // without the text come after all the others.
        int i = rows(list, textId).indexOf(label);
        assertTrue("no row " + label, i >= 0);
        list.getChildAt(i).performClick();
    }
}
