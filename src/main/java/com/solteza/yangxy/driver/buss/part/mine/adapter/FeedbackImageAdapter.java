/*
 * Builds the tiles of a feedback image grid. An entry flagged as add shows a fixed add icon, and a
 * tap on it passes the row's current position to the registered listener. Every other entry loads
 * its URL and shows a close button that removes the row, unless type is 1. imgList reads the
 * current rows back as a bracketed, quoted, comma-separated list of the picked URLs. type is read
 * only when a row is bound, so a change reaches only rows bound after it.
 */
package com.solteza.yangxy.driver.buss.part.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.DriverApplication;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackImageEntity;

public class FeedbackImageAdapter extends BaseQuickAdapter<FeedbackImageEntity, BaseViewHolder> {
    /**
     * A value of 1 hides the close button on picked images, so they cannot be removed. Any other
     * value, including the default 0, shows the close button.
     */
    private int type = 0;

    public FeedbackImageAdapter() {
        super(R.layout.item_feedback_image);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackImageEntity item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView ivClose = helper.getView(R.id.iv_close);
        if (item.isAdd()) {
            ivClose.setVisibility(View.GONE);
            Glide.with(DriverApplication.getInstance())
                    .load(R.mipmap.ic_image_add)
                    .into(ivImg);

            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageSelectClickListener != null) {
                        // The position is read at click time rather than bind time, so it stays
                        // correct after rows above it are removed.
                        onImageSelectClickListener.onImageSelectClick(helper.getAdapterPosition());
                    }
                }
            });
        } else {
            ivClose.setVisibility(View.VISIBLE);
            // The close button is made visible first and then hidden for type 1, so a recycled
            // holder never keeps the state of its previous row.
            if (type == 1) {
                ivClose.setVisibility(View.GONE);
            }
            Glide.with(DriverApplication.getInstance())
                    .load(item.getUrl())
                    .into(ivImg);
            // A recycled add tile's picker listener must not stay on a picked image.
            ivImg.setOnClickListener(null);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the row also drops its URL from the output of imgList.
                    remove(helper.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Stays null until set. While it is null, a tap on the add tile does nothing.
     */
    public OnImageSelectClickListener onImageSelectClickListener;

    public void setOnImageSelectClickListener(OnImageSelectClickListener onImageSelectClickListener) {
        this.onImageSelectClickListener = onImageSelectClickListener;
    }

    public interface OnImageSelectClickListener {
        void onImageSelectClick(int position);
    }

    public String imgList() {
        StringBuffer imgList = new StringBuffer();
        imgList.append("[");
        // Example: rows [a.jpg, add, b.jpg] give ["a.jpg","b.jpg"]. A list with only the add tile,
        // or an empty list, gives [].
        for (int i = 0; i < getItemCount(); i++) {
            if (!getItem(i).isAdd()) {
                imgList.append("\"" + getItem(i).getUrl() + "\"");
                imgList.append(",");
            }
        }
        // The check is needed because lastIndexOf returns -1 when there is no comma, and
        // deleteCharAt(-1) would throw.
        if (imgList.toString().contains(",")) {
            imgList.deleteCharAt(imgList.lastIndexOf(","));
        }
        imgList.append("]");
        return imgList.toString();
    }
}
