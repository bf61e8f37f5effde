/*
 * Checks the 返利 grid: the first-page request and its cells, paging on scroll, pull-to-refresh,
 * offline fallback and recreation. Each test saves a different user id and matches requests
 * against it.
 */
package com.pellatro.moa.millionsofallies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pellatro.moa.millionsofallies.appconfig.Constant;
import com.pellatro.moa.millionsofallies.fragment.TaoBaoRebateFragment;

import org.junit.Test;

import backend.Backend;

public class RebateTest extends AppTest {

    private void saveLogin(String userId) {
        // launch comes first because writing the prefs needs a context. The login is still saved
        // before 返利 is opened, so the rebate fragment, which is added only then, sees it.
        // buyuserid and userid appear in requests as UnionId and UserId.
        launch().getSharedPreferences(Constant.USER_INFO, Context.MODE_PRIVATE).edit()
                .putString(Constant.USER_INFO, "{\"buyuserid\":\"u-" + userId + "\",\"userid\":\"" + userId + "\"}").commit();
    }

    private static int count(RecyclerView grid) {
        return grid.getAdapter().getItemCount();
    }

    private static void pullDown(RecyclerView grid) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        // A 380 px downward drag starting at y 20 passes the touch slop. An XRecyclerView at its
        // top that is not already refreshing therefore calls onRefresh on the up event.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void opensTheFirstPageOfItsTypeInTwoColumns() throws Exception {
        saveLogin("7");
        RecyclerView grid = openRebate();
        // Type=1 matches the type MainActivity passes to TaoBaoRebateFragment.getInstance.
        assertTrue(Backend.REQUESTS.stream().anyMatch(r -> r.startsWith("/api/getTaobaoRebate?")
                && r.contains("PageIndex=1") && r.contains("PageSize=10") && r.contains("Type=1")
                && r.contains("Sort=6") && r.contains("UnionId=u-7") && r.contains("UserId=7")));
        assertEquals(10, count(grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("纯棉短袖T恤", text(first, R.id.tv_content));
        assertEquals("19.9", text(first, R.id.tv_price));
        assertEquals("5.5返现", text(first, R.id.tv_rebate));
        assertEquals("淘宝\u00a528.4", text(first, R.id.tv_price_taobao));
        assertEquals("月销100", text(first, R.id.tv_count));
        await(() -> ((ImageView) first.findViewById(R.id.iv_taobao)).getDrawable() != null);
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheLast() throws Exception {
        saveLogin("8");
        RecyclerView grid = openRebate();
        grid.scrollBy(0, 100000);
        // The first scroll to the end loads page 2, which adds one goods to the ten.
        await(() -> count(grid) == 11);
        settle(1500);
        // Confirms the grid really scrolled before the next scroll.
        assertTrue(grid.canScrollVertically(-1));
        grid.scrollBy(0, 100000);
        await(() -> Backend.REQUESTS.stream().anyMatch(r -> r.contains("PageIndex=3") && r.contains("UserId=8")));
        settle(500);
        // Page 3 was asked for, yet the count stays at 11, so that page adds nothing.
        assertEquals(11, count(grid));
    }

    @Test
    public void pullingDownReloadsTheFirstPageOnly() throws Exception {
        saveLogin("9");
        RecyclerView grid = openRebate();
        pullDown(grid);
        grid.scrollBy(0, 100000);
        // Passes once two first-page requests for this user exist while ten goods are shown, so
        // the refresh replaces the list rather than appending to it.
        await(() -> Backend.REQUESTS.stream().filter(r -> r.contains("PageIndex=1") && r.contains("UserId=9")).count() == 2
                && count(grid) == 10);
    }

    @Test
    public void offlineAPageThatLoadedBeforeComesBackAndANewOneAddsNothing() throws Exception {
        saveLogin("10");
        RecyclerView grid = openRebate();
        Backend.stop();
        pullDown(grid);
        // The refresh empties the grid before any reply. With the backend stopped, the ten goods
        // return from the earlier reply, while page 2, never loaded before, adds nothing.
        assertEquals(0, count(grid));
        await(() -> count(grid) == 10);
        grid.scrollBy(0, 100000);
        settle(2000);
        assertEquals(10, count(grid));
    }

    @Test
    public void recreatedItStillLoadsItsType() throws Exception {
        saveLogin("11");
        openRebate();
        activity = controller.recreate().get();
        // After recreation 返利 stays chosen and the task tabs stay hidden, as MainActivity's
        // restore loop decides from the rebate fragment's hidden state.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.bottom_tabs)).getSelectedTabPosition());
        assertFalse(activity.findViewById(R.id.tab_layout).isShown());
        Fragment rebate = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TaoBaoRebateFragment).findFirst().get();
        RecyclerView grid = rebate.requireView().findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && count(grid) == 10);
    }
}
