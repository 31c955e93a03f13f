// Stand-in for the Banner library's loader interface: shows one image (any path object) in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, ImageView imageView);
}
