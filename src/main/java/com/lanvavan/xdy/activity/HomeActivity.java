/*
 * Shows a HomeFragment in the R.id.container view after tinting the status bar, passing on the
 * launching intent's scenicId and personcode extras as fragment arguments only when a scenicId
 * extra is present.
 */
package com.lanvavan.xdy.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.fragment.HomeFragment;
import com.lanvavan.xdy.utils.StatusBarUtils;

public class HomeActivity extends BaseActivity {
    /**
     * Both stay empty unless initView finds a scenicId extra.
     */
    private String scenicId = "";
    private String personcode = "";
    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.xdy_blue));
        // Without a scenicId extra the fragment gets no arguments at all; with one, personcode is
        // copied even if it is null.
        if (getIntent().getStringExtra("scenicId") != null){
            scenicId = getIntent().getStringExtra("scenicId");
            personcode = getIntent().getStringExtra("personcode");
            Bundle bundle = new Bundle();
            bundle.putString("scenicId", scenicId);
            bundle.putString("personcode",personcode);
            HomeFragment fragment = new HomeFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commitAllowingStateLoss();
        }
    }


}
