// Stand-in for the Alipay SDK (not served by any registry; the sign-in service is a server):
// authorises the account that authInfo's target_id names.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** authInfo is "k=v&k=v..."; the auth code and user id given back are its target_id. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String targetId = null;
        for (String pair : authInfo.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("target_id")) {
                try {
                    targetId = URLDecoder.decode(kv[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Map<String, String> result = new HashMap<>();
        if (targetId == null) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "no target_id in authInfo");
        } else {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + targetId + "&user_id=" + targetId);
            result.put("memo", "");
        }
        return result;
    }
}
