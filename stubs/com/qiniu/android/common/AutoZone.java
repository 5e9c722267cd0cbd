// Stand-in for the Qiniu Android SDK (the served one only reaches the storage service's own
// hosts): the zone the callers name; the upload address comes from the "qiniu.upload.url" setting.
package com.qiniu.android.common;

public class AutoZone {
    public static final AutoZone autoZone = new AutoZone();
}
