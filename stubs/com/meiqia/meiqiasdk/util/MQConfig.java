// Stand-in for the Meiqia chat SDK (not served by any registry; the chat service is a server):
// init succeeds at once with a new client id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }
}
