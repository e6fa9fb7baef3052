/*
 * Renders one answer option row of a question, taking its checked state and background from the
 * entity's isSelect flag, so flipping that flag and refreshing the adapter is enough to redraw the
 * row.
 */
package com.solteza.yangxy.driver.buss.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.course.entity.CourseAnswerEntity;

import java.util.List;

public class CourseAnswerAdapter extends BaseQuickAdapter<CourseAnswerEntity, BaseViewHolder> {

    public CourseAnswerAdapter(List<CourseAnswerEntity> data) {
        super(R.layout.item_course_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseAnswerEntity item) {
        // setChecked treats both views as Checkable, and both read the same flag, so the content
        // and sequence views always toggle together.
        helper.setChecked(R.id.tv_course_answer_content, item.isSelect);
        helper.setChecked(R.id.cv_course_answer_sequence, item.isSelect);
        helper.setBackgroundRes(R.id.rv_course_answer_group, item.isSelect ? R.drawable.shape_course_answer_select_bg : R.drawable.shape_course_answer_normal_bg);
        // The content view shows the option text, while the sequence view shows the answer field,
        // the same value the question adapter stores in selectAnswer.
        helper.setText(R.id.tv_course_answer_content, item.option)
                .setText(R.id.cv_course_answer_sequence, item.answer);
    }
}
