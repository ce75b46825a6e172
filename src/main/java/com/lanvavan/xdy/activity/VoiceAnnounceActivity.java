/*
 * Shows a screen with two tabs, a recommendation list and a purchase list, each held by its own
 * fragment in a ViewPager. A MagicIndicator title strip above the pager switches pages, and the
 * two stay in step. onCreate copies scenic-spot data from the launching Intent into static fields.
 * Those fields are read through static getters, so their values outlive any single instance of the
 * activity. Binding views, building the tab strip and then attaching the pager adapter must happen
 * in that order, because the tab titles list sizes the adapter.
 */
package com.lanvavan.xdy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.bean.ScenicSpotBean;
import com.lanvavan.xdy.bean.playListBean;
import com.lanvavan.xdy.fragment.PurchaseFragment;
import com.lanvavan.xdy.fragment.RecommendFragment;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.view.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class VoiceAnnounceActivity extends BaseActivity {

    public static int getAutomaticStartType() {
        return automaticStartType;
    }

    public static void setAutomaticStartType(int automaticStartType) {
        VoiceAnnounceActivity.automaticStartType = automaticStartType;
    }

    /**
     * Static, so the value from the last launch that carried a "scenicLat" extra stays in place
     * until another such launch overwrites it; it defaults to 0 when the extra is absent.
     */
    private static int automaticStartType;


    public static String getScenicLat() {
        return scenicLat;
    }

    public static void setScenicLat(String scenicLat) {
        VoiceAnnounceActivity.scenicLat = scenicLat;
    }

    public static String getScenicLng() {
        return scenicLng;
    }

    public static void setScenicLng(String scenicLng) {
        VoiceAnnounceActivity.scenicLng = scenicLng;
    }

    private static String scenicLat;
    private static String scenicLng;

    public static String getBannerNameText() {
        return bannerNameText;
    }

    public static ScenicSpotAuditionBean getScenicSpotAuditionBean() {
        return scenicSpotAuditionBean;
    }


    public static String getAution() {
        return aution;
    }

    public static void setAution(String aution) {
        VoiceAnnounceActivity.aution = aution;
    }

    /**
     * Raw copy of the Intent's "Audition" string; "0" and "1" decide which bean field onCreate
     * fills.
     */
    private static String aution;

    private static String bannerNameText;
    private static ScenicSpotAuditionBean scenicSpotAuditionBean;

    public static void setScenicSpotAuditionBean(ScenicSpotAuditionBean scenicSpotAuditionBean) {
        VoiceAnnounceActivity.scenicSpotAuditionBean = scenicSpotAuditionBean;
    }

    public static ScenicSpotBean getScenicSpotBean() {
        return scenicSpotBean;
    }

    public static void setScenicSpotBean(ScenicSpotBean scenicSpotBean) {
        VoiceAnnounceActivity.scenicSpotBean = scenicSpotBean;
    }

    private static ScenicSpotBean scenicSpotBean;

    @BindView(R.id.backImageButton)
    ImageView backImageButton;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;



    /**
     * Starts as an empty list but initData replaces it with whatever the "sa" extra holds, which
     * is null when that extra is missing.
     */
    private static List<playListBean.DataBean.ScenicFeatureBean> list = new ArrayList<>();

    public static List<playListBean.DataBean.ScenicFeatureBean> getList() {
        return list;
    }

    /**
     * Although this is an instance method, it writes the single static list shared by all
     * instances.
     */
    public void setList(List<playListBean.DataBean.ScenicFeatureBean> list) {
        this.list = list;
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_voice_announce;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Binding must come before initTab, which uses magicIndicator and viewPager.
         ButterKnife.bind(this);

        initTab();

        // Only a launch that carries "scenicLat" updates these five statics; otherwise the values
        // from an earlier launch remain.
        if (getIntent().getStringExtra("scenicLat") != null) {

            scenicLat = getIntent().getStringExtra("scenicLat");
            scenicLng = getIntent().getStringExtra("scenicLng");
            automaticStartType = getIntent().getIntExtra("automaticStartType", 0);
            bannerNameText = getIntent().getStringExtra("bannerNameText");
            aution = getIntent().getStringExtra("Audition");
        }

        // With "Audition" set to "0" the serialized "scenicBean" is stored as an audition bean,
        // and with "1" as a full spot bean. Any other value, or none, leaves both bean fields
        // unchanged.
        if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("0")) {
            scenicSpotAuditionBean = (ScenicSpotAuditionBean) getIntent().getSerializableExtra("scenicBean");

        } else if (getIntent().getStringExtra("Audition") != null && getIntent().getStringExtra("Audition").equals("1")) {
            scenicSpotBean = (ScenicSpotBean) getIntent().getSerializableExtra("scenicBean");
        }


        initContent();
    }

    /**
     * Fills tabIndicators, whose order must match tabFragments: index 0 is the recommendation tab
     * and index 1 is the purchase tab.
     */
    private void initTab() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("为你推荐");
        tabIndicators.add("我的购买");

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // In adjust mode the two titles share the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabIndicators == null ? 0 : tabIndicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(tabIndicators.get(index));
                titleView.setNormalColor(ContextCompat.getColor(VoiceAnnounceActivity.this, R.color.gray));
                titleView.setSelectedColor(ContextCompat.getColor(VoiceAnnounceActivity.this, R.color.pinfang));
                titleView.setTextSize(16);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the tapped page without a smooth-scroll
                        // animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 20 dp wide and 2 dp
                // high, rather than at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(VoiceAnnounceActivity.this, R.color.xdy_blue));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links page-change events from the pager to the indicator, so swiping moves the
        // highlighted title and underline.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initContent() {
        tabFragments = new ArrayList<>();
        tabFragments.add(RecommendFragment.newInstance());
        tabFragments.add(PurchaseFragment.newInstance());

        // The adapter reads tabFragments and tabIndicators lazily, so both lists must be filled
        // before it is attached.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
    }

    @Override
    protected void initView() {
        titleName.setText("语音播报");
        StatusBarUtils.setStatusBarColor(this,ContextCompat.getColor(context, R.color.white));
        boolean isSuccess = StatusBarUtils.setStatusBarDarkTheme(this, true); // 设置状态栏深色字体
        if (!isSuccess) {
            // 状态栏不支持变色请设置半透明的灰色的状态栏
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }

    }

    @Override
    protected void initData() {
        getIntent().getExtras();
        // The extra is cast unchecked to a list of ScenicFeatureBean, and the result replaces the
        // shared static list for every reader.
        list = (List<playListBean.DataBean.ScenicFeatureBean>) getIntent().getSerializableExtra("sa");
        System.out.println("VoiceAnnounceActivity"+list);


    }

    @OnClick({R.id.backImageButton})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, so any other id does nothing.
        if (view.getId() == R.id.backImageButton) {
            finishActivity();
        }
    }

    /**
     * Serves the fragments built in initContent; it is an inner class so it can read the
     * activity's two lists.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the title list, so tabFragments must have at least as many
            // entries, or getItem fails with an index error.
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

}
