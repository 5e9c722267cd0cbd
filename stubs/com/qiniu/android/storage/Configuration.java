// Stand-in for the Qiniu Android SDK (the served one only reaches the storage service's own
// hosts): the upload configuration the callers build.
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;

public class Configuration {

    public static class Builder {

        /** The stand-in always uploads to the "qiniu.upload.url" setting. */
        public Builder zone(AutoZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
