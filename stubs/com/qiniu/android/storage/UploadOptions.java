// Stand-in for the Qiniu Android SDK (the served one only reaches the storage service's own
// hosts): the options type of UploadManager.put (the callers pass none).
package com.qiniu.android.storage;

public class UploadOptions {
}
