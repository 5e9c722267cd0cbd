/*
 * Receives WeChat SDK callbacks and, on a successful authorization, binds the returned code to the
 * current user's account. onCreate and onNewIntent hand the incoming intent to
 * IWXAPI.handleIntent, which calls back into onReq or onResp. onResp shows a message and finishes
 * on errors. A successful SendAuth response instead starts a bindWechat request, and its success
 * stores is_bindwx and closes the activity.
 */
package com.mimevo.scanpay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mimevo.scanpay.AppApplication;
import com.mimevo.scanpay.R;
import com.mimevo.scanpay.Sp;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Retrofit;

import rx.Observable;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        iwxapi = WXAPIFactory.createWXAPI(this, AppApplication.App_ID, true);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused for a new
        // callback.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.e("wechat:errcode", String.valueOf(baseResp.errCode));

        // Unsupported, denied and cancelled results each show a message and close; any other error
        // code closes silently.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, "当前微信暂不支持该功能", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "您已经拒绝了微信登录授权", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "微信授权已取消", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only an auth response carries a code. Any other successful response falls
                // through to finish at once.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
                    //获取微信传回的code
                    String code = newResp.code;
                    //获取微信AccessToken
                    getWXAccessToken(code);
                    // This break skips finish, so the activity stays open while the bind request
                    // runs and closes in onNext.
                    break;
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }


    private void getWXAccessToken(String code) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        // The stored user token is sent as an empty string when it is missing or empty, together
        // with the WeChat code.
        Observable<ResponseEntity<Object>> observable = userApi.bindWechat(TextUtils.isEmpty(Sp.getSp(this, "user").get("token")) ? "" : Sp.getSp(this, "user").get("token"), code);
        // The request is not bound to the activity lifecycle and shows no waiting dialog. On
        // success, is_bindwx is set to 1 in the "user" preferences.
        RtHttp.with(this).setBindLifeCycle(false).setShowWaitingDialog(false).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Sp.getSp(WXEntryActivity.this, "user").putInt("is_bindwx", 1);
                finish();
            }
        }));

    }

}
