/*
 * Shows one feedback entry, chosen by the id passed in the launching intent. It displays the
 * title, submit time, body, attached images in a four-column grid, and the reply with its time.
 * init sets up an empty adapter and requests the detail through the view model, and showDetail
 * fills the views when the result arrives.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.mine.adapter.FeedbackImageAdapter;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackDetailEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackImageEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity<MineViewModel> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_do_date)
    TextView tv_do_date;
    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Read from the "id" intent extra; when that extra is absent the value is null and is still
     * sent to the query.
     */
    private String id;

    private FeedbackImageAdapter adapter;
    /**
     * Filled only in showDetail and handed to the adapter there.
     */
    private List<FeedbackImageEntity> list;

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void init() {
        super.init();
        id = getIntent().getStringExtra("id");

        adapter = new FeedbackImageAdapter();
        adapter.setType(1);
        // Unlike the feedback form, no add tile is put into this list.
        list = new ArrayList<>();
        rv_content.setLayoutManager(new GridLayoutManager(this,4));
        rv_content.setAdapter(adapter);
        requestFeedbackDetail(id);
    }

    @OnClick({R.id.iv_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
        }
    }

    private void requestFeedbackDetail(String id) {
            handleLiveData(mViewModel.queryFeedbackDetail(id), new LiveDataChangeListener<FeedbackDetailEntity>() {
                @Override
                public void success(FeedbackDetailEntity data) {
                    showDetail(data);
                }
            });
    }

    private void showDetail(FeedbackDetailEntity data) {
        tv_title.setText(data.getTitle());
        tv_date.setText(data.getSubmitTime());
        tv_content.setText(data.getDetail());

        List<String> imageList = data.getImgList();
        Log.i("RRL", "->showDetail imageList = " + new Gson().toJson(imageList));
        // A null image list counts as zero images, so the grid stays empty instead of throwing.
        int size = imageList == null ? 0 : imageList.size();
        for (int i = 0; i < size; i++) {
            FeedbackImageEntity newData = new FeedbackImageEntity();
            // Every entry becomes a plain image tile carrying its URL; for example, two URLs give
            // two tiles.
            newData.setAdd(false);
            newData.setUrl(imageList.get(i));
            list.add(newData);
        }
        // showDetail runs once per screen, so list is not cleared first.
        adapter.setNewData(list);

        tv_do_date.setText(data.getReplyTime());
        // Only the reply is mapped from null to an empty string; the title, times and body go to
        // setText as they come.
        tv_result.setText(data.getReply() == null ? "" : data.getReply());

    }
}
