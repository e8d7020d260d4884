/*
 * Shows dialogs telling the user that the login is no longer valid and broadcasts a MessageEvent
 * carrying "login_timeout" over EventBus when the user chooses to log in again. The activity
 * itself does not act on that event; any registered subscriber receives it. showTokenInvalidDialog
 * keeps one dialog for reuse, while showTokenDialog builds a fresh one each call.
 */
package com.eb.baselibrary.view;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.R;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;

import org.greenrobot.eventbus.EventBus;

public class BaseTokenInvalidActivity extends AppCompatActivity {

    public interface LDialog {
        public void confirm();
    }

    Dialog tokenInvalidDialog;

    public void showTokenInvalidDialog() {

        // Built on first use and reused, so repeated calls never stack several copies.
        if (tokenInvalidDialog == null) {
            tokenInvalidDialog = DialogUtil.showOKDialog(this, "提示",
                    "账号已在其他设备登录", "确定", new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            // Subscribers such as the base activities receive this in their main
                            // thread handlers and decide how to respond.
                            EventBus.getDefault().post(new MessageEvent("login_timeout"));
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        if (!tokenInvalidDialog.isShowing()) {
            tokenInvalidDialog.show();
        }

    }


    public void showTokenDialog() {
        // A new dialog is built on every call, so repeated calls can show more than one.
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_token;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                TextView tvLogin = conentView.findViewById(R.id.tvLogin);

                ImageView close = conentView.findViewById(R.id.close);

                close.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Skipped when ClickUtil.isDoubleClick reports true.
                        if (!ClickUtil.isDoubleClick()) {
                            dialog.dismiss();
                        }
                    }
                });
                tvLogin.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            // The event is posted before dismissing, so subscribers are told even
                            // if dismissal triggers other callbacks.
                            EventBus.getDefault().post(new MessageEvent("login_timeout"));
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


}
