// Stand-in for the Qiniu Android SDK (the served one only reaches the storage service's own
// hosts): the outcome of an upload.
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;
    private final String body;

    /** statusCode is -1 when no answer came; body is then the failure. */
    public ResponseInfo(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "{statusCode: " + statusCode + ", body: " + body + "}";
    }
}
