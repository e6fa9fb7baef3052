/*
 * Renders each question with an optional photo and a nested list of its answer options, and
 * handles single-choice selection inside that list. A tap marks one option in the question's own
 * answerAry, records its answer in selectAnswer, posts an EventAnswerSelect with the question's
 * list position, then redraws the options.
 */
package com.solteza.yangxy.driver.buss.course.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.DriverApplication;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.course.entity.CourseAnswerEntity;
import com.solteza.yangxy.driver.buss.course.entity.CourseIssueEntity;
import com.solteza.yangxy.driver.buss.course.event.EventAnswerSelect;

import org.greenrobot.eventbus.EventBus;

public class CourseIssueAdapter extends BaseQuickAdapter<CourseIssueEntity, BaseViewHolder> {

    public CourseIssueAdapter() {
        super(R.layout.item_course_issue);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseIssueEntity item) {
        helper.setText(R.id.tv_course_answer_name, item.question);
        // The photo is hidden for a null or empty URL and also for the literal text "null";
        // setGone(id, false) makes the view GONE, and true makes it visible.
        if (item.url == null || item.url.isEmpty() || item.url.equals("null")) {
            helper.setGone(R.id.iv_course_answer_photo, false);
        } else {
            helper.setGone(R.id.iv_course_answer_photo, true);
            Glide.with(DriverApplication.getInstance()).load(item.url).into((ImageView) helper.getView(R.id.iv_course_answer_photo));
        }

        RecyclerView recyclerAnswer = helper.getView(R.id.recycler_course_answer);
        recyclerAnswer.setLayoutManager(new LinearLayoutManager(mContext));
        // A new inner adapter is built on every bind around the entity's own answerAry list, so
        // selection flags written through it stay on the entity's option objects across rebinds.
        final CourseAnswerAdapter courseAnswerAdapter = new CourseAnswerAdapter(item.answerAry);
        courseAnswerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the option that is already selected does nothing: it is not deselected
                // and no event is posted.
                if (courseAnswerAdapter.getItem(position).isSelect) {
                    return;
                }
                // Every other option is cleared, so at most one stays selected; with four options
                // and position 2 the flags become false, false, true, false.
                for (int i = 0; i < courseAnswerAdapter.getData().size(); i++) {
                    courseAnswerAdapter.getItem(i).isSelect = i == position;
                }
                if (courseAnswerAdapter.getItem(position).isSelect) {
                    item.selectAnswer = courseAnswerAdapter.getItem(position).answer;
                } else {
                    item.selectAnswer = "";
                }
                // getLayoutPosition is the question's position in the outer list, not the option
                // index.
                EventBus.getDefault().post(new EventAnswerSelect(helper.getLayoutPosition(), courseAnswerAdapter.getItem(position).isSelect));

                courseAnswerAdapter.notifyDataSetChanged();
            }
        });
        recyclerAnswer.setAdapter(courseAnswerAdapter);
    }
}
