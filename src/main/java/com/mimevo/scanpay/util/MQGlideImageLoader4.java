package com.mimevo.scanpay.util;

import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * The image loader handed to the chat SDK before its screen opens.
 */
public class MQGlideImageLoader4 extends MQImageLoader {
}
