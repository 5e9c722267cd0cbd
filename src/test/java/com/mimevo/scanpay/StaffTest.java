package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Staff: list with its filters and paging, add, detail, edit, delete, and the mobile screen. */
public class StaffTest extends AppTest {

    /** Texts of view {@code textId} in each row of the activity's list. */
    static List<String> rows(Activity activity, int textId) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        layOut(recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView tv = recycler.getChildAt(i).findViewById(textId);
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    /** Taps the row of {@code recycler} whose view {@code textId} shows {@code label}. */
    static void tapRow(RecyclerView recycler, int textId, String label) {
        layOut(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView tv = recycler.getChildAt(i).findViewById(textId);
            if (tv != null && tv.getText().toString().equals(label)) {
                recycler.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void layOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
    }
}
