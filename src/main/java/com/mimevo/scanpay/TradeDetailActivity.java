/*
 * Shows one income record whose values all arrive as intent extras, with no request made: the int
 * type picks the source label, and the value, paytime and receivetime strings are shown as given.
 * Without an intent the screen closes.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.scanpay.view.CustomToolBar;

public class TradeDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.atd_withdraw_tv)
    TextView atdWithdrawTv;
    @BindView(R.id.atd_money_tv)
    TextView atdMoneyTv;
    @BindView(R.id.atd_paytime_tv)
    TextView atdPaytimeTv;
    @BindView(R.id.atd_receivetime_tv)
    TextView atdReceivetimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle(getResources().getString(R.string.financial_details_detail));
        Intent intent = getIntent();
        // finish only schedules closing and the method goes on, so the else branch is what keeps
        // the views from being read from a null intent.
        if (intent == null) {
            finish();
        } else {
            // The default -1 is used when type is absent, and, like any code other than 0 and 1,
            // it shows the dash label.
            int type = intent.getIntExtra("type", -1);
            String money = intent.getStringExtra("value");
            String paytime = intent.getStringExtra("paytime");
            String receivetime = intent.getStringExtra("receivetime");
            switch (type) {
                case 0:
                    atdWithdrawTv.setText("支付宝收入");
                    break;
                case 1:
                    atdWithdrawTv.setText("微信收入");
                    break;
                default:
                    atdWithdrawTv.setText("--");
                    break;
            }
            // Strings are shown exactly as received; a missing extra arrives as null, which leaves
            // that text view empty.
            atdMoneyTv.setText(money);
            atdPaytimeTv.setText(paytime);
            atdReceivetimeTv.setText(receivetime);
        }

    }
}
