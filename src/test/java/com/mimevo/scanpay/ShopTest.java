package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.suke.widget.SwitchButton;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ShopTest extends AppTest {
    /** utilcode's SPUtils keeps the preferences of the first test's app; each test has its own. */
    @Before
    public void forgetCachedPreferences() throws Exception {
        Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void listShowsPagesOfTenLoadsMoreAndOpensARow() throws Exception {
        loginWithEightMoreStores();
        ShopActivity list = start(ShopActivity.class, new Intent());
        RecyclerView recycler = list.findViewById(R.id.recycler);
        assertEquals(11, recycler.getAdapter().getItemCount()); // 10 rows and the load-more row
        assertEquals("分店8", rows(recycler).get(0));
        List<String> end = scrollToEnd(recycler);
        assertEquals(12, recycler.getAdapter().getItemCount());
        assertEquals("一号店", end.get(end.size() - 2));
        assertEquals("没有更多了", end.get(end.size() - 1));

        // back from a row's detail the list loads again from the first page (and, as the end row
        // shows, the next one): no row twice
        recycler.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertEquals(2, shopId(next(list, ShopDetailActivity.class)));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        idle();
        assertEquals(12, recycler.getAdapter().getItemCount());
    }

    @Test
    public void stateFilterSendsItsPositionAndStartsAtTheFirstPage() throws Exception {
        loginWithEightMoreStores();
        ShopActivity list = start(ShopActivity.class, new Intent());
        RecyclerView recycler = list.findViewById(R.id.recycler);
        scrollToEnd(recycler);
        pick(list, 1);
        assertEquals("营业中", text(list, R.id.state_tv));
        assertEquals("[一号店, 没有更多了]", scrollToEnd(recycler).toString());
        pick(list, 2);
        // exactly one page of ten: the empty next page ends paging and keeps the rows
        List<String> end = scrollToEnd(recycler);
        assertEquals(11, recycler.getAdapter().getItemCount());
        assertEquals("二号店", end.get(end.size() - 2));
        assertEquals("没有更多了", end.get(end.size() - 1));
    }

    @Test
    public void searchFindsStoresByNameShowsTheEmptyViewAndOpensARow() throws Exception {
        loginWithEightMoreStores();
        ShopActivity list = start(ShopActivity.class, new Intent());
        click(list, R.id.search_ll);
        SearchActivity search = next(list, SearchActivity.class);
        RecyclerView recycler = search.findViewById(R.id.recycler);
        type(search, R.id.ed, "无此店");
        click(search, R.id.tv_search);
        assertEquals("[暂无数据]", rows(recycler).toString());
        type(search, R.id.ed, " 二号 ");
        click(search, R.id.tv_search);
        assertEquals("[二号店, 没有更多了]", rows(recycler).toString());
        recycler.getChildAt(0).performClick();
        assertEquals(3, shopId(next(search, ShopDetailActivity.class)));
    }

    @Test
    public void detailShowsTheStoreAndTheOwnerClosesAndOpensIt() throws Exception {
        loginAsOwner();
        ShopDetailActivity detail = detail(2);
        assertEquals("一号店", text(detail, R.id.shop_name_tv));
        assertEquals("广东省深圳市南山区科技园路2号", text(detail, R.id.address_tv));
        assertEquals("13800000001", text(detail, R.id.mobile_tv));
        assertEquals("餐饮/中餐/川菜", text(detail, R.id.lm_tv));
        assertEquals("未设置", text(detail, R.id.state_tv));
        for (int id : new int[]{R.id.logo_iv, R.id.mtz_iv, R.id.syt_iv, R.id.dnz_iv}) {
            assertTrue(shown((ImageView) detail.findViewById(id)));
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog); // no review notice

        sheet(detail, "关闭门店", "是否要关闭门店?");
        sheet(detail, "门店开张", "是否要开启门店?");
        click(detail, R.id.toolbar_right_tv);
        assertEquals("关闭门店", text(detail, R.id.close_tv));
    }

    @Test
    public void viewStateSwitchPausesTheStore() throws Exception {
        loginAsOwner();
        ShopDetailActivity detail = detail(2);
        SwitchButton button = detail.findViewById(R.id.switch_btn);
        assertTrue(button.isChecked());
        button.toggle();
        idle();
        assertFalse(((SwitchButton) detail(2).findViewById(R.id.switch_btn)).isChecked());
        ((SwitchButton) detail(2).findViewById(R.id.switch_btn)).toggle();
        idle();
        assertTrue(((SwitchButton) detail(2).findViewById(R.id.switch_btn)).isChecked());
    }

    @Test
    public void reviewNoticesAndEntriesThatNeedApproval() throws Exception {
        loginWithEightMoreStores();
        ShopDetailActivity approved = detail(2);
        click(approved, R.id.performance_rl);
        assertEquals(2, next(approved, FianacialDetailActivity.class).getIntent().getIntExtra("id", 0));
        click(approved, R.id.state_rl);
        assertEquals(2, next(approved, ShopDiscountActivity.class).getIntent().getIntExtra("id", 0));

        ShopDetailActivity rejected = detail(4);
        assertEquals("当前门店审核不通过,请重新提交信息", notice());
        assertEquals("重新提交", text(rejected, R.id.toolbar_right_tv));
        assertFalse(rejected.findViewById(R.id.switch_btn).isEnabled());
        for (int id : new int[]{R.id.performance_rl, R.id.state_rl, R.id.qr_rl}) {
            click(rejected, id);
            assertNull(shadowOf(rejected).getNextStartedActivity());
        }
        ShopActivity list = start(ShopActivity.class, new Intent());
        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0).performClick();
        next(list, ShopDetailActivity.class);
        assertEquals("当前门店状态审核中,不能进行操作", notice());
    }

    @Test
    public void paymentCodeIsBoundShownAndSaved() throws Exception {
        loginAsOwner();
        ShopDetailActivity detail = detail(2);
        click(detail, R.id.qr_rl);
        MaterialDialog bind = (MaterialDialog) ShadowDialog.getLatestDialog();
        bind.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("请输入内容", toast());
        click(detail, R.id.qr_rl);
        bind = (MaterialDialog) ShadowDialog.getLatestDialog();
        bind.getInputEditText().setText("6200000000000000001");
        bind.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("已绑定", toast());

        click(detail, R.id.qr_rl);
        QRImageActivity qr = next(detail, QRImageActivity.class);
        assertTrue(shown((ImageView) qr.findViewById(R.id.aq_code_iv)));
        assertEquals("保存图片", text(qr, R.id.aq_submit_tv));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(qr, R.id.aq_submit_tv);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 40 && !"图片已保存到相册".equals(toast()); i++) {
            idle();
        }
        assertEquals("图片已保存到相册", toast());
        String[] saved = pictures.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("hechengbao.*moneycode\\.png"));
    }

    private static boolean added;

    /** Ten stores not open (two seeded): the filter "待营业" fills exactly one page. */
    private void loginWithEightMoreStores() throws Exception {
        loginAsOwner();
        for (int i = 1; !added && i <= 8; i++) {
            addStore("分店" + i);
        }
        added = true;
    }

    private ShopDetailActivity detail(int id) {
        return start(ShopDetailActivity.class, new Intent().putExtra("id", id));
    }

    private static int shopId(Activity detail) {
        return detail.getIntent().getIntExtra("id", 0);
    }

    /** Through the owner's "修改" sheet: its first entry has this label and asks this question. */
    private void sheet(ShopDetailActivity detail, String label, String question) {
        click(detail, R.id.toolbar_right_tv);
        assertEquals(label, text(detail, R.id.close_tv));
        click(detail, R.id.close_tv);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** The text of the notice dialog on top. */
    private static String notice() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Whether the image view shows a picture, waiting for Glide's load from the server. */
    private boolean shown(ImageView view) {
        for (int i = 0; i < 20 && view.getDrawable() == null; i++) {
            idle();
        }
        return view.getDrawable() != null;
    }

    private void pick(ShopActivity list, int position) {
        click(list, R.id.all_ll);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        idle();
    }

    /** Scrolls to the last row (which asks for the next page), twice, and gives the rows shown. */
    private List<String> scrollToEnd(RecyclerView recycler) {
        for (int i = 0; i < 2; i++) {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            idle();
        }
        return rows(recycler);
    }

    /** Each row's store name, or the first shown text of any other row (empty view, list end). */
    private static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View name = recycler.getChildAt(i).findViewById(R.id.name_tv);
            rows.add(name != null ? ((TextView) name).getText().toString() : shownText(recycler.getChildAt(i)));
        }
        return rows;
    }

    private static String shownText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = shownText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** A store added through the server, in review like any new one. */
    private void addStore(String name) throws Exception {
        post("index/store/add_store", "store_name", name, "store_phone", "13800000002",
                "store_category", "零售/便利店", "province", "广东省", "city", "深圳市", "district", "南山区",
                "address", "海岸路1号", "store_logo", "seed_logo", "out_img_src", "seed_out",
                "cashier_desk_img_src", "seed_cashier", "inner_img_src", "seed_inner");
    }

    private void post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("token=" + Sp.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"code\":0"));
        }
    }
}
