/*
 * Shows one study plan, chosen by the plan id passed in the intent. The header (title and two time
 * values) comes from queryStudyPlanInfo, and the paged course list comes from
 * queryStudyPlanCourse. Tapping a course opens the course details screen with the course, the plan
 * id and its list position. When an EventAnswerSave arrives, the row at that position is marked
 * and the header is queried again. The activity registers with EventBus in init and unregisters in
 * onDestroy, so events are only handled while it is alive.
 */
package com.solteza.yangxy.driver.buss.training;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.course.CourseDetailsActivity;
import com.solteza.yangxy.driver.buss.course.event.EventAnswerSave;
import com.solteza.yangxy.driver.buss.training.adapter.TrainingProgramAdapter;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanInfoEntity;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线上课程
 */
public class TrainingProgramActivity extends BaseActivity<TrainingViewModel> {
    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_training_longTime)
    TextView tvTrainingLongTime;
    @BindView(R.id.tv_training_nowTime)
    TextView tvTrainingNowTime;

    @BindView(R.id.tv_training_title)
    TextView tvTrainingTitle;
    @BindView(R.id.recycler_training_course)
    RecyclerView recyclerTrainingCourse;
    /**
     * Extra key shared by startActivity, which writes the id, and init, which reads it back.
     */
    private static final String KEY_PLAN_ID = "planId";

    TrainingProgramAdapter trainingProgramAdapter;

    /**
     * Read from the intent in init, and null if the extra was not set. It is passed to both
     * queries and to the course details screen.
     */
    private String mPlanId;

    public static void startActivity(Context context, String planId) {
        Intent intent = new Intent(context, TrainingProgramActivity.class);
        intent.putExtra(KEY_PLAN_ID, planId);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread because it changes adapter data and views. The event's position is
     * the index handed to CourseDetailsActivity on click, so it names the same row only while the
     * list has not been reloaded in between.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAnswerSave(EventAnswerSave eventAnswerSave) {
        if (trainingProgramAdapter != null) {
            StudyPlanCourseEntity planCourseEntity = trainingProgramAdapter.getItem(eventAnswerSave.position);
            planCourseEntity.status = "1";
            trainingProgramAdapter.notifyItemChanged(eventAnswerSave.position);
        }
        // The header values are fetched again so they reflect the saved answer.
        queryStudyPlanInfo();
    }

    @Override
    protected Class<TrainingViewModel> getViewModel() {
        return TrainingViewModel.class;
    }

    @Override
    protected void init() {
        super.init();
        // Registered before any request is sent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mPlanId = getIntent().getStringExtra(KEY_PLAN_ID);
        ImmersionBar.with(this).titleBarMarginTop(ivToolbarBack).statusBarDarkFont(true).init();
        recyclerTrainingCourse.setLayoutManager(new LinearLayoutManager(this));
        recyclerTrainingCourse.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10));
        trainingProgramAdapter = new TrainingProgramAdapter();
        trainingProgramAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseDetailsActivity.startActivity(TrainingProgramActivity.this,
                        trainingProgramAdapter.getItem(position), mPlanId, position);
            }
        });
        recyclerTrainingCourse.setAdapter(trainingProgramAdapter);
        // The header and the first course page are two independent requests. Neither shows a
        // progress dialog, and the course page replaces the list.
        queryStudyPlanInfo();
        queryStudyPlanCourse(false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_program;
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    private void queryStudyPlanInfo() {
        handleLiveDataNoProgress(mViewModel.queryStudyPlanInfo(mPlanId), new LiveDataChangeListener<List<StudyPlanInfoEntity>>() {
            @Override
            public void success(List<StudyPlanInfoEntity> entities) {
                // Only the first entity feeds the header; a null or empty list leaves the texts as
                // they were.
                if (entities != null && entities.size() > 0) {
                    tvTrainingNowTime.setText(entities.get(0).completed);
                    tvTrainingLongTime.setText(entities.get(0).minute);
                    tvTrainingTitle.setText(entities.get(0).name);
                }
            }
        });
    }

    private void queryStudyPlanCourse(boolean isLoadMore, boolean isShowProgress) {
        handleLiveData(mViewModel.queryStudyPlanCourse(isLoadMore, mPlanId), new LiveDataChangeListener<List<StudyPlanCourseEntity>>() {
            @Override
            public void success(List<StudyPlanCourseEntity> studyPlanCourseEntities) {
                if (studyPlanCourseEntities != null) {
                    // Uses the same rule as the record list: a batch shorter than pageSize ends
                    // load-more, and a full batch keeps it open.
                    if (mViewModel.pageSize > studyPlanCourseEntities.size()) {
                        trainingProgramAdapter.loadMoreEnd();
                    } else {
                        trainingProgramAdapter.loadMoreComplete();
                    }
                    if (isLoadMore) {
                        trainingProgramAdapter.addData(studyPlanCourseEntities);
                    } else {
                        trainingProgramAdapter.setNewData(studyPlanCourseEntities);
                        // A first page too short to fill the screen switches load-more off.
                        trainingProgramAdapter.disableLoadMoreIfNotFullPage(recyclerTrainingCourse);
                    }
                } else {
                    // A null result is treated as having no more pages.
                    trainingProgramAdapter.loadMoreEnd();
                }
            }
        }, isShowProgress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the static EventBus would keep a reference to the destroyed activity and
        // keep calling eventAnswerSave.
        EventBus.getDefault().unregister(this);
    }
}
