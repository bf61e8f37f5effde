/*
 * Base for the app tests. Before each test it starts the backend and clears its request log, so
 * assertions see only that test's requests. After each test it calls Backend.start again, so a
 * test that stopped the backend does not leave it down. await and settle alternate between
 * Robolectric's paused main looper and real sleeps, so replies posted from network threads get
 * delivered.
 */
package com.pellatro.moa.millionsofallies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pellatro.moa.millionsofallies.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Runs MainActivity against the backend stand-in, as the app is started. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.REQUESTS.clear();
    }

    @After
    public void restartBackend() throws Exception {
        Backend.start();
    }

    protected MainActivity launch() {
        // setup runs create, start, post-create, resume and visible, so the views are attached
        // when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Lets the main looper and the network run until done holds, at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the paused looper by 100 ms and sleeps 50 ms of real time, giving
        // network threads a chance to post. After 200 rounds, the assertion fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the main looper and the network run for that long. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Time here is real: 1000 ms is about twenty rounds and some two seconds of looper time.
        // Values near ten seconds or more use up the 200 rounds and fail the assertion.
        await(() -> System.currentTimeMillis() > end);
    }

    /** Chooses the bottom tab 返利 and waits for the first goods. */
    protected RecyclerView openRebate() throws InterruptedException {
        ((TabLayout) activity.findViewById(R.id.bottom_tabs)).getTabAt(1).select();
        // The transaction that adds the rebate fragment commits asynchronously, so the looper must
        // run before the fragment exists. Index 1 holds because the task fragment was added first.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rebate = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView grid = rebate.requireView().findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
