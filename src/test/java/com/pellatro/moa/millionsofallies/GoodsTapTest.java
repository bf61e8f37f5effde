/*
 * Taps goods in the 返利 grid and checks the popup and the link that follow. The popup must show at
 * once with the window dimmed to alpha 0.7, and a getItemUrl request for that goods id must go
 * out. The answer decides whether an activity starts and the popup closes with alpha back at 1.
 */
package com.pellatro.moa.millionsofallies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class GoodsTapTest extends AppTest {

    /** Taps the goods at that position and waits for its popup and the link request. */
    private PopupWindow tap(int position, String goodsId) throws Exception {
        RecyclerView grid = openRebate();
        // findViewByPosition gives null for a cell that is not laid out, so positions must lie
        // within the first screen.
        grid.getLayoutManager().findViewByPosition(position).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0f);
        await(() -> ((ImageView) popup.getContentView().findViewById(R.id.iv_image)).getDrawable() != null);
        // The request must match exactly, so ItemId must be its only parameter.
        await(() -> Backend.REQUESTS.contains("/api/getItemUrl?ItemId=" + goodsId));
        return popup;
    }

    private void assertOpened(PopupWindow popup) throws InterruptedException {
        await(() -> !popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    private Intent started() throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so each test reads it only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withTheTaobaoAppTheLinkOpensThereInANewTask() throws Exception {
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Installed before launch, so the app finds the package com.taobao.taobao present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        launch();
        PopupWindow popup = tap(0, "1001");
        assertEquals("5.5", text(popup.getContentView(), R.id.tv_return));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=1001", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertOpened(popup);
    }

    @Test
    public void withoutTheTaobaoAppThePlainLinkOpens() throws Exception {
        launch();
        PopupWindow popup = tap(2, "1003");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=1003", intent.getDataString());
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertOpened(popup);
    }

    @Test
    public void aGoodsWithNoLinkLeavesThePopupOpenAndStartsNothing() throws Exception {
        launch();
        PopupWindow popup = tap(1, "1002");
        settle(1000);
        // Goods 1002 gets no link in this test. The popup shows its rebate but stays open and
        // dimmed.
        assertEquals("2.0", text(popup.getContentView(), R.id.tv_return));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(popup.isShowing());
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void leavingBeforeTheLinkComesBackIsNoFault() throws Exception {
        launch();
        openRebate().getLayoutManager().findViewByPosition(0).performClick();
        // The activity is destroyed while the getItemUrl reply is still pending; the test passes
        // if delivering that reply afterwards throws nothing.
        controller.pause().stop().destroy();
        await(() -> Backend.REQUESTS.contains("/api/getItemUrl?ItemId=1001"));
        settle(500);
    }
}
