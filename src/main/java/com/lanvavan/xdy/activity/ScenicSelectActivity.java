/*
 * Shows a narrowed window that lists scenic spots fetched from the server and returns the chosen
 * spot's id to the caller. initView sizes the window, wires the list and its click listener to the
 * shared list field, then starts getScenic. A successful response replaces that field and the
 * adapter's data. Tapping a row puts the row's id in extra "id", sets RESULT_OK and finishes. The
 * close button finishes without setting a result here.
 */
package com.lanvavan.xdy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.adapter.ScenicSelectAdapter;
import com.lanvavan.xdy.bean.ScenicSelectBean;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ScenicSelectActivity extends BaseActivity {
    Context context = this;

    @BindView(R.id.auditionRecyclerView)
    RecyclerView auditionRecyclerView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.closeButton)
    ImageView closeButton;
    @BindView(R.id.view2)
    View view2;

    List<ScenicSelectBean> list = new ArrayList<>();
    ScenicSelectAdapter adapter;

    @Override
    protected void initView() {
        // The window is set to 80% of the display width, truncated to an int, with height wrapping
        // its content; a 1080-pixel-wide display gives 864.
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        p.width = (int) (w * 0.8);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // A one-column grid lays the rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1) {
        };
        auditionRecyclerView.setLayoutManager(layoutManager);
        adapter = new ScenicSelectAdapter(list, context);
        // The listener reads the list field at click time, so after a response replaces it,
        // positions map to the new rows.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The id is sent as a String; an id of 7 becomes "7".
                intent.putExtra("id", "" + list.get(position).getId());
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
        auditionRecyclerView.setAdapter(adapter);

        getScenic();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_scenic_select;
    }

    @OnClick(R.id.closeButton)
    public void onViewClicked() {
        finishActivity();
    }


    /**
     * The request sends body parameter "params" = "1" plus a userId, with 5-second connect and
     * read timeouts.
     */
    private void getScenic() {
        ACache aCache = ACache.get(ScenicSelectActivity.this);
        RequestParams params = new RequestParams("https://service.example/ScenicSpots/scenIdList");
        params.addBodyParameter("params", "1");
        // A logged-in user sends the cached "id"; anyone else sends "-1".
        if (CommonUtils.isUserLogin(ScenicSelectActivity.this) == 1) {
            params.addBodyParameter("userId", aCache.getAsString("id"));
        } else {
            params.addBodyParameter("userId", "-1");
        }
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("cy", "景区选择列表：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(new String(s));
                    // Only code "200" changes the list; any other code leaves the current rows,
                    // and malformed JSON is caught and logged.
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        // The field is reassigned rather than filled in place, so the click
                        // listener and adapter must both be handed the new list, as the next lines
                        // do.
                        list = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ScenicSelectBean>>() {
                        }.getType());
                        adapter.setNewData(list);
                        auditionRecyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

}
