// Stand-in for banner 1.4 (com.youth.banner.loader.ImageLoaderInterface): makes a page view and
// shows one image (a URL, Uri, resource id ...) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
