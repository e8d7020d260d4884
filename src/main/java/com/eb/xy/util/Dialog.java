/*
 * Shows two kinds of dialog through baselibrary's DialogUtil and forwards only the user's
 * confirming action to an LDialog callback. showCenterConfirmDialog builds a titled two-button
 * prompt. showTokenDialog inflates dialog_token with a close icon and a login button, and both
 * clicks pass through a double-click guard. Cancelling or dismissing either dialog reports nothing
 * back to the caller.
 */
package com.eb.xy.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.xy.R;

public class Dialog {


    /**
     * Shows content under the title "提示" with "取消" and "确定" buttons; true is passed to
     * showTwoBtnDialog along with the fixed colors.
     */
    public static void showCenterConfirmDialog(Activity activity, String content, LDialog lDialog) {

        DialogUtil.showTwoBtnDialog(activity, true, "提示", Color.parseColor("#333333"),
                content, Color.parseColor("#666666"),
                "取消", Color.parseColor("#9A9A9A"), "确定", Color.parseColor("#DF0C75"), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Only the confirm button reaches the caller; cancel and onDismiss are
                        // intentionally empty, so the caller cannot tell dismissal from cancel.
                        lDialog.confirm();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    public static void showTokenDialog(Activity activity, LDialog lDialog) {
        DialogUtil.showViewDialog(activity, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_token;
            }

            @Override
            public void initView(android.app.Dialog dialog, View contentView) {
                TextView tvLogin = contentView.findViewById(R.id.tvLogin);
                ImageView close = contentView.findViewById(R.id.close);
                close.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Clicks that ClickUtil reports as a double click are ignored, so a fast
                        // second tap does nothing.
                        if (!ClickUtil.isDoubleClick())
                            dialog.dismiss();
                    }
                });
                tvLogin.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            // confirm runs before dismiss, so the callback executes while the
                            // dialog is still showing.
                            lDialog.confirm();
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

    /**
     * Single-method callback for the affirmative choice in both dialogs.
     */
    public interface LDialog {

        void confirm();

    }
}
