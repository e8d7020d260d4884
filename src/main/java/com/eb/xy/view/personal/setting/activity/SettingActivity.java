/*
 * Builds the settings screen from three taps. tvAbout opens AboutActivity and tvQuestion opens
 * QuestionActivity. Logout clears the stored user data, posts "fresh personal info" through
 * EventBusUtil and closes this screen.
 */
package com.eb.xy.view.personal.setting.activity;

import android.content.Context;
import android.content.Intent;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.util.EventBusUtil;
import com.eb.xy.view.personal.question.activity.QuestionActivity;

/**
 * 系统设置: 关于我们, 常见问题 and 退出登录.
 */
public class SettingActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "系统设置";
    }

    @Override
    protected void initData() {
        findViewById(R.id.tvAbout).setOnClickListener(v -> AboutActivity.launch(this));
        findViewById(R.id.tvQuestion).setOnClickListener(v -> QuestionActivity.launch(this));
        findViewById(R.id.tvLogout).setOnClickListener(v -> {
            // The clear runs before the post, so any receiver that refreshes on that message reads
            // the cleared user data.
            UserUtil.getInstanse().clear(this);
            EventBusUtil.postMsg("fresh personal info");
            finish();
        });
    }
}
