/*
 * Shows one study-plan lesson (its title, HTML content, an optional video and a list of quiz
 * questions) while a countdown over the lesson's minutes runs, then submits the answers with a
 * verification photo. init reads the lesson entity and plan id from the launching Intent, loads
 * the questions through CourseViewModel and starts a CountTime. Each tick updates the clock and
 * may start a photo check, which pauses the video and opens TakePictureActivity. The captured
 * photo comes back as an EventTakePicture; it is uploaded, and the returned src is sent for image
 * comparison, which fills mPhotoSrc and mContrastValue. Answer choices arrive as EventAnswerSelect
 * events, and the save button submits only after the countdown ends, a photo exists and the
 * answers pass the checks in onViewClicked.
 */
package com.solteza.yangxy.driver.buss.course;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.course.adapter.CourseIssueAdapter;
import com.solteza.yangxy.driver.buss.course.entity.CourseAnswerEntity;
import com.solteza.yangxy.driver.buss.course.entity.CourseIssueEntity;
import com.solteza.yangxy.driver.buss.course.entity.SaveAnswerEntity;
import com.solteza.yangxy.driver.buss.course.event.EventAnswerSave;
import com.solteza.yangxy.driver.buss.course.event.EventAnswerSelect;
import com.solteza.yangxy.driver.buss.course.event.EventTakePicture;
import com.solteza.yangxy.driver.buss.part.home.entity.ConfigEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;
import com.solteza.yangxy.driver.helper.DensityUtils;
import com.solteza.yangxy.driver.helper.UserHelper;
import com.solteza.yangxy.driver.net.APIManager;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;
import com.solteza.yangxy.driver.widget.RoutineUtils;
import com.solteza.yangxy.driver.widget.TopicVideoView;
import com.solteza.yangxy.driver.widget.photo.CountTime;
import com.solteza.yangxy.driver.widget.photo.OnCountDownTimeListener;
import com.solteza.yangxy.driver.helper.Constant;
import com.google.gson.JsonElement;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnCountDownTimeListener so the CountTime built in initCountTime reports each
 * one-second tick and the final completion back to this activity.
 */
public class CourseDetailsActivity extends BaseActivity<CourseViewModel> implements OnCountDownTimeListener {

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.video_view)
    TopicVideoView videoView;
    @BindView(R.id.recycler_course_details)
    RecyclerView recyclerCourseDetails;
    /**
     * Intent extra keys shared by startActivity and init; KEY_POSITION is read back only when
     * posting EventAnswerSave after a successful save.
     */
    private static final String KEY_PLAN_ID = "planId";
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_content)
    WebView tvCourseContent;
    /**
     * Original layout params of the video view, captured in initVideoView before any switch so
     * that leaving full screen can restore the normal size.
     */
    LinearLayout.LayoutParams videoParams;
    /**
     * Empty list handed to the adapter before loading; the success callback's parameter has the
     * same name, so the loaded questions replace this list in the adapter instead of being added
     * to it.
     */
    List<CourseIssueEntity> courseIssueEntities = new ArrayList<>();
    CourseIssueAdapter courseIssueAdapter;
    private static final String KEY_STUDY_PLAN_COURSE_DATA = "data";
    private StudyPlanCourseEntity mStudyPlanCourseEntity;
    private CountTime countTime;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    RxPermissions rxPermissions;
    private String mPhotoSrc;
    @BindView(R.id.tv_course_save)
    TextView tvCourseSave;
    @BindView(R.id.tv_course_number)
    TextView tvCourseNumber;
    private String mPlanId;
    private static final String KEY_POSITION = "POSITION";
    @BindView(R.id.lv_course_bottomView)
    LinearLayout lvCourseBottomView;
    @BindView(R.id.lv_course_infoGroup)
    LinearLayout lvCourseInfoGroup;
    /**
     * Set only by onCountDownTimeCompleted; it gates submission and lets back exit without the
     * confirmation dialog.
     */
    private boolean isCountTimeEnd;


    /**
     * Path of the latest captured photo. It is uploaded for comparison as soon as it arrives and
     * attached again to the final save.
     */
    private String mVerificationPhotoPath;
    /**
     * True while a capture screen is open, so later ticks don't launch a second one; set after
     * permission is granted and cleared when EventTakePicture arrives.
     */
    private boolean isShowVerification;
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private DecimalFormat decimalFormat;
    private long videoPosition = 0;
    /**
     * Full-screen state saved just before a photo check forces the normal layout, and reapplied
     * once the capture returns.
     */
    private boolean defaultSwitch;
    /**
     * Number of photo checks still to run: 3 unless the stored config has a positive photoTimes.
     * Each check lowers it by one.
     */
    private long maxFrequency = 3;
    /**
     * Seconds between photo checks: the lesson length divided into maxFrequency + 1 equal parts.
     */
    private long mAverageTime;
    /**
     * Question position mapped to whether an answer is selected; a repeated event for the same
     * position overwrites the entry, so each question counts once.
     */
    private Map<Integer, Boolean> mCourseSelectMap = new HashMap<>();
    /**
     * JSON of the correct answers, built by isAnswerRight and sent as "result"; empty until every
     * answer checks out.
     */
    private String mSaveResult = "";
    /**
     * Comparison score sent with the save; stays "0" unless imageCompare succeeds.
     */
    private String mContrastValue = "0";

    /**
     * The entity travels as a Parcelable extra and is read back with getParcelableExtra in init;
     * position is echoed in EventAnswerSave so the caller knows which row was saved.
     */
    public static void startActivity(Context context, StudyPlanCourseEntity studyPlanCourseEntity, String planId, int position) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra(KEY_STUDY_PLAN_COURSE_DATA, studyPlanCourseEntity);
        intent.putExtra(KEY_PLAN_ID, planId);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected Class<CourseViewModel> getViewModel() {
        return CourseViewModel.class;
    }

    /**
     * EventBus registration comes first so answer and photo events reach this instance.
     * initCountTime runs last because its ticks use rxPermissions, the video view and the loaded
     * lesson. A missing entity extra would throw at the toolbar title.
     */
    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        mStudyPlanCourseEntity = getIntent().getParcelableExtra(KEY_STUDY_PLAN_COURSE_DATA);
        mPlanId = getIntent().getStringExtra(KEY_PLAN_ID);
        tvToolbarTitle.setText(mStudyPlanCourseEntity.kind);
        tvCourseContent.getSettings().setJavaScriptEnabled(true);
        tvCourseContent.setHorizontalScrollBarEnabled(false);
        tvCourseContent.setVerticalScrollBarEnabled(false);
        initCourseLesson();
        rxPermissions = new RxPermissions(this);
        // A null or empty videoUrl shows the text alone. The text content is shown in both cases.
        if (TextUtils.isEmpty(mStudyPlanCourseEntity.videoUrl)) {
            initTextVIew();
        } else {
            videoView.setVisibility(View.VISIBLE);
            initVideoView();
            initTextVIew();
        }
        initCountTime();
    }

    private void initVideoView() {
        if (TextUtils.isEmpty(mStudyPlanCourseEntity.videoUrl)) {
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
        }
        videoParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // Init receives the URL even when it is empty; only the visibility above depends on it.
        videoView.init(mStudyPlanCourseEntity.videoUrl);
        videoView.setOnVideoPlayListener(new TopicVideoView.OnVideoPlayListener() {
            @Override
            public void onVideoStart(long duration, String playUrl) {
                seekVideo();
            }

            @Override
            public void onVideoPlaying(long position, String playUrl) {
                // The position is stored per lesson id on every playing callback so a reopened
                // lesson resumes where it left off.
                SPStaticUtils.put("duration_" + mStudyPlanCourseEntity.id, position);
                // Within the last second the video is sent back to the start, e.g. duration 60000
                // and position 59100 gives 59000 < 59100, so seek(0).
                if (videoView.getDuration() - 1000 < position) {
                    videoView.seek(0);
                }

            }


            @Override
            public void onVideoEnd(long position, String playUrl) {
                // Storing the full duration marks the video as finished; seekVideo treats that
                // value as a restart.
                SPStaticUtils.put("duration_" + mStudyPlanCourseEntity.id,
                        (long) videoView.getDuration());
            }
        });
        videoView.setOnVideoScreenSwitchListener(new TopicVideoView.OnVideoScreenSwitchListener() {
            @Override
            public void onVideoScreenSwitch(boolean isFullScreen) {
                switchVideoScreen(isFullScreen);
            }
        });
    }

    /**
     * The literal text "null" counts as no content. Otherwise the content is wrapped by
     * RoutineUtils.getHtmlData and loaded with no base URL, so the WebView keeps its previous
     * visibility when content is missing.
     */
    private void initTextVIew() {
        tvCourseTitle.setVisibility(View.VISIBLE);
        tvCourseTitle.setText(mStudyPlanCourseEntity.name);
        if (mStudyPlanCourseEntity.content != null && !mStudyPlanCourseEntity.content.isEmpty()
                && !mStudyPlanCourseEntity.content.equals("null")) {
            tvCourseContent.setVisibility(View.VISIBLE);
            tvCourseContent.loadDataWithBaseURL(null,
                    RoutineUtils.getHtmlData(mStudyPlanCourseEntity.content), "text/html", "utf-8", null);
        }
    }

    /**
     * Does nothing while the video is GONE. Full screen sizes the video to the screen, hides every
     * other section, sets the window fullscreen flag and asks for landscape. Leaving full screen
     * restores videoParams, the sections and portrait before the player is told the new mode.
     */
    private void switchVideoScreen(boolean isFullScreen) {
        if (videoView.getVisibility() == View.GONE) return;
        if (isFullScreen) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
            videoView.setLayoutParams(params);
            lvCourseBottomView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            tvCourseTitle.setVisibility(View.GONE);
            tvCourseContent.setVisibility(View.GONE);
            recyclerCourseDetails.setVisibility(View.GONE);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            videoView.setLayoutParams(videoParams);

            lvCourseBottomView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            tvCourseTitle.setVisibility(View.VISIBLE);
            tvCourseContent.setVisibility(View.VISIBLE);
            recyclerCourseDetails.setVisibility(View.VISIBLE);

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoView.switchScreen(isFullScreen);
    }


    /**
     * When delivered, a change to portrait leaves full screen and any other orientation enters it,
     * so rotating the device switches the video mode too.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //全屏状态进入时初始化控件
            switchVideoScreen(false);
        } else {
            //非全屏状态进入时初始化控件
            switchVideoScreen(true);
        }
    }

    /**
     * A stored value equal to the duration means the video had ended, so playback restarts at 1
     * ms; a stored 0 skips the seek and starts from the beginning.
     */
    private void seekVideo() {
        videoPosition = SPStaticUtils.getLong("duration_" + mStudyPlanCourseEntity.id);
        if (videoView.getDuration() == videoPosition) {
            videoView.seek(1);
            return;
        }
        if (videoPosition != 0 && videoView != null) {
            videoView.seek((int) videoPosition);
        }
    }

    private void initCountTime() {
        // A config that is missing, unparsable or has photoTimes of 0 or less keeps the default of
        // 3 checks.
        ConfigEntity configEntity = RoutineUtils.fromJson(SPStaticUtils.getString(Constant.KEY_CONFIG_DATA), ConfigEntity.class);
        if (configEntity != null && configEntity.photoTimes > 0) {
            maxFrequency = configEntity.photoTimes;
        }
        // minute must parse as a whole number or parseLong throws. Example: minute "10" gives 600
        // s, and 600 / (3 + 1) = 150 s between checks. Integer division drops remainders, e.g. "1"
        // gives 60 / 4 = 15.
        mAverageTime = Long.parseLong(mStudyPlanCourseEntity.minute) * 60 / (maxFrequency + 1);
        // Runs for the full lesson length in milliseconds, ticking every 1000 ms.
        countTime = new CountTime(Long.parseLong(mStudyPlanCourseEntity.minute) * 60 * 1000,
                1000, this);
        countTime.start();
        decimalFormat = new DecimalFormat("00");
    }

    /**
     * The adapter is attached with an empty list first, so the list exists while the questions
     * load.
     */
    private void initCourseLesson() {
        recyclerCourseDetails.setLayoutManager(new LinearLayoutManager(this));
        recyclerCourseDetails.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10, true));
        courseIssueAdapter = new CourseIssueAdapter();
        recyclerCourseDetails.setAdapter(courseIssueAdapter);
        courseIssueAdapter.setNewData(courseIssueEntities);
        queryCourseLesson();
    }

    /**
     * Records the selection for one question and redraws the counter as selected count over total
     * questions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAnswerSelect(EventAnswerSelect eventAnswerSelect) {
        mCourseSelectMap.put(eventAnswerSelect.issuePosition, eventAnswerSelect.isSelect);
        tvCourseNumber.setText(getCourseSelectAnswerNumber()
                + "/" + courseIssueAdapter.getData().size());
    }

    /**
     * Counts only entries whose value is true, so deselected questions drop out of the total.
     */
    private int getCourseSelectAnswerNumber() {
        int number = 0;
        for (Integer integer : mCourseSelectMap.keySet()) {
            if (mCourseSelectMap.get(integer)) {
                number++;
            }
        }
        return number;
    }

    /**
     * A null result leaves the adapter empty. Each option is split at its first "、": text before
     * it becomes the answer label and text after it the option text, e.g. "A、Red" gives answer "A"
     * and option "Red"; an option without the separator keeps both fields unset. The counter then
     * shows 0 over the loaded count.
     */
    private void queryCourseLesson() {
        handleLiveData(mViewModel.queryCourseLesson(mStudyPlanCourseEntity.id),
                new LiveDataChangeListener<List<CourseIssueEntity>>() {
                    @Override
                    public void success(List<CourseIssueEntity> courseIssueEntities) {
                        if (courseIssueEntities != null) {
                            for (CourseIssueEntity courseIssueEntity : courseIssueEntities) {
                                List<CourseAnswerEntity> answerEntities = new ArrayList<>();
                                for (int i = 0; i < courseIssueEntity.options.size(); i++) {
                                    CourseAnswerEntity courseAnswerEntity = new CourseAnswerEntity();
                                    String option = courseIssueEntity.options.get(i);
                                    if (option.contains("、")) {
                                        courseAnswerEntity.option = option.substring(option.indexOf("、") + 1, option.length()).trim();
                                        courseAnswerEntity.answer = option.substring(0, option.indexOf("、")).trim();
                                    }
                                    answerEntities.add(courseAnswerEntity);
                                }
                                courseIssueEntity.answerAry = answerEntities;
                                tvCourseNumber.setText("0" + "/" + courseIssueEntities.size());
                                courseIssueAdapter.setNewData(courseIssueEntities);
                            }
                        }
                    }
                });
    }

    /**
     * Called only from the save button after its checks, so the photo path is set. It sends the
     * text fields built by APIManager.toRequestBody plus the photo as a multipart "file" part;
     * "file1" carries the src from the earlier upload, which may still be null if that upload has
     * not returned.
     */
    private void saveCourseAnswer() {
        Map<String, RequestBody> map = new HashMap<>();
        File file = new File(mVerificationPhotoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        map.put("planId", APIManager.toRequestBody(mPlanId));
        map.put("lessonId", APIManager.toRequestBody(mStudyPlanCourseEntity.id));
        map.put("userId", APIManager.toRequestBody(UserHelper.getUserBean().id));
        map.put("result", APIManager.toRequestBody(mSaveResult));
        map.put("contrastValue", APIManager.toRequestBody(mContrastValue));
        map.put("file1", APIManager.toRequestBody(mPhotoSrc));
        handleLiveData(mViewModel.saveCourseAnswer(map, filePart),
                new LiveDataChangeListener<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement) {
                        // On success, the caller is told through EventAnswerSave with the original
                        // list position (0 if the extra is missing), and the activity closes.
                        showToast("已提交，请耐心等待审核");
                        EventBus.getDefault().post(new EventAnswerSave(getIntent().getIntExtra(KEY_POSITION, 0)));
                        finish();
                    }
                });
    }

    @Override
    public void onCountDownTimeCompleted() {
        // From here on, save proceeds past the countdown check and back exits without asking.
        isCountTimeEnd = true;
        tvCourseTime.setText("倒计时结束");
    }

    /**
     * The photo check runs before the clock text. Example: 125400 ms gives 125 s, then 2 min 5 s,
     * shown as "02:05".
     */
    @Override
    public void onCountDownTimeTick(long millisUntilFinished) {
        turnOnRandomPhotoVerification(millisUntilFinished);
        long totalSeconds = millisUntilFinished / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        String currentTime = decimalFormat.format(minutes)
                + ":" + decimalFormat.format(seconds);
        tvCourseTime.setText("倒计时：" + currentTime);
    }

    private void turnOnRandomPhotoVerification(long millisUntilFinished) {
        if (millisUntilFinished / 1000 <= (mAverageTime * maxFrequency)) {
            // Each photo check fires once the remaining seconds reach mAverageTime * maxFrequency
            // (on a later tick if that second was skipped or a capture was still open), and
            // maxFrequency then drops by one, so the next trigger moves down one slot. With 10
            // minutes and maxFrequency 3, mAverageTime is 600 / 4 = 150, so checks fire at 450,
            // 300 and 150 seconds left. Once maxFrequency reaches 0 the target is 0 seconds and
            // the maxFrequency != 0 guard stops any further check.
            if (!isShowVerification && maxFrequency != 0) {
                maxFrequency--;
                // Full screen is left before capturing so the capture screen and the later restore
                // start from the normal layout.
                defaultSwitch = videoView.isSwitchScreen();
                switchVideoScreen(false);
                if (videoView != null) {
                    videoView.pause();
                }
                startTakePicture();
            }
        }
    }

    /**
     * A null path skips the resume and the upload, but the layout is restored and the flag cleared
     * either way, so the next scheduled check can still open a capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTakePicture(EventTakePicture eventTakePicture) {
        showToast("拍照成功");
        if (eventTakePicture.filePath != null) {
            mVerificationPhotoPath = eventTakePicture.filePath;
            if (videoView != null) {
                videoView.resume();
            }
            // The upload's result feeds imageCompare, which fills mPhotoSrc and mContrastValue for
            // the later save.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fileUpload();
                }
            });
        }
        switchVideoScreen(defaultSwitch);
        isShowVerification = false;
    }

    /**
     * Pausing here stops playback while the capture screen or another activity covers this one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Cancelling the countdown stops ticks, and the photo checks they start, after the screen
     * closes; the player is released as well.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
    }

    /**
     * Save checks run in this order: lesson already done (status "1"), countdown still running, no
     * photo yet (which also starts a capture), not every question answered, any answer wrong. Only
     * when all pass is the save sent.
     */
    @OnClick({R.id.iv_toolbar_back, R.id.tv_course_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                onBackEvent();
                break;
            case R.id.tv_course_save:
                if (mStudyPlanCourseEntity.status.equals("1")) {
                    showToast("该学习已完成，无需重新提交");
                    return;
                }
                if (!isCountTimeEnd) {
                    showToast("请倒计时结束后提交");
                    return;
                }
                if (mVerificationPhotoPath == null || mVerificationPhotoPath.isEmpty()) {
                    showToast("请等待拍照验证");
                    startTakePicture();
                    return;
                }
                if (getCourseSelectAnswerNumber() != courseIssueAdapter.getData().size()) {
                    showToast("请做完考题再提交");
                    return;
                }
                // With no questions the answer check is skipped, leaving mSaveResult as "" for the
                // save.
                if (courseIssueAdapter != null && courseIssueAdapter.getData().size() > 0) {
                    if (!isAnswerRight()) {
                        showToast("请全部回答正确后再提交");
                        return;
                    }
                }
                saveCourseAnswer();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the questions in order and stops at the first missing or wrong selection, returning
     * false and clearing mSaveResult. An empty list also returns false. Only a complete pass
     * stores the id and answer pairs as JSON in mSaveResult.
     */
    private boolean isAnswerRight() {
        List<SaveAnswerEntity> saveAnswerEntities = new ArrayList<>();
        boolean isAllRight = false;
        for (CourseIssueEntity courseIssueEntity : courseIssueAdapter.getData()) {
            if (courseIssueEntity.selectAnswer != null && courseIssueEntity.selectAnswer.equals(courseIssueEntity.answer)) {
                isAllRight = true;
                SaveAnswerEntity saveAnswerEntity = new SaveAnswerEntity();
                saveAnswerEntity.tId = courseIssueEntity.id;
                saveAnswerEntity.result = courseIssueEntity.answer;
                saveAnswerEntities.add(saveAnswerEntity);
            } else {
                isAllRight = false;
                break;
            }
        }
        if (isAllRight) {
            mSaveResult = RoutineUtils.toJson(saveAnswerEntities);
        } else {
            mSaveResult = "";
        }
        return isAllRight;
    }

    @Override
    public void onBackPressed() {
        onBackEvent();
    }

    /**
     * Shared by the toolbar arrow and the system back button; before the countdown ends, leaving
     * requires confirming the dialog, and cancelling keeps the activity open.
     */
    private void onBackEvent() {
        if (isCountTimeEnd) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("时间还没到是否要退出?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Does nothing without a photo path. On success, "src" is read from the response JSON, kept
     * for the save and passed to imageCompare.
     */
    private void fileUpload() {
        if (mVerificationPhotoPath == null || mVerificationPhotoPath.isEmpty()) {
            return;
        }
        File file = new File(mVerificationPhotoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        handleLiveDataNoProgress(mViewModel.fileUpload(filePart), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                String src = JsonUtils.getString(jsonElement.toString(), "src");
                mPhotoSrc = src;
                imageCompare(src);
            }

            @Override
            public void error(String errorMessage, int code) {
                super.error(errorMessage, code);
            }
        });
    }

    /**
     * Only a successful response replaces mContrastValue; errors are ignored, so the previous
     * value (initially "0") is sent with the save.
     */
    private void imageCompare(String src) {
        handleLiveDataNoProgress(mViewModel.imageCompare(src), new LiveDataChangeListener<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement) {
                mContrastValue = JsonUtils.getString(jsonElement.toString(), "contrastValue");
            }

            @Override
            public void error(String errorMessage, int code) {

            }
        });
    }

    /**
     * RxPermissions emits one combined result for all three permissions. Only when every
     * permission is granted does the capture screen open and the flag get set; a denial shows a
     * toast and leaves the flag false.
     */
    private void startTakePicture() {
        rxPermissions.request(PERMISSIONS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    TakePictureActivity.startActivity(CourseDetailsActivity.this, TakePictureActivity.TYPE_COURSE_DETAILS);
                    isShowVerification = true;
                } else {
                    showToast("请允许掌上学访问拍照和文件存储权限");
                }
            }
        });
    }
}
