/*
 * Collects a discount rate, an optional usage count, an optional fee cap and either a permanent or
 * a dated validity window, then posts them to the shop API for the id passed in the launching
 * intent. ButterKnife injects the views in onCreate. The radio group shows or hides the date row,
 * and the date pickers write into startTime and endTime. The submit button runs add, which
 * validates the form and only then calls send_discount. Those two string fields are the state
 * shared between the pickers and the request, and onNext closes the screen.
 */
package com.mimevo.scanpay;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import rx.Observable;

public class AddDiscountActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.discount_ed)
    EditText discountEd;
    @BindView(R.id.num_ed)
    EditText numEd;
    @BindView(R.id.ever_rb)
    RadioButton everRb;
    @BindView(R.id.time_rb)
    RadioButton timeRb;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.time_ll)
    LinearLayout timeLl;
    @BindView(R.id.price_ed)
    EditText priceEd;
    @BindView(R.id.sel_shop_tv)
    TextView selShopTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_discount);
        ButterKnife.bind(this);
        initToolbar();
        initRadioGroup();

        // The start date defaults to today in yyyy-MM-dd form, so a timed discount can be
        // submitted without opening the start picker; add only checks the end date.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        startTime=sdf.format(new Date(System.currentTimeMillis()));
        startTimeTv.setText(startTime);


        if(getIntent()!=null){
            // The current field value, 0 on creation, is the fallback, so without an "id" extra
            // the request sends id_str as "0".
            id_Str=getIntent().getIntExtra("id",id_Str);
        }


    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("添加折扣");
    }

    private void initRadioGroup() {
        // Checked before the listener is attached, so no callback fires here and the date row
        // keeps the visibility the layout gives it until the user switches buttons.
        everRb.setChecked(true);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Permanent hides the date row and timed shows it; any values already in startTime
                // and endTime stay set while the row is hidden.
                switch (checkedId) {
                    case R.id.ever_rb:
                        timeLl.setVisibility(View.GONE);
                        break;
                    case R.id.time_rb:
                        timeLl.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Written by the date pickers and read by add and send_discount; endTime stays empty until the
     * end picker is used.
     */
    private String startTime = "";
    private String endTime = "";

    @OnClick({R.id.sel_shop_rl, R.id.start_time_tv, R.id.end_time_tv,R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_tv:
                showDateDialog(startTimeTv, true);
                break;
            case R.id.end_time_tv:
                showDateDialog(endTimeTv, false);
                break;

            case R.id.btn://添加折扣
                add();
                break;
        }
    }

    private int id_Str;

    /**
     * Opens the picker on today's date each time, not on the last chosen one; isStart decides
     * whether the text goes to startTime or endTime, and textView shows the same string.
     */
    private void showDateDialog(final TextView textView, final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                StringBuilder stringBuilder = new StringBuilder();

                // DatePicker months are zero-based, hence month+1; month and day are not
                // zero-padded, so picker values 2 and 5 become 3 and 5, without the leading zeros
                // of the yyyy-MM-dd default.
                stringBuilder.append(year).append("-").append(month+1).append("-").append(dayOfMonth);
                textView.setText(stringBuilder);
                if (isStart) {
                    startTime = stringBuilder.toString();
                } else {
                    endTime = stringBuilder.toString();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }


    /**
     * The checks run in order and only the first failure is shown. The empty and number checks come
     * first so parseFloat never sees an empty string or text such as a lone ".".
     */
    private void add() {
        if (TextUtils.isEmpty(discountEd.getText().toString().trim())) {
            ToastUtils.showShort("请输入折扣");
        }else if(!discountEd.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")||Float.parseFloat(discountEd.getText().toString().trim())<1.1||Float.parseFloat(discountEd.getText().toString().trim())>9.9){
            ToastUtils.showShort("门店折扣范围1.1-9.9");
        } else if (timeRb.isChecked() && TextUtils.isEmpty(endTime)) {
            ToastUtils.showShort("请选择结束时间");
        } else {
            send_discount();//添加处理折扣
        }
    }

    private void send_discount() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Retrofit retrofit = novate.getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        // Every value goes as a string in one form map; an empty count or fee cap is sent as "0",
        // and both dates are sent for either validity type, so a permanent discount still carries
        // today's start date and usually an empty end date.
        Map<String,String> map=new HashMap<>();
        map.put("token", Sp.getToken());
        map.put("id_str",String.valueOf(id_Str));
        map.put("discount",discountEd.getText().toString().trim());
        map.put("discount_count",TextUtils.isEmpty(numEd.getText().toString().trim())?"0":numEd.getText().toString().trim());
        // 0 marks a permanent discount and 1 a dated one, read from the radio buttons when the
        // request is built.
        map.put("date_type",everRb.isChecked()?"0":"1");
        map.put("begin_date",startTime);
        map.put("end_date",endTime);
        map.put("max_discount_fee",TextUtils.isEmpty(priceEd.getText().toString().trim())?"0":priceEd.getText().toString().trim());




        // A waiting dialog is shown while the request runs, and onNext finishes the activity once
        // ApiSubscriber delivers a result.
        Observable<ResponseEntity<Object>> add_discount = shopApi.add_discount(map);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(add_discount)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        finish();
                    }
                }));
    }

}
