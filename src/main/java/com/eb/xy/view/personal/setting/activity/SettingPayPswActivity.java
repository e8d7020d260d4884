/*
 * Sets a pay password. The phone stored in UserUtil is shown, a tap on tv_get_code sends an SMS
 * through LoginController, and SettingPayPswFragment is put into fl_content. next receives the
 * password from outside, checks that a code was typed, and sends phone, code and password to
 * PersonalController, finishing the screen on success.
 */
package com.eb.xy.view.personal.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.LoginController;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.personal.setting.fragment.SettingPayPswFragment;

/**
 * 设置支付密码: an SMS code to the account's phone, then the six digits typed on
 * SettingPayPswFragment's keypad set the pay password.
 */
public class SettingPayPswActivity extends BaseActivity {
    private EditText etCode;
    private TextView tvGetCode;
    /**
     * Created only when a code is sent successfully, so it stays null until then; onDestroy checks
     * for that.
     */
    private CountDownUtil countDownUtil;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingPayPswActivity.class));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pay_psw);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "设置支付密码";
    }

    @Override
    protected void initData() {
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tv_get_code);
        ((TextView) findViewById(R.id.tvPhone)).setText(UserUtil.getInstanse().getPhone());
        tvGetCode.setOnClickListener(v -> sendCode());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new SettingPayPswFragment()).commit();
    }

    private void sendCode() {
        // Disabled before the request, so a second tap can't send another SMS while one is
        // pending. onFail re-enables it at once, and onSuccess re-enables it when the countdown
        // finishes.
        tvGetCode.setEnabled(false);
        new LoginController().sendSmsLogin(UserUtil.getInstanse().getPhone(), 1, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                etCode.requestFocus();
                countDownUtil = new CountDownUtil();
                // Given 60 and 1. onTick writes each reported time into the label, so 45 shows
                // 重新获取(45s), and onFimish restores 获取验证码 and re-enables the button.
                countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
                    @Override
                    public void onTick(long time) {
                        tvGetCode.setText("重新获取(" + time + "s)");
                    }

                    @Override
                    public void onFimish() {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setEnabled(true);
                    }
                });
            }

            @Override
            public void onFail(String content) {
                tvGetCode.setEnabled(true);
                showErrorToast(content);
            }
        });
    }

    public void next(String psw) {
        String code = etCode.getText().toString().trim();
        // An empty or all-space code stops here with a tip and no request; only the code is
        // checked in this method.
        if (TextUtils.isEmpty(code)) {
            showTipToast("请输入验证码");
            return;
        }
        // Both callbacks dismiss the progress dialog, so it closes whichever way the request ends.
        showProgressDialog();
        new PersonalController().setPayPsw(UserUtil.getInstanse().getPhone(), code, psw, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                dismissProgressDialog();
                showSuccessToast("支付密码设置成功");
                finish();
            }

            @Override
            public void onFail(String content) {
                dismissProgressDialog();
                showErrorToast(content);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent. Otherwise the countdown is stopped so its callbacks
        // don't touch the views of a destroyed screen.
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }
}
