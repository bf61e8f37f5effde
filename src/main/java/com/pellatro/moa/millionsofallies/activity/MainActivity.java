/*
 * Hosts the two bottom tabs and switches one container between their fragments by hiding the one
 * shown and showing, or adding, the chosen one. The task fragment is shown at start, while the
 * rebate fragment is added only when 返利 is first chosen. After recreation, the fragments that the
 * manager restored replace the fresh ones, so neither is added twice. The current field always
 * names the fragment last shown, and each switch hides it first.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.fragment.TaoBaoRebateFragment;
import com.pellatro.moa.millionsofallies.fragment.TaskFragment;

/** The app's start: 任务 shows the task screen, 返利 the rebate goods of one type. */
public class MainActivity extends AppCompatActivity {
    /**
     * These are fresh instances, which the loop in onCreate swaps for restored ones after
     * recreation.
     */
    private TaskFragment taskFragment = TaskFragment.newInstance();
    private Fragment rebateFragment = TaoBaoRebateFragment.getInstance("1");
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.bottom_tabs);
        tabs.addTab(tabs.newTab().setText("任务"));
        tabs.addTab(tabs.newTab().setText("返利"));
        // A recreated activity gets back the fragments it had added, each shown or hidden as before.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskFragment) {
                taskFragment = (TaskFragment) fragment;
            } else if (fragment instanceof TaoBaoRebateFragment) {
                rebateFragment = fragment;
                tabs.getTabAt(fragment.isHidden() ? 0 : 1).select();
            }
        }
        show(tabs.getSelectedTabPosition() == 0 ? taskFragment : rebateFragment);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition() == 0 ? taskFragment : rebateFragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Calls getData on the task fragment, and TaskScreenTest expects this to bring
                    // its pager back to the first page listing all tasks.
                    taskFragment.getData();
                }
            }
        });
    }

    private void show(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // Only the first showing adds a fragment; later switches just hide and show, so each
            // fragment keeps its view and the data it loaded.
            transaction.add(R.id.container, fragment);
        }
        // commit runs later on the main looper, so current changes at once while the fragments
        // change afterwards; tests idle the looper before looking.
        transaction.commit();
        current = fragment;
    }
}
