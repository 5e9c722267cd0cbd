/*
 * A blocking loading dialog whose layout and window alpha are applied in the constructor, so it
 * can be shown right after it is built.
 */
package com.mimevo.scanpay.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mimevo.scanpay.R;

public class LodingDialog extends Dialog {

    private Context mContext;
    private ImageView iv;


    public LodingDialog(@NonNull Context context) {
        super(context, R.style.MyDialogLoading);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading_view);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置透明度为0.9
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        // Default cancelling is turned off; the back key is handled in onKeyDown instead.
        this.setCancelable(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowing())
                    dismiss();
                break;

            default:
                break;
        }
        // Returning true consumes every key, so back is the only key with an effect: it dismisses
        // the dialog when it is showing.
        return true;
    }
}
