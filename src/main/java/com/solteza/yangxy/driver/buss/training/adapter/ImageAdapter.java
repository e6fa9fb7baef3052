/*
 * List adapter that inflates item_image for each URL string and loads that URL into iv_image with
 * Glide.
 */
package com.solteza.yangxy.driver.buss.training.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;

/**
 * 线下培训详情的图片列表：每项一个图片地址，用 Glide 加载。
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        // Passing null data makes the adapter start empty; items are supplied later through the
        // base class.
        super(R.layout.item_image, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        // Glide.with(mContext) ties the load to that context's lifecycle, and into() replaces any
        // earlier request on a recycled view.
        Glide.with(mContext).load(item).into(ivImage);
    }
}
