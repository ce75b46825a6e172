/*
 * Lists the voice packages for the cached scenic spot, fetched with the same signed POST as the
 * purchase list but with sort "1". It uses the same fragment_purchase layout and the same row
 * layout. Every row is labelled 立即购买, and tapping one opens UnlockingActivity for a result when
 * the user is logged in. A RESULT_OK reply with request code 1 triggers a refresh that fetches the
 * list again. The adapter reads packListBean directly and is attached only when a response
 * arrives.
 */
package com.lanvavan.xdy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.Toast.ToastUtils;
import com.lanvavan.xdy.activity.UnlockingActivity;
import com.lanvavan.xdy.bean.PackListBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecommendFragment extends Fragment {
    @BindView(R.id.rl_voice)
    RecyclerView rlVoice;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager mLinearLayoutManager;
    private MyRecycleViewAdapter mAdapter;
    private PackListBean packListBean;
    private List mList = new ArrayList<>();

    public RecommendFragment() {
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, null);

        ACache mCache = ACache.get(getActivity());
        // Here views are bound before the first fetch starts, so rlVoice and refreshLayout exist
        // when the response callback uses them.
        unbinder = ButterKnife.bind(this, view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);

        // Only a logged-in user triggers a fetch; otherwise no adapter is attached and the list
        // stays empty.
        if (CommonUtils.isUserLogin(getActivity()) == 1){
            String id = mCache.getAsString("id");
            String scenicId = mCache.getAsString("scenicId");
            String sort  ="1";

            getPackList("https://app.voiceguide.example/ScenicSpots/packageList", scenicId, sort, id);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                if (CommonUtils.isUserLogin(getActivity()) == 1){

                    String id = mCache.getAsString("id");
                    String scenicId = mCache.getAsString("scenicId");
                    String sort  ="1";

                    getPackList("https://app.voiceguide.example/ScenicSpots/packageList", scenicId, sort, id);
                } else {
                    // Logged out, the refresh animation is ended at once because no request will
                    // finish it.
                    refreshLayout.finishRefresh();
                }
            }
        });

        initRecycleView();
        return view;
    }

    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        /*创建适配器*/
        mAdapter = new MyRecycleViewAdapter( );
        rlVoice.setLayoutManager(mLinearLayoutManager);
    }

    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packlist_check, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {

            // Every row gets the same purchase label, so no per-package state is checked here.
            holder.tvUseType.setText("立即购买");

            //设置圆角大小和弧度，并将ImageView设置为CENTER_CROP
            RoundedCorners roundedCorners= new RoundedCorners(CommonUtils.dip2px(getActivity(), 8));
            RequestOptions options= new RequestOptions()
                    .transforms(new CenterCrop(),roundedCorners);

            Glide.with(getActivity()).load(packListBean.getData().get(position).getPicture()).apply(options).into(holder.ivPack);
            holder.tvTitle.setText(packListBean.getData().get(position).getStyle());
            holder.tvContent.setText(packListBean.getData().get(position).getLabel());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();

                    // Logged out, the tap does nothing.
                    if (CommonUtils.isUserLogin(getContext()) == 1){
                        intent.setClass(getContext(), UnlockingActivity.class);
                        intent.putExtra("type", 1);
                        //购买标签
                        intent.putExtra("selectType", "3");
                        // Request code 1 and the extras type 1 and selectType "3" are what
                        // onActivityResult below checks for on return.
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only called after the adapter is attached in onSuccess, when packListBean has been
            // parsed.
            return packListBean.getData().size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            ImageView ivPack;
            TextView tvTitle;
            TextView tvContent;
            TextView tvUseType;
            public MyHolder(@NonNull View view) {
                super(view);
                ivPack = view.findViewById(R.id.iv_pack);
                tvTitle = view.findViewById(R.id.tv_title);
                tvContent = view.findViewById(R.id.tv_content);
                tvUseType = view.findViewById(R.id.tv_use_type);
            }
        }
    }

    /**
     * Signs the request the same way as the purchase list; only sort differs between the two
     * fragments. The parsed response replaces packListBean.
     */
    void getPackList(String url, String scenicId, String sort, String userId) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        // 加密变量S
        String sign = null;
        try {
            // The signed text and the headers use the same timestamp and nonce, which is why both
            // are created once at the top of the call.
            sign = RSAUtils.sign("app-id=1&app-public-secret=" + Constant.public_key + "&nonce=" + nonce
                    + "&timestamp=" + timestamp + "scenicId=" + scenicId + "&sort=" + sort + "&userId=" + userId,
                    Constant.bit_apkey.trim());

            RequestParams params = new RequestParams(url);
            params.addHeader("app-public-secret", "" + Constant.public_key.trim());
            params.addHeader("app-id", "1");
            params.addHeader("sign", sign.trim());
            params.addHeader("timestamp", "" + timestamp);
            params.addHeader("nonce", nonce);
            params.addQueryStringParameter("scenicId", scenicId);
            params.addQueryStringParameter("sort", sort);
            params.addQueryStringParameter("userId", userId);

            Log.e("请求参数上", "du果" + "scenicId=" + scenicId + "sort=" + sort + "\nuserId=" + userId + "sign=" + sign);

            //设置请求超时
            params.setReadTimeout(5000);
            //设置建立连接的超时时间
            params.setConnectTimeout(5000);
            // Each connection and read has a 5000 ms limit. If signing or building the request
            // throws, the catch below ends the call without sending anything.
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    packListBean = gson.fromJson(result, PackListBean.class);

                    // Setting the adapter again and notifying makes every row rebind from the new
                    // packListBean.
                    rlVoice.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    Log.e("result", "語音包返回结果" + result);

                    // Only a non-empty result changes visibility; an empty one leaves rlVoice as
                    // it was.
                    if (packListBean.getData().size() != 0) {
                        rlVoice.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishRefresh();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    Log.d("请求失败", "错误：" + ex.getMessage());
                    // On error packListBean keeps its earlier value, so rows from a previous fetch
                    // stay on screen.
                    refreshLayout.finishRefresh();
                    ToastUtils.showShortToast(getActivity(), "語音包数据拉取失败！");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request started from a row tap. autoRefresh waits 200 ms and then runs the
        // refresh listener, which fetches the list again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1){
            refreshLayout.autoRefresh(200);
        }
    }
}
