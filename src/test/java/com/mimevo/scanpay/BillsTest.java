/*
 * Tests FianacialDetailActivity against the in-process server. Setup seeds two payments to store 2
 * (type 0 for 8, type 1 for 2.50) and then logs in as owner. The tests check the default 30-day
 * range, the list and one bill's detail; drive the two date pickers through pick; and switch the
 * store filter through SelectShopActivity. Totals are compared with what the screen first showed,
 * not with fixed sums, because the static server keeps bills posted by earlier tests.
 */
package com.mimevo.scanpay;

import static com.mimevo.scanpay.HomeTest.cell;
import static com.mimevo.scanpay.HomeTest.row;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The bills screen, opened as the home screen's "look more" opens it for an owner (id 0: all stores). */
public class BillsTest extends AppTest {
    private FianacialDetailActivity bills;

    @Before
    public void openBills() throws Exception {
        // These are posted straight to the server, so every test adds two bills; the later one,
        // type 1, lists first.
        post("pay", "store_id=2&type=0&amount=8");
        post("pay", "store_id=2&type=1&amount=2.50");
        loginAsOwner();
        bills = start(FianacialDetailActivity.class, new Intent().putExtra("id", 0));
    }

    @Test
    public void showsTheLast30DaysAndOneBillsDetail() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar from = Calendar.getInstance();
        assertEquals(day.format(from.getTime()), text(bills, R.id.afd_end_tv));
        // Goes 30 days back; Calendar rolls over month and year ends, so the start can fall in an
        // earlier month.
        from.add(Calendar.DAY_OF_MONTH, -30);
        assertEquals(day.format(from.getTime()), text(bills, R.id.afd_start_tv));
        RecyclerView list = bills.findViewById(R.id.afd_financial_rv);
        // Reads the count label rather than assuming 2, since bills from other tests in the same
        // sandbox are listed too.
        int count = Integer.parseInt(text(bills, R.id.afd_orderno_tv));
        assertEquals(count, list.getAdapter().getItemCount());
        // Row 0 is the later post, type 1, shown as WeChat income of 2.50; row 1 is the type 0
        // payment of 8, shown as Alipay.
        assertEquals("微信收入", cell(list, 0, R.id.item_withdraw_type_tv));
        assertEquals("2.50元", cell(list, 0, R.id.item_withdraw_no_tv));

        row(list, 1).performClick();
        TradeDetailActivity detail = next(bills, TradeDetailActivity.class);
        assertEquals("支付宝收入", text(detail, R.id.atd_withdraw_tv));
        assertEquals("8.00", text(detail, R.id.atd_money_tv));
        assertEquals(cell(list, 1, R.id.item_withdraw_data_tv), text(detail, R.id.atd_receivetime_tv));
        // The detail shows the same time for receipt and payment, and it matches the list row's
        // date.
        assertEquals(text(detail, R.id.atd_receivetime_tv), text(detail, R.id.atd_paytime_tv));
    }

    @Test
    public void anInvertedRangeIsRefusedAndANewRangeReloads() {
        String income = text(bills, R.id.afd_income_tv);
        // A start one day after today's end date is refused, and the income label keeps its
        // earlier value.
        pick(R.id.afd_start_layout, 1);
        assertEquals("结束时间不能早于开始时间", toast());
        assertEquals(income, text(bills, R.id.afd_income_tv));

        // Tomorrow to the day after: nothing was paid then.
        pick(R.id.afd_end_layout, 2);
        assertEquals("￥0", text(bills, R.id.afd_income_tv));
        // The count label drops to 0 along with the income.
        assertEquals("0", text(bills, R.id.afd_orderno_tv));

        // From today on: today's bills are back, and stay when today is the end date too.
        pick(R.id.afd_start_layout, 0);
        assertEquals(income, text(bills, R.id.afd_income_tv));
        pick(R.id.afd_end_layout, 0);
        assertEquals(income, text(bills, R.id.afd_income_tv));
    }

    @Test
    public void theChosenStoreFiltersTheBills() {
        // Every bill was paid into 一号店, the one open store.
        String all = text(bills, R.id.afd_orderno_tv);
        // Opens the store picker; tapping a row returns here and reloads the bills for that store.
        click(bills, R.id.shop_rl);
        SelectShopActivity shops = next(bills, SelectShopActivity.class);
        RecyclerView list = shops.findViewById(R.id.recycler);
        assertEquals("二号店", cell(list, 1, R.id.shop_name_tv));
        row(list, 1).performClick();
        // Lets the reload for the chosen store come back before the count is read.
        idle();
        assertEquals("0", text(bills, R.id.afd_orderno_tv));

        click(bills, R.id.shop_rl);
        shops = next(bills, SelectShopActivity.class);
        list = shops.findViewById(R.id.recycler);
        assertEquals("一号店", cell(list, 0, R.id.shop_name_tv));
        row(list, 0).performClick();
        idle();
        assertEquals(all, text(bills, R.id.afd_orderno_tv));
    }

    /** Picks a date (days from today) in the date dialog that the layout with this id opens. */
    private void pick(int layout, int days) {
        click(bills, layout);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        // The layout click shows a DatePickerDialog, which is therefore the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is what updateDate expects, so the value passes
        // through unchanged.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
