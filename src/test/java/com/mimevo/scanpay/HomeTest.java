/*
 * Drives the home screen, MainActivity, against the test pay server. Bills are posted to the
 * server first, then a user logs in and the screen is built, and its today totals, recent-bill
 * rows and menu rows are read back. The owner test also refreshes by pull, opens the look-more and
 * trade-detail screens, refreshes while offline, and checks that destroying the screen leaves no
 * MainActivity thread behind. The staff test adds a staff user through ShopApi, logs in as that
 * user and checks that the menu opens store 2's own screens. row and cell scroll a RecyclerView
 * and let a frame pass before reading, so each read sees laid-out data.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ShopApi;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The home screen (each test opens one: its announcement thread runs until it is destroyed). Owner first: it counts the bills. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeTest extends AppTest {

    @Test
    public void ownerHomeShowsTodayRecentBillsAndMenuAndRefreshes() throws Exception {
        // Three bills for store 2 in two channels: 12.50 + 3 + 0.01 = 15.51, which the income
        // field must show as "￥15.51" with a count of 3.
        post("pay", "store_id=2&type=0&amount=12.50");
        post("pay", "store_id=2&type=1&amount=3");
        post("pay", "store_id=2&type=0&amount=0.01");
        loginAsOwner();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        idle();
        MainActivity home = screen.get();
        assertEquals("￥15.51", text(home, R.id.am_today_income_tv));
        assertEquals("3", text(home, R.id.am_today_order_tv));
        RecyclerView bills = home.findViewById(R.id.am_rv);
        assertEquals(3, bills.getAdapter().getItemCount());
        // Rows come newest first: row 0 is the 0.01 bill of type 0, and row 1 is the type 1 bill
        // of 3.
        assertEquals("支付宝收入", cell(bills, 0, R.id.item_withdraw_type_tv));
        assertEquals("0.01元", cell(bills, 0, R.id.item_withdraw_no_tv));
        assertEquals("微信收入", cell(bills, 1, R.id.item_withdraw_type_tv));
        // With these three bills the look-more row stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.am_lookmore_layout).getVisibility());

        RecyclerView menu = home.findViewById(R.id.recycler);
        String[] names = {"账户管理", "客服中心", "收款条码", "门店管理", "员工管理"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], cell(menu, i, R.id.tv));
        }
        // Menu positions follow the names array; the owner's QR entry goes through store selection
        // with isQr set rather than straight to a code.
        assertEquals(AccountManageActivity.class.getName(), tap(home, menu, 0).getComponent().getClassName());
        Intent qr = tap(home, menu, 2);
        assertEquals(SelectShopActivity.class.getName(), qr.getComponent().getClassName());
        assertTrue(qr.getBooleanExtra("isQr", false));
        assertEquals(ShopActivity.class.getName(), tap(home, menu, 3).getComponent().getClassName());
        assertEquals(StaffActivity.class.getName(), tap(home, menu, 4).getComponent().getClassName());

        // A fourth bill, then the user pulls to refresh: the list is reloaded, not appended to.
        post("pay", "store_id=2&type=1&amount=20");
        // The refresh must give 15.51 + 20 = 35.51 and 4 rows, not 3 + 4 = 7, so the list is
        // replaced; the 20.00 bill is newest (row 0) and the 12.50 bill oldest (row 3).
        SwipeRefreshLayout pull = home.findViewById(R.id.main_ptrlayout);
        pull.setRefreshing(true);
        home.onRefresh();
        idle();
        assertFalse(pull.isRefreshing());
        assertEquals("￥35.51", text(home, R.id.am_today_income_tv));
        assertEquals(4, bills.getAdapter().getItemCount());
        assertEquals("20.00元", cell(bills, 0, R.id.item_withdraw_no_tv));
        assertEquals("12.50元", cell(bills, 3, R.id.item_withdraw_no_tv));

        click(home, R.id.am_lookmore_layout);
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(FianacialDetailActivity.class.getName(), more.getComponent().getClassName());
        // For the owner the look-more screen is opened with id 0, not a store id.
        assertEquals(0, more.getIntExtra("id", -1));

        // Tapping the newest row opens its trade detail, which shows the type label and the amount
        // without the "元" suffix.
        row(bills, 0).performClick();
        TradeDetailActivity detail = next(home, TradeDetailActivity.class);
        assertEquals("微信收入", text(detail, R.id.atd_withdraw_tv));
        assertEquals("20.00", text(detail, R.id.atd_money_tv));

        // A refresh that fails leaves no rows whose bills are gone; the screen's thread ends with it.
        offline(() -> {
            pull.setRefreshing(true);
            home.onRefresh();
            idle();
        });
        // The spinner is stopped even though the refresh failed.
        assertFalse(pull.isRefreshing());
        // One frame is run so the list lays out what the failed refresh left; tapping its first
        // child must then start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        bills.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        screen.destroy();
        // Checked only after destroy, since the screen's thread runs until then.
        assertFalse(threadsOf(MainActivity.class));
    }

    @Test
    public void staffHomeOpensItsOwnStore() throws Exception {
        // The owner's token is needed to add a staff user.
        loginAsOwner();
        Map<String, String> staff = new HashMap<>();
        staff.put("token", Sp.getToken());
        staff.put("username", "manager1");
        staff.put("realname", "店长甲");
        staff.put("mobile", "13900000001");
        staff.put("is_validate", "0");
        staff.put("pwd", "654321");
        // The staff user belongs to store 2, so every store-specific screen below must carry id 2.
        staff.put("sid", "2");
        staff.put("rid", "5");
        // A code of 0 is what a successful add returns.
        assertEquals(0, new Novate.NetworkApiBuilder(RuntimeEnvironment.getApplication()).build().getRetrofit()
                .create(ShopApi.class).add_staff(staff).toBlocking().first().getCode());
        for (String amount : new String[]{"1", "2", "3", "4"}) {
            post("pay", "store_id=2&type=0&amount=" + amount);
        }
        // Logs in as the new staff user; the screen then reports user type 1 and store 2.
        login("manager1", "654321", 1, 0);
        MainActivity home = start(MainActivity.class, new Intent());
        assertEquals(1, Sp.getUserType());
        assertEquals(2, Sp.getStoreId());
        RecyclerView menu = home.findViewById(R.id.recycler);
        Intent qr = tap(home, menu, 2);
        // Unlike the owner, staff go straight to the QR image and shop detail of their own store,
        // with no picker.
        assertEquals(QRImageActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(2, qr.getIntExtra("id", 0));
        Intent shop = tap(home, menu, 3);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("id", 0));

        // Its bills: the look-more list is its store's, without the shop row.
        click(home, R.id.am_lookmore_layout);
        FianacialDetailActivity bills = next(home, FianacialDetailActivity.class);
        assertEquals(View.GONE, bills.findViewById(R.id.shop_rl).getVisibility());
        // The look-more order count must match the home screen's today count for the same store.
        assertEquals(text(home, R.id.am_today_order_tv), text(bills, R.id.afd_orderno_tv));
    }

    /**
     * Returns the activity a tap on the row started, or null if it started none.
     */
    private Intent tap(MainActivity home, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The row at this position, scrolled to, after the frame that lays out the latest data. */
    static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind a holder for this position; without the 100 ms
        // frame that follows, findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String cell(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
