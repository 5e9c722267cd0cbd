// Stand-in for the Meiqia chat SDK (not served by any registry; the chat service is a server):
// the base of the app's chat image loader.
package com.meiqia.meiqiasdk.imageloader;

public abstract class MQImageLoader {
}
