/*
 * Lets the user edit a trigger distance kept in ACache under the key "distance". initView fills
 * the EditText from the cache, and the submit click refuses empty text, saves the entry and closes
 * the screen.
 */
package com.lanvavan.xdy.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.utils.ACache;

public class TestDistanceActivity extends BaseActivity {
    /**
     * Cache handle set in initView and reused by the click handler, so initView has to run before
     * any submit.
     */
    ACache mCache;
    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.distanceEdit)
    EditText distanceEdit;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;

    @Override
    protected void initView() {
        mCache = ACache.get(this);
        distanceEdit.setText(mCache.getAsString("distance"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_test_distance;
    }


    @OnClick(R.id.submitButton)
    public void onViewClicked() {
        // Only empty text is refused; any other text, such as "50", is saved exactly as typed.
        if (TextUtils.isEmpty(distanceEdit.getText().toString())) {
            showToast("触发距离不能为空");
            return;
        }
        mCache.put("distance", distanceEdit.getText().toString());
        showToast("触发距离已保存");
        finishActivity();
    }
}
