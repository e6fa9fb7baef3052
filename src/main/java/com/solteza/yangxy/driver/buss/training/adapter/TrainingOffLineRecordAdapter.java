/*
 * Binds offline training records into item_training_offline_record rows, showing each record's
 * name and its duration in minutes.
 */
package com.solteza.yangxy.driver.buss.training.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineRecordEntity;

public class TrainingOffLineRecordAdapter extends BaseQuickAdapter<TrainingOffLineRecordEntity, BaseViewHolder> {

    public TrainingOffLineRecordAdapter() {
        super(R.layout.item_training_offline_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingOffLineRecordEntity item) {
        // The duration is built by string concatenation, so a minute value of 45 shows as "45分钟".
        helper.setText(R.id.tv_course_name, item.name)
                .setText(R.id.tv_time, item.minute + "分钟");
    }
}
