/*
 * Waits for the task screen's category tabs and lets lists and images settle. It then prints every
 * visible text under the fragment container, opens 返利 and prints each laid-out goods cell as its
 * own block.
 */
package com.pellatro.moa.millionsofallies;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/**
 * The app's start here (README): MainActivity under Robolectric against the backend stand-in,
 * printing the text that each screen shows once it has loaded.
 */
public class AppHost extends AppTest {

    @Test
    public void start() throws Exception {
        launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 0);
        settle(1000);
        System.out.println("== 任务 ==");
        print(activity.findViewById(R.id.container));
        RecyclerView grid = openRebate();
        settle(1000);
        System.out.println("== 返利 ==");
        // Only cells that are laid out are children, so goods below the first screen are not
        // printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            print(grid.getChildAt(i));
            System.out.println();
        }
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, which skips hidden
        // fragments and GONE views.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
