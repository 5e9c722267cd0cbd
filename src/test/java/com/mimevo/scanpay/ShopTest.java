/*
 * Exercises the store screens against the server the tests run with: the paged store list with its
 * state filter and search, the store detail with its owner sheet and open switch, and binding and
 * saving a payment code. Each test logs in as the owner, starts an activity, drives it by clicks
 * and typing, lets the main looper run with idle(), and then asserts on the texts the screen
 * shows. The helpers read rows straight from the RecyclerView's children, scroll to the last row
 * to ask for the next page, and wrap a step in offline() to make one page fail before a tap on the
 * failure row retries it.
 */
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

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShopTest extends AppTest {
    @Test
    public void listPagesFiltersSearchesAndOpensARow() throws Exception {
        loginAsOwner();
        // Each added store goes through post(), which fails the test unless the server answers
        // with code 0.
        for (int i = 1; i <= 8; i++) { // ten stores not open with the two seeded
            post("index/store/add_store", "store_name", "分店" + i, "store_phone", "13800000002",
                    "store_category", "零售/便利店", "province", "广东省", "city", "深圳市", "district", "南山区",
                    "address", "海岸路1号", "store_logo", "seed_logo", "out_img_src", "seed_out",
                    "cashier_desk_img_src", "seed_cashier", "inner_img_src", "seed_inner");
        }
        ShopActivity list = start(ShopActivity.class, new Intent());
        RecyclerView recycler = list.findViewById(R.id.recycler);
        assertEquals(11, recycler.getAdapter().getItemCount()); // 10 rows and the load-more row
        // The last store added, 分店8, heads the first page, so the list shows newer stores first.
        assertEquals("分店8", rows(recycler).get(0));
        // The second page fails while offline, and the failure row is tapped to retry; 三号店 and 二号店
        // are the last two rows of the first page.
        failThenRetry(recycler, "[三号店, 二号店, 加载失败]");
        assertEquals("[二号店, 一号店, 没有更多了]", scrollToEnd(recycler).toString());
        // 11 stores in all (8 added and 3 seeded) plus the end row.
        assertEquals(12, recycler.getAdapter().getItemCount());

        // back from a row's detail: the first page again (and the next, as the end row shows)
        row(list, recycler.getChildCount() - 2); // 一号店
        // 一号店 opens its detail with id 2 in the intent.
        assertEquals(2, shopId(next(list, ShopDetailActivity.class)));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        idle();
        // Pausing and resuming the list reloads it, and the count is back to 12, so both pages
        // came in again.
        assertEquals(12, recycler.getAdapter().getItemCount());

        // a state picked starts at the first page; "待营业" fills exactly one, the empty next ends
        pick(list, 1);
        assertEquals("营业中", text(list, R.id.state_tv));
        assertEquals("[一号店, 没有更多了]", scrollToEnd(recycler).toString());
        // With item 2 the eight added stores, 三号店 and 二号店 fill one page of ten, and the empty page
        // after it shows the end row: 11 rows.
        pick(list, 2);
        assertEquals("[三号店, 二号店, 没有更多了]", scrollToEnd(recycler).toString());
        assertEquals(11, recycler.getAdapter().getItemCount());

        click(list, R.id.search_ll);
        SearchActivity search = next(list, SearchActivity.class);
        recycler = search.findViewById(R.id.recycler);
        type(search, R.id.ed, "无此店");
        click(search, R.id.tv_search);
        // A search with no match shows only the empty view's text.
        assertEquals("[暂无数据]", rows(recycler).toString());
        type(search, R.id.ed, "店");
        click(search, R.id.tv_search);
        // The search result pages like the list: the second page fails offline, then the retry
        // brings the last rows.
        failThenRetry(recycler, "[三号店, 二号店, 加载失败]");
        assertEquals("[二号店, 一号店, 没有更多了]", scrollToEnd(recycler).toString());
        // The padded query still matches only 二号店.
        type(search, R.id.ed, " 二号 ");
        click(search, R.id.tv_search);
        assertEquals("[二号店, 没有更多了]", rows(recycler).toString());
        row(search, 0);
        // 二号店's detail carries id 3.
        assertEquals(3, shopId(next(search, ShopDetailActivity.class)));
    }

    @Test
    public void detailShowsTheStoreItsEntriesAndTheOwnerClosesOpensAndPausesIt() throws Exception {
        loginAsOwner();
        ShopDetailActivity detail = detail(2);
        // The state field shows 未设置 for a store whose state was never set.
        assertEquals("一号店 广东省深圳市南山区科技园路2号 13800000001 餐饮/中餐/川菜 未设置", texts(detail,
                R.id.shop_name_tv, R.id.address_tv, R.id.mobile_tv, R.id.lm_tv, R.id.state_tv));
        // Each of the four pictures must come in from the server within the polls shown() allows.
        for (int id : new int[]{R.id.logo_iv, R.id.mtz_iv, R.id.syt_iv, R.id.dnz_iv}) {
            assertTrue(shown(detail.findViewById(id)));
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog); // no review notice
        click(detail, R.id.performance_rl);
        // Both rows pass the store's id 2 on to the screen they open.
        assertEquals(2, shopId(next(detail, FianacialDetailActivity.class)));
        click(detail, R.id.state_rl);
        assertEquals(2, shopId(next(detail, ShopDiscountActivity.class)));

        // Closing the store flips the first sheet entry's label, and the next sheet call reopens
        // it through the same entry.
        sheet(detail, "关闭门店", "是否要关闭门店?");
        sheet(detail, "门店开张", "是否要开启门店?");
        // Reopening the sheet after the store was reopened shows the close entry again.
        click(detail, R.id.toolbar_right_tv);
        assertEquals("关闭门店", text(detail, R.id.close_tv));

        // Each toggle is sent to the server; a fresh detail is then started so the switch shows
        // what the server kept, so it starts checked and ends checked.
        for (boolean on : new boolean[]{false, true}) { // the view state, as the server keeps it
            ((SwitchButton) detail.findViewById(R.id.switch_btn)).toggle();
            idle();
            detail = detail(2);
            assertEquals(on, ((SwitchButton) detail.findViewById(R.id.switch_btn)).isChecked());
        }
    }

    @Test
    public void tapsOnADetailThatDidNotLoadDoNothing() throws Exception {
        loginAsOwner();
        ShopDetailActivity[] detail = new ShopDetailActivity[1];
        // The detail is started while offline, so its store never loads.
        offline(() -> detail[0] = detail(2));
        for (int id : new int[]{R.id.performance_rl, R.id.qr_rl, R.id.state_rl}) {
            click(detail[0], id);
        }
        ((SwitchButton) detail[0].findViewById(R.id.switch_btn)).toggle(false);
        // None of the taps or the toggle started another screen.
        assertNull(shadowOf(detail[0]).getNextStartedActivity());
    }

    @Test
    public void paymentCodeIsBoundShownAndSaved() throws Exception {
        loginAsOwner();
        ShopDetailActivity detail = detail(2);
        // An empty code is refused with a toast before any request.
        bind(detail, "");
        assertEquals("请输入内容", toast());
        bind(detail, "6200000000000000001");
        assertEquals("已绑定", toast());

        // With a code bound, the same row now opens the QR screen instead of the input dialog.
        click(detail, R.id.qr_rl);
        assertEquals(2, shopId(next(detail, QRImageActivity.class)));
        // as from the owner's home menu (entry 3): the store picker in QR mode opens it too
        SelectShopActivity shops = start(SelectShopActivity.class, new Intent().putExtra("isQr", true));
        row(shops, 0);
        QRImageActivity qr = next(shops, QRImageActivity.class);
        assertEquals(2, shopId(qr));
        assertTrue(shown(qr.findViewById(R.id.aq_code_iv)));
        // The permission is granted first, so the save can write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(qr, R.id.aq_submit_tv);
        // Saving finishes off the main thread; the loop polls up to 40 times for the toast.
        for (int i = 0; i < 40 && !"图片已保存到相册".equals(toast()); i++) {
            idle();
        }
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        // Exactly one picture is saved, with a name matching the pattern.
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("hechengbao.*moneycode\\.png"));
        assertFalse(threadsOf(QRImageActivity.class));
    }

    /** The next page fails while the server is down; a tap on the failure row asks for it again. */
    private void failThenRetry(RecyclerView recycler, String shown) throws Exception {
        // Both the scroll that asks for the page and the assertion on the failure row run inside
        // offline().
        offline(() -> assertEquals(shown, scrollToEnd(recycler).toString()));
        // The failure row is always the last child.
        recycler.getChildAt(recycler.getChildCount() - 1).performClick();
        idle();
    }

    private ShopDetailActivity detail(int id) {
        return start(ShopDetailActivity.class, new Intent().putExtra("id", id));
    }

    /** The texts of the views, joined by spaces. */
    static String texts(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static int shopId(Activity activity) {
        // Gives 0 when the intent has no id.
        return activity.getIntent().getIntExtra("id", 0);
    }

    /** Through the owner's "修改" sheet: its first entry has this label and asks this question. */
    private void sheet(ShopDetailActivity detail, String label, String question) {
        click(detail, R.id.toolbar_right_tv);
        assertEquals(label, text(detail, R.id.close_tv));
        click(detail, R.id.close_tv);
        assertEquals(question, notice());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private void bind(ShopDetailActivity detail, String code) {
        // With no code bound yet, this row opens the input dialog; the code typed is confirmed
        // with its positive button.
        click(detail, R.id.qr_rl);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    static String notice() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Whether the image view shows a picture, once Glide has loaded it from the server. */
    private boolean shown(ImageView view) {
        // Up to 20 passes of the looper, so a picture that never arrives gives false instead of
        // hanging.
        for (int i = 0; i < 20 && view.getDrawable() == null; i++) {
            idle();
        }
        return view.getDrawable() != null;
    }

    private void pick(ShopActivity list, int position) {
        click(list, R.id.all_ll);
        // Item positions follow the state dialog's list order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        idle();
    }

    /** Scrolls to the last row (which asks for the next page), twice; the last three rows shown. */
    private List<String> scrollToEnd(RecyclerView recycler) {
        // Two passes: the first scroll lays out the last row, which asks for the next page, and
        // the second reaches the rows that page added.
        for (int i = 0; i < 2; i++) {
            recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
            idle();
        }
        List<String> rows = rows(recycler);
        // Math.max keeps the sublist valid when fewer than three rows are shown.
        return rows.subList(Math.max(0, rows.size() - 3), rows.size());
    }

    /** Each row's store name, or the shown text of the empty view or the load-more row. */
    private static List<String> rows(RecyclerView recycler) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) recycler.getChildAt(i);
            TextView name = row.findViewById(R.id.name_tv);
            // A row without name_tv, such as the load-more row, gives the first visible child as
            // its text, which must be a TextView.
            for (int j = 0; name == null; j++) {
                name = row.getChildAt(j).getVisibility() == View.VISIBLE ? (TextView) row.getChildAt(j) : null;
            }
            rows.add(name.getText().toString());
        }
        return rows;
    }

    /** Clicks the i-th row shown in the screen's list. */
    private void row(Activity activity, int i) {
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(i).performClick();
        idle();
    }

    /** A request to the server as the logged-in user, for what other screens set up. */
    private void post(String path, String... kv) throws Exception {
        // The token comes first; each value is URL-encoded as UTF-8 while keys are sent as they
        // stand, and the body goes out through the base class's post(path, body).
        StringBuilder body = new StringBuilder("token=" + Sp.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        assertTrue(post(path, body.toString()).contains("\"code\":0"));
    }
}
