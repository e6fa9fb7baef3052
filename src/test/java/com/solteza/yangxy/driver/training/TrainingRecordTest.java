/*
 * Checks TrainingRecordActivity's two tabs, the online plan records and the offline training
 * records, and the detail screen each row opens, against the test server. clickRow lays out a list
 * and taps a row, and the intent that tap starts is used to build the detail activity. showOffline
 * taps the second tab and finds the list through offlineFragment, and shown reads the offline
 * adapter's data. The tests cover both tabs' contents and details, paging and refresh of the
 * offline list, and an unfinished, unsigned plan for the second account.
 */
package com.solteza.yangxy.driver.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.buss.training.TrainingOffLineRecordFragment;
import com.solteza.yangxy.driver.buss.training.TrainingOfflineRecordDetailsActivity;
import com.solteza.yangxy.driver.buss.training.TrainingOnLineDetailsActivity;
import com.solteza.yangxy.driver.buss.training.TrainingRecordActivity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineRecordEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The training records, online and offline, and their details. */
public class TrainingRecordTest extends AppTestBase {

    @Test
    public void recordsListBothTabsAndOpenTheirDetails() {
        logIn(ACCOUNT, PASSWORD);
        TrainingRecordActivity records = Robolectric.buildActivity(TrainingRecordActivity.class).setup().get();
        RecyclerView online = records.findViewById(R.id.recycler_training_record);
        // The first account has 3 online records.
        waitFor("the online records", () -> online.getAdapter().getItemCount() == 3);
        // The online tab is filled from the planLearning/getPlanLearnS3_0 call.
        assertTrue(server.calls().contains("planLearning/getPlanLearnS3_0"));
        layOut(online);
        assertTrue(texts(online).containsAll(Arrays.asList("危险货物运输专项培训", "2分钟", "已签名", "审核通过")));

        // plan 2 is fully learned and the trainee has a signature: its details show it
        clickRow(online, 1);
        // The row tap starts the online details screen, which is built from that intent.
        Intent intent = nextStarted(records);
        assertEquals(TrainingOnLineDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TrainingOnLineDetailsActivity onLine = Robolectric.buildActivity(TrainingOnLineDetailsActivity.class, intent).setup().get();
        RecyclerView lessons = onLine.findViewById(R.id.recycler_training_online_detail);
        waitFor("the plan's lessons", () -> lessons.getAdapter().getItemCount() == 2);
        layOut(lessons);
        assertEquals("危险货物运输专项培训", ((TextView) onLine.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("危险货物分类", "已完成", "危险货物泄漏处置", "已完成"), texts(lessons));
        // The signature title shows because this plan is fully learned and signed.
        assertEquals(View.VISIBLE, onLine.findViewById(R.id.tv_signed_title).getVisibility());

        // the second tab loads the offline trainings the trainee attended
        RecyclerView offline = showOffline(records);
        waitFor("the offline records", () -> offline.getAdapter().getItemCount() == 2);
        layOut(offline);
        // Each offline row shows its name, then its length in minutes.
        assertEquals(Arrays.asList("2024年春运安全培训", "120分钟", "消防器材使用培训", "60分钟"), texts(offline));

        clickRow(offline, 0);
        TrainingOfflineRecordDetailsActivity details = Robolectric.buildActivity(
                TrainingOfflineRecordDetailsActivity.class, nextStarted(records)).setup().get();
        TextView name = details.findViewById(R.id.tv_offline_name);
        waitFor("the training's details", () -> name.getText().length() > 0);
        assertEquals("2024年春运安全培训", name.getText().toString());
        // The info text joins trainer, date, length and place with newlines.
        assertEquals("培训人：王教练\n培训时间：2024-01-12\n培训时长(分钟)：120分钟\n培训地点：杭州市西湖区文三路100号三楼会议室",
                ((TextView) details.findViewById(R.id.tv_offline_info)).getText().toString());
        // Each attendee's name is followed by two tabs, the last one included.
        assertEquals("张三\t\t李四\t\t", ((TextView) details.findViewById(R.id.tv_offline_peoples)).getText().toString());
        // the images are listed once the training file's page has loaded
        WebView page = details.findViewById(R.id.tv_offline_content);
        // Robolectric's WebView loads no page, so the client's onPageFinished is called by hand;
        // only after it are the images listed.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        RecyclerView images = details.findViewById(R.id.recyclerImage);
        assertEquals(2, images.getAdapter().getItemCount());
    }

    /** Load-more brings the offline trainings past the first page of 10; a pull starts over at page 1. */
    @Test
    public void offlineRecordsLoadMorePagesAndRefreshFromTheFirst() throws Exception {
        // Adds 11 trainings to the 2 already there: 13 in all, so 10 on the first page and 3 on
        // the second.
        for (int i = 1; i <= 11; i++) server.addTraining("9" + i, "补充培训" + i, 30, "1");
        logIn(ACCOUNT, PASSWORD);
        TrainingRecordActivity records = Robolectric.buildActivity(TrainingRecordActivity.class).setup().get();
        RecyclerView offline = showOffline(records);
        waitFor("the first page", () -> shown(offline).size() == 10);
        // Scrolling to position 9, the last row of the first page, lets load-more ask for page 2.
        offline.scrollToPosition(9);
        waitFor("the second page", () -> shown(offline).size() == 13);
        // The 13th row, at index 12, is the last training added.
        assertEquals("补充培训11", shown(offline).get(12).name);

        SwipeRefreshLayout swipe = offlineFragment(records).getView().findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // mListener is SwipeRefreshLayout's private listener, read by reflection to call exactly
        // what the screen set; a rename in the library would make getDeclaredField throw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh(); // what the layout calls on a pull
        // Done only when the spinner has stopped and the list is back to the first page's 10 rows.
        waitFor("the first page again", () -> !swipe.isRefreshing() && shown(offline).size() == 10);
    }

    @SuppressWarnings("unchecked")
    private static List<TrainingOffLineRecordEntity> shown(RecyclerView list) {
        return ((BaseQuickAdapter<TrainingOffLineRecordEntity, ?>) list.getAdapter()).getData();
    }

    @Test
    public void anUnfinishedPlanIsUnsignedAndShowsNoSignature() {
        logIn("13800000002", PASSWORD);
        TrainingRecordActivity records = Robolectric.buildActivity(TrainingRecordActivity.class).setup().get();
        RecyclerView online = records.findViewById(R.id.recycler_training_record);
        // The second account has a single online record.
        waitFor("the online record", () -> online.getAdapter().getItemCount() == 1);
        layOut(online);
        assertTrue(texts(online).containsAll(Arrays.asList("4分钟", "未签名", "待审核")));

        clickRow(online, 0);
        TrainingOnLineDetailsActivity onLine = Robolectric.buildActivity(
                TrainingOnLineDetailsActivity.class, nextStarted(records)).setup().get();
        RecyclerView lessons = onLine.findViewById(R.id.recycler_training_online_detail);
        // This plan has 3 lessons, at least one not finished.
        waitFor("the plan's lessons", () -> lessons.getAdapter().getItemCount() == 3);
        layOut(lessons);
        assertTrue(texts(lessons).contains("未完成"));
        // With no signature, the signature title stays hidden.
        assertEquals(View.GONE, onLine.findViewById(R.id.tv_signed_title).getVisibility());
    }

    private static TrainingOffLineRecordFragment offlineFragment(TrainingRecordActivity records) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Returns the first attached offline fragment; there is no wait if it is not there
            // yet.
            if (f instanceof TrainingOffLineRecordFragment) return (TrainingOffLineRecordFragment) f;
        }
        throw new AssertionError("no offline fragment");
    }

    /** Taps the offline tab and returns its list. */
    private static RecyclerView showOffline(TrainingRecordActivity records) {
        ((ViewGroup) ((ViewGroup) records.findViewById(R.id.commonTabLayout)).getChildAt(0)).getChildAt(1).performClick();
        // The tap just above goes to child 1 of the tab layout's first child, the second tab; the
        // list is looked up only after it, so the offline fragment is attached.
        return offlineFragment(records).getView().findViewById(R.id.recycler_training_record);
    }

    private static void clickRow(RecyclerView list, int position) {
        layOut(list);
        // The tap must be handled by a click listener, or the assertion fails.
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
    }
}
