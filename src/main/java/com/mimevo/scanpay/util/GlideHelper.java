package com.mimevo.scanpay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (a URL or a local file path) into an ImageView.
 */
public class GlideHelper {

    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * For a picked avatar or logo file; loaded the same way as any other image.
     */
    public static void setAvatorImage(Context context, String path, ImageView imageView) {
        setImage(context, path, imageView);
    }
}
