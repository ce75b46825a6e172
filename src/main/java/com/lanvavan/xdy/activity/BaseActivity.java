/*
 * Supplies the shared lifecycle for the app's screens: a subclass gives a layout id and fills in
 * initView and initData. onCreate then runs a fixed sequence: status bar, activity registration,
 * window flags, content view, view binding, orientation lock, and finally those two hooks. Before
 * any of that, attachBaseContext applies the language saved in the cache. It also offers helpers
 * used across screens: one reused toast, a loading dialog created on demand and released after
 * dismissal, soft-keyboard control, click listeners that filter repeated taps, and page analytics
 * calls in onResume and onPause.
 */
package com.lanvavan.xdy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.application.App;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.ErrorDialog;
import com.lanvavan.xdy.utils.LanguageUtil;
import com.lanvavan.xdy.utils.LoadingDialog;
import com.lanvavan.xdy.utils.SoftKeyBoardListener;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the runtime subclass's simple name, for example "ActivationCodeActivity" rather than
     * "BaseActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();    //获得子类的名字
    /**
     * Set to this activity at the start of onCreate and null before that, so attachBaseContext
     * cannot use it.
     */
    public Context context;

    /**
     * These three flags are read only in onCreate, so their setters take effect only when called
     * before that point, for example in a subclass's onCreate before super.onCreate.
     */
    private boolean isShowTitle = true; //标题栏是否显示，默认显示
    private boolean isShowStatusBar = false;
    /**
     * true locks the screen to portrait and false locks it to landscape; either way, onCreate
     * fixes the orientation.
     */
    private boolean isAllowScreenRoate = true; //是否允许屏幕旋转，默认允许

    /**
     * Created on the first showProgress and set back to null after a dismissal, so the next show
     * after a dismiss builds a new dialog.
     */
    private LoadingDialog loadingDialog; //加载框
    //保证只有一个Toast，不会重复弹出
    private static Toast toast;

    @Override
    protected void attachBaseContext(Context newBase) {
        //按保存的语言设置加载，默认为"1"
        String languageType = ACache.get(App.getInstance()).getAsString("languageType");
        // This runs before onCreate, so the language comes from the app-wide cache; a null or
        // empty saved value falls back to "1".
        if (TextUtils.isEmpty(languageType)){
            languageType = "1";
        }
        // The context returned by LanguageUtil becomes the base, so resources loaded by this
        // activity follow the chosen language.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, languageType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Status bar colouring runs before setContentView; subclasses can override setStatusBar,
        // and initView can recolour the bar afterwards, as ActivationCodeActivity does.
        setStatusBar();
        ActivityCollector.addActivity(this);//添加到Activity管理类中，为了统一退出所有Activity

        // requestWindowFeature must come before setContentView below, or the platform throws.
        if (!isShowTitle) {
            //没有标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (isShowStatusBar) {
            //隐藏状态栏，必须在setContentView前设置
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // ButterKnife.bind needs the content view in place, and initView and initData rely on the
        // bound fields, so this order is fixed.
        setContentView(initLayout());
        ButterKnife.bind(this);
        if (!isAllowScreenRoate) {
            //横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initView();
        initData();
    }

    protected void setStatusBar() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置标题栏是否显示
     *
     * @param isShowTitle
     */
    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    /**
     * 设置状态栏是否显示
     *
     * @param isShowStatusBar
     */
    public void setShowStatusBar(boolean isShowStatusBar) {
        this.isShowStatusBar = isShowStatusBar;
    }

    /**
     * 设置是否允许屏幕旋转
     *
     * @param isAllowScreenRoate
     */
    public void setAllowScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }


    /**
     * 显示Toast提示
     */
    public void showToast(final String message) {
        // The static toast is created once, with the context of whichever activity shows the first
        // message; later calls only replace its text, so a new message replaces the one on screen
        // instead of queueing behind it.
        try {
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT); //用在Activity和Service中
            } else {
                toast.setText(message);
            }
            // Showing is posted to the UI thread, so this can be called from a network callback
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        } catch (Exception e) {
            // If building or updating the toast fails, a one-off toast is shown on a looper
            // prepared for the current thread.
            e.printStackTrace();
            Looper.prepare();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }

    }

    /**
     * 打印内容
     *
     * @param str
     */
    public void log(String str) {
        // Every subclass logs under the fixed tag "cy", not TAG.
        Log.d("cy", str);
    }

    /**
     * Finish the current Activity.
     */
    public void finishActivity() {
        this.finish();
    }

    /**
     * 显示错误提示对话框
     *
     * @param msg 要显示的错误信息
     */
    public void showErrorDialog(String msg) {
        new ErrorDialog(context).builder().setMsg(msg).show();  //显示对应的自定义对话框
    }

    /**
     * 返回关闭Activity
     *
     * @param v 对应的View
     */
    public void onFinishClick(View v) {
        finish();
    }

    /*-------软键盘拉起事件响应处理 start-----------------------------------------*/

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 强制拉起键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();  //同时获取焦点事件
        // Asks the window to keep the keyboard visible and to pan the content rather than resize
        // it; the focus calls above make editText the view that receives the input.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    //监听键盘的变化，弹窗的宽度和高度适应键盘
    private void onKeyBoardListener() {
        SoftKeyBoardListener.setListener((Activity) context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                log("键盘显示 高度" + height);

                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                //进行弹窗适配。。。修改弹窗的高度和窗体的高度，可以随着键盘的收起和显示而改变高度
                wl.y = -50;
                wl.x = 0;
                wl.gravity = Gravity.CENTER;
                window.setAttributes(wl);
            }

            @Override
            public void keyBoardHide(int height) {
                log("键盘隐藏 高度" + height);
                //进行弹窗的隐藏...还原弹窗的高度和窗体的高度
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                //进行弹窗适配。。。修改弹窗的高度和窗体的高度，可以随着键盘的收起和显示而改变高度
                wl.y = 0;
                wl.x = 0;
                wl.gravity = Gravity.CENTER;
                window.setAttributes(wl);
            }
        });
    }

    /*-------软键盘拉起事件响应处理 end-----------------------------------------*/


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so a destroyed activity leaves the collector.
        ActivityCollector.removeActivity(this);
    }
    /*-------防双击事件 start --------------------------------------*/
    /**
     * 防止快速的双击事件
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * A click is accepted only when at least 1000 ms have passed since the last accepted one;
         * lastClickTime starts at 0, so the first click passes. With a click accepted at t, a tap
         * at t+400 is dropped without moving the timer, and a tap at t+1000 passes.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;  //记录上次点击的时间

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        /**
         * 单击事件
         *
         * @param v 对应的View
         */
        public abstract void onSingleClick(View v);

    }
    /*------------防双击事件 end-------------------------------*/


    /**
     * 每次点击都转发给onMultiClick
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        /**
         * No filtering: every click reaches onMultiClick, unlike OnSingleClickListener.
         */
        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }


    /*-------Umeng 统计页面 start --------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so Umeng can measure how long this page stays in
        // front.
        MobclickAgent.onPause(this);
    }

    /*-------Umeng 统计页面 end --------------------------------------*/

    /**
     * 显示加载中提示
     *
     * @param message
     * @param cancelable 是否允许按返回键取消
     */
    public void showProgress(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // While the dialog is showing, another call returns without updating its message or
        // cancelable flag.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();

    }

    /**
     * 隐藏加载中提示
     */
    public void dismissProgress() {
        // Can be called repeatedly or when no dialog exists: it returns early when there is none,
        // and leaves a created but hidden dialog alone.
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showProgress create a fresh dialog.
            loadingDialog = null;
        }
    }


}
