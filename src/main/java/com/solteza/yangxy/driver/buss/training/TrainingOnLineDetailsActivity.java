/*
 * Shows the detail list of one online study plan, passed in as a Parcelable StudyPlanEntity, with
 * the plan's name as the toolbar title. Once the view model returns the list, the current user's
 * signature image is shown when the user has a signature and the plan's sign flag is "y".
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

import com.bumptech.glide.Glide;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.buss.training.adapter.TrainingOnLineDetailsAdapter;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineDetailsEntity;
import com.solteza.yangxy.driver.helper.UserHelper;

import java.util.List;

public class TrainingOnLineDetailsActivity extends BaseActivity<TrainingViewModel> {

    private static final String KEY_TRAINING_ONLINE_RECORD_DATA = "data";

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.recycler_training_online_detail)
    RecyclerView recyclerTrainingOnlineDetail;
    @BindView(R.id.iv_signed)
    ImageView ivSigned;
    @BindView(R.id.tv_signed_title)
    TextView tvSignedTitle;
    TrainingOnLineDetailsAdapter onLineDetailsAdapter;

    private StudyPlanEntity studyPlanEntity;

    /**
     * The whole plan object goes into the intent, so StudyPlanEntity must be Parcelable; init
     * reads it back with getParcelableExtra.
     */
    public static void startActivity(Context context, StudyPlanEntity plan) {
        Intent intent = new Intent(context, TrainingOnLineDetailsActivity.class);
        intent.putExtra(KEY_TRAINING_ONLINE_RECORD_DATA, plan);
        context.startActivity(intent);
    }

    @Override
    protected Class<TrainingViewModel> getViewModel() {
        return TrainingViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_online_details;
    }

    @Override
    protected void init() {
        super.init();
        studyPlanEntity = getIntent().getParcelableExtra(KEY_TRAINING_ONLINE_RECORD_DATA);
        recyclerTrainingOnlineDetail.setLayoutManager(new LinearLayoutManager(this));
        onLineDetailsAdapter = new TrainingOnLineDetailsAdapter();
        recyclerTrainingOnlineDetail.setAdapter(onLineDetailsAdapter);
        // Without a plan, the title stays unset and no query runs, leaving the list empty.
        if (studyPlanEntity != null) {
            tvToolbarTitle.setText(studyPlanEntity.name);
            queryOnLineDetails();
        }
    }

    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 查询线上培训详情列表
     */
    private void queryOnLineDetails() {
        // The query passes false and the plan id to the view model.
        handleLiveData(mViewModel.queryOnLineDetails(false, studyPlanEntity.id), new LiveDataChangeListener<List<TrainingOnLineDetailsEntity>>() {
            @Override
            public void success(List<TrainingOnLineDetailsEntity> data) {
                // A null list keeps the adapter's current data, but the signature check below
                // still runs.
                if (data != null) {
                    onLineDetailsAdapter.setNewData(data);
                }
                UserEntity bean = UserHelper.getUserBean();
                // All five conditions must hold: a user exists, the user has a signature, the plan
                // exists, the plan has a sign value, and that value equals "y". Otherwise the
                // signature title stays as laid out and nothing is loaded. bean.sign is handed to
                // Glide as the image source.
                if (bean != null && bean.sign != null && studyPlanEntity != null && studyPlanEntity.sign != null && studyPlanEntity.sign.equals("y")) {
                    tvSignedTitle.setVisibility(View.VISIBLE);
                    Glide.with(TrainingOnLineDetailsActivity.this).load(bean.sign).into(ivSigned);
                }
            }
        });
    }
}
