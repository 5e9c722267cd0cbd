/*
 * Shows an input dialog with an optional title, a text field with a hint, and two buttons,
 * configured through setters and wired up when the dialog is first created. Title, hint and button
 * texts are read only in onCreate, so they must be set before the first show. Later setter calls
 * change the fields but not the views. The dialog cannot be cancelled with back or an outside tap,
 * and neither button closes it, so the registered listeners have to call dismiss themselves.
 */
package com.mimevo.scanpay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mimevo.scanpay.R;

public class CustomLayoutDialog extends Dialog {

    private Button sureBt;
    private Button cancleBt;
    private String title;
    private String content;

    private String cancleText;
    private String sureText;

    private TextView titleTv;
    private EditText contentEt;

    private OnCancleClickedListener onCancleClickedListener;
    private OnSureClickedListener onSureClickedListener;

    public CustomLayoutDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customios_dialog);
        setCancelable(false);
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.customDialog_titleTv);
        contentEt = findViewById(R.id.customDialog_input_et);
        cancleBt = findViewById(R.id.customDialog_cancle_bt);
        sureBt = findViewById(R.id.customDialog_sure_bt);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);

        } else {
            // An empty or null title removes the title view entirely instead of leaving a blank
            // row.
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            // The content string becomes only the field's hint, not prefilled text. When it is
            // empty, the layout's own hint stays.
            contentEt.setHint(content);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureBt.setText(sureText);
        }

        if (!TextUtils.isEmpty(cancleText)) {
            cancleBt.setText(cancleText);
        }

        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at click time, so they may be registered after show. A tap
                // with no listener does nothing.
                if (onCancleClickedListener != null) {
                    onCancleClickedListener.onCancleClicked();
                }
            }
        });

        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickedListener != null) {
                    // The listener receives the EditText itself and reads the typed text from it,
                    // because this class never stores the input.
                    onSureClickedListener.onSureClicked(contentEt);
                }
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHint(String hint) {
        this.content = hint;
    }

    public void setCancleBt(String s) {
        this.cancleText = s;
    }

    public void setSureBt(String s) {
        this.sureText = s;
    }


    public interface OnCancleClickedListener {
        void onCancleClicked();
    }

    public interface OnSureClickedListener {
        void onSureClicked(EditText contentEt);
    }

    public void setOnCancleClickedListener(OnCancleClickedListener listener) {
        this.onCancleClickedListener = listener;
    }

    public void setOnSureClickedListener(OnSureClickedListener listener) {
        this.onSureClickedListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

}
