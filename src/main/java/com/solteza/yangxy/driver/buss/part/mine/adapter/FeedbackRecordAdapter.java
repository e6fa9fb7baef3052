/*
 * Fills one feedback record row with its title, status label, detail text and submit time. A tap
 * on the row opens the detail screen for that record's id, using the activity passed in through
 * setActivity.
 */
package com.solteza.yangxy.driver.buss.part.mine.adapter;

import android.content.Intent;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.part.mine.FeedbackDetailActivity;
import com.solteza.yangxy.driver.buss.part.mine.FeedbackRecordActivity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackRecordEntity;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedbackRecordEntity, BaseViewHolder> {

    public void setActivity(FeedbackRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Used both as the Intent context and to start the detail screen. It must be set before any
     * row is tapped, or the click fails on null.
     */
    private FeedbackRecordActivity activity;

    public FeedbackRecordAdapter() {
        super(R.layout.item_feedback_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackRecordEntity item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Only the status "W" shows the pending label in blue. Any other status shows the handled
        // label in grey. A null status throws here.
        helper.setText(R.id.tv_status, item.getStatus().equals("W") ? "待处理" : "已处理");
        helper.setTextColor(R.id.tv_status, Color.parseColor(item.getStatus().equals("W") ? "#ff31459c" : "#ff999999"));
        helper.setText(R.id.tv_content, item.getDetail());
        helper.setText(R.id.tv_date_time, item.getSubmitTime());

        helper.itemView.setOnClickListener(view -> {
            // The id is read when the row is tapped and sent under the "id" extra, which the
            // detail screen is expected to read.
            final String id = item.getId();
            Intent intent = new Intent(activity, FeedbackDetailActivity.class);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        });
    }
}
