/*
 * Shows a full-screen camera scanner and sends each decoded code to check_code. An accepted code
 * opens RegisterActivity in register mode with the code prefilled; a rejected one shows the
 * server's message and resumes scanning. The camera starts in onResume, after the result handler
 * is set and camera permission is confirmed, and stops in onPause.
 */
package com.mimevo.scanpay;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import retrofit2.Retrofit;

import rx.Observable;

public class ScanActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView mScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScannerView = new ZBarScannerView(this);
        // The scanner view is the whole layout; no XML layout is inflated.
        setContentView(mScannerView);                // 让当前活动设置为ContentView

    }

    private void initPermission(){
        // Below Android 6.0 permissions are granted at install, so the camera starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA))
                PermissionUtils.permission(Manifest.permission.CAMERA)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                mScannerView.startCamera();
                            }

                            @Override
                            public void onDenied() {
                                // If permission is denied the camera never starts, and the screen
                                // closes: asking again on the next resume would loop.
                                ToastUtils.showShort("请同意相机权限");
                                finish();
                            }
                        }).request();
            else {
                mScannerView.startCamera();
            }
        } else {
            mScannerView.startCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts so the first decode has somewhere to go.
        mScannerView.setResultHandler(this);

        //开启相机预览
        initPermission();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera on pause frees it while the screen is hidden; onResume starts it
        // again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        // After a result the scanner delivers no more until resumeCameraPreview is called, and
        // only the rejection path below calls it.
        check(rawResult.getContents());

    }

    private void check(final String contents) {
        // 获创建网络请求API接口实例对象
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();

        ShopApi shopApi = retrofit.create(ShopApi.class);

        Observable<ResponseEntity<Object>> observable = shopApi.check_code(contents);

        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        Intent intent = new Intent(ScanActivity.this, RegisterActivity.class);
                        intent.putExtra("type", "register");
                        // The raw scanned text becomes the promo code that RegisterActivity
                        // prefills and locks.
                        intent.putExtra("code", contents);
                        startActivity(intent);
                    }
                }, new ApiSubscriber.SubscriberSpecialHandler() {
                    @Override
                    public void specialHandler(String message) {
                        ToastUtils.showShort(message);
                        mScannerView.resumeCameraPreview(ScanActivity.this);
                    }
                }));

    }

}
