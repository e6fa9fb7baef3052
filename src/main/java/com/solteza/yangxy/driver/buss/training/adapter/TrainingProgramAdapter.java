/*
 * Binds study-plan course rows, showing a completion icon, the course kind as the title, its
 * minutes and its name as a content line.
 */
package com.solteza.yangxy.driver.buss.training.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;

public class TrainingProgramAdapter extends BaseQuickAdapter<StudyPlanCourseEntity, BaseViewHolder> {

    public TrainingProgramAdapter() {
        super(R.layout.item_training_program);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyPlanCourseEntity item) {
        // The icon is ic_undone when status is null, "null" or "0", otherwise ic_completed. Below,
        // item.kind fills tv_course_name while item.name goes to tv_course_content.
        helper.setImageResource(R.id.iv_course_status, ((item.status == null || item.status.equals("null")) || item.status.equals("0")) ? R.mipmap.ic_undone : R.mipmap.ic_completed);
        helper.setText(R.id.tv_course_name,item.kind)
                .setText(R.id.tv_course_time, item.minute + "分钟")
        .setText(R.id.tv_course_content,item.name);
    }
}
