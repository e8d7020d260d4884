/*
 * Runs the phone-number login screen. A tap on the get-code view checks the number, requests an
 * SMS code and then starts a countdown during which further requests are ignored. A tap on login
 * checks the number and code, then sends both with a device alias that `initData` registered. On
 * success it stores the token, posts a refresh event and closes. The `phone` field, the lazily
 * created `loginController` and the `isLoop` flag are shared between the SMS path and the login
 * path.
 */
package com.eb.xy.view.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.AndroidBug;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.LoginController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.EventBusUtil;
import com.eb.xy.util.ExampleUtil;
import com.eb.xy.view.browser.BrowserActivity;
import com.eb.xy.view.login.bean.LoginSuccessBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.tvLogin)
    TextView tvLogin;
    @Bind(R.id.tvAgree)
    TextView tvAgree;
    @Bind(R.id.tvPrivate)
    TextView tvPrivate;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow `setContentView`, because the views it looks up exist only once
        // the layout is inflated; every annotated field is null before this call.
        ButterKnife.bind(this);
        AndroidBug.assistActivity(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "登录";
    }

    LoginController loginController;

    /**
     * If the package lookup fails, the version label keeps whatever text the layout gave it, and
     * setup continues.
     */
    @Override
    protected void initData() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String pkName = info.versionName;
            tvVersion.setText("当前版本 " + pkName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String phoneAlias = ExampleUtil.getDeviceId(getApplicationContext());
        // The alias is stored before any login so that `login()` can read it back into the request
        // map.
        UserUtil.getInstanse().setPhoneAlias(phoneAlias);
        // The alias-registration result is discarded, so a failed registration goes unnoticed
        // here.
        JPushInterface.setAlias(getApplicationContext(), phoneAlias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        hideLoadingLayout();
    }

    @OnClick({R.id.tvLogin, R.id.tvAgree, R.id.tvPrivate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // The number is copied into the shared field and then read by `login()`, while the
                // code is read again from `etCode` there.
                phone = etPhone.getText().toString();
                if (!PhoneUtil.isPhone(phone)) {
                    showTipToast("请输入正确的手机号");
                    return;
                }
                // The code is only checked for being non-empty; its length and format are left to
                // the server.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showTipToast("请输入验证码");
                    return;
                }
                login();
                break;
            case R.id.tvAgree:
                BrowserActivity.launch(this, 3);
                break;
            case R.id.tvPrivate:
                BrowserActivity.launch(this, 2);
                break;
        }
    }

    /**
     * Shows a progress dialog before the request, and both callbacks dismiss it, so a failed
     * request does not leave the dialog up.
     */
    private void login() {
        if (loginController == null) {
            loginController = new LoginController();
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);
        map.put("code", etCode.getText().toString());
        map.put("loginType", "android");
        // The value 2 matches the second argument that `getCodeByNetWork` passes to
        // `sendSmsLogin`.
        map.put("type", 2);
        map.put("phoneAlias", UserUtil.getInstanse().getPhoneAlias());
        loginController.login(map, this, new onCallBack<LoginSuccessBean>() {
            @Override
            public void onSuccess(LoginSuccessBean o) {
                dismissProgressDialog();
                showSuccessToast(o.getMsg());
                // The token is saved before the event is posted, so anything refreshing personal
                // info on that event can already read it.
                UserUtil.getInstanse().setToken(o.getData().getToken());
                EventBusUtil.postMsg("fresh personal info");
                finish();
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Holds the number entered at the most recent login or get-code tap.
     */
    String phone = "";
    CountDownUtil countDownUtil;

    /**
     * True from a successful SMS send until the countdown finishes or the activity is destroyed.
     */
    boolean isLoop = false;

    @OnClick(R.id.tv_get_code)
    public void onViewClicked() {
        // While the countdown runs, taps on the get-code view are ignored, so no second SMS is
        // requested.
        if (isLoop) {
            return;
        }
        getCode();

    }

    private void getCode() {
        phone = etPhone.getText().toString();
        if (!PhoneUtil.isPhone(phone)) {
            showTipToast("请输入正确的手机号");
            return;
        }
        // During the request the get-code view is invisible and cannot be tapped, which covers the
        // gap before `isLoop` becomes true.
        progressBar.setVisibility(View.VISIBLE);
        tvGetCode.setVisibility(View.INVISIBLE);
        getCodeByNetWork();
    }

    private void getCodeByNetWork() {
        if (loginController == null) {
            loginController = new LoginController();
        }
        loginController.sendSmsLogin(phone, 2, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                etCode.requestFocus();
                showSuccessToast("手机验证码已发送到您的手机上，请注意查收");
                startCountDown();
            }

            @Override
            public void onFail(String message) {
                // On failure the view comes back and `isLoop` stays false, so the user can retry
                // at once.
                progressBar.setVisibility(View.INVISIBLE);
                tvGetCode.setVisibility(View.VISIBLE);
                showErrorToast(message);
            }
        });
    }

    /**
     * Swaps the spinner back for the get-code view and raises `isLoop` before starting, so taps
     * during the countdown are blocked from the first tick.
     */
    private void startCountDown() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        progressBar.setVisibility(View.INVISIBLE);
        tvGetCode.setVisibility(View.VISIBLE);
        isLoop = true;
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long time) {
                // For example, a tick reporting 42 shows "重新获取(42s)".
                tvGetCode.setText("重新获取(" + time + "s)");
            }

            @Override
            public void onFimish() {
                // Clearing the flag re-enables requests, and the label drops its seconds suffix.
                isLoop = false;
                tvGetCode.setText("重新获取");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is shut down with the screen so its callbacks stop updating this activity's
        // views.
        isLoop = false;
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }
}
