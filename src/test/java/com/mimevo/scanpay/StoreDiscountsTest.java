/*
 * Exercises store discounts: adding one from the store detail, seeing it grouped by state in the
 * store's discount list, closing it, and the checks the add form makes on rate, count and dates.
 * The discount list is built through an ActivityController, so the test can pause and resume it to
 * make it reload after the add and close screens finish. Rows are read as the first TextView of
 * each row, so group headers, discounts and the empty view all read as text.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StoreDiscountsTest extends AppTest {

    @Test
    public void addSeeAndCloseADiscountFromTheStoreDetail() throws Exception {
        loginAsOwner();
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("id", 2));
        click(shop, R.id.state_rl);
        // Built from the intent the store detail started, so the list keeps the store's id and can
        // be paused and resumed.
        ActivityController<ShopDiscountActivity> list = Robolectric.buildActivity(ShopDiscountActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        idle();
        assertEquals("[暂无数据]", rows(list.get()).toString());
        // The owner sees the bottom bar with the add button.
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.bottom_ll).getVisibility());

        click(list.get(), R.id.btn);
        AddDiscountActivity add = next(list.get(), AddDiscountActivity.class);
        type(add, R.id.discount_ed, "8.5");
        click(add, R.id.btn);
        assertTrue(add.isFinishing());
        // Pause and resume make the list reload and show the new discount.
        list.pause().resume();
        idle();
        // A group header row, then the discount's rate and its count.
        assertEquals("[进行中, 8.5折 不限量]", rows(list.get()).toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shop);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(shop);
        idle();
        // The store detail shows 查看更多 and its discount list once a discount exists.
        assertEquals("查看更多", text(shop, R.id.state_tv));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.recycler).getVisibility());

        // Row 0 is the header, so row 1 is the discount.
        DiscountDetailActivity detail = openRow(list.get(), 1);
        assertEquals("8.5折 正在进行中 一号店 不限数量 无限制", detailText(detail));
        click(detail, R.id.btn);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());
        list.pause().resume();
        idle();
        // The closed discount moves under 已结束.
        assertEquals("[已结束, 8.5折 不限量]", rows(list.get()).toString());
        DiscountDetailActivity ended = openRow(list.get(), 1);
        assertEquals("8.5折 已结束 一号店 不限数量 无限制", detailText(ended));
        // An ended discount has no close button.
        assertEquals(View.GONE, ended.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void addChecksTheRangeAndEndDateAndTheListGroupsByState() throws Exception {
        loginAsOwner();
        Intent forStore3 = new Intent().putExtra("id", 3);
        AddDiscountActivity add = start(AddDiscountActivity.class, forStore3);
        click(add, R.id.btn);
        assertEquals("请输入折扣", toast());
        // 1.0, 10 and "." are each refused with the range message.
        for (String out : new String[]{"1.0", "10", "."}) {
            type(add, R.id.discount_ed, out);
            click(add, R.id.btn);
            assertEquals("门店折扣范围1.1-9.9", toast());
        }
        type(add, R.id.discount_ed, "1.1");
        // The time option shows the date fields, and an end date is then required.
        click(add, R.id.time_rb);
        assertEquals(View.VISIBLE, add.findViewById(R.id.time_ll).getVisibility());
        click(add, R.id.btn);
        assertEquals("请选择结束时间", toast());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Starts two days ahead; the end falls seven days ahead.
        String begin = pick(add, R.id.start_time_tv, day);
        day.add(Calendar.DAY_OF_MONTH, 5);
        String end = pick(add, R.id.end_time_tv, day);
        click(add, R.id.btn);
        assertTrue(add.isFinishing());

        add = start(AddDiscountActivity.class, forStore3);
        type(add, R.id.discount_ed, "9.9");
        type(add, R.id.num_ed, "5");
        type(add, R.id.price_ed, "20");
        click(add, R.id.btn);
        assertTrue(add.isFinishing());

        ShopDiscountActivity list = start(ShopDiscountActivity.class, forStore3);
        // The discount with no dates is in progress; the one starting in the future waits under
        // 待进行. Its count shows as 5次.
        assertEquals("[进行中, 9.9折 5次, 待进行, 1.1折 不限量]", rows(list).toString());
        // The count of 5 and the limit of 20 are shown as typed.
        assertEquals("9.9折 正在进行中 二号店 5 20", detailText(openRow(list, 1)));
        DiscountDetailActivity pending = openRow(list, 3);
        assertEquals("1.1折 待进行 二号店 不限数量 无限制", detailText(pending));
        assertEquals(begin + " " + end, text(pending, R.id.start_time_tv) + " " + text(pending, R.id.end_time_tv));

        // With user_type 1 in the "user" preferences, the list hides the bottom bar.
        SPUtils.getInstance("user").put("user_type", 1);
        list = start(ShopDiscountActivity.class, forStore3);
        assertEquals(View.GONE, list.findViewById(R.id.bottom_ll).getVisibility());
    }

    /** Picks a date in the dialog that a tap on the date field opens; returns the field's text. */
    private String pick(Activity add, int field, Calendar day) {
        click(add, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months and DatePickerDialog months both start at 0, so they pass through
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returns the date as the field formats it, so the assertions compare the same text.
        return text(add, field);
    }

    /** Each row of the list: a group name, a discount's rate and count, or the empty view's text. */
    private static List<String> rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Discount rows are read as rate and count; any other row gives its first TextView.
            rows.add(row.findViewById(R.id.discount_tv) != null
                    ? shown(row, R.id.discount_tv) + " " + shown(row, R.id.syy_num_tv) : shown(row, -1));
        }
        return rows;
    }

    private static String shown(View row, int id) {
        // -1 means the row itself; otherwise the search descends from the view with that id.
        View view = id == -1 ? row : row.findViewById(id);
        // Follows each first child down until it reaches a TextView.
        while (!(view instanceof TextView)) {
            view = ((android.view.ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private DiscountDetailActivity openRow(Activity list, int position) {
        ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(position).performClick();
        return next(list, DiscountDetailActivity.class);
    }

    private String detailText(Activity detail) {
        // Rate, state, store, count and limit, joined by spaces.
        return text(detail, R.id.discount_tv) + " " + text(detail, R.id.state_tv) + " " + text(detail, R.id.shop_name_tv)
                + " " + text(detail, R.id.num_tv) + " " + text(detail, R.id.max_tv);
    }
}
