/*
 * Drives the notice screens under Robolectric. openNoticeTab logs in, builds MainActivity and taps
 * the bell to reach the visible NoticeFragment. showTab picks a pager tab and returns its
 * NoticeAryFragment, list finds that page's RecyclerView, and shown reads the adapter's backing
 * data. settle and scrollToEnd pump the main looper and real time so that replies and load-more
 * reach the list. The tests cover the three notice types, opening a notice's details, server
 * errors for notices that can't be shown, paging and refresh, the empty view, and BaseFragment's
 * lazy load outside a pager.
 */
package com.solteza.yangxy.driver.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.solteza.yangxy.driver.AppTestBase;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseFragment;
import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.part.MainActivity;
import com.solteza.yangxy.driver.buss.part.notice.NoticeAryFragment;
import com.solteza.yangxy.driver.buss.part.notice.NoticeDetailsActivity;
import com.solteza.yangxy.driver.buss.part.notice.NoticeFragment;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class NoticeTest extends AppTestBase {

    /** Opens the main screen and taps the home bell, which switches to the notice tab. */
    private static NoticeFragment openNoticeTab(String account) {
        // Logs in before the activity is built, so the screen starts with a session.
        logIn(account, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_home_notice);
        // Tab 1 of the bottom tab layout is the notice tab; this checks that the bell switched to
        // it.
        assertEquals(1, ((CommonTabLayout) main.findViewById(R.id.commonTabLayout)).getCurrentTab());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment) {
                // Fragments switched by show and hide stay in the manager, so a hidden
                // NoticeFragment would mean the switch did not happen.
                assertFalse(f.isHidden());
                return (NoticeFragment) f;
            }
        }
        // Reached only when no NoticeFragment is attached at all.
        throw new AssertionError("no notice fragment");
    }

    /** Selects a tab by tapping its title and gives that page. */
    private static NoticeAryFragment showTab(NoticeFragment notice, int tab) {
        // The click goes to the parent of the title view, the tab's own view, and not to the title
        // text.
        SlidingTabLayout tabs = notice.getView().findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(tab).getParent()).performClick();
        settle();
        ViewPager pager = notice.getView().findViewById(R.id.viewpager);
        assertEquals(tab, pager.getCurrentItem());
        // The page is taken from the adapter at the index the pager now shows.
        return (NoticeAryFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static RecyclerView list(NoticeAryFragment page) {
        return page.getView().findViewById(R.id.recycler_notice);
    }

    /** Lets the network, the delayed layout checks and the list's load-more run. */
    private static void settle() {
        // Each of the 20 rounds runs waitFor with a condition that already holds, moves the main
        // looper 100 ms ahead for delayed posts, then sleeps 20 ms of real time for background
        // replies. That is 2 s of looper time and about 400 ms of real time in all.
        for (int i = 0; i < 20; i++) {
            waitFor("idle", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<NoticeEntity> shown(RecyclerView list) {
        // getData is the adapter's list, so it shows the pages loaded so far.
        return ((BaseQuickAdapter<NoticeEntity, ?>) list.getAdapter()).getData();
    }

    /** Scrolls to the end of the list, letting load-more ask for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last position, count minus one, is what lets the list's load-more ask
        // for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void bellOpensTheNoticeTabWithItsThreeTypes() {
        NoticeFragment notice = openNoticeTab(ACCOUNT);
        RecyclerView all = list(showTab(notice, 0));
        // The first page holds 10 notices.
        waitFor("the first page", () -> shown(all).size() == 10);
        assertTrue(texts(all).containsAll(Arrays.asList("关于开展春运安全培训的通知", "2024-03-20 09:00:00")));
        RecyclerView company = list(showTab(notice, 1));
        waitFor("company notices", () -> shown(company).size() == 3);
        // The company tab shows only issueType "2" and the trade tab only issueType "1"; tab 0
        // mixes both.
        for (NoticeEntity n : shown(company)) assertEquals("2", n.issueType);
        RecyclerView trade = list(showTab(notice, 2));
        waitFor("trade notices", () -> shown(trade).size() == 10);
        for (NoticeEntity n : shown(trade)) assertEquals("1", n.issueType);
    }

    @Test
    public void tapOpensTheDetailsWithTitleTimeAndHtml() {
        RecyclerView all = list(showTab(openNoticeTab(ACCOUNT), 0));
        waitFor("the first page", () -> shown(all).size() == 10);
        // Taps the second row; its title and time are expected on the details screen.
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric does not launch the started activity, so the intent is taken here and the
        // details screen is built from it.
        Intent intent = nextStarted((Activity) all.getContext());
        assertEquals(NoticeDetailsActivity.class.getName(), intent.getComponent().getClassName());

        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        waitFor("the detail", () -> texts(details.getWindow().getDecorView()).contains("交通运输部发布道路运输新规"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("2024-03-19 09:00:00"));
        // The WebView shadow records the HTML given to loadDataWithBaseURL, which is read here in
        // place of rendered content.
        String html = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>新规自2024年5月1日起施行。</p>"));
    }

    @Test
    public void anUnknownOrOtherCompanysNoticeShowsTheServersError() {
        // A second account; per the test name, id 999 is unknown and 301 is another company's
        // notice.
        logIn("13800000002", PASSWORD);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String id : new String[]{"999", "301"}) {
            NoticeDetailsActivity.startActivity(host, id);
            NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, nextStarted(host)).setup().get();
            // The toast ends with the id, so each of the two ids is checked against its own
            // message.
            waitFor("the error", () -> ("通知不存在 / no such notice " + id).equals(toast()));
            // The title stays empty: nothing from the failed reply reaches the screen.
            assertEquals("", ((TextView) details.findViewById(R.id.tv_notice_title)).getText().toString());
        }
    }

    @Test
    public void loadMorePagesToTheEndAndRefreshStartsAgain() {
        NoticeAryFragment page = showTab(openNoticeTab(ACCOUNT), 0);
        RecyclerView all = list(page);
        waitFor("the first page", () -> shown(all).size() == 10);
        scrollToEnd(all);
        // The second page adds 5 to the first 10, so the list holds 15 and the last item, at index
        // 14, has id "315".
        waitFor("the second page", () -> shown(all).size() == 15);
        assertEquals("315", shown(all).get(14).id);
        // Counts the page queries so far; the same count after another scroll shows that no
        // further page is requested once the last one has loaded.
        long queries = server.calls().stream().filter("notice/appPageQuery"::equals).count();
        scrollToEnd(all);
        assertEquals(queries, server.calls().stream().filter("notice/appPageQuery"::equals).count());

        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipeLayout);
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // the refresh is started by hand below.
        swipe.setRefreshing(true);
        page.onRefresh(); // what the layout calls on a pull
        settle();
        // The refresh starts again from page 1 with 10 items and stops the spinner.
        assertEquals(10, shown(all).size());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aTypeWithoutNoticesShowsTheEmptyView() {
        RecyclerView company = list(showTab(openNoticeTab("13800000002"), 1));
        // For the second account the company tab has no notices, so the empty view's text shows
        // and the data stays empty.
        waitFor("the empty view", () -> texts(company).contains("暂无通知"));
        assertTrue(shown(company).isEmpty());
    }

    /** The lazy load that the tabs rest on also loads a fragment added plainly: no pager, never hidden. */
    @Test
    public void aPlainlyAddedFragmentLoadsItsData() {
        // A bare FragmentActivity with the fragment added straight to its content view, so no
        // pager and no hide or show is involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Plain plain = new Plain();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, plain).commitNow();
        // Exactly one load: the lazy load must fire without a pager making it visible, and only
        // once.
        assertEquals(1, plain.loads);
    }

    /**
     * A minimal BaseFragment that counts initData calls; the other hooks do nothing.
     */
    public static class Plain extends BaseFragment<BaseViewModel> {
        int loads;

        @Override
        protected Class<BaseViewModel> getViewModel() {
            return BaseViewModel.class;
        }

        @Override
        protected void initView(View view, Bundle savedInstanceState) {
        }

        @Override
        protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain View stands as the layout, so no layout resource is needed.
            return new View(inflater.getContext());
        }

        @Override
        protected void initData() {
            loads++;
        }

        @Override
        public void initImmersionBar() {
        }
    }
}
