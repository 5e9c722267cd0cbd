/*
 * Base for the app's screens. It locks portrait, sets a light status bar and tracks instances in
 * two static stacks: activityStack holds each BaseActivity from onCreate to onDestroy, and
 * activeActivityStack holds those between onResume and onStop. Static helpers read these stacks or
 * finish groups of activities through them. A per-activity counter lets overlapping requests share
 * one loading dialog.
 */
package com.mimevo.scanpay;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.mimevo.scanpay.view.LodingDialog;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Stack;

public abstract class BaseActivity extends RxAppCompatActivity {
    private static Stack<Activity> activityStack = new Stack<>();
    private static Stack<Activity> activeActivityStack = new Stack<>();

    private LodingDialog loadingDialog;
    /**
     * Counts showLoadingDialog calls not yet matched by a hide. For example, two requests raise it
     * to 2; the first hide leaves 1 and the dialog open, and the second brings it to 0 and
     * dismisses the dialog.
     */
    private int loading_count = 0;

    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBar();
        activityStack.add(this);
    }

    public void showLoadingDialog() {
        this.loading_count++;
        if (loadingDialog == null) {
            // The dialog is created on first use and reused afterwards.
            loadingDialog = new LodingDialog(this);
        }
        if (this.loading_count > 0 && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void hideLoadingDialog() {
        this.loading_count--;
        if (this.loading_count <= 0 && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
        // A dialog still showing is dismissed here so it is not left attached to the destroyed
        // activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Paused and resumed without a stop, the activity is already on the stack.
        if (!activeActivityStack.contains(this)) {
            activeActivityStack.add(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        activeActivityStack.remove(this);
        super.onStop();
    }

    public static BaseActivity getTopActivity() {
        // peek throws EmptyStackException when no activity is tracked. The cast holds because only
        // this class pushes onto the stack.
        return (BaseActivity) activityStack.peek();
    }

    public static int getActivitySize() {
        return activityStack.size();
    }

    public static int getActiveActivitySize() {
        return activeActivityStack.size();
    }

    /**
     * @Description: 关闭所有Activity
     */
    public static void finishAll() {
        while (!activityStack.empty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity whose class is not exactly clazz; subclasses do not count as
     * a match. Each match overwrites exceptActivity, so only the deepest matching instance is
     * pushed back. Any other matching instances are dropped from the stack without being finished.
     */
    public static void finishAllExceptByClass(Class<? extends Activity> clazz) {
        Activity exceptActivity = null;
        while (!activityStack.empty()) {
            Activity activity = activityStack.peek();
            if (activity.getClass().equals(clazz)) {
                exceptActivity = activityStack.pop();
            } else {
                activity = activityStack.pop();
                activity.finish();
            }
        }

        if (exceptActivity != null) {
            activityStack.push(exceptActivity);
        }
    }

    /**
     * @Description: 关闭除了当前之外的Activity
     */
    protected void finishAllExceptCurrentActivity() {

        // The empty check keeps pop from throwing. The top entry is assumed to be the caller: it
        // is popped, everything else is finished, and then it is pushed back.
        if (BaseActivity.getActivitySize() == 0) {
            return;
        }
        Activity currentActiviy = activityStack.pop();
        finishAll();
        activityStack.push(currentActiviy);
    }
}
