/*
 * Builds a task screen with a title, a tab strip and a ViewPager whose tabs come from a server
 * category list. Once the view exists, getTabData fetches the categories and initTab makes one
 * TaskTabFragment per tab: tab 0 is "全部任务" and each later tab is one category. When a tab is
 * selected, its fragment is told which category to show, with tab i (i ≥ 1) mapped to category i−1
 * and tab 0 given "0" and 0. getData switches back to the first tab and resets its tag.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.TaskPagerAdapter;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.TaskTabInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TaskFragment extends Fragment {
    private Context mContext;
    private TextView tvTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DialogUtil loadDialog;
    private ArrayList<String> tabs;
    /**
     * Categories from the last successful response that carried data. Tab i for i ≥ 1 reads
     * cate.get(i - 1), and the field stays null when no data has arrived.
     */
    private List<TaskTabInfo.DataBean> cate;
    private int tabCount = 5;//有多少个tab
    /**
     * Rebuilt on each initTab, with index i holding the fragment for tab position i.
     */
    private ArrayList<Fragment> fragments;

    public static TaskFragment newInstance() {

        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static final int MOVABLE_COUNT = 4;//可移动的最大个数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mContext is set before initData because getTabData uses it for the dialog and the
        // request.
        mContext = getActivity();
        // initView must come first, because initData, initListener and initTab use the views it
        // looks up.
        initView(view);
        initData(view);
        initListener(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.vp_content);
        view.findViewById(R.id.left_back).setVisibility(View.GONE);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏上的字体颜色为黑色
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData(View view) {
        tvTitle.setText("综合任务");
        tabs = new ArrayList<>();
        getTabData();
    }

    private void initListener(View view) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 has no category, so other positions are shifted by one: tab 2 reads
                // cate.get(1), and its cate value is turned into a string.
                if (tab.getPosition() != 0) {
                    ((TaskTabFragment) fragments.get(tab.getPosition())).setTagId(cate.get(tab.getPosition() - 1).getCate() + "", cate.get(tab.getPosition() - 1).getId());
                } else {
                    ((TaskTabFragment) fragments.get(tab.getPosition())).setTagId("0", 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void getTabData() {
        // The first call only constructs the DialogUtil; show() is called only when one already
        // exists.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.get(mContext, WebSite.GET_TASK_CATE, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // All three callbacks dismiss the dialog when it is showing, so it closes whether
                // the request succeeds or fails.
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // Clearing first keeps a repeated call from adding a second set of tab names.
                tabs.clear();
                TaskTabInfo taskTabInfo = new Gson().fromJson(s, TaskTabInfo.class);
                // Tab 0 is added even when data is null, which gives a single tab in that case.
                tabs.add("全部任务");
                if (taskTabInfo.getData() != null) {
                    cate = taskTabInfo.getData();
                    for (int i = 0; i < cate.size(); i++) {
                        tabs.add(cate.get(i).getName());
                    }
                }
                initTab(tabs);
            }

            @Override
            public void onException(String s) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    private void initTab(ArrayList<String> tabs) {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabs.size(); i++) {
            // Each fragment receives its tab position i.
            TaskTabFragment mFragment = TaskTabFragment.newInstance(i);
            fragments.add(mFragment);
        }
        // The pages live inside this fragment, so they are managed by the child fragment manager.
        TaskPagerAdapter mAdapter = new TaskPagerAdapter(getChildFragmentManager(), fragments, tabs);
        mViewPager.setAdapter(mAdapter);
        // tabCount is 5 and MOVABLE_COUNT is 4, so the test is false and the strip is scrollable
        // whatever number of tabs loads.
        mTabLayout.setTabMode(tabCount <= MOVABLE_COUNT ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_color_black));
        int indicatorHeight = (int) getResources().getDimension(R.dimen.indicatorHeight);
        mTabLayout.setSelectedTabIndicatorHeight(indicatorHeight);//设置tab选中指示器高度
        // setupWithViewPager creates one tab per adapter page, so the loop below must run after it
        // or getTabAt would have nothing to return.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View tabView = View.inflate(mContext, R.layout.item_task_tab, null);
            TextView tabText = tabView.findViewById(R.id.tv_title);
            tabText.setText(tabs.get(i));
            // Each tab shows a custom view from item_task_tab holding its title.
            tab.setCustomView(tabView);
        }
    }

    public void getData() {
        // Switching to tab 0 fires onTabSelected, which sets "0". When tab 0 is already current no
        // selection event fires, so the tag is set directly, once the tabs have loaded.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        } else if (fragments != null) {
            ((TaskTabFragment) fragments.get(0)).setTagId("0", 0);
        }
    }
}
