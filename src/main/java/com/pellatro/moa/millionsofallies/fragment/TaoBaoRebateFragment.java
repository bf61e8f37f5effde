package com.pellatro.moa.millionsofallies.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.TaobaoRebateAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.ItemLinkData;
import com.pellatro.moa.millionsofallies.entity.TaobaoData;
import com.pellatro.moa.millionsofallies.util.GlideRoundTransform;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.util.StringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class TaoBaoRebateFragment extends Fragment {
    private View view;
    private XRecyclerView recyclerView;
    private TaobaoRebateAdapter adapter;
    private String tabId;
    /**
     * The adapter is built over this same list object, so appends and clears made here show after
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private List<TaobaoData.DataBean> list = new ArrayList<>();
    /**
     * The page index is 1-based and sent as PageIndex. onLoadMore increments it before fetching,
     * and onRefresh sets it back to 1.
     */
    private int page = 1;
    private int count = 10;//一页多少条
    private boolean loadMore;
    /**
     * Holds the URL most recently opened by getItemLink, after any scheme rewrite.
     */
    String link;

    /**
     * tabId is kept in the arguments Bundle, so a recreated fragment has it too, and is sent as the
     * "Type" parameter.
     */
    public static TaoBaoRebateFragment getInstance(String tabId) {
        TaoBaoRebateFragment mFragment = new TaoBaoRebateFragment();
        Bundle args = new Bundle();
        args.putString("tabId", tabId);
        mFragment.setArguments(args);
        return mFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through getInstance; without arguments getArguments()
        // returns null and this line throws.
        tabId = getArguments().getString("tabId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_taobao_rebate, null);
        initView();
        // Only starts the page-1 request, and the view is returned before any response, so the
        // grid stays empty until onSuccess builds the adapter.
        fillData();
        return view;
    }


    private void fillData() {
        initData(page);
    }

    /**
     * Each successful response appends its items to list. The first one builds the adapter over
     * that list, sets a 2-column grid and registers the listeners; later ones notify the adapter. A
     * null data list leaves everything unchanged.
     */
    private void initData(int page) {
        HashMap<String, String> map = OkGoUtil.getMap();
        // For example, page 3 with count 10 sends PageIndex "3" and PageSize "10".
        map.put("PageIndex", page + "");
        map.put("PageSize", count + "");
        map.put("Type", tabId);
        map.put("Sort", "6");
        // The + "" turns the stored ids into strings for the parameter map.
        map.put("UnionId", SpConfig.getInstance(getActivity()).getUserInfo().getBuyuserid() + "");
        map.put("UserId", SpConfig.getInstance(getActivity()).getUserInfo().getUserid() + "");
        GetRequest mRequest = OkGo.get(WebSite.TAOBAO_REBATE);
        //添加参数
        if (map != null) {
            for (String key : map.keySet()) {
                mRequest.params(key, map.get(key));
            }
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo serves a cached response for the same request when
        // the network call fails, so onSuccess may receive cached data.
        mRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        TaobaoData data = new Gson().fromJson(s, TaobaoData.class);
                        if (null != data.getData()) {
                            // After pages 1 to n have arrived, list holds all of them in the order
                            // their responses came back.
                            list.addAll(data.getData());
                            // Once the adapter exists, notifying it is enough; the return keeps
                            // the adapter, layout manager and listener setup to the first non-null
                            // response.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // initRecyclerView must run after the adapter is made, to attach the
                            // click listener to it.
                            adapter = new TaobaoRebateAdapter(list,getActivity());
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
                            initRecyclerView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void initRecyclerView() {
        recyclerView.setLoadingMoreProgressStyle(22);//样式设置
        recyclerView.setRefreshProgressStyle(25);//样式设置
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying empties the grid at once, and the page-1 response then
                // appends into the emptied list.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData(page);
                // The 1000 ms delay is not tied to the request: refreshComplete runs after it
                // whether or not page 1 has arrived, and a later response still shows through the
                // notify in onSuccess.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        adapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                loadMore = true;
                // page moves at once but the request starts 1 s later, so from page 1 a load-more
                // asks for PageIndex 2.
                page++;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData(page);
                        // The footer is ended right after the request is started, not when its
                        // response arrives.
                        recyclerView.loadMoreComplete();
                    }
                }, 1000);

            }
        });
        adapter.setOnItemClickListener(new TaobaoRebateAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position is used directly as an index into list, the list the adapter
                // displays.
                TaobaoData.DataBean bean = list.get(position);
                showpopwindow(bean.getReturnAmount(), bean.getImgUrl(), bean.getGoodsId());
            }
        });
    }

    /**
     * Acts only when the fragment is still attached, code is 0 and the link is non-empty. Only then
     * is the popup dismissed, otherwise it stays open.
     */
    private void getItemLink(String goodsId, PopupWindow mPopWindow) {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("ItemId", goodsId);
        GetRequest mRequest = OkGo.get(WebSite.ITEM_URL);
        //添加参数
        if (map != null) {
            for (String key : map.keySet()) {
                mRequest.params(key, map.get(key));
            }
        }
        mRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ItemLinkData data = new Gson().fromJson(s, ItemLinkData.class);
                        if (isAdded() && data.getCode() == 0 && !StringUtil.isEmpty(data.getData().getLink())) {
                            if (isAppInstalled(getActivity(), "com.taobao.taobao")) {
                                if (data.getData().getLink().startsWith("https://")){
                                    link = data.getData().getLink().replace("https://","taobao://");
                                }else if (data.getData().getLink().startsWith("http://")){
                                    link = data.getData().getLink().replace("http://","taobao://");
                                }else {
                                    link = data.getData().getLink();
                                }
                                Intent action = new Intent();
                                action.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(link);
                                action.setData(content_url);
                                action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(action);
                            }else {
                                // Without the app, the original http(s) link goes to whichever
                                // installed app handles ACTION_VIEW for it.
                                link = data.getData().getLink();
                                Intent action = new Intent();
                                action.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(link);
                                action.setData(content_url);
                                startActivity(action);
                            }
                            // Dismissing triggers the OnDismissListener set in showpopwindow,
                            // which restores the window alpha.
                            mPopWindow.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves packageInfo null and gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    private void showpopwindow(double returnAmount, String imgUrl, String goodsId) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pop_taobao_rebate, null);
        // The popup spans the full width, and its height wraps the inflated content.
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background together with outside-touchable lets a tap outside close the
        // popup, and focusable lets the back key close it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        // Dims the activity window to 70% while the popup is shown; onDismiss sets it back to 1.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        mPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        ImageView iv_image = contentView.findViewById(R.id.iv_image);
        TextView tv_return = contentView.findViewById(R.id.tv_return);
        // The double is shown as Java formats it, so 5 appears as "5.0".
        tv_return.setText(returnAmount + "");
        // The image loads asynchronously through Glide, and 10 is passed to GlideRoundTransform.
        Glide.with(getActivity()).load(imgUrl).transform(new GlideRoundTransform(getActivity(), 10)).into(iv_image);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Each tap creates its own Timer, whose task runs once on that Timer's thread after 1000
        // ms and then ends the thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // getItemLink runs on the Timer's thread, and the popup stays open through the
                // delay and the request.
                getItemLink(goodsId, mPopWindow);
                timer.cancel();
            }
        };
        timer.schedule(task, 1000);

    }


}
