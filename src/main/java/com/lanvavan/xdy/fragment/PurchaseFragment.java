/*
 * Shows the voice packages for the cached scenic spot, fetched with a signed POST using sort "2",
 * and lets the user switch the active package. A row is marked 使用中 when it is the active package
 * and 使用 otherwise. The active package comes from the check flags in the list taken from
 * VoiceAnnounceActivity, or from the cached voicePackageId when that list is null. Tapping a 使用
 * row shows tipsDialog and stores the row in weizhi. Confirming sets isconfirm and redraws the
 * list, and the next bind performs the switch. That bind either returns the updated list as the
 * activity result, or caches the id and opens MapActivity, finishing the current screens.
 * packListBean is only filled in onSuccess, which is also where the adapter is attached, so rows
 * are never bound before data exists.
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
import com.lanvavan.xdy.activity.DetailActivity;
import com.lanvavan.xdy.activity.MapActivity;
import com.lanvavan.xdy.activity.VoiceAnnounceActivity;
import com.lanvavan.xdy.bean.PackListBean;
import com.lanvavan.xdy.bean.playListBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.PayDialog;
import com.lanvavan.xdy.utils.RSAUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PurchaseFragment extends Fragment
        implements PayDialog.OnCenterItemClickListener {
    @BindView(R.id.rl_voice)
    RecyclerView rlVoice;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private MyRecycleViewAdapter mAdapter;
    private PackListBean packListBean;
    public PayDialog tipsDialog;
    /**
     * Adapter position of the row last tapped; read when the confirm is carried out.
     */
    private int weizhi;
    /**
     * Set by the dialog's confirm button and cleared by the first bind that sees it; that bind
     * performs the switch.
     */
    private boolean isconfirm = false;
    /**
     * Holds the package entries whose check flags mark the active package; it can be null, which
     * selects the cache path in the adapter.
     */
    private List<playListBean.DataBean.ScenicFeatureBean> list1 = new ArrayList<>();

    public PurchaseFragment() {

    }

    public static PurchaseFragment newInstance() {
        return new PurchaseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, null);

        ACache mCache = ACache.get(getActivity());

        //拿到list数去比对
        list1 = VoiceAnnounceActivity.getList();

        System.out.println("as" +list1);

        // Only a logged-in user triggers a fetch; otherwise packListBean stays null and no adapter
        // is ever attached, so the list shows nothing.
        if (CommonUtils.isUserLogin(getActivity()) == 1){

            String id = mCache.getAsString("id");
            String scenicId = mCache.getAsString("scenicId");
            String sort  ="2";
            // The request is sent before ButterKnife.bind and initRecycleView. Its callback uses
            // rlVoice and mAdapter, so it relies on running after the rest of this method.
            getPackList("https://app.voiceguide.example/ScenicSpots/packageList", scenicId, sort, id);
        }
        unbinder = ButterKnife.bind(this, view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (CommonUtils.isUserLogin(getActivity()) == 1){
                    String id = mCache.getAsString("id");
                    String scenicId = mCache.getAsString("scenicId");
                    String sort  ="2";
                    getPackList("https://app.voiceguide.example/ScenicSpots/packageList", scenicId, sort, id);
                }
            }
        });
        // Must run before the response arrives, because onSuccess attaches mAdapter.
        initRecycleView();

        //自定义对话框
        tipsDialog = new PayDialog(getContext(), R.layout.switch_voice_dialog, new int[]{R.id.cleanButton, R.id.loginToastCancelButton});
        //设置回调接口
        tipsDialog.setOnCenterItemClickListener(this);

        return view;
    }
    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        /*创建适配器*/
        mAdapter = new MyRecycleViewAdapter(list1);
        // The adapter is not attached here; getItemCount reads packListBean, so attaching is left
        // to onSuccess.
        rlVoice.setLayoutManager(mLinearLayoutManager);
    }
    //dialog中自定义View
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        // Confirm does not dismiss the dialog; it redraws the list so onBindViewHolder runs with
        // isconfirm set, and that path finishes the activity. Cancel closes the dialog and clears
        // the flag.
        switch (view.getId()) {
            case R.id.cleanButton:
                isconfirm = true;
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.loginToastCancelButton:
                tipsDialog.dismiss();
                isconfirm = false;
                break;

        }
    }

    /**
     * Row content always comes from packListBean.getData(); the list passed in only decides each
     * row's use label.
     */
    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {

        List<playListBean.DataBean.ScenicFeatureBean> list1;

        MyRecycleViewAdapter(List<playListBean.DataBean.ScenicFeatureBean> list1){
            this.list1 = list1;
        }
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packlist_check, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {

            // Example: if list1 holds voicePackageId 5 checked and 7 unchecked, row package 5
            // shows 使用中 and row 7 shows 使用. A row whose packageId matches no entry gets no text
            // here, so it keeps the layout's text or the text from the holder's earlier bind.
            if (list1 != null){
                for (int i = 0; i < list1.size(); i++) {
                    //从数组里拿出来的WifiPackGroup_id跟v1.packageId
                    if (list1.get(i).getVoicePackageId() == packListBean.getData().get(position).getPackageId()) {

                        if (list1.get(i).isCheck()) {
                            holder.tvUseType.setText("使用中");
                        }else {
                            holder.tvUseType.setText("使用");
                        }
                    }
                }
            }else {
                ACache mCache = ACache.get(getActivity());
                // Reads the id written at the switch below; for example, a cached "12" marks the
                // row with packageId 12 as in use.
                if (Integer.parseInt(mCache.getAsString("voicePackageId")) == packListBean.getData().get(position).getPackageId()){
                    holder.tvUseType.setText("使用中");
                }else {
                    holder.tvUseType.setText("使用");
                }
            }

            //设置圆角大小和弧度，并将ImageView设置为CENTER_CROP
            RoundedCorners roundedCorners= new RoundedCorners(CommonUtils.dip2px(getActivity(), 8));
            RequestOptions options= new RequestOptions()
                    .transforms(new CenterCrop(),roundedCorners);
            Glide.with(getActivity()).load(packListBean.getData().get(position).getPicture()).apply(options).into(holder.ivPack);
            holder.tvTitle.setText(packListBean.getData().get(position).getStyle());
            holder.tvContent.setText(packListBean.getData().get(position).getLabel());

            // The click listener depends on the label just set, so that block has to run first.
            // Clearing it on in-use rows matters because holders are recycled and could keep an
            // older listener.
            if (holder.tvUseType.getText().equals("使用")){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.show();
                        // Stores the position from this bind, which the confirm step later uses to
                        // read the chosen package.
                        weizhi = position;
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
            // This runs for whichever row binds first after the confirm, not only the tapped row,
            // and only once: the flag is cleared. The switch itself uses weizhi.
            if (isconfirm) {
                isconfirm = false;
                //判断能不能找对应下标里面的wifiPackGroup_Id并改它
                if (list1 != null) {
                    // Every flag is cleared first and then each entry whose voicePackageId equals
                    // the chosen packageId is checked, leaving only the chosen package marked. For
                    // example, choosing package 7 moves the mark from 5 to 7.
                    for (int i = 0; i < list1.size(); i++) {
                        list1.get(i).setCheck(false);
                    }
                    for (int i = 0; i < list1.size(); i++) {
                        if (packListBean.getData().get(weizhi).getPackageId() == list1.get(i).getVoicePackageId()) {
                            list1.get(i).setCheck(true);
                        }
                    }

                    // The caller receives the label and packageId as strings and the updated list
                    // under "sa1".
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.putExtra("label", "" + packListBean.getData().get(weizhi).getLabel());
                    intent.putExtra("packageId", "" + packListBean.getData().get(weizhi).getPackageId());
                    bundle.putSerializable("sa1", (Serializable) list1);
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

                }else {

                    // With no list to update, the choice is saved in the cache so the bind path
                    // above can find it later, then the map screen is opened.
                    ACache mCache = ACache.get(getActivity());
                    mCache.put("voicePackageId", ""+packListBean.getData().get(weizhi).getPackageId());

                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    intent.putExtra("voicepack", "" + packListBean.getData().get(weizhi).getPackageId());
                    intent.putExtra("lat", VoiceAnnounceActivity.getScenicLat());
                    intent.putExtra("lng", VoiceAnnounceActivity.getScenicLng());
                    intent.putExtra("automaticStartType", VoiceAnnounceActivity.getAutomaticStartType());
                    intent.putExtra("bannerNameText", ""+VoiceAnnounceActivity.getBannerNameText());
                    //普通讲解   auditionType 0:试听 1:不是试听
                    intent.putExtra("Audition",VoiceAnnounceActivity.getAution());
                    // When Audition is null or any value other than "0" or "1", no scenicBean
                    // extra is added.
                    if (VoiceAnnounceActivity.getAution() != null && VoiceAnnounceActivity.getAution().equals("0")){

                        intent.putExtra("scenicBean", VoiceAnnounceActivity.getScenicSpotAuditionBean());

                    }else if (VoiceAnnounceActivity.getAution() != null && VoiceAnnounceActivity.getAution().equals("1")){

                        intent.putExtra("scenicBean", VoiceAnnounceActivity.getScenicSpotBean());

                    }
                    startActivity(intent);
                    // Finishes the screens held in the static instance fields of DetailActivity
                    // and MapActivity, then the host activity.
                    DetailActivity.instance.finish();
                    MapActivity.instance.finish();
                    getActivity().finish();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Called only after the adapter is attached in onSuccess, when packListBean has been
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
     * Sends a POST with the three values as query parameters. The headers carry the app id, public
     * key, timestamp, nonce and an RSA signature over those values. The parsed response replaces
     * packListBean.
     */
    void getPackList(String url, String scenicId, String sort, String userId) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The same timestamp and 15-character nonce go into both the signed text and the headers,
        // so they have to be generated once per call.
        String nonce = CommonUtils.getRandomString(15);
        // 加密变量S
        String sign = null;
        try {
            // The signed text joins app-id, public key, nonce, timestamp, scenicId, sort and
            // userId in that order. It is signed with the key held in Constant.bit_apkey.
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
                    // Each success replaces the whole list. Setting the adapter again makes the
                    // RecyclerView bind every row from the new data.
                    packListBean = gson.fromJson(result, PackListBean.class);
                    rlVoice.setAdapter(mAdapter);
                    // Only a non-empty result changes visibility; an empty one leaves rlVoice as
                    // it was.
                    if (packListBean.getData().size() != 0) {
                        rlVoice.setVisibility(View.VISIBLE);
                    }
                    // Both success and error end the pull-to-refresh animation started by the
                    // user.
                    refreshLayout.finishRefresh();
                    Log.e("result", "語音包返回结果" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    Log.d("请求失败", "错误：" + ex.getMessage());
                    // On error packListBean keeps its earlier value, so rows from a previous fetch
                    // stay visible.
                    ToastUtils.showShortToast(getActivity(), "語音包数据拉取失败！");
                    refreshLayout.finishRefresh();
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

}
