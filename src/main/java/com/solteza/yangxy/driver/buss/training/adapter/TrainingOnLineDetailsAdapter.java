/*
 * Binds online training detail rows, showing the course name and a completion badge whose text,
 * text colour and background are all picked by one status test.
 */
package com.solteza.yangxy.driver.buss.training.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineDetailsEntity;

public class TrainingOnLineDetailsAdapter extends BaseQuickAdapter<TrainingOnLineDetailsEntity, BaseViewHolder> {

    public TrainingOnLineDetailsAdapter() {
        super(R.layout.item_training_online_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingOnLineDetailsEntity item) {
        helper.setText(R.id.tv_course_name, item.name)
                .setText(R.id.tv_course_status, (item.status == null || item.status.equals("null") || item.status.equals("0")) ? "未完成" : "已完成")
                .setTextColor(R.id.tv_course_status, Color.parseColor(((item.status == null || item.status.equals("null")) || item.status.equals("0")) ? "#999999" : "#008AD2"))
                .setBackgroundRes(R.id.tv_course_status, ((item.status == null || item.status.equals("null")) || item.status.equals("0")) ? R.drawable.shape_course_unsigned_button_bg : R.drawable.shape_course_completed_button_bg);
    }
}
