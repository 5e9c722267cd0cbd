/*
 * Tests adding and editing a store through EditShopActivity. Setup writes a small image into the
 * device's Pictures folder for the image picker to find. The add test taps submit after filling
 * each value in turn, and each refusal toast names the next missing one. Categories and the
 * province, city and district come from a popup selector through choose, and photos come through
 * photo. The edit test saves an approved store (id 3) and resubmits a rejected one (id 4). After
 * each save, the store's detail shows the in-review notice.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class EditShopTest extends AppTest {
    /**
     * The notice for a store under review; the add, edit and resubmit paths all end with it.
     */
    private static final String IN_REVIEW = "当前门店状态审核中,不能进行操作";

    /** A photo on the device for the image picker. */
    @Before
    public void putAPhotoOnTheDevice() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "shop.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
    }

    @Test
    public void addRefusesMissingValuesInOrderThenPutsTheStoreInReview() throws Exception {
        loginAsOwner();
        ShopActivity list = start(ShopActivity.class, new Intent());
        // The list's button opens the editor in add mode.
        click(list, R.id.btn);
        EditShopActivity edit = next(list, EditShopActivity.class);
        assertEquals("新增门店", text(edit, R.id.toolbar_title_tv));
        // Taps submit and reads the toast, so each step shows which check comes next.
        refused(edit, "请输入门店名!");
        type(edit, R.id.name_ed, "四号店");
        // Ten digits are refused as a mobile number; the eleven-digit number on the next line
        // passes.
        type(edit, R.id.mobile_ed, "1380000000");
        refused(edit, "请输入正确的手机号码");
        type(edit, R.id.mobile_ed, "13800000004");
        refused(edit, "请选择门店类目");
        click(edit, R.id.shop_lm_rl);
        // Goes two levels down; the following statement taps the second tab in the selector's tab
        // row (child 0 of address_selec) to return to the second level.
        choose("零售", "超市");
        ((ViewGroup) ((ViewGroup) popup().getContentView().findViewById(R.id.address_selec)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        choose("便利店"); // back on the second level, another pick replaces the first
        assertEquals("零售/便利店", text(edit, R.id.shop_lm_tv));
        click(edit, R.id.shop_lm_rl);
        // Reopened, the selector starts at the top level again and here takes three levels.
        choose("零售", "超市", "综合超市");
        assertEquals("零售/超市/综合超市", text(edit, R.id.shop_lm_tv));
        refused(edit, "请上传门店logo");
        // Each photo row clears its own check, and the next toast names the following required
        // image.
        photo(edit, R.id.logo_rl);
        refused(edit, "请上传门店门头照");
        photo(edit, R.id.shop_head_rl);
        refused(edit, "请上传收银台照片");
        photo(edit, R.id.syt_rl);
        refused(edit, "请上传店内环境照片");
        photo(edit, R.id.hjn_rl);
        refused(edit, "请选择省市区");
        click(edit, R.id.address_rl);
        choose("浙江省"); // and the window closed before the district
        // Dismissing after only the province leaves the region unset, so submit is still refused.
        popup().dismiss();
        refused(edit, "请选择省市区");
        click(edit, R.id.address_rl);
        choose("浙江省", "杭州市", "西湖区");
        // The three picked names are joined with no separator.
        assertEquals("浙江省杭州市西湖区", text(edit, R.id.address_tv));
        refused(edit, "请输入详细地址");
        type(edit, R.id.address_ed, "文三路9号");
        click(edit, R.id.btn);
        // With every value present, submit succeeds and the editor finishes.
        assertTrue(edit.isFinishing());

        // A fresh list, in which the new store is expected in the first row.
        list = start(ShopActivity.class, new Intent());
        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0).performClick();
        ShopDetailActivity detail = next(list, ShopDetailActivity.class);
        assertEquals("四号店 浙江省杭州市西湖区文三路9号 零售/超市/综合超市",
                ShopTest.texts(detail, R.id.shop_name_tv, R.id.address_tv, R.id.lm_tv));
        ImageView photo = detail.findViewById(R.id.dnz_iv);
        // Each idle polls for about a second (40 rounds of 25 ms), so Glide gets up to about 20
        // seconds to fetch the uploaded photo.
        for (int i = 0; i < 20 && photo.getDrawable() == null; i++) {
            idle(); // Glide loads the uploaded photo from the server
        }
        assertNotNull(photo.getDrawable());
        assertEquals(IN_REVIEW, ShopTest.notice());
    }

    @Test
    public void editKeepsTheAddressAndResubmitSendsEverythingAgain() throws Exception {
        loginAsOwner();
        // edit (flag 1) from the owner's sheet of an approved store: the address is only shown
        ShopDetailActivity detail = detail(3);
        // The toolbar's right entry opens the owner's sheet, and change_tv there opens the editor
        // for editing.
        click(detail, R.id.toolbar_right_tv);
        click(detail, R.id.change_tv);
        EditShopActivity edit = next(detail, EditShopActivity.class);
        // When editing, the region row is hidden and the full address appears only as text in
        // bottom_tv.
        assertEquals(View.GONE, edit.findViewById(R.id.address_rl).getVisibility());
        assertEquals("广东省深圳市南山区科技园路3号", text(edit, R.id.bottom_tv));
        type(edit, R.id.name_ed, "二号店新");
        click(edit, R.id.shop_lm_rl);
        choose("生活服务"); // no sub-categories: the window closes
        assertFalse(popup().isShowing());
        // Saving and then reopening id 3 shows the new name and category with the address
        // unchanged.
        click(edit, R.id.btn);
        detail = detail(3);
        assertEquals("二号店新 广东省深圳市南山区科技园路3号 生活服务",
                ShopTest.texts(detail, R.id.shop_name_tv, R.id.address_tv, R.id.lm_tv));
        assertEquals(IN_REVIEW, ShopTest.notice());

        // the rejected store: its notice, no entries, and resubmit (flag 2) sends the region kept
        detail = detail(4);
        assertEquals("当前门店审核不通过,请重新提交信息 重新提交", ShopTest.notice() + " " + text(detail, R.id.toolbar_right_tv));
        // A rejected store's switch is disabled, and its performance, state and QR rows start
        // nothing.
        assertFalse(detail.findViewById(R.id.switch_btn).isEnabled());
        for (int id : new int[]{R.id.performance_rl, R.id.state_rl, R.id.qr_rl}) {
            click(detail, id);
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The resubmit dialog's positive button, tapped above, opened the editor with the kept
        // region filled in, so only the street is typed again.
        edit = next(detail, EditShopActivity.class);
        assertEquals("广东省深圳市南山区", text(edit, R.id.address_tv));
        type(edit, R.id.address_ed, "科技园路44号");
        click(edit, R.id.btn);
        detail = detail(4);
        assertEquals("广东省深圳市南山区科技园路44号", text(detail, R.id.address_tv));
        assertEquals(IN_REVIEW, ShopTest.notice());
    }

    /**
     * Opens a store's detail directly by id, without going through the list.
     */
    private ShopDetailActivity detail(int id) {
        return start(ShopDetailActivity.class, new Intent().putExtra("id", id));
    }

    private void refused(EditShopActivity edit, String message) {
        click(edit, R.id.btn);
        assertEquals(message, toast());
    }

    /**
     * The window that the category and address rows open is the application's latest popup.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks the named item of each level of the selector (its list under the tabs) in the window. */
    private void choose(String... names) {
        // For each name in order, scans the current level's list for its index; the scan has no
        // end check, so the name must be present. Clicking it loads the next level into the same
        // list, where the next name is then looked up.
        for (String name : names) {
            ListView items = (ListView) ((ViewGroup) popup().getContentView().findViewById(R.id.address_selec)).getChildAt(1);
            int i = 0;
            while (!name.equals(items.getAdapter().getItem(i))) {
                i++;
            }
            // performItemClick needs a row view, so getView builds one for position i.
            items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            idle();
        }
    }

    /** Picks the photo through the image picker for the row and lets it upload. */
    private void photo(EditShopActivity edit, int row) {
        click(edit, row);
        // The row starts the picker for a result, and the intent of that request starts
        // ImageGridActivity.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        ImageGridActivity picker = start(ImageGridActivity.class, request.intent);
        // The picker's grid is the first child of its content view; clicking item 0 picks a photo
        // and sets the picker's result.
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        // Hands the picker's result code and intent back to the editor as its activity result;
        // idle then lets the upload finish.
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }
}
