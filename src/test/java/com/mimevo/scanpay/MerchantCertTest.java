/*
 * Exercises merchant certification on BusinessCertActivity. A new merchant is registered with the
 * server's SMS code and logged in. A logo is written to the Pictures folder, chosen through the
 * ImageGridActivity picker, and the picker's result is delivered back to the screen, which uploads
 * the picture. A region is then chosen level by level in an AddressSelector popup, and after
 * submission the certification record is read back through get_authentication_info. Other tests
 * edit the owner's existing certification and walk the submit checks in their order: logo, shop
 * name, region, detailed address, including an upload that fails on an upload token the server did
 * not issue.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yiguo.adressselectorlib.AddressSelector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Row 7: merchant certification on BusinessCertActivity. */
public class MerchantCertTest extends AppTest {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";


    /** Registers a new merchant through the server's API and logs in with it. */
    private void loginAsNewMerchant(String mobile) throws Exception {
        // A code of type 0 is requested first, so the server holds one that smsCode can read for
        // the register call.
        post("index/basic/send_code", "code_type=0&mobile=" + mobile);
        post("index/merchant/new_register", "mobile=" + mobile + "&pwd=654321&invite_code=&verify_code="
                + server.smsCode(mobile, 0));
        login(mobile, "654321", 0, 0);
    }

    private BusinessCertActivity open() {
        return start(BusinessCertActivity.class, new Intent());
    }

    /** Picks the picture in the Pictures folder through the image picker, which uploads it. */
    private void pickLogo(BusinessCertActivity cert) throws Exception {
        // mkdirs because the Pictures folder may not exist yet in the test environment.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "logo.png"))) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        click(cert, R.id.abc_select_logo_layout);
        // Peeking keeps the request intent so the picker's result can be routed back to it; next
        // then opens the picker itself.
        Intent request = shadowOf(cert).peekNextStartedActivityForResult().intent;
        ImageGridActivity picker = next(cert, ImageGridActivity.class);
        // The picker's content view is taken to have its ListView as first child.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        // Robolectric does not deliver activity results on its own; receiveResult passes the
        // picker's code and intent back, and idle lets the upload finish.
        shadowOf(cert).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private AddressSelector region(BusinessCertActivity cert) {
        click(cert, R.id.abc_address_layout);
        // The region selector shows in the latest popup window the application opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView().findViewById(R.id.address_selec);
    }

    private static ListView items(AddressSelector selector) {
        // Child 0 holds the level tabs and child 1 the list of names for the current level.
        return (ListView) selector.getChildAt(1);
    }

    private void pick(AddressSelector selector, String name) {
        ListView list = items(selector);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared as Strings, so the adapter must hold names as plain strings.
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                // Idling lets the next level load before the caller reads the list.
                idle();
                return;
            }
        }
        // A missing name fails the test instead of leaving the selector on the wrong level.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void certifiesANewMerchant() throws Exception {
        loginAsNewMerchant("13900000001");
        BusinessCertActivity cert = open();
        // A merchant with no certification yet can submit.
        assertTrue(cert.findViewById(R.id.abc_submit_tv).isEnabled());
        pickLogo(cert);
        type(cert, R.id.abc_shop_name_tv, "新商户");

        AddressSelector selector = region(cert);
        pick(selector, "浙江省");
        // Choosing a province replaces the list with its cities.
        assertEquals("杭州市", items(selector).getItemAtPosition(0));
        // Back to the first tab: the provinces again.
        ((ViewGroup) selector.getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertEquals("广东省", items(selector).getItemAtPosition(0));
        pick(selector, "广东省");
        pick(selector, "深圳市");
        pick(selector, "福田区");
        // Choosing the district closes the popup and joins province, city and district in the
        // address field.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("广东省深圳市福田区", text(cert, R.id.abc_address_tv));

        type(cert, R.id.abc_detail_addr_et, "深南大道2号");
        click(cert, R.id.abc_submit_tv);
        assertEquals("提交审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cert.isFinishing());

        String stored = post("index/merchant/get_authentication_info", "token=" + Sp.getToken());
        // State 0 is what the reopened screen shows as under review, with submit disabled.
        assertTrue(stored, stored.contains("\"head\":\"https://image.cdn-host.example/mineavator"));
        assertTrue(stored, stored.contains("\"state\":0"));
        BusinessCertActivity again = open();
        assertEquals("新商户", text(again, R.id.abc_shop_name_tv));
        assertEquals("审核中...请等待", text(again, R.id.abc_submit_tv));
        assertFalse(again.findViewById(R.id.abc_submit_tv).isEnabled());
    }

    @Test
    public void updatesAnApprovedCertification() throws Exception {
        loginAsOwner();
        BusinessCertActivity cert = open();
        // The owner already has a certification, which the screen loads into its fields.
        assertEquals("示例商户", text(cert, R.id.abc_shop_name_tv));
        assertEquals("广东省深圳市南山区", text(cert, R.id.abc_address_tv));
        type(cert, R.id.abc_shop_name_tv, "示例商户二");
        click(cert, R.id.abc_submit_tv);
        assertEquals("修改信息成功", toast());
        assertTrue(cert.isFinishing());
        BusinessCertActivity again = open();
        assertEquals("示例商户二", text(again, R.id.abc_shop_name_tv));
        // An edited certification goes back under review.
        assertEquals("审核中...请等待", text(again, R.id.abc_submit_tv));
    }

    @Test
    public void refusesMissingFieldsAndRetriesAFailedUpload() throws Exception {
        loginAsNewMerchant("13900000002");
        BusinessCertActivity cert = open();
        click(cert, R.id.abc_submit_tv);
        // With nothing chosen, the logo check comes first.
        assertEquals("请重新选择商户LOGO", ShadowToast.getTextOfLatestToast());

        // An upload token that the server didn't issue.
        Field uptoken = BusinessCertActivity.class.getDeclaredField("uptoken");
        uptoken.setAccessible(true);
        uptoken.set(cert, "forged");
        pickLogo(cert);
        assertEquals("图片上传失败,请重试", toast());
        // After the failure the screen no longer holds the forged token.
        assertNotEquals("forged", uptoken.get(cert));
        click(cert, R.id.abc_submit_tv);
        // A failed upload leaves no logo, so submit still stops at the logo check.
        assertEquals("请重新选择商户LOGO", ShadowToast.getTextOfLatestToast());

        pickLogo(cert);
        click(cert, R.id.abc_submit_tv);
        assertEquals("请输入商户名", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.abc_shop_name_tv, "新商户");
        click(cert, R.id.abc_submit_tv);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        AddressSelector selector = region(cert);
        pick(selector, "北京市");
        // The name appears at both province and city level, so it is picked twice.
        pick(selector, "北京市");
        pick(selector, "朝阳区");
        click(cert, R.id.abc_submit_tv);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // No submit got through the checks, so the server holds no certification.
        assertTrue(post("index/merchant/get_authentication_info", "token=" + Sp.getToken()).contains("\"data\":null"));
    }
}
