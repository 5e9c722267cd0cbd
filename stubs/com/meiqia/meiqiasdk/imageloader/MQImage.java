// Stand-in for the Meiqia chat SDK (not served by any registry; the chat service is a server):
// where the app sets the chat's image loader.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {

    /** The chat stand-in shows no images, so the loader is not needed. */
    public static void setImageLoader(MQImageLoader loader) {
    }
}
