/*
 * Drives the feedback screens end to end against the test server: the form with its image grid and
 * validation, the record list with paging and pull-to-refresh, and the detail view. Each test logs
 * in first, starts screens from the intents the previous screen fired, and checks both the
 * on-screen texts and what the server stored. The server starts with two feedback entries, which
 * is why a new submission is read back at index 2.
 */
package com.solteza.yangxy.driver.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.buss.part.mine.FeedbackActivity;
import com.solteza.yangxy.driver.buss.part.mine.FeedbackDetailActivity;
import com.solteza.yangxy.driver.buss.part.mine.FeedbackRecordActivity;
import com.solteza.yangxy.driver.buss.part.mine.MineViewModel;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackRecordEntity;
import com.solteza.yangxy.driver.buss.part.mine.event.EventSwitchMine;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class FeedbackTest extends AppTestBase {

    private static JsonArray feedbackOnServer() {
        // The server's stored feedback array, read after each action to see what the app sent.
        return server.state().getAsJsonArray("feedback");
    }

    /** Lets the network answer and the record list apply its answer, which it delays by 1.5 s. */
    private static void settle() {
        // Ten rounds of idling, each with 400 ms of looper time, give about 4 s of simulated time,
        // well past the list's 1.5 s delay. The short real sleeps let network threads answer
        // between rounds.
        for (int i = 0; i < 10; i++) {
            waitFor("idle", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the screen the intent asks for, which must be there and name it. */
    private static <T extends Activity> T follow(Class<T> type, Intent intent) {
        // A null intent, meaning nothing was started, fails here with NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the grid's add tile and answers the system picker with an image file. */
    private static void pickImage(FeedbackActivity form) throws Exception {
        RecyclerView grid = form.findViewById(R.id.rv_image);
        // The add tile is the grid's last item, so its position is the count minus one.
        int before = grid.getAdapter().getItemCount();
        View add = grid.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.iv_img);
        add.performClick();
        // The tap must have asked for a result. receiveResult then returns a file URI, as the
        // picker would.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The name uses the item count before the pick, so two picks never share a file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + before + ".png");
        Files.write(png.toPath(), server.fileBytes("red.png"));
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits until the picked image joins the grid. The test later counts fileUpload calls to
        // confirm that each pick was uploaded.
        waitFor("the uploaded image", () -> grid.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void mineOpensTheFormWhichUploadsAnImageAndSubmits() throws Exception {
        logIn(ACCOUNT, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted on the default bus, which AppTestBase resets before each test, to switch the main
        // screen to its mine tab so the advice entry is there to click.
        EventBus.getDefault().post(new EventSwitchMine());
        click(main, R.id.tv_mine_advice);
        FeedbackActivity form = follow(FeedbackActivity.class, nextStarted(main));

        // Quotes and brackets in the title and content check that the text reaches the server
        // unchanged.
        type(form, R.id.et_title, "\"闪退\"");
        type(form, R.id.et_content, "打开\"[课程]\"页面时应用闪退了两次。");
        pickImage(form);
        // a picked image opens nothing, though its tile may be the add tile's, recycled
        RecyclerView grid = form.findViewById(R.id.rv_image);
        // Lays the grid out so that its view holders exist after the picks.
        layOut(grid);
        // Remembers the last pending request, so the next assert can show that the tap started
        // nothing new.
        ShadowActivity.IntentForResult last = shadowOf(form).peekNextStartedActivityForResult();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        assertSame(last, shadowOf(form).peekNextStartedActivityForResult());
        pickImage(form);
        // Two picks must make exactly two upload calls.
        assertEquals(2, server.calls().stream().filter("fileUpload"::equals).count());
        click(form, R.id.tv_submit);
        waitFor("the form to close", form::isFinishing);

        // Index 2 is the new entry, after the two the server starts with.
        JsonObject sent = feedbackOnServer().get(2).getAsJsonObject();
        assertEquals("\"闪退\"", sent.get("title").getAsString());
        assertEquals("打开\"[课程]\"页面时应用闪退了两次。", sent.get("detail").getAsString());
        assertEquals(2, sent.getAsJsonArray("imgList").size());
        // The second image name must resolve to bytes stored on the server.
        assertNotNull(server.fileBytes(sent.getAsJsonArray("imgList").get(1).getAsString()));
        assertEquals("W", sent.get("status").getAsString());
    }

    @Test
    public void recordsListTheUsersFeedbackAndATapShowsTheAnsweredDetail() {
        logIn(ACCOUNT, PASSWORD);
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(form, R.id.tv_toolbar_menu);
        FeedbackRecordActivity records = follow(FeedbackRecordActivity.class, nextStarted(form));
        RecyclerView list = records.findViewById(R.id.rv_content);
        // settle covers the list's delayed apply; before it, the adapter may still be empty.
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The later entry comes first, and each row shows title, status, content and time.
        assertEquals("[人脸比对失败, 待处理, 光线充足的情况下人脸比对仍然失败。, 2024-03-05 15:00:00, "
                + "视频无法播放, 已处理, 第一课的视频在4G网络下无法播放，请检查。, 2024-03-01 10:00:00]", texts(list).toString());

        // Position 1 is the answered entry, so the detail has a reply to show.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        FeedbackDetailActivity detail = follow(FeedbackDetailActivity.class, nextStarted(records));
        waitFor("the detail", () -> texts(detail.getWindow().getDecorView()).contains("已修复，请更新后重试。"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
                "视频无法播放", "第一课的视频在4G网络下无法播放，请检查。", "2024-03-01 10:00:00", "2024-03-02 09:30:00")));
        // The detail list holds a single item for this entry.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void missingTitleOrContentOrTooShortContentIsRefusedBeforeSending() {
        logIn(ACCOUNT, PASSWORD);
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The content is long enough, so only the missing title can cause the first refusal.
        type(form, R.id.et_content, "内容足够长的一段反馈文字");
        click(form, R.id.tv_submit);
        assertEquals("标题请输入1-16个字符", toast());
        type(form, R.id.et_title, "标题");
        type(form, R.id.et_content, "");
        click(form, R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        // Nine characters, one short of the minimum of 10 that the toast names.
        type(form, R.id.et_content, "123456789");
        click(form, R.id.tv_submit);
        assertEquals("内容的限制长度为“10-256”字符", toast());
        // None of the refused attempts reached the server; it still has its two starting entries.
        assertEquals(2, feedbackOnServer().size());

        // Exactly ten characters, the lower bound, is accepted.
        type(form, R.id.et_content, "1234567890");
        click(form, R.id.tv_submit);
        waitFor("the form to close", form::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("1234567890", feedbackOnServer().get(2).getAsJsonObject().get("detail").getAsString());
    }

    @Test
    public void recordsLoadTwentyAPageUntilTheEnd() {
        logIn(ACCOUNT, PASSWORD);
        // 23 added to the 2 starting entries make 25 records.
        for (int i = 0; i < 23; i++) {
            await(new MineViewModel().addFeedback("第" + i + "条反馈内容，请处理。", "[]", "反馈" + i));
        }
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_content);
        settle();
        // The first page holds 20.
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to the last loaded row loads the next page, the remaining 5.
        list.scrollToPosition(19);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
        // At the end, another scroll loads nothing, so the count stays 25.
        list.scrollToPosition(24);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
        // Later entries come first. Positions 0–21 hold 反馈22 down to 反馈1, so 反馈0 is at 22, ahead
        // of the two starting entries.
        assertEquals("反馈0", ((FeedbackRecordEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(22)).getTitle());
    }

    @Test
    public void aNewFeedbackIsPendingAndARefreshShowsItsReplyOnceAnswered() {
        logIn(ACCOUNT, PASSWORD);
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(form, R.id.et_title, "无法签名");
        type(form, R.id.et_content, "签名板在部分手机上无法书写。");
        click(form, R.id.tv_submit);
        waitFor("the form to close", form::isFinishing);

        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_content);
        settle();
        // The new entry heads the list, still pending.
        assertEquals(Arrays.asList("无法签名", "待处理"), texts(list).subList(0, 2));

        // Answers the new entry on the server side, by the id it was stored under.
        server.setFeedbackReply(feedbackOnServer().get(2).getAsJsonObject().get("id").getAsString(), "已在新版本中修复。");
        SwipeRefreshLayout srl = records.findViewById(R.id.srl);
        // Turns the spinner on as a pull would, so the assert below shows that the refresh turned
        // it off.
        srl.setRefreshing(true);
        records.onRefresh(); // what the layout calls on a pull
        settle();
        assertFalse(srl.isRefreshing());
        // The same row now shows as answered.
        assertEquals(Arrays.asList("无法签名", "已处理"), texts(list).subList(0, 2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FeedbackDetailActivity detail = follow(FeedbackDetailActivity.class, nextStarted(records));
        waitFor("the reply", () -> texts(detail.getWindow().getDecorView()).contains("已在新版本中修复。"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("签名板在部分手机上无法书写。"));
    }
}
