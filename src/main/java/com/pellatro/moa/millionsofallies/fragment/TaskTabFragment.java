/*
 * Shows the task names of one category in a plain ListView. The category code arrives by setTagId
 * and survives recreation in the saved state under "cate". The list is fetched once both a code
 * and the view exist, whichever comes last. Each fetch asks the task-list URL with the code and no
 * cache, then replaces the adapter with the names in the reply's data array.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One page of the task screen: the tasks of the category that setTagId gives ("0" for all), by name.
 */
public class TaskTabFragment extends Fragment {
    private String cate;

    public static TaskTabFragment newInstance(int position) {
        return new TaskTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the category chosen before recreation, so onViewCreated can load it without
        // waiting for setTagId.
        if (savedInstanceState != null) {
            cate = savedInstanceState.getString("cate");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cate", cate);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A page created before its category is set stays empty until setTagId gives one.
        if (cate != null) {
            getTaskList();
        }
    }

    /** May come before the view exists: the list is then loaded when it does. */
    public void setTagId(String cate, int id) {
        this.cate = cate;
        if (getView() != null) {
            getTaskList();
        }
    }

    private void getTaskList() {
        HashMap<String, String> map = OkGoUtil.getMap();
        // With cate "2", TaskScreenTest sees the request /api/getTaskList?cate=2.
        map.put("cate", cate);
        OkGoUtil.get(getActivity(), WebSite.GET_TASK_LIST, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ArrayList<String> names = new ArrayList<>();
                // Expects a body like {"data":[{"name":...},...]}. A body of any other shape
                // throws here, and OkGoUtil passes that exception to onException.
                for (JsonElement task : JsonParser.parseString(s).getAsJsonObject().getAsJsonArray("data")) {
                    names.add(task.getAsJsonObject().get("name").getAsString());
                }
                // The reply can arrive after the view is gone. The layout's root is the ListView
                // itself.
                if (getView() != null) {
                    ((ListView) getView()).setAdapter(new ArrayAdapter<>(getView().getContext(), android.R.layout.simple_list_item_1, names));
                }
            }

            @Override
            public void onException(String s) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
