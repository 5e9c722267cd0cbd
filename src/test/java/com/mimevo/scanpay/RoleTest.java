package com.mimevo.scanpay;

import static com.mimevo.scanpay.StaffTest.rows;
import static com.mimevo.scanpay.StaffTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Roles: list, add, edit, delete after confirmation, and the picker's search by name. */
public class RoleTest extends AppTest {

    @Test
    public void addEditDeleteAndSearchRoles() throws Exception {
        loginAsOwner();
        StaffActivity staff = start(StaffActivity.class, null);
        click(staff, R.id.btn);
        tapRow(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), R.id.md_title, "角色");
        RoleListActivity list = next(staff, RoleListActivity.class);
        assertEquals(Arrays.asList("店长", "收银员", "服务员"), rows(list, R.id.tv));

        click(list, R.id.btn);
        AddRoleActivity add = next(list, AddRoleActivity.class);
        type(add, R.id.ed, "领班");
        click(add, R.id.syy_rb);
        click(add, R.id.btn);
        assertTrue(add.isFinishing());

        list = start(RoleListActivity.class, null);
        tapRow(list.findViewById(R.id.recycler), R.id.tv, "领班");
        add = next(list, AddRoleActivity.class);
        assertEquals("领班", text(add, R.id.ed));
        assertTrue(((RadioButton) add.findViewById(R.id.syy_rb)).isChecked());
        type(add, R.id.ed, "领班二");
        click(add, R.id.fwy_rb);
        click(add, R.id.btn);
        assertTrue(add.isFinishing());

        list = start(RoleListActivity.class, null);
        tapRow(list.findViewById(R.id.recycler), R.id.tv, "领班二");
        add = next(list, AddRoleActivity.class);
        assertTrue(((RadioButton) add.findViewById(R.id.fwy_rb)).isChecked());
        click(add, R.id.toolbar_right_tv);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("店长", "收银员", "服务员"), rows(start(RoleListActivity.class, null), R.id.tv));

        SelectRoleActivity select = start(SelectRoleActivity.class, null);
        search(select, "收银");
        assertEquals(Arrays.asList("收银员"), rows(select, R.id.tv));
    }

    @Test
    public void refusesAnEmptyRoleNameAndAnEmptySearch() throws Exception {
        loginAsOwner();
        AddRoleActivity add = start(AddRoleActivity.class, null);
        type(add, R.id.ed, "  ");
        click(add, R.id.btn);
        assertEquals("请输入角色名称", toast());

        SelectRoleActivity select = start(SelectRoleActivity.class, null);
        search(select, "");
        assertEquals("请输入内容!", toast());
        assertEquals(3, rows(select, R.id.tv).size());
    }

    /** Types into the search field and presses the keyboard's search key. */
    private void search(Activity activity, String text) {
        EditText ed = activity.findViewById(R.id.ed);
        shadowOf(activity).setCurrentFocus(ed); // tapped: Robolectric keeps what getCurrentFocus() reads
        ed.setText(text);
        ed.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
