/*
 * Shows a payment QR image for a record id and saves it to device storage. onCreate reads the id
 * extra and calls getQrImg, which fetches the image address from the shop API, keeps it in data
 * and loads it into aqCodeIv through GlideHelper. The label button then saves it: on Android M and
 * later it first checks or requests write-storage permission, and save downloads data as a 300×300
 * bitmap on a worker thread and writes it under a timestamped name. A second chain asks whether
 * the account has a pay code bound, prompts for a 20-character code, submits it and reloads the
 * image from the user API.
 */
package com.mimevo.scanpay;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.util.GlideHelper;
import com.mimevo.scanpay.util.SaveBitmap;
import com.mimevo.scanpay.view.CustomLayoutDialog;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import retrofit2.Retrofit;

import rx.Observable;

public class QRImageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aq_code_iv)
    ImageView aqCodeIv;
    @BindView(R.id.aq_submit_tv)
    TextView aqSubmitTv;
    /**
     * Address of the image last fetched; save downloads from it, and it is null until a fetch
     * succeeds.
     */
    private String data;
    /**
     * Record id from the intent, 0 if absent.
     */
    private int id;
    /**
     * Set by the bind-status chain to record whether the account has a pay code bound.
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrimage);
        ButterKnife.bind(this);
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("收款条码");
        if(getIntent()!= null){
            id = getIntent().getIntExtra("id", id);
        }
        getQrImg();
    }

    private void getQrImg() {
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(ShopApi.class);
        // Uses the session token from Sp.getToken(), while the user-API calls below read it from
        // the "user" preferences.
        Observable<ResponseEntity<String>> observable = shopApi.get_qr_img(Sp.getToken() , id);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> o) {
                        data = o.getData();
                        GlideHelper.setImage(QRImageActivity.this , data , aqCodeIv);
                        // The button switches to the save label only once an image address has
                        // arrived.
                        aqSubmitTv.setText("保存图片");
                    }
                }));
    }

    /**
     * Asks whether a pay code is bound. With response code 0, data "1" loads the image and any
     * other data opens the bind prompt; other response codes change nothing.
     */
    private void judgeIsBindPayCode() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<String>> observable = userApi.isBindPayCode(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> responseEntity) {
                        if (responseEntity.getCode() == 0) {
                            if (responseEntity.getData().equals("1")) {
                                getImageAddr();
                                isBind = true;
                                aqSubmitTv.setText("保存图片");
                            } else {
                                isBind = false;
                                aqSubmitTv.setText("绑定收款条码");
                                showInputDialog();
                            }
                        }
                    }
                }));
    }

    private void showInputDialog() {
        final CustomLayoutDialog dialog = new CustomLayoutDialog(this);
        dialog.setTitle("该账号未绑定收款码");
        dialog.setHint("请输入要绑定的收款条码(20位)");
        dialog.setCancleBt("取消");
        dialog.setSureBt("绑定");
        dialog.setOnCancleClickedListener(new CustomLayoutDialog.OnCancleClickedListener() {
            @Override
            public void onCancleClicked() {
                dialog.dismiss();
            }
        });
        dialog.setOnSureClickedListener(new CustomLayoutDialog.OnSureClickedListener() {
            @Override
            public void onSureClicked(EditText editText) {
                String content = editText.getText().toString().trim();
                // Length is checked after trimming: 19 digits plus a trailing space count as 19
                // and are rejected, while any 20 characters pass. The dialog stays open on
                // rejection.
                if (content.length() != 20) {
                    ToastUtils.showShort("请输入20位收款条码");
                } else {
                    submitCode(content);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Binds the entered code; only response code 0 marks it bound and fetches the image.
     */
    private void submitCode(String content) {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<Object>> observable = userApi.bindPayCode(Sp.getSp(this,"user").get("token") , content);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> o) {
                        if (o.getCode() == 0) {
                            ToastUtils.showShort("绑定成功");
                            isBind = true;
                            aqSubmitTv.setText("保存图片");
                            getImageAddr();
                        }
                    }
                }));
    }

    /**
     * 拿到图片的地址
     */
    private void getImageAddr() {
        // Fetches the address from the user API with the account token, not with the record id
        // used by getQrImg.
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<String>> observable = userApi.getQRImg(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> o) {
                        data = o.getData();
                        GlideHelper.setImage(QRImageActivity.this, data, aqCodeIv);
                    }
                }));
    }


    @OnClick(R.id.aq_submit_tv)
    public void onViewClicked() {
            // Below M, storage permission is granted at install time, so save runs directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    save();
                } else {
                    // save runs only from the granted callback; a denial shows a toast.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    save();
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtils.showShort("请允许存储权限!");
                                }
                            }).request();
                }
            } else {
                save();
            }
    }

    private void save() {
        // Glide's submit().get() blocks until the bitmap is ready, so the download and the write
        // run on this worker instead of the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Prepares a Looper for this worker, which the quitSafely and loop calls at the
                // end rely on.
                Looper.prepare();
                Bitmap bitmap = null;
                try {
                    // Decodes at 300×300 whatever size the image is shown at.
                    bitmap = Glide.with(QRImageActivity.this).asBitmap().load(data).submit(300, 300).get();
                    String date;
                    // Minute precision: two saves within the same minute produce the same file
                    // name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    date = dateFormat.format(new Date(System.currentTimeMillis()));
                    String filename = "hechengbao" + date + "moneycode";
                    SaveBitmap.SaveBitmap(QRImageActivity.this, bitmap, filename);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("图片保存失败");
                }

                // Quit first: the loop runs what was posted to this thread, then the thread ends.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }
}
