/*
 * Eagerly sets up each fragment view: onCreateView inflates the layout, binds ButterKnife,
 * registers for EventBus and calls initData every time the view is created. onDestroyView undoes
 * the binding and registration, so the two calls pair up on every view rebuild. Helpers cover a
 * reused progress dialog, an activity state check, a network check and toasts.
 */
package com.eb.baselibrary.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.LoadingPregressDialog;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseIIFragment extends Fragment {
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
        // Inflated anew on every call, unlike the cached view in the lazy fragment.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // EventBus.register needs a @Subscribe method; Event below gives it one.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        handlerEventMessage(messageEvent);
    }

    /**
     * 可以在这处理事件
     */
    public void handlerEventMessage(MessageEvent messageEvent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    protected int setLayoutId() {
        // Default layout; subclasses override it to supply their own.
        return R.layout.fragment_base;
    }


    LoadingPregressDialog loadingDialog;

    public void showProgressDialog() {
        if (!isActivityFinish()) {
            // Created once with the activity at that time and reused on later calls.
            if (loadingDialog == null) {
                LoadingPregressDialog.Builder loadBuilder = new LoadingPregressDialog.Builder(getActivity(), null);
                loadingDialog = loadBuilder.create();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissProgressDialog() {
        // Dismissal is skipped when the activity is finishing, destroyed or absent.
        if (!isActivityFinish()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    public boolean isActivityFinish() {
        // Returns true when no activity is attached; isDestroyed is consulted only on API 17 and
        // above.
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
        if (!NetWorkUtil.isOnline(getContext())) {
            showErrorToast("未连接到网络");
            online = false;
        }
        return online;
    }

    public void showErrorToast(String content) {
        // The error, success and tip variants all show the same plain toast through ToastUtils.
        showToast(content);
    }

    public void showSuccessToast(String content) {
        showToast(content);
    }

    public void showTipToast(String content) {
        showToast(content);
    }

    public void showToast(String content) {
        ToastUtils.getInstanse().showText(getActivity(), content);
    }
}
