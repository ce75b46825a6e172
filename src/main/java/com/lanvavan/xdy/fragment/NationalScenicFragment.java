/*
 * Shows scenic spots as a two-column staggered grid, loading them six per page from a POST
 * endpoint and appending further pages when the user pulls up to load more. onCreateView binds the
 * views, sets up the grid and asks for the current page. Each request signs a parameter string
 * with RSAUtils and sends the signature and its inputs as headers. The success callback parses the
 * JSON with Gson and collects that page's picture URLs into mPicUrl, and getData turns them into
 * FakeModel items in mData. The page counter is static, so every instance and the static accessors
 * share it.
 */
package com.lanvavan.xdy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.atech.staggedrv.GridItemDecoration;
import com.atech.staggedrv.StaggedAdapter;
import com.atech.staggedrv.StaggerdRecyclerView;
import com.atech.staggedrv.model.StaggedModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.activity.HomeActivity;
import com.lanvavan.xdy.bean.FakeModel;
import com.lanvavan.xdy.bean.ScenicBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 全国各地旅游景点切换
 */
public class NationalScenicFragment extends Fragment {

    @BindView(R.id.str)
    StaggerdRecyclerView rv_waterfall;//叠加列表:
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    Unbinder unbinder;
    /**
     * Holds every loaded page in order; getData appends each new page's items here.
     */
    private List<FakeModel> mData = new ArrayList<>();
    /**
     * Heights are picked by an item's position within its page, so the nth spot of every page gets
     * the same height.
     */
    private int[] height = {500,1000,750,530,400,980};
    /**
     * Starts at 1 and is not reset in onCreateView, so a new instance asks for whatever page the
     * counter last reached.
     */
    private static int page = 1;
    MyAdapter<FakeModel> staggedAdapter;
    private ScenicBean scenicBean;
    /**
     * Holds only the latest response's pictures, cleared on each success, so getData's loops cover
     * just that page.
     */
    private List<String> mPicUrl = new ArrayList<>();
    ACache mCache;

    public static int getPage() {
        return page;
    }

    public static void setPage(int page) {
        NationalScenicFragment.page = page;
    }

    public static NationalScenicFragment newInstance() {
        return new NationalScenicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_national, container, false);
        unbinder = ButterKnife.bind(this, view);
        mCache = ACache.get(getActivity());
        initCardView();
        refreshLayout.setEnableRefresh(false);
        // The user id comes from the cache key "id", and "-1" is sent when it is absent. Both
        // branches otherwise send the same city code, MainFragment coordinates as strings, size
        // "6" and sort "2".
        if (mCache.getAsString("id")!=null){
            getHomeScenicInfo(Constant.HOME_SCENIC, MainFragment.getCity2Code(),
                    MainFragment.getmCurrent2Lat() + "", MainFragment.getmCurrent2Lon() +
                            "", page + "", "6", "2", mCache.getAsString("id"));
        }else {
            getHomeScenicInfo(Constant.HOME_SCENIC, MainFragment.getCity2Code(), MainFragment.getmCurrent2Lat() +
                            "", MainFragment.getmCurrent2Lon() + "", page + "", "6", "2",
                    "-1");
        }

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request. onError steps it back for any page
                // other than 1.
                page++;
                if (mCache.getAsString("id")!=null){
                    getHomeScenicInfo(Constant.HOME_SCENIC, MainFragment.getCity2Code(), MainFragment.getmCurrent2Lat() +
                            "", MainFragment.getmCurrent2Lon() + "", page + "", "6", "2", mCache.getAsString("id"));
                }else {
                    getHomeScenicInfo(Constant.HOME_SCENIC, MainFragment.getCity2Code(), MainFragment.getmCurrent2Lat() +
                            "", MainFragment.getmCurrent2Lon() + "", page + "", "6", "2", "-1");
                }
            }
        });
        return view;
    }

    private void initCardView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_waterfall.enableRefresh(false);
        staggedAdapter = new MyAdapter<>(getActivity());
        rv_waterfall.link(staggedAdapter,2);
        rv_waterfall.addDecoration(new GridItemDecoration(getActivity(),12));
    }

    /**
     * Caches the views of one item_rv_water_fall row; the card is the click target.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView tvTitle;
        TextView tvNature,scenicType,scenicType_name;
        TextView tvDistance;
        CardView mCardView;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_item_water_fall);
            mCardView = itemView.findViewById(R.id.iv_cardview);
            tvTitle = itemView.findViewById(R.id.scenicSpotNameText);
            tvNature = itemView.findViewById(R.id.scenicContent);
            scenicType=itemView.findViewById(R.id.scenicType);
            scenicType_name = itemView.findViewById(R.id.scenicType_name);
            tvDistance = itemView.findViewById(R.id.scenicType_distance);
        }
    }

    /**
     * datas is the list held by StaggedAdapter; bindView reads each item from it by position.
     */
    class MyAdapter<T extends StaggedModel> extends StaggedAdapter<T> {
        MyAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder addViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_rv_water_fall, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void bindView(final RecyclerView.ViewHolder holder, final int position) {
            MyHolder myHolder = (MyHolder) holder;
            ViewGroup.LayoutParams layoutParams = myHolder.img.getLayoutParams();
            // The image is half the model's height, so a model built with 750 shows a 375-pixel
            // image.
            layoutParams.height = datas.get(position).getHeight()/2;
            myHolder.img.setLayoutParams(layoutParams);
            RoundedCorners roundedCorners = new RoundedCorners(8);

            // The picture is center-cropped and then given 8-pixel rounded corners, with the same
            // drawable shown while loading and on error.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), roundedCorners)
                    .error(R.drawable.home_banner_img_bg)
                    .placeholder(R.drawable.home_banner_img_bg);
            Glide.with(getActivity())
                    .load(datas.get(position).localResorce())
                    .apply(options)
                    .into(myHolder.img);

            myHolder.tvTitle.setText(datas.get(position).scenicName());
            myHolder.tvNature.setText(datas.get(position).content());
            // Shows the length of the level string followed by "A", so a level of "AAAA" displays
            // as "4A".
            myHolder.scenicType.setText(datas.get(position).level().length()+"A");
            // Appending "" turns any value into text, so a null shows as "null".
            myHolder.scenicType_name.setText(datas.get(position).nature()+"");
            myHolder.tvDistance.setText(datas.get(position).juli()+"");
            myHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound. The scenic id is passed as a
                    // string, along with an empty personcode.
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    intent.putExtra("scenicId", datas.get(position).scenicId()+"");
                    intent.putExtra("personcode","");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds a signed request for one page and posts it. The callbacks update mData and the
     * adapter, then end the load-more state.
     */
    void getHomeScenicInfo(String path, String cityCode, String lat, String lng, String page,
                               String size, String sort, String userId) {

        // The timestamp and a 15-character random nonce go into both the signed string and the
        // headers, so each request carries a different signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce_str = CommonUtils.getRandomString(15);
        String baseSign = "app-id=1&app-public-secret="+Constant.public_key+"&nonce="+nonce_str+"&timestamp="+timestamp+"cityCode="+cityCode+"&lat="+lat+"&lng="+lng+"&page="+page+"&size=6&sort="+sort+"&userId="+userId;
        try {
            // Any exception from signing or request setup is caught, and then no request is sent
            // and no callback runs.
            String sign= RSAUtils.sign(baseSign,Constant.bit_apkey.trim());

            RequestParams requestParams = new RequestParams(path);

            requestParams.addHeader("app-public-secret",""+Constant.public_key.trim());
            requestParams.addHeader("app-id","1");
            requestParams.addHeader("sign",sign.trim());
            requestParams.addHeader("timestamp",""+timestamp);
            requestParams.addHeader("nonce",nonce_str);

            requestParams.addQueryStringParameter("cityCode", cityCode);
            requestParams.addQueryStringParameter("lat", lat);
            requestParams.addQueryStringParameter("lng", lng);
            requestParams.addQueryStringParameter("page", page);
            requestParams.addQueryStringParameter("size", "6");
            requestParams.addQueryStringParameter("sort", sort);
            requestParams.addQueryStringParameter("userId", userId);
            Log.e("请求参数左","du果cityCode=" + cityCode + "lat=" + lat + "\nlng=" + lng + "page=" + page + "size=6sort=" + sort + "userId=" + userId+"sign="+ sign);
            // Both read and connect timeouts are 5 seconds. A timeout reaches onError like any
            // other failure.
            requestParams.setReadTimeout(5000);
            requestParams.setConnectTimeout(5000);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // Each response replaces scenicBean, and getData reads names, levels and ids
                    // from it by the same index as mPicUrl.
                    scenicBean = gson.fromJson(result, ScenicBean.class);
                    mPicUrl.clear();
                    for (int i=0;i<scenicBean.getData().getScenicList().size();i++){
                        mPicUrl.add(scenicBean.getData().getScenicList().get(i).getPicture());
                    }
                    // page here is the String argument, not the static counter, so this branch
                    // depends on which page was requested. The first page clears mData before
                    // rebuilding it.
                    if (page.equals("1")) {
                        mData.clear();
                        getData(true);
                    } else {
                        // An empty later page shows the footer instead and leaves the counter
                        // advanced.
                        if (scenicBean.getData().getScenicList().size() != 0) {
                            getData(false);
                        } else {
                            tvFooter.setText("暂无数据~");
                            tvFooter.setVisibility(View.VISIBLE);
                        }
                    }
                    // Ends the load-more spinner after the data has been applied.
                    refreshLayout.finishLoadMore();
                    Log.e("result", "全国景区返回结果" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("请求失败", "错误：" + ex.getMessage());
                    // Finishing with false marks the load as failed, so load-more can be triggered
                    // again; a failed later page is asked for again then.
                    if (!page.equals("1")) {
                        // The qualified name is needed because the String parameter page hides the
                        // static field inside this method.
                        NationalScenicFragment.page--;
                    }
                    refreshLayout.finishLoadMore(false);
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

    /**
     * With isFirst set, items are built only into an empty mData and the whole list is handed to
     * the adapter. Otherwise this page's items are appended and only their range is announced.
     */
    private void getData(boolean isFirst) {
        if (isFirst) {
            if (mData.size() == 0) {
                for (int index = 0; index < mPicUrl.size(); ++index) {
                    // Each model gets width 500, a height from the table by index, then picture,
                    // name, nature, level, id as a string, distance and content from the matching
                    // list entry.
                    mData.add(new FakeModel(500, height[index], mPicUrl.get(index), scenicBean.getData().getScenicList().get(index).getScenicName(),scenicBean.getData().getScenicList().get(index).getNature(), scenicBean.getData().getScenicList().get(index).getLevel(),scenicBean.getData().getScenicList().get(index).getScenicId()+"",scenicBean.getData().getScenicList().get(index).getJuli(),scenicBean.getData().getScenicList().get(index).getContent())
                    );
                }
            }
            // On the first page the adapter is refreshed with the full list instead of a range
            // notification.
            staggedAdapter.refresh(mData);
        } else {
            for (int index = 0; index < mPicUrl.size(); ++index) {
                mData.add(new FakeModel(500, height[index], mPicUrl.get(index), scenicBean.getData().getScenicList().get(index).getScenicName(),scenicBean.getData().getScenicList().get(index).getNature(), scenicBean.getData().getScenicList().get(index).getLevel(),scenicBean.getData().getScenicList().get(index).getScenicId()+"",scenicBean.getData().getScenicList().get(index).getJuli(),scenicBean.getData().getScenicList().get(index).getContent())
                );
            }
            // Only the items added by this page are notified, as inserted after the earlier ones.
            staggedAdapter.notifyItemRangeInserted(mData.size() - mPicUrl.size(), mPicUrl.size());
        }
    }
}
