/*
 * Gives each BaseActivity a single loading dialog and three kinds of toast. Every call funnels
 * through onMain, which runs its work at once when already on the main thread and otherwise posts
 * it to a Handler bound to the main looper.
 */
package com.eb.baselibrary.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.coder.zzq.smartshow.toast.SmartToast;

/**
 * Toasts and the loading dialog for every BaseActivity; each may be called off the main thread.
 */
public class BaseToastActivity extends BaseTokenInvalidActivity {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoadingDialog mLoadingDialog;

    /**
     * Comparing loopers decides the thread, so the work runs synchronously on the main thread and
     * asynchronously from any other thread.
     */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void showProgressDialog() {
        onMain(() -> {
            // By the time a posted runnable runs the activity may be closing, and showing a dialog
            // then would fail.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The dialog is created once and reused, so repeated calls never stack dialogs.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog().large().withMsg(true).message("正在加载");
            }
            // A second show while the dialog is already visible is skipped.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.showInActivity(this);
            }
        });
    }

    public void dismissProgressDialog() {
        onMain(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public void showErrorToast(String content) {
        // Empty or null text is dropped before posting, so nothing is queued for it.
        if (!TextUtils.isEmpty(content)) {
            onMain(() -> SmartToast.error(content));
        }
    }

    public void showSuccessToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            onMain(() -> SmartToast.success(content));
        }
    }

    public void showTipToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            onMain(() -> SmartToast.warning(content));
        }
    }

    /**
     * For callbacks that run on a worker thread.
     */
    public void showLooperToast(String content) {
        // Identical to showTipToast; it is safe off the main thread only because onMain posts the
        // toast.
        showTipToast(content);
    }
}
