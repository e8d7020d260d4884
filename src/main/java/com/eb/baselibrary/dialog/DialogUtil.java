/*
 * Builds dialogs in three steps. inflate sizes a layout against a throwaway parent, and create
 * wraps it in a titleless dialog with a transparent window. Each public method then fills in the
 * views, wires clicks to a listener and shows the dialog before returning it. The fixed two-button
 * dialogs all go through showTwoButtons. Custom dialogs get their layout and setup from an
 * InitDialogView, whose initView runs after the dialog exists and before it is shown.
 */
package com.eb.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eb.baselibrary.R;

/**
 * The app's dialogs. Each one is shown at once and returned.
 */
public class DialogUtil {

    /**
     * Callbacks of the fixed dialogs; onDismiss runs however the dialog closes, button taps
     * included.
     */
    public interface DialogClickLisenter {
        void cancel();

        void confirm();

        void onDismiss();
    }

    /**
     * Each callback receives the dialog, so the caller decides whether and when to dismiss it.
     */
    public interface DialogClickLisenterYS {
        void openRule1(Dialog dialog);

        void openRule2(Dialog dialog);

        void cancel(Dialog dialog);

        void confirm(Dialog dialog);

        void onDismiss();
    }

    /**
     * initView runs before show, so it can still change the dialog and its views.
     */
    public interface InitDialogView {
        int getLayoutId();

        void initView(Dialog dialog, View contentView);

        void onDismiss();
    }

    /** Inflates the layout into a parent, so that its own width and height stay for the dialog. */
    private static View inflate(Activity activity, int layoutId) {
        // The FrameLayout only produces layout params and is never attached, because attachToRoot
        // is false.
        return activity.getLayoutInflater().inflate(layoutId, new FrameLayout(activity), false);
    }

    private static Dialog create(Activity activity, View view, boolean bottom, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the inflated params keeps the layout's own size instead of the dialog's default.
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (bottom) {
                window.setGravity(Gravity.BOTTOM);
                // setLayout runs after setContentView, so the window spans the full width and
                // wraps its content's height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }

    private static Dialog showTwoButtons(Activity activity, boolean cancelable, String title, int titleColor, String content, int contentColor,
                                         String leftText, int leftColor, String rightText, int rightColor, DialogClickLisenter lisenter) {
        View view = inflate(activity, R.layout.dialog_two_btn);
        Dialog dialog = create(activity, view, false, cancelable);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        TextView tvContent = view.findViewById(R.id.tvDialogContent);
        TextView tvLeft = view.findViewById(R.id.tvDialogCancel);
        TextView tvRight = view.findViewById(R.id.tvDialogConfirm);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        tvContent.setText(content);
        tvContent.setTextColor(contentColor);
        tvLeft.setText(leftText);
        tvLeft.setTextColor(leftColor);
        tvRight.setText(rightText);
        tvRight.setTextColor(rightColor);
        // Both buttons close the dialog before reporting the choice, so onDismiss also runs after
        // each tap.
        tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
            lisenter.cancel();
        });
        tvRight.setOnClickListener(v -> {
            dialog.dismiss();
            lisenter.confirm();
        });
        dialog.setOnDismissListener(d -> lisenter.onDismiss());
        dialog.show();
        return dialog;
    }

    public static Dialog showOKDialog(Activity activity, String title, String content, String button, DialogClickLisenter lisenter) {
        View view = inflate(activity, R.layout.dialog_ok);
        Dialog dialog = create(activity, view, false, true);
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvDialogContent)).setText(content);
        TextView tvOk = view.findViewById(R.id.tvDialogConfirm);
        tvOk.setText(button);
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            lisenter.confirm();
        });
        // Fires only for back or an outside touch; the button dismisses without cancelling, so it
        // reports confirm alone.
        dialog.setOnCancelListener(d -> lisenter.cancel());
        dialog.setOnDismissListener(d -> lisenter.onDismiss());
        dialog.show();
        return dialog;
    }

    public static Dialog showViewDialog(Activity activity, InitDialogView initDialogView) {
        View view = inflate(activity, initDialogView.getLayoutId());
        Dialog dialog = create(activity, view, false, true);
        initDialogView.initView(dialog, view);
        dialog.setOnDismissListener(d -> initDialogView.onDismiss());
        dialog.show();
        return dialog;
    }

    /**
     * Same steps as showViewDialog, but pinned to the bottom at full width, with cancelable chosen
     * by the caller.
     */
    public static Dialog showBottomToTopDialog(Activity activity, boolean cancelable, InitDialogView initDialogView) {
        View view = inflate(activity, initDialogView.getLayoutId());
        Dialog dialog = create(activity, view, true, cancelable);
        initDialogView.initView(dialog, view);
        dialog.setOnDismissListener(d -> initDialogView.onDismiss());
        dialog.show();
        return dialog;
    }

    public static Dialog showTwoBtnDialog(Activity activity, boolean cancelable, String title, int titleColor, String content, int contentColor,
                                          String leftText, int leftColor, String rightText, int rightColor, DialogClickLisenter lisenter) {
        return showTwoButtons(activity, cancelable, title, titleColor, content, contentColor, leftText, leftColor, rightText, rightColor, lisenter);
    }

    public static Dialog showDefaultDialog(Activity activity, String title, String content, String cancelText, String confirmText,
                                           int cancelColor, int confirmColor, DialogClickLisenter lisenter) {
        // Title and content colors are fixed and the dialog is cancelable; since showTwoButtons
        // sets no cancel listener, back or an outside tap reports only onDismiss.
        return showTwoButtons(activity, true, title, Color.parseColor("#333333"), content, Color.parseColor("#666666"),
                cancelText, cancelColor, confirmText, confirmColor, lisenter);
    }

    /**
     * The privacy policy: links to the user agreement (rule 1) and the privacy guide (rule 2),
     * decline and agree. It stays until one of the buttons is tapped.
     */
    public static Dialog showPrivacyPolicyDialog(Activity activity, DialogClickLisenterYS lisenter) {
        View view = inflate(activity, R.layout.dialog_privacy_policy);
        // Not cancelable, and none of the four handlers dismisses the dialog, so the caller must
        // dismiss it inside its callbacks.
        Dialog dialog = create(activity, view, false, false);
        view.findViewById(R.id.tvRule1).setOnClickListener(v -> lisenter.openRule1(dialog));
        view.findViewById(R.id.tvRule2).setOnClickListener(v -> lisenter.openRule2(dialog));
        view.findViewById(R.id.tvDialogCancel).setOnClickListener(v -> lisenter.cancel(dialog));
        view.findViewById(R.id.tvDialogConfirm).setOnClickListener(v -> lisenter.confirm(dialog));
        dialog.setOnDismissListener(d -> lisenter.onDismiss());
        dialog.show();
        return dialog;
    }

    /**
     * Shown after the policy is declined: cancel leaves, confirm goes back to the policy.
     */
    public static Dialog showNotPrivacyPolicyDialog(Activity activity, DialogClickLisenter lisenter) {
        // Not cancelable; the left button reports cancel and the right one confirm, both after
        // dismissing.
        return showTwoButtons(activity, false, "温馨提示", Color.parseColor("#333333"),
                "您需要同意《用户协议》和《隐私保护指引》才能使用本应用", Color.parseColor("#666666"),
                "退出应用", Color.parseColor("#999999"), "查看协议", Color.parseColor("#333333"), lisenter);
    }
}
