/*
 * Wraps every subclass screen in a shared frame: a header with back button, title, right button
 * and divider line, a content area below it, and a loading overlay on top. onCreate sets the
 * status bar style, inflates the frame, sizes the header and registers for EventBus messages. The
 * subclass then calls setContentView, which places its layout under the header, adds the loading
 * overlay, binds ButterKnife views and finally calls initData. onDestroy undoes the EventBus
 * registration, the ButterKnife binding and the AppManager entry made during creation.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.widget.SignView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作用：基类
 */
public abstract class BaseActivity extends BaseToastActivity {

    /**
     * Mode codes understood by setStateBarUi; setUi returns one of them to pick the status bar
     * style.
     */
    protected final int TRANSPARENCYBAR = 0;
    protected final int SETSTATUSBARCOLOR = 1;
    protected final int STATUSBARLIGHTMODE = 2;
    protected final int STATUSBARDARKMODE = 3;
    protected final int TRANSPARENCYBARLIGHT = 4;

    /**
     * Logs at error level whatever the message is.
     */
    public void logoutput(String TAG, String LogOutPut) {
        Log.e(TAG, LogOutPut);// 定义输出信息
    }

    /**
     * Holds the last activity that ran onCreate. Each new activity replaces it, and its own
     * onDestroy clears it.
     */
    private static BaseActivity instance;
    /**
     * Returns null once the last created activity has been destroyed and no newer one has replaced
     * it.
     */
    public static BaseActivity getInstance() {
        return instance;
    }

    public View childView;
    public RelativeLayout ll_header;
    private RelativeLayout rlRoot;
    private View loadingLayout;
    public ProgressBar loadingProgressBar;
    public TextView tvLoadingText;

    private SignView signView;//返回键
    private TextView tvRight;//右按钮
    private TextView tvTitle;//标题
    private View view;//标题栏下的细线
    protected InputMethodManager inputMethodManager;//关闭输入法

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏

        // setUi and setStateBarColor run inside super.onCreate, so a subclass override cannot rely
        // on its own views or fields set later in its own onCreate.
        setStateBarUi(setUi());//设置状态栏

        // super is used because this class overrides setContentView to insert child layouts into
        // this frame.
        super.setContentView(R.layout.activity_base_noscroll_main);
        ll_header = findViewById(R.id.ll_header);
        int hight = DisplayUtil.getStatusBarHeightII(getApplicationContext());
        // The header height is the status bar height plus 44 dp, so the bar's content sits below a
        // transparent status bar; for example a 72 px status bar plus 132 px from dip2px gives a
        // 204 px header.
        ll_header.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hight + DisplayUtil.dip2px(getApplicationContext(), 44.0F)));
        signView = findViewById(R.id.arrowView);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        rlRoot = findViewById(R.id.rlRoot);
        view = findViewById(R.id.view);
        EventBus.getDefault().register(this);// 订阅消息
        initBaseView();//初始化通用布局 标题栏等

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化通用布局
     */
    private void initBaseView() {
        // titleBarIsGone only hides the header; its views are still wired up below.
        ll_header.setVisibility(titleBarIsGone() ? View.GONE : View.VISIBLE);//标题栏是否显示
        signView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackClick();
            }
        });

        // setTitleText is called twice here, and a null result shows an empty title.
        tvTitle.setText(setTitleText() == null ? "" : setTitleText());

        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onRightClick();
            }
        });
    }

    public abstract boolean titleBarIsGone();

    /**
     * 设置标题文字
     *
     * @return
     */
    protected abstract String setTitleText();

    /**
     * 右键点击 ，需要自己写逻辑
     * 不需要remove就把它作为父类的方法写出来即可
     */
    public void onRightClick() {

    }

    /**
     * 回退键点击
     */
    public void onBackClick() {
        finish();
    }


    @Override
    public void setContentView(int layoutResID) {
        // Must be called after super.onCreate, since rlRoot is only found there; calling it again
        // adds a second child and a second loading overlay.
        childView = getLayoutInflater().inflate(layoutResID, null);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the child layout directly under the header inside the RelativeLayout root.
        parms.addRule(RelativeLayout.BELOW, R.id.ll_header);
        rlRoot.addView(childView, parms);

        loadingLayout = getLayoutInflater().inflate(R.layout.layout_loading, null);
        loadingProgressBar = loadingLayout.findViewById(R.id.loadingProgressBar);
        tvLoadingText = loadingLayout.findViewById(R.id.tvLoadingText);
        parms.addRule(RelativeLayout.BELOW, R.id.ll_header);
        // Added after the child with the same parameters, so the overlay sits on top of the
        // content and covers it while visible.
        rlRoot.addView(loadingLayout, parms);

        // Binding happens only after both layouts are in the tree, so annotated views in the child
        // layout can be found; initData then runs with those views ready.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 显示加载中补丁
     */
    public void showLoadingLayout() {
        // loadingLayout exists only after setContentView; calling this earlier fails on a null
        // view.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中补丁
     */
    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 网络错误
     */
    public void setLoadingError(String text) {
        // Hides the spinner and shows the text in its place; showLoadingLayout does not make the
        // spinner visible again.
        loadingProgressBar.setVisibility(View.GONE);
        tvLoadingText.setText(text);
    }


    /**
     * 设置右按钮字段
     */
    public void setRightText(String text) {
        this.tvRight.setText(text);
    }


    /**
     * 设置右按钮字段颜色
     */
    public void setRightTextColor(int color) {
        this.tvRight.setTextColor(color);
    }

    /**
     * 动态设置标题文字
     */
    public void movingSetTitleText(String title) {
        tvTitle.setText(title);
    }


    /**
     * 设置标题view
     */
    public void setTitleBarView(View view) {
        // Everything currently in the header is removed and replaced by the given view filling it.
        ll_header.removeAllViews();
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        ll_header.addView(view, parms);
    }

    /**
     * 设置标题栏文字
     */
    protected void setTitleText(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * 设置标题栏文字颜色
     */
    public void setTitleTextColor(int color) {
        this.tvTitle.setTextColor(color);
    }


    /**
     * 设置标题栏返回键颜色
     */
    public void setBackColor(int color) {
        this.signView.setColor(color);
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setBarBackgroundColor(int color) {
        ll_header.setBackgroundColor(color);
    }

    /**
     * 设置标题栏下面的细线
     */
    public void setLineViwGone() {
        view.setVisibility(View.GONE);
    }

    /**
     * 设置状态栏模式
     *
     * @param stateBarUi
     */
    public void setStateBarUi(int stateBarUi) {
        // Any code other than the five constants falls to the default branch, which calls no
        // StatusBarUtil method.
        switch (stateBarUi) {
            case TRANSPARENCYBAR:
                StatusBarUtil.transparencyBar(this);//设置全透明状态栏
                break;
            case SETSTATUSBARCOLOR:
                StatusBarUtil.setStatusBarColor(this, setStateBarColor());//自定义状态栏颜色
                break;
            case STATUSBARLIGHTMODE:
                StatusBarUtil.statusBarLightMode(this, StatusBarUtil.androidSystem(this));//状态栏白底，黑字体
                break;

            case STATUSBARDARKMODE:
                StatusBarUtil.statusBarDarkMode(this, StatusBarUtil.androidSystem(this));//状态栏黑底，白字体
                break;
            case TRANSPARENCYBARLIGHT:
                StatusBarUtil.transparencyBarLight(this);//全透明模式，白底黑字模式
                break;
            default:
                new RuntimeException("The status bar does not change.");
                break;
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @return
     */
    protected int setStateBarColor() {
        // Returns a color resource id, used only when setUi picks SETSTATUSBARCOLOR.
        return R.color.color;
    }

    /**
     * 子类设置 状态栏模式:有默认 '透明 状态栏黑字'，子类可以在setUi进行设置
     *
     * @return
     */
    protected int setUi() {
        return TRANSPARENCYBARLIGHT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
        // Clears the shared reference only if it still points here, so a newer activity that
        // replaced it keeps its entry.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 接收到消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // EventBus delivers on the main thread; subclasses override handlerEventMessage instead of
        // this method.
        handlerEventMessage(event);
    }

    /**
     * 可以在这处理事件
     *
     * @param messageEvent
     */
    public void handlerEventMessage(MessageEvent messageEvent) {
    }

    protected abstract void initData();


    protected void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The window token comes from the focused view, so nothing is hidden when no view has
            // focus.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
