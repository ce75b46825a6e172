/*
 * Searches scenic spots and attractions as the user types and lists the results in two sections.
 * Each non-empty edit of selectEdit calls getData, which sends a signed request; a "200" reply for
 * the text still in the field replaces portList and scenicList, and each section's title shows
 * only when its list has rows. Clearing the field or pressing the clean button empties both lists
 * and hides both titles. Tapping a scenic row either opens HomeActivity or returns the id to the
 * caller, depending on the "zhuye" extra. Tapping an attraction row either shows a dialog or opens
 * DetailActivity. The click listeners read the list fields at click time, so positions match the
 * latest reply.
 */
package com.lanvavan.xdy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.adapter.SelectPortBeanAdapter;
import com.lanvavan.xdy.adapter.SelectScenicBeanAdapter;
import com.lanvavan.xdy.bean.SelectScenicBean;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.ErrorDialog;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.selectImage)
    ImageView selectImage;
    @BindView(R.id.selectEdit)
    EditText selectEdit;
    @BindView(R.id.cleanButton)
    ImageView cleanButton;
    @BindView(R.id.selectText)
    TextView selectText;
    @BindView(R.id.selectLayout)
    ConstraintLayout selectLayout;
    @BindView(R.id.jqTitle)
    TextView jqTitle;
    @BindView(R.id.jqRecyclerView)
    RecyclerView jqRecyclerView;
    @BindView(R.id.jdTitle)
    TextView jdTitle;
    @BindView(R.id.jdRecyclerView)
    RecyclerView jdRecyclerView;

    /**
     * Adapter for scenic spots, shown in jqRecyclerView under jqTitle.
     */
    SelectScenicBeanAdapter scenicBeanAdapter;
    /**
     * Adapter for attractions, shown in jdRecyclerView under jdTitle.
     */
    SelectPortBeanAdapter portBeanAdapter;

    /**
     * Both lists are replaced wholesale by each accepted reply and cleared in place when the
     * search text is emptied.
     */
    List<SelectScenicBean> portList = new ArrayList<>();
    List<SelectScenicBean> scenicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The field takes focus and the keyboard is raised as soon as the screen is set up.
        selectEdit.requestFocus();
        showSoftInputFromWindow(this, selectEdit);
        // The search key only hides the keyboard and consumes the action. Searching is driven by
        // text changes, and other actions return false so they get default handling.
        selectEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        selectEdit.clearFocus();
                        //隐藏键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        handled = true;
                    }
                    return handled;
                }
        );
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.xdy_blue));//设置 颜色

        setInputEditTextListener();

        //景区适配器
        scenicBeanAdapter = new SelectScenicBeanAdapter(scenicList, context);
        //隐藏上拉、下拉效果
        scenicBeanAdapter.setUpFetchEnable(false);
        scenicBeanAdapter.setEnableLoadMore(false);

        //单品解说适配器
        portBeanAdapter = new SelectPortBeanAdapter(portList, context);
        //隐藏上拉、下拉效果
        portBeanAdapter.setUpFetchEnable(false);
        portBeanAdapter.setEnableLoadMore(false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        jqRecyclerView.setLayoutManager(layoutManager);
        jqRecyclerView.setAdapter(scenicBeanAdapter);

        LinearLayoutManager jdlayoutManager = new LinearLayoutManager(context);
        jdRecyclerView.setLayoutManager(jdlayoutManager);
        jdRecyclerView.setAdapter(portBeanAdapter);

        // If the "zhuye" extra equals "1", HomeActivity is started with the scenic id and an empty
        // "personcode", and this screen finishes. For any other value, the id goes back to the
        // caller under "scenicId" with RESULT_OK.
        scenicBeanAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getIntent().getStringExtra("zhuye").equals("1")) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("personcode", "");
                intent.putExtra("scenicId", "" + scenicList.get(position).getId());
                startActivity(intent);
                finishActivity();
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                intent.putExtra("scenicId", "" + scenicList.get(position).getId());
                finishActivity();
            }
        });
        portBeanAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose payType is 2 only show a dialog and keep this screen open. Other rows
            // pass their id, voice address, name, payType and scenic id to DetailActivity.
            if (portList.get(position).getPayType() == 2) {
                new ErrorDialog(context).builder().setMsg("此景点暂未解锁\n请购买后查看").show();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, DetailActivity.class);
                intent.putExtra("portId", "" + portList.get(position).getId());
                intent.putExtra("scenicVoiceAddr", portList.get(position).getVoiceAddr());
                intent.putExtra("scenicVoiceName", portList.get(position).getAttractions_name());
                intent.putExtra("payType", portList.get(position).getPayType());
                intent.putExtra("selectScenicId", portList.get(position).getScenic_id());
                startActivity(intent);
                // The row's scenic id is cached as a string under "scenicId" before this screen
                // finishes.
                ACache.get(SearchActivity.this).put("scenicId", "" + portList.get(position).getScenic_id());
                finishActivity();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @OnClick({R.id.backImage, R.id.cleanButton, R.id.selectText})
    public void onViewClicked(View view) {
        // selectText only hides the keyboard. cleanButton empties the field and both result
        // sections.
        switch (view.getId()) {
            case R.id.backImage:
                finishActivity();
                break;
            case R.id.selectText:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);//取消显示软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            case R.id.cleanButton:
                // Setting empty text also fires the watcher's empty branch, which does the same
                // clearing and also hides cleanButton.
                selectEdit.setText("");
                scenicList.clear();
                portList.clear();
                scenicBeanAdapter.setNewData(scenicList);
                portBeanAdapter.setNewData(portList);
                jqTitle.setVisibility(View.GONE);
                jdTitle.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Builds a signed request for one search string. The timestamp is in milliseconds, the nonce
     * is 15 random characters, and the signature covers the fixed field order shown. The headers
     * carry the same public key, app id, timestamp and nonce that went into the signed string.
     */
    private void getData(String content) {
        ACache aCache = ACache.get(SearchActivity.this);
        // When the user is not logged in, no request is sent and the current results stay.
        if (CommonUtils.isUserLogin(SearchActivity.this) != 1) {
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = CommonUtils.getRandomString(15);
        String signstring = "app-id=1&app-public-secret=" + Constant.public_key + "&nonce=" + nonce
                + "&timestamp=" + timestamp + "content=" + content + "&userId=" + aCache.getAsString("id");
        // The key is trimmed before signing, and the signature is trimmed before it goes into the
        // header.
        String sign = RSAUtils.sign(signstring, Constant.bit_apkey.trim());
        RequestParams params = new RequestParams("https://service.example/ScenicSpots/search");
        params.addHeader("app-public-secret", "" + Constant.public_key.trim());
        params.addHeader("app-id", "" + 1);
        params.addHeader("sign", sign.trim());
        params.addHeader("timestamp", "" + timestamp);
        params.addHeader("nonce", nonce);
        // content and userId go in the query string even though the request is a POST.
        params.addQueryStringParameter("content", content);
        if (CommonUtils.isUserLogin(SearchActivity.this) == 1) {
            params.addQueryStringParameter("userId", aCache.getAsString("id"));
        } else {
            params.addQueryStringParameter("userId", "-1");
        }

        // A reply slower than 5 seconds to connect or read ends in onError.
        params.setReadTimeout(5000);
        params.setConnectTimeout(5000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                Log.d("cy", "搜索：" + o);
                try {
                    JSONObject jsonObject = new JSONObject(new String(o));
                    // Only code "200" for the text still in the field updates the screen (a late
                    // answer for older text is dropped). data must contain both "port" and
                    // "scenic"; if either is missing, getString throws a JSONException, which is
                    // caught and logged, and the old results stay.
                    if (jsonObject.getString("code").equals("200") && content.equals(selectEdit.getText().toString())) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        portList = gson.fromJson(jsonObject1.getString("port"), new TypeToken<List<SelectScenicBean>>() {
                        }.getType());
                        scenicList = gson.fromJson(jsonObject1.getString("scenic"), new TypeToken<List<SelectScenicBean>>() {
                        }.getType());

                        // An empty section hides its title; for example, a reply with three
                        // attractions and no scenic spots shows only jdTitle.
                        if (portList.size() == 0) {
                            jdTitle.setVisibility(View.GONE);
                        } else {
                            jdTitle.setVisibility(View.VISIBLE);
                        }
                        if (scenicList.size() == 0) {
                            jqTitle.setVisibility(View.GONE);
                        } else {
                            jqTitle.setVisibility(View.VISIBLE);
                        }
                        // Data is replaced first and the adapter is then set again on each
                        // RecyclerView.
                        scenicBeanAdapter.setNewData(scenicList);
                        jqRecyclerView.setAdapter(scenicBeanAdapter);
                        portBeanAdapter.setNewData(portList);
                        jdRecyclerView.setAdapter(portBeanAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only printed, so the screen keeps its previous results.
                System.out.println("搜索" + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    private void setInputEditTextListener() {
        selectEdit.setOnFocusChangeListener((v, hasFocus) -> {
        });
        selectEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every non-empty change sends a request, so typing "abc" sends three. The check in
            // onSuccess keeps only replies for the text currently in the field.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(SearchActivity.this.selectEdit.getText().toString())) {
                    // The cursor is moved to the end of the text after each change.
                    SearchActivity.this.selectEdit.setSelection(selectEdit.getText().toString().length());
                    if (cleanButton.getVisibility() != View.VISIBLE) {
                        cleanButton.setVisibility(View.VISIBLE);
                    }
                    getData(SearchActivity.this.selectEdit.getText().toString());
                } else {
                    // Empty text hides cleanButton, clears both lists in place, pushes them to the
                    // adapters and hides both titles; no request is sent.
                    cleanButton.setVisibility(View.GONE);
                    scenicList.clear();
                    portList.clear();
                    scenicBeanAdapter.setNewData(scenicList);
                    portBeanAdapter.setNewData(portList);
                    jqTitle.setVisibility(View.GONE);
                    jdTitle.setVisibility(View.GONE);
                }
            }
        });
    }

}
