/*
 * Fetches nearby scenic spots page by page through a signed xUtils POST, parses the JSON reply
 * with Gson and shows each spot as a card in a two-column staggered grid. onCreateView binds the
 * views, builds the adapter in initCardView and asks for the current page. Each load-more bumps
 * the static page counter and asks again. The success callback fills scenicBean and mPicUrl, which
 * getData then reads to build FakeModel items in mData. A first page replaces mData, a later page
 * is appended, and a failed later page rolls the counter back.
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

public class LocalScenicFragment extends Fragment {
    @BindView(R.id.str)
    StaggerdRecyclerView rv_waterfall;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Latest parsed reply, overwritten by every successful request and read by getData to fill the
     * text fields of each new item.
     */
    private ScenicBean scenicBean;
    MyAdapter<FakeModel> staggedAdapter;
    private List<FakeModel> mData = new ArrayList<>();//图片Bean集合
    /**
     * Preset image heights: the item at index i of a page takes height[i], and bindView shows half
     * of it, so the second item of a page gets an image 500 pixels tall.
     */
    private int[] height = {500, 1000, 750, 530, 400, 980};
    /**
     * Page counter shared by all instances because it is static; it starts at 1 and is sent as a
     * string with each request.
     */
    private static int page = 1;
    
    /**
     * Picture URLs of the most recent page only; its size sets how many items getData builds.
     */
    private List<String> mPicUrl=new ArrayList<>();
    
    /**
     * Local cache, read for the stored user id under the key "id".
     */
    ACache mCache;


    public static LocalScenicFragment newInstance(String param) {
        return new LocalScenicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_national, container, false);
        unbinder = ButterKnife.bind(this, view);

        mCache = ACache.get(getActivity());

        // The adapter must exist before any request is sent, since the response callback hands
        // items to it.
        initCardView();

        // Pull-to-refresh is off, so only load-more at the bottom fetches further data.
        refreshLayout.setEnableRefresh(false);
        // With a cached user id the request carries it; otherwise userId is sent as "-1". Both
        // branches ask for 6 items with sort "1".
        if (mCache.getAsString("id") != null) {
            getHomeScenicInfo(Constant.HOME_SCENIC,
                    MainFragment.getCity2Code(),
                    "" + MainFragment.getmCurrent2Lat(),
                    "" + MainFragment.getmCurrent2Lon(),
                    "" + page, "6", "1", mCache.getAsString("id"));
        } else {
            getHomeScenicInfo(Constant.HOME_SCENIC,
                    MainFragment.getCity2Code(),
                    "" + MainFragment.getmCurrent2Lat(),
                    "" + MainFragment.getmCurrent2Lon(),
                    "" + page, "6", "1", "-1");
        }

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request so that it asks for the next page;
                // onError undoes this if that page fails.
                page += 1;
                if (mCache.getAsString("id") != null) {
                    getHomeScenicInfo(Constant.HOME_SCENIC,
                            MainFragment.getCity2Code(),
                            "" + MainFragment.getmCurrent2Lat(),
                            "" + MainFragment.getmCurrent2Lon(),
                            "" + page, "6", "1", mCache.getAsString("id"));
                } else {
                    getHomeScenicInfo(Constant.HOME_SCENIC,
                            MainFragment.getCity2Code(),
                            "" + MainFragment.getmCurrent2Lat(),
                            "" + MainFragment.getmCurrent2Lon(),
                            "" + page, "6", "1", "-1");
                }

            }
        });
        return view;
    }

    /**
     * Accessors for the static counter, letting other code read or reset the page the next request
     * will use.
     */
    public static int getPage() {
        return page;
    }

    public static void setPage(int page) {
        LocalScenicFragment.page = page;
    }

    //    瀑布流
    private void initCardView() {
        //2列竖向
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items from being moved between columns to fill gaps after
        // layout.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_waterfall.enableRefresh(false);
        staggedAdapter = new MyAdapter<FakeModel>(getActivity());
        // link hands the adapter to the StaggerdRecyclerView with a column count of 2.
        rv_waterfall.link(staggedAdapter, 2);
        // Adds a spacing of 12 between grid cells.
        rv_waterfall.addDecoration(new GridItemDecoration(getActivity(), 12));
    }

    /**
     * Builds a signed request for one page and posts it. The reply is handled asynchronously in
     * the callback, so this method returns before any data arrives. Any exception thrown while
     * signing or building the request ends the method before anything is posted.
     */
    void getHomeScenicInfo(String url, String cityCode, String lat, String lng, String page, String size, String sort, String userId) {
        // A timestamp in milliseconds and a random 15-character nonce go into both the signed text
        // and the headers, so each call yields a new signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String sign;
        try {
            // The signed text combines the app id, the public key, the nonce, the timestamp and
            // every query parameter, with size written as 6 as in the query. It is signed by
            // RSAUtils.sign with the trimmed Constant.bit_apkey.
            sign = RSAUtils.sign("app-id=1&" +
                            "app-public-secret=" + Constant.public_key + "&" +
                            "nonce=" + nonce + "&" +
                            "timestamp=" + timestamp +
                            "cityCode=" + cityCode + "&" +
                            "lat=" + lat + "&" +
                            "lng=" + lng + "&" +
                            "page=" + page + "&" +
                            "size=6&" +
                            "sort=" + sort + "&" +
                            "userId=" + userId,
                    Constant.bit_apkey.trim());

            // The headers repeat the app id, public key, timestamp and nonce used in the signed
            // text, together with the signature itself.
            RequestParams params = new RequestParams(url);
            //添加请求头
            params.addHeader("app-public-secret", "" + Constant.public_key.trim());
            params.addHeader("app-id", "1");
            params.addHeader("sign", sign.trim());
            params.addHeader("timestamp", "" + timestamp);
            params.addHeader("nonce", nonce);

            // The query parameters carry the same values as the signed text, in the same order.
            params.addQueryStringParameter("cityCode", cityCode);
            params.addQueryStringParameter("lat", lat);
            params.addQueryStringParameter("lng", lng);
            params.addQueryStringParameter("page", page);
            params.addQueryStringParameter("size", "6");
            params.addQueryStringParameter("sort", sort);
            params.addQueryStringParameter("userId", userId);
            Log.e("请求参数右", "du果cityCode=" + cityCode +
                    "lat=" + lat +
                    "\n" +
                    "lng=" + lng +
                    "page=" + page +
                    "size=6" +
                    "sort=" + sort +
                    "userId=" + userId +
                    "sign=" + sign);

            // Reading and connecting each time out after 5000 ms.
            params.setReadTimeout(5000);
            params.setConnectTimeout(5000);

            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // Inside this callback, page is the string argument of this call and not the
                    // static counter, so a later bump of the counter does not change which branch
                    // runs.
                    scenicBean = gson.fromJson(result, ScenicBean.class);
                    // mPicUrl is emptied first so that it holds only this page's pictures; getData
                    // walks it by index alongside the same scenic list.
                    mPicUrl.clear();
                    for (int i = 0; i < scenicBean.getData().getScenicList().size(); i++) {
                        mPicUrl.add(scenicBean.getData().getScenicList().get(i).getPicture());
                    }

                    // Page "1" rebuilds the list from scratch. A later page is appended only when
                    // it returned at least one spot, so an empty page adds nothing but still ends
                    // the load-more.
                    if (page.equals("1")) {
                        mData.clear();
                        getData(true);
                    } else {
                        if (scenicBean.getData().getScenicList().size() != 0) {
                            getData(false);
                        }
                    }
                    // Stops the load-more indicator after every successful reply.
                    refreshLayout.finishLoadMore();
                    Log.e("result", "本地景区返回结果" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("请求失败", "错误：" + ex.getMessage());
                    // false tells the refresh layout this load failed; a failed later page is
                    // asked for again by the next load-more.
                    if (!page.equals("1")) {
                        LocalScenicFragment.page--;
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
     * Holds the views of one grid card from item_rv_water_fall, looked up once by id so that
     * bindView can fill them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;
        TextView tvNature;
        TextView scenicType;
        TextView scenicType_name;
        TextView tvDistance;
        CardView mCardView;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_item_water_fall);
            mCardView = itemView.findViewById(R.id.iv_cardview);
            tvTitle = itemView.findViewById(R.id.scenicSpotNameText);
            tvNature = itemView.findViewById(R.id.scenicContent);
            scenicType = itemView.findViewById(R.id.scenicType);
            scenicType_name = itemView.findViewById(R.id.scenicType_name);
            tvDistance = itemView.findViewById(R.id.scenicType_distance);
        }
    }

    //数据制造
    private void getData(boolean isFirst) {
        // For the first page, items are built only when mData is empty, which onSuccess ensures by
        // clearing it just before. The whole list is then handed to refresh.
        if (isFirst) {
            if (mData.size() == 0) {
                for (int i = 0; i < mPicUrl.size(); i++) {
                    // Each item is 500 wide with its preset height, plus the picture URL and the
                    // spot's name, nature, level, id as a string, distance and content, all taken
                    // from the same index of scenicBean.
                    mData.add(new FakeModel(500, height[i],
                            mPicUrl.get(i),//图片
                            scenicBean.getData().getScenicList().get(i).getScenicName(),
                            scenicBean.getData().getScenicList().get(i).getNature(),
                            scenicBean.getData().getScenicList().get(i).getLevel(),
                            "" + scenicBean.getData().getScenicList().get(i).getScenicId(),
                            scenicBean.getData().getScenicList().get(i).getJuli(),
                            scenicBean.getData().getScenicList().get(i).getContent()
                    ));
                }
            }
            staggedAdapter.refresh(mData);
        } else {
            // A later page appends its items after those already in mData.
            for (int i = 0; i < mPicUrl.size(); i++) {
                mData.add(new FakeModel(500, height[i],
                        mPicUrl.get(i),//图片
                        scenicBean.getData().getScenicList().get(i).getScenicName(),
                        scenicBean.getData().getScenicList().get(i).getNature(),
                        scenicBean.getData().getScenicList().get(i).getLevel(),
                        "" + scenicBean.getData().getScenicList().get(i).getScenicId(),
                        scenicBean.getData().getScenicList().get(i).getJuli(),
                        scenicBean.getData().getScenicList().get(i).getContent()
                ));
            }
            // Only the new tail is announced: with 6 items shown and 6 new ones, mData holds 12,
            // so the insert starts at 6 and covers 6.
            staggedAdapter.notifyItemRangeInserted(mData.size() - mPicUrl.size(), mPicUrl.size());
        }
    }

    //适配器类
    class MyAdapter<T extends StaggedModel> extends StaggedAdapter<T> {
        /**
         * The adapter builds on StaggedAdapter, and bindView reads its items from the base class's
         * datas list.
         */
        MyAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder addViewHolder(ViewGroup parent, int viewType) {
            // Each card is inflated from item_rv_water_fall and wrapped in a MyHolder, which
            // bindView casts back.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_rv_water_fall, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, final int position) {
            // Each image height is set to half its model height, which gives the grid its uneven
            // rows; for example, 750 becomes 375.
            MyHolder myHolder = (MyHolder) holder;

            // 获取ImageView当前的布局参数
            ViewGroup.LayoutParams layoutParams = myHolder.img.getLayoutParams();
            //动态设置高度
            layoutParams.height = datas.get(position).getHeight() / 2;
            //传入ImageView
            myHolder.img.setLayoutParams(layoutParams);
            // Glide crops the image to fill the view, then rounds its corners by 8 pixels; the
            // same drawable shows while loading and on failure.
            RoundedCorners roundedCorners = new RoundedCorners(8);
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners).error(R.drawable.home_banner_img_bg).placeholder(
                    R.drawable.home_banner_img_bg);//加载成功之前占位图

            Glide.with(getActivity()).load(
                    datas.get(position).localResorce()
            ).apply(options).into(myHolder.img);
            myHolder.tvTitle.setText(datas.get(position).scenicName());
            myHolder.tvNature.setText(datas.get(position).content());
            // The level string is shown as its length plus "A", so a level of "AAAA" reads "4A".
            myHolder.scenicType.setText(datas.get(position).level().length() + "A");
            myHolder.scenicType_name.setText(datas.get(position).nature() + "");
            myHolder.tvDistance.setText(datas.get(position).juli() + "");
            // A tap on the card opens HomeActivity with this spot's id as a string and an empty
            // personcode extra.
            myHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), HomeActivity.class);
                    intent.putExtra("scenicId", "" + datas.get(position).scenicId() + "");
                    intent.putExtra("personcode", "");
                    startActivity(intent);

                }
            });
        }
    }
}
