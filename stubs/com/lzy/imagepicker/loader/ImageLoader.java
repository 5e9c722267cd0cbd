// Stand-in for the ImagePicker library (not served by any registry): how the picker shows an
// image file; the app gives a Glide-based one.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
