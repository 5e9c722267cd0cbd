// Stand-in for the Qiniu Android SDK (the served one only reaches the storage service's own
// hosts): told on the main thread how an upload went.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
