/*
 * Manages roles. The staff screen's button opens a dialog whose "角色" row leads to
 * RoleListActivity, which lists the seeded roles. AddRoleActivity serves for adding a role, for
 * editing it when opened from a list row, and for deleting it after confirmation, and each change
 * is checked by reopening the list. SelectRoleActivity filters roles by a search term. The dialog
 * and list helpers come from StaffTest.
 */
package com.mimevo.scanpay;

import static com.mimevo.scanpay.StaffTest.confirm;
import static com.mimevo.scanpay.StaffTest.dialogList;
import static com.mimevo.scanpay.StaffTest.list;
import static com.mimevo.scanpay.StaffTest.rows;
import static com.mimevo.scanpay.StaffTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;

import java.util.Arrays;

/** Roles: list, add, edit, delete after confirmation, and the picker's search by name. */
public class RoleTest extends AppTest {

    @Test
    public void addEditDeleteAndSearchRoles() throws Exception {
        loginAsOwner();
        StaffActivity staff = start(StaffActivity.class, null);
        click(staff, R.id.btn);
        tapRow(dialogList(), R.id.md_title, "角色");
        RoleListActivity roles = next(staff, RoleListActivity.class);
        // Three roles are seeded before any change.
        assertEquals(Arrays.asList("店长", "收银员", "服务员"), rows(list(roles), R.id.tv));

        click(roles, R.id.btn);
        AddRoleActivity add = next(roles, AddRoleActivity.class);
        // Spaces only count as an empty name.
        type(add, R.id.ed, "  ");
        click(add, R.id.btn);
        assertEquals("请输入角色名称", toast());
        type(add, R.id.ed, "领班");
        // The chosen radio button is stored with the role and comes back checked when the role is
        // reopened.
        click(add, R.id.syy_rb);
        click(add, R.id.btn);

        add = edit("领班");
        assertEquals("领班", text(add, R.id.ed));
        assertTrue(((RadioButton) add.findViewById(R.id.syy_rb)).isChecked());
        type(add, R.id.ed, "领班二");
        click(add, R.id.fwy_rb);
        click(add, R.id.btn);

        add = edit("领班二");
        assertTrue(((RadioButton) add.findViewById(R.id.fwy_rb)).isChecked());
        // The toolbar's right text deletes only once the confirmation dialog is accepted.
        click(add, R.id.toolbar_right_tv);
        confirm();
        idle();
        assertTrue(add.isFinishing());
        // After deletion the list holds just the seeded roles again.
        assertEquals(Arrays.asList("店长", "收银员", "服务员"), rows(list(start(RoleListActivity.class, null)), R.id.tv));

        SelectRoleActivity select = start(SelectRoleActivity.class, null);
        // An empty search is refused with a toast.
        search(select, "");
        assertEquals("请输入内容!", toast());
        search(select, "收银");
        // A partial name finds the role containing it.
        assertEquals(Arrays.asList("收银员"), rows(list(select), R.id.tv));
    }

    /** Opens the role of this name from the role list. */
    private AddRoleActivity edit(String name) {
        RoleListActivity roles = start(RoleListActivity.class, null);
        tapRow(list(roles), R.id.tv, name);
        return next(roles, AddRoleActivity.class);
    }

    /** Types into the search field and presses the keyboard's search key. */
    private void search(Activity activity, String text) {
        EditText ed = activity.findViewById(R.id.ed);
        shadowOf(activity).setCurrentFocus(ed); // tapped: Robolectric keeps what getCurrentFocus() reads
        ed.setText(text);
        // Sending IME_ACTION_SEARCH runs the field's editor-action listener as the keyboard's
        // search key would.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
