/*
 * Plugs Glide into the banner library's ImageLoader: each banner item loads its path, of any type
 * Glide's load accepts, into its ImageView.
 */
package com.solteza.yangxy.driver.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);

    }
}
