/*
 * Feeds a RecyclerView with images given as Integer resource ids, for a staggered grid in which
 * item heights alternate. Callers change the list through replaceAll, addData and removeData, and
 * each method sends the matching RecyclerView change notice. onCreateViewHolder always inflates
 * item_rv_water_fall into a OneViewHolder. onBindViewHolder passes the id and the position to
 * setData, which loads the image with Glide and sets the height by whether the position is odd or
 * even.
 */
package com.lanvavan.xdy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.utils.CommonUtils;
import com.umeng.umverify.UMVerifyHelper;

import java.util.ArrayList;

/**
 * 瀑布流数据类型自主定义
 */
public class WarterFallAdapter extends RecyclerView.Adapter<WarterFallAdapter.BaseViewHolder> {
    /**
     * Resource ids in display order. Each change method edits this list and then notifies, which
     * keeps it in step with what RecyclerView shows.
     */
    private ArrayList<Integer> dataList = new ArrayList<>();
    private Context mConext;

    public WarterFallAdapter(Context context) {
        mConext = context;
    }

    /**
     * Null or empty input leaves the list empty. A full refresh is sent because every position may
     * have changed.
     */
    public void replaceAll(ArrayList<Integer> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and the current size. For example, with four items, addData(2,
     * two ids) puts the new ids at 2 and 3 and moves the old items at 2 and 3 to 4 and 5. It then
     * notifies a range of two starting at 2.
     */
    public void addData(int position, ArrayList<Integer> list) {
        dataList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * remove(int) removes by index, not by value, because position is a primitive int. The notice
     * lets RecyclerView animate the removal and shift the later rows.
     */
    public void removeData(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored. attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_water_fall, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Base holder whose setData does nothing; subclasses override it to show one item.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(Object data, int position) {
        }
    }

    private class OneViewHolder extends BaseViewHolder {
        private ImageView ivImage;

        public OneViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_item_water_fall);
            ivImage.setOnClickListener((v) -> {
                Toast.makeText(mConext,"",Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        void setData(Object data, int position) {
            if (data != null) {
                // The Object is unboxed to int, so data must be an Integer. Glide treats an int as
                // a drawable resource id.
                int imageRes = (int) data;
                // Takes its context from UMVerifyHelper.getContext(), for both the dp conversion
                // and Glide. CenterCrop runs first, and the rounded corners are then applied to
                // the cropped image.
                RoundedCorners roundedCorners = new RoundedCorners(CommonUtils.dip2px(UMVerifyHelper.getContext(), 8));
                RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
                Glide.with(UMVerifyHelper.getContext())
                        .load(imageRes)
                        .apply(requestOptions)
                        .into(ivImage);
                // alternate item heights for the staggered layout
                if (position % 2 == 0) {
                    // Heights are raw pixels: position 0 gets 250, position 1 gets 350, and
                    // position 2 gets 250 again. These are RelativeLayout params, which fit an
                    // image whose parent is a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams_image = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 250);
                    ivImage.setLayoutParams(layoutParams_image);
                } else {
                    RelativeLayout.LayoutParams layoutParams_image = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 350);
                    ivImage.setLayoutParams(layoutParams_image);
                }
            }
        }
    }


}
