/*
 * Shows the launch screen, then sends the user on after a short delay. onCreate makes the
 * navigation bar translucent and hidden and posts message 0 with a 50 ms delay; MyHandler, holding
 * the activity only weakly, answers through setGuide and skip. skip opens MainActivity at once if
 * the privacy policy was accepted earlier, otherwise a privacy dialog that repeats until the user
 * accepts or the process exits. initViewPage builds a four-page guide whose buttons also lead to
 * skip.
 */
package com.eb.xy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eb.baselibrary.adapter.ViewPagerByViewAdapter;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.TextViewSpace;
import com.eb.xy.R;
import com.eb.xy.view.browser.BrowserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can remove its pending message.
     */
    MyHandler myHandler = new MyHandler(this);


    public static void launch(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //透明导航栏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);

        // Message 0 is the only one MyHandler acts on; being delayed, it is handled only after
        // onCreate has returned.
        myHandler.sendEmptyMessageDelayed(0, 50);

    }

    /**
     * 跳过
     */
    public void skip() {
        // Agreement stored in UserUtil sends the user straight to MainActivity and finishes the
        // splash; otherwise the privacy dialog is shown and the splash stays.
        if (!UserUtil.getInstanse().getIsAgreeYS()){
            showYsDialog();
        }else{
            MainActivity.launch(this);
            finish();
        }

    }

    private void showYsDialog() {
        // The two rule links open BrowserActivity with codes 3 and 2 and leave the dialog up.
        // Declining shows a second dialog whose cancel ends the process with System.exit(0) and
        // whose confirm shows this dialog again, so the loop lasts until acceptance.
        DialogUtil.showPrivacyPolicyDialog(SplashActivity.this, new DialogUtil.DialogClickLisenterYS() {
            @Override
            public void openRule1(Dialog dialog) {
                BrowserActivity.launch(SplashActivity.this,3);
            }

            @Override
            public void openRule2(Dialog dialog) {
                BrowserActivity.launch(SplashActivity.this,2);
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();

                DialogUtil.showNotPrivacyPolicyDialog(SplashActivity.this, new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                        System.exit(0);
                    }

                    @Override
                    public void confirm() {
                        showYsDialog();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void confirm(Dialog dialog) {
                // The agreement is stored so later launches skip the dialog.
                MainActivity.launch(SplashActivity.this);
                dialog.dismiss();
                UserUtil.getInstanse().setIsAgreeYS(true);
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 跳过引导页
     */
    public void setGuide() {
        skip();
    }


    /**
     * 引导页的viewpagerADD
     */
    private void initViewPage() {
        // Builds four full-screen white pages, each with a centred image. Pages 0 to 2 get a 50×25
        // dp "skip" label 40 dp from the top and 20 dp from the right; page 3 gets a 150×47 dp
        // button centred 40 dp above the bottom. Both kinds call skip.
        ViewPager viewPager;
        List<View> views;
        viewPager = findViewById(R.id.viewPager);
        views = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));

            ImageView img = new ImageView(this);
            // The image must be added first, because RelativeLayout assigns
            // RelativeLayout.LayoutParams on addView; read earlier, the params would be null.
            relativeLayout.addView(img);
            RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) img.getLayoutParams();
            imgLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imgLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            img.setLayoutParams(imgLp);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (i != 3) {
                TextViewSpace skip = new TextViewSpace(this);
                skip.setText("跳过");
                skip.setSpacing(2);
                // dip2px already turns 13 dp into pixels, so the size is given in px units to
                // avoid a second scaling.
                skip.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), 13));
                skip.setGravity(Gravity.CENTER);
                skip.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                skip.setTextColor(getResources().getColor(R.color.main_color_org));
                relativeLayout.addView(skip);
                RelativeLayout.LayoutParams skipLp = (RelativeLayout.LayoutParams) skip.getLayoutParams();
                skipLp.width = DisplayUtil.dip2px(getApplicationContext(), 50);
                skipLp.height = DisplayUtil.dip2px(getApplicationContext(), 25);
                skipLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                skipLp.setMargins(0, DisplayUtil.dip2px(getApplicationContext(), 40), DisplayUtil.dip2px(getApplicationContext(), 20), 0);
                skip.setLayoutParams(skipLp);
                skip.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SplashActivity.this.skip();
                    }
                });
            }
            switch (i) {
                case 0:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 1:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 2:
                    img.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 3:
                    img.setImageResource(R.mipmap.ic_launcher);

                    TextViewSpace textView = new TextViewSpace(this);
                    textView.setText("马上体验");
                    textView.setSpacing(7);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), 20));
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                    textView.setTextColor(getResources().getColor(R.color.main_color_org));
                    relativeLayout.addView(textView);
                    RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    textLp.width = DisplayUtil.dip2px(getApplicationContext(), 150);
                    textLp.height = DisplayUtil.dip2px(getApplicationContext(), 47);
                    textLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    textLp.setMargins(0, 0, 0, DisplayUtil.dip2px(getApplicationContext(), 40));
                    textView.setLayoutParams(textLp);
                    textView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            skip();
                        }
                    });
                    break;
            }

            views.add(relativeLayout);
        }

        ViewPagerByViewAdapter viewPagerByViewAdapter = new ViewPagerByViewAdapter(views, this);
        viewPager.setAdapter(viewPagerByViewAdapter);
        // A limit of 4 covers every page, so none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message so setGuide cannot run after the splash is gone, e.g. if it
        // closes within 50 ms.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so it holds no hidden reference to the activity; the weak reference lets the
     * activity be collected while a message waits, and handleMessage then finds null and does
     * nothing.
     */
    static class MyHandler extends Handler {
        WeakReference<Context> contextWeakReference;

        public MyHandler(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity splashActivity = (SplashActivity) contextWeakReference.get();
            switch (msg.what) {
                case 0:
                    if (splashActivity != null)
                        splashActivity.setGuide();
                    break;
            }

        }

    }
}
