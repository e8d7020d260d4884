/*
 * Lazily loads fragment data: the layout is inflated once and kept, but binding, EventBus
 * registration and initData wait until the fragment is both created and visible to the user.
 * onCreateView and setUserVisibleHint both route through isCanLoadData, which checks the two
 * conditions, so the load happens whichever of them comes last. The class also offers a shared
 * loading dialog, a network check and toast helpers.
 */
package com.eb.baselibrary.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.util.NetWorkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 懒加载，
 */
public abstract class BaseFragment extends Fragment {
    private View view;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected final String TAG = "LazyLoadFragment";

    public BaseFragment() {

    }

    public void logoutput(String TAG, String LogOutPut) {
        Log.e(TAG, LogOutPut);// 定义输出信息
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field, so a later onCreateView returns the same view without
        // inflating again or resetting isInit.
        if (view == null) {
            view = inflater.inflate(setLayoutId(), container, false);
            isInit = true;
            isCanLoadData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: 销毁了");
        super.onDestroy();
        isInit = false;
        isLoad = false;
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists; isCanLoadData then returns early
        // and onCreateView retries the check later.
        isCanLoadData();
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    public void isCanLoadData() {
        // isInit is true only between inflation and the first load, so initData runs at most once
        // per inflated view.
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            isLoad = true;
            initUi();
        } else if (isLoad) {
            stopLoad();
        }
    }

    private void initUi() {
        // Binding and EventBus registration happen here rather than in onCreateView, so they take
        // place only when the fragment is first shown.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        isLoad = false;
        isInit = false;
    }

    private void stopLoad() {

    }


    /**
     * 设置Fragment要显示的布局
     *
     * @return 布局的layoutId
     */
    protected abstract int setLayoutId();

    protected abstract void initData();


    SweetAlertDialog loadingDialog;

    public void showProgressDialog() {
        if (!isActivityFinish()) {
            // The dialog is built once and reused; a finishing or missing activity skips showing
            // it.
            if (mLoadingDialog == null) {
                mLoadingDialog =
                        new LoadingDialog().large().withMsg(true).message("正在加载");
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.showInActivity(getActivity());
            }
        }
    }

    private LoadingDialog mLoadingDialog;

    public void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    public boolean isActivityFinish() {
        // With no attached activity the result stays true; isDestroyed is only checked on API 17
        // and above.
        boolean isStop = true;
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isStop = getActivity().isFinishing() || getActivity().isDestroyed();
            } else {
                isStop = getActivity().isFinishing();
            }
        }
        return isStop;
    }


    /**
     * 判断是否有网络，并提示
     */
    public boolean isOnline() {
        boolean online = true;
        // Shows an error toast and returns false when NetWorkUtil reports no connection.
        if (!NetWorkUtil.isOnline(getContext())) {
            showErrorToast("未连接到网络");
            online = false;
        }
        return online;
    }

    public void showErrorToast(String content) {
        // Null or empty text shows nothing; each helper differs only in the SmartToast style.
        if (!TextUtils.isEmpty(content)) {
            SmartToast.error(content);
        }
    }

    public void showSuccessToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            SmartToast.success(content);
        }
    }

    public void showTipToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            SmartToast.warning(content);
        }
    }

    /**
     * 接收到消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Delivered on the main thread; subclasses override handlerEventMessage.
        handlerEventMessage(messageEvent);
    }

    /**
     * 可以在这处理事件
     *
     * @param messageEvent
     */
    public void handlerEventMessage(MessageEvent messageEvent) {
    }

}
