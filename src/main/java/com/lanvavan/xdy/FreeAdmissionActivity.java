/*
 * Success page after a free claim: it binds three views by id, fills in the message text, and
 * makes both the back icon and the OK button close the page.
 */
package com.lanvavan.xdy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavan.xdy.activity.BaseActivity;

/**
 * 免费领取成功页面
 */
public class FreeAdmissionActivity extends BaseActivity {
    ImageView backButton;
    TextView messageText;
    Button okButton;

    @Override
    protected int initLayout() {
        return R.layout.activity_free_admission;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.backButton);
        messageText = findViewById(R.id.messageText);
        okButton = findViewById(R.id.okButton);
        messageText.setText("免费领取成功\n可在“我的订单”中查看");
        // One listener is shared by both controls, so either one calls the base class's
        // finishActivity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        };
        backButton.setOnClickListener(listener);
        okButton.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
    }
}
