/*
 * Runs the training program and course-study screens under Robolectric, with PhotoCamera as a
 * camera shadow. openProgram starts TrainingProgramActivity from a bare host and waits for its
 * courses and title. openCourse taps a row and builds CourseDetailsActivity from the intent that
 * tap started. takePhoto builds the TakePictureActivity the course started and waits for the
 * compare call, and answer taps an option of a question. advance moves the main looper clock a
 * second at a time so countdowns tick. The tests cover showing progress, a full study and save,
 * the order of refusals before saving, video and text-only cases, and the camera screen's shutter,
 * switch and vibration.
 */
package com.solteza.yangxy.driver.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.PhotoCamera;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.course.CourseDetailsActivity;
import com.solteza.yangxy.driver.buss.course.TakePictureActivity;
import com.solteza.yangxy.driver.buss.training.TrainingProgramActivity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;
import com.solteza.yangxy.driver.widget.TopicVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The training program, and studying a course and saving it. */
@Config(shadows = PhotoCamera.class)
public class CourseStudyTest extends AppTestBase {

    @Test
    public void programShowsItsProgressAndCoursesAndOpensOne() {
        logIn(ACCOUNT, PASSWORD);
        TrainingProgramActivity program = openProgram("1");
        assertEquals("道路运输安全教育（2024第一季度）", text(program, R.id.tv_training_title));
        // Progress reads 0 done of 4 for plan 1 before any course is studied.
        assertEquals("0", text(program, R.id.tv_training_nowTime));
        assertEquals("4", text(program, R.id.tv_training_longTime));
        RecyclerView courses = program.findViewById(R.id.recycler_training_course);
        layOut(courses);
        List<String> rows = texts(courses);
        assertEquals("安全法规", rows.get(0));
        assertTrue(rows.contains("恶劣天气安全驾驶"));

        // the tapped course opens with its own text and questions
        CourseDetailsActivity course = openCourse(program, 2);
        assertEquals("应急处置", text(course, R.id.tv_toolbar_title));
        assertEquals("交通事故应急处置", text(course, R.id.tv_course_title));
        // The counter reads answered over total; course 2 has one question, and answering the two
        // of course 0 later turns "0/2" into "2/2".
        waitFor("its question", () -> "0/1".equals(text(course, R.id.tv_course_number)));
        RecyclerView questions = course.findViewById(R.id.recycler_course_details);
        layOut(questions);
        assertTrue(texts(questions).contains("高速公路发生故障，警告标志应设置在车后多少米以外？"));
    }

    @Test
    public void studyingACourseToTheEndSavesItAndMarksItDone() {
        logIn(ACCOUNT, PASSWORD);
        grantCamera();
        String url = server.url() + "download/lesson101.mp4";
        // Registers the lesson's address with Robolectric's media player shadow: a 50000 ms video
        // with no preparation delay, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(50000, 0));
        // Stores a resume position of 20000 ms under course 101's key; playback is expected to
        // start there, within 1000 ms.
        SPStaticUtils.put("duration_101", 20000L);
        TrainingProgramActivity program = openProgram("1");
        CourseDetailsActivity course = openCourse(program, 0);
        waitFor("the questions", () -> "0/2".equals(text(course, R.id.tv_course_number)));
        assertEquals("道路交通安全法要点", text(course, R.id.tv_course_title));
        assertEquals(View.VISIBLE, course.findViewById(R.id.tv_course_content).getVisibility());

        // the video plays on from where it was left
        TopicVideoView video = course.findViewById(R.id.video_view);
        waitFor("the video", video::isPlaying);
        assertEquals(20000, video.getCurrentPosition(), 1000);

        // a quarter of the minute in, a face check opens the camera, which shoots after its countdown
        advance(15);
        // With no shutter press, takePhoto lets the camera's own countdown take the shot.
        takePhoto(course, false);

        // Option 1 is the right answer to both questions of this course; the save below succeeds
        // only with all answers right.
        answer(course, 0, 1);
        answer(course, 1, 1);
        assertEquals("2/2", text(course, R.id.tv_course_number));
        // With the 15 s before the photo and the 13 s takePhoto advances, the clock is now 74 s
        // past opening, beyond the countdown that the refusal test sees end within 61 s.
        advance(46);
        assertEquals("倒计时结束", text(course, R.id.tv_course_time));
        click(course, R.id.tv_course_save);
        // A successful save finishes the course screen.
        waitFor("the save", course::isFinishing);
        assertEquals("已提交，请耐心等待审核", toast());

        // The test server keeps the save under the user's learned record for course 101.
        JsonObject learned = server.user(ACCOUNT).getAsJsonObject("learned").getAsJsonObject("101");
        // file1 holds the uploaded photo's path.
        assertTrue(learned.get("file1").getAsString().contains("/files/up"));
        // the save carries the score user/imgCompare gave, not the starting "0"
        assertTrue(learned.get("contrastValue").getAsString().matches("\\d+\\.\\d\\d"));
        // the program marks the course done and shows the new progress
        waitFor("the new progress", () -> "1".equals(text(program, R.id.tv_training_nowTime)));
        RecyclerView courses = program.findViewById(R.id.recycler_training_course);
        // Row 0, course 101, now has status "1".
        assertEquals("1", ((StudyPlanCourseEntity) ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getItem(0)).status);
    }

    @Test
    public void saveAndBackAreRefusedUntilTimeIsUpAPhotoIsTakenAndAllAnswersAreRight() {
        logIn(ACCOUNT, PASSWORD);
        grantCamera();
        CourseDetailsActivity course = openCourse(openProgram("1"), 1);
        waitFor("the question", () -> "0/1".equals(text(course, R.id.tv_course_number)));

        click(course, R.id.tv_course_save);
        assertEquals("请倒计时结束后提交", toast());
        // Before the time is up, back only asks; dismissing the dialog leaves the course open.
        click(course, R.id.iv_toolbar_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("时间还没到是否要退出?"));
        ask.dismiss();
        assertFalse(course.isFinishing());

        // 61 s lets the countdown end.
        advance(61);
        while (nextStarted(course) != null) ; // the timed check's camera, left unused
        // Time is up, but no photo has been taken yet.
        click(course, R.id.tv_course_save);
        assertEquals("请等待拍照验证", toast());
        // This time the shutter is pressed rather than waiting for the camera's countdown.
        takePhoto(course, true);

        click(course, R.id.tv_course_save);
        assertEquals("请做完考题再提交", toast());

        // Option 0 is wrong for this course's only question, so all questions are answered but not
        // all correctly.
        answer(course, 0, 0);
        click(course, R.id.tv_course_save);
        assertEquals("请全部回答正确后再提交", toast());
        assertFalse(course.isFinishing());
        // None of the refused saves reached the upload call.
        assertFalse(server.calls().contains("lessonLearning/uploadLearn"));
        // once the time is up, back leaves without asking
        click(course, R.id.iv_toolbar_back);
        assertTrue(course.isFinishing());
    }

    /** A video the player can't load stops its loading animation. */
    @Test
    public void aVideoThatFailsToLoadStopsItsLoadingAnimation() throws Exception {
        logIn(ACCOUNT, PASSWORD);
        // Unlike the save test, no MediaInfo is registered for this lesson's address, so the
        // player cannot load it.
        CourseDetailsActivity course = openCourse(openProgram("1"), 0);
        TopicVideoView video = course.findViewById(R.id.video_view);
        // loadingView is private to TopicVideoView and read by reflection; if the field is
        // renamed, getDeclaredField throws and the test fails.
        Field field = TopicVideoView.class.getDeclaredField("loadingView");
        field.setAccessible(true);
        View loading = (View) field.get(video);
        waitFor("the loading animation to stop", () -> loading.getVisibility() == View.GONE);
        assertFalse(video.isPlaying());
    }

    /** A text-only course that has no video address at all opens with its text and no player. */
    @Test
    public void aCourseWithNoVideoAddressShowsItsText() {
        logIn(ACCOUNT, PASSWORD);
        // Plan 3's first course is text only.
        CourseDetailsActivity course = openCourse(openProgram("3"), 0);
        assertEquals("文明驾驶与职业操守", text(course, R.id.tv_course_title));
        assertEquals(View.GONE, course.findViewById(R.id.video_view).getVisibility());
        assertFalse(course.isFinishing());
    }

    /** Switching the camera after the shutter keeps to that one shot: no second countdown, no second photo. */
    @Test
    public void switchingTheCameraAfterTheShutterStillTakesOnePhoto() {
        logIn(ACCOUNT, PASSWORD);
        grantCamera();
        CourseDetailsActivity course = openCourse(openProgram("1"), 1);
        // 15 s in, the timed face check starts the camera screen, whose intent is read next.
        advance(15);
        Intent intent = nextStarted(course);
        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class, intent).setup().get();
        click(camera, R.id.btn_camera);
        // Switching the camera comes after the shutter, within the same countdown.
        click(camera, R.id.btn_change);
        // 16 s passes the countdown, leaving room for a second shot if one were taken.
        advance(16);
        waitFor("the photo to be compared", () -> camera.isFinishing() && server.calls().contains("user/imgCompare"));
        // Waits another half second of real time so a late second upload would still be counted.
        long end = System.currentTimeMillis() + 500;
        waitFor("any further upload", () -> System.currentTimeMillis() > end);
        // Exactly one compare call: the switch did not start a second shot.
        assertEquals(1, server.calls().stream().filter("user/imgCompare"::equals).count());
    }

    /** The countdown's vibration stops when the camera screen closes, also after its surface released the camera. */
    @Test
    public void theCameraScreenStopsVibratingWhenItClosesAfterItsSurfaceWent() {
        // No login is needed; the camera screen is opened straight from a bare host.
        grantCamera();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TakePictureActivity.startActivity(home, TakePictureActivity.TYPE_COURSE_DETAILS);
        ActivityController<TakePictureActivity> camera = Robolectric.buildActivity(TakePictureActivity.class, nextStarted(home)).setup();
        SurfaceView surface = camera.get().findViewById(R.id.surfaceView);
        // Iterates a copy of the callbacks, so a callback that removes itself in surfaceDestroyed
        // does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(surface.getHolder());
        }
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The countdown's vibration is already running after setup, even though the surface is
        // gone.
        assertTrue(shadowOf(vibrator).isVibrating());
        // The full teardown, pause then stop then destroy, is what must stop the vibration.
        camera.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    private static TrainingProgramActivity openProgram(String planId) {
        // A bare Activity is enough as a host for startActivity; the program itself is built from
        // the intent it records.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TrainingProgramActivity.startActivity(home, planId);
        TrainingProgramActivity program = Robolectric.buildActivity(TrainingProgramActivity.class, nextStarted(home)).setup().get();
        RecyclerView courses = program.findViewById(R.id.recycler_training_course);
        // Waits for both the course rows and the title, since the tests read both.
        waitFor("the courses", () -> courses.getAdapter().getItemCount() > 0 && !text(program, R.id.tv_training_title).isEmpty());
        return program;
    }

    private static CourseDetailsActivity openCourse(TrainingProgramActivity program, int row) {
        RecyclerView courses = program.findViewById(R.id.recycler_training_course);
        layOut(courses);
        // performClick returns true only when a click listener handled it, so a row with no
        // listener fails here.
        assertTrue(courses.findViewHolderForAdapterPosition(row).itemView.performClick());
        Intent intent = nextStarted(program);
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
    }

    /** Shoots on the camera screen the course opened (now or after its countdown); waits for the compare. */
    private static void takePhoto(Activity course, boolean pressShutter) {
        Intent intent = nextStarted(course);
        assertEquals(TakePictureActivity.class.getName(), intent.getComponent().getClassName());
        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class, intent).setup().get();
        // Either the shutter is pressed, or 10 s pass for the camera's own countdown; the 3 s
        // after that are needed in both cases before the photo is compared.
        if (pressShutter) click(camera, R.id.btn_camera);
        else advance(10);
        advance(3);
        waitFor("the photo to be compared", () -> camera.isFinishing() && server.calls().contains("user/imgCompare"));
        // Half a second of real time lets the compare answer reach the course screen.
        long end = System.currentTimeMillis() + 500;
        waitFor("the compare answer", () -> System.currentTimeMillis() > end);
    }

    /** Taps option `option` of question `question`. */
    private static void answer(Activity course, int question, int option) {
        RecyclerView questions = course.findViewById(R.id.recycler_course_details);
        layOut(questions);
        // The options are a RecyclerView nested in the question's row; both lists need layout
        // before their view holders exist.
        RecyclerView options = questions.findViewHolderForAdapterPosition(question).itemView.findViewById(R.id.recycler_course_answer);
        layOut(options);
        assertTrue(options.findViewHolderForAdapterPosition(option).itemView.performClick());
        // Runs what the tap posted, so the counter and answer state are updated before the next
        // check.
        ShadowLooper.idleMainLooper();
    }

    private static void advance(int seconds) {
        // Moves the main looper clock one second per step; advance(61) makes 61 steps, running
        // each task due along the way.
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void grantCamera() {
        // Camera and storage permissions are granted up front, so the camera screen opens without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
