/*
 * Checks the 任务 screen: its header, the category tabs, the list each tab shows whether chosen by
 * tap or swipe, the list after recreation, and what a failed category request leaves behind. ALL
 * is what the first tab lists; the other tabs list parts of it.
 */
package com.pellatro.moa.millionsofallies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.fragment.TaskFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

public class TaskScreenTest extends AppTest {
    private static final List<String> ALL = Arrays.asList("试玩消消乐到第10关", "三国策略新区冲级",
            "注册理财账户", "注册读书会员", "关注公众号", "填写问卷");

    /**
     * Looked up on each call, so they follow the new activity after recreate.
     */
    private TabLayout tabs() {
        return activity.findViewById(R.id.tab_layout);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.vp_content);
    }

    private void awaitListed(List<String> expected) throws InterruptedException {
        await(() -> expected.equals(listed()));
    }

    /** The task names that the pager's current page lists. */
    private List<String> listed() {
        // The task fragment is the activity's first. Only the page in view is resumed, so the
        // resumed child's view, a ListView, is the current page.
        ListView list = (ListView) ((TaskFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed()).findFirst().map(f -> f.getView()).orElse(null);
        List<String> names = new ArrayList<>();
        // The result stays empty while no page is resumed or its adapter is not yet set, so
        // awaitListed keeps waiting.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void opensWithHeaderAndTheCategoriesAsTabs() throws Exception {
        launch();
        await(() -> tabs().getTabCount() == 4);
        assertEquals("综合任务", text(activity.getSupportFragmentManager().getFragments().get(0).requireView(), R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.left_back).getVisibility());
        View headTop = activity.findViewById(R.id.head_top);
        // The header spacer must be exactly the platform's status_bar_height, as
        // BaseUtil.setHeadTop sets it, on a white background.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, headTop.getLayoutParams().height);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) headTop.getBackground()).getColor());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Tab titles live in each tab's custom view under tv_title.
            titles.add(text(tabs().getTabAt(i).getCustomView(), R.id.tv_title));
        }
        assertEquals(Arrays.asList("全部任务", "游戏任务", "注册任务", "简单任务"), titles);
    }

    @Test
    public void choosingATabByTapOrSwipeListsThatCategory() throws Exception {
        launch();
        await(() -> tabs().getTabCount() == 4);
        awaitListed(ALL);
        tabs().getTabAt(2).select();
        awaitListed(Arrays.asList("注册理财账户", "注册读书会员"));
        // The tab at position 2 asks with cate=2.
        assertTrue(Backend.REQUESTS.contains("/api/getTaskList?cate=2"));
        pager().setCurrentItem(3);
        // Swiping the pager moves the tab selection along with it.
        assertEquals(3, tabs().getSelectedTabPosition());
        awaitListed(Arrays.asList("关注公众号", "填写问卷"));
        pager().setCurrentItem(0);
        awaitListed(ALL);
    }

    @Test
    public void choosingTheTaskTabAgainGoesBackToAllTasks() throws Exception {
        launch();
        await(() -> tabs().getTabCount() == 4);
        tabs().getTabAt(1).select();
        awaitListed(Arrays.asList("试玩消消乐到第10关", "三国策略新区冲级"));
        ((TabLayout) activity.findViewById(R.id.bottom_tabs)).getTabAt(0).select();
        assertEquals(0, pager().getCurrentItem());
        awaitListed(ALL);
    }

    @Test
    public void recreatedItListsTheChosenCategoryAndFollowsTheTabs() throws Exception {
        launch();
        await(() -> tabs().getTabCount() == 4);
        tabs().getTabAt(2).select();
        awaitListed(Arrays.asList("注册理财账户", "注册读书会员"));
        activity = controller.recreate().get();
        await(() -> tabs().getTabCount() == 4);
        // The chosen page's category survives recreation and is loaded again.
        awaitListed(Arrays.asList("注册理财账户", "注册读书会员"));
        tabs().getTabAt(1).select();
        awaitListed(Arrays.asList("试玩消消乐到第10关", "三国策略新区冲级"));
    }

    @Test
    public void aFailedCategoryRequestDismissesTheDialogAndKeepsTheScreen() throws Exception {
        Backend.stop();
        launch();
        TaskFragment tasks = (TaskFragment) activity.getSupportFragmentManager().getFragments().get(0);
        settle(500);
        // With the backend down, getTabData must show the loading dialog and dismiss it once the
        // request fails.
        tasks.getTabData();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        Backend.start();
        String categories = WebSite.GET_TASK_CATE;
        // A reply that is not JSON takes the parse-failure path. WebSite.GET_TASK_CATE is a static
        // field, so finally restores it for later tests.
        WebSite.GET_TASK_CATE = WebSite.HOST + "img/not-json.png";
        try {
            tasks.getTabData();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            WebSite.GET_TASK_CATE = categories;
        }
        // Neither failure builds tabs or clears the header, and the bottom tabs still switch
        // screens.
        assertEquals(0, tabs().getTabCount());
        assertEquals("综合任务", text(tasks.requireView(), R.id.tv_title));
        ((TabLayout) activity.findViewById(R.id.bottom_tabs)).getTabAt(0).select();
        openRebate();
    }
}
