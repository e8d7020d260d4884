/*
 * Shows the installed version and a three-row menu, and asks the server for its latest version.
 * The silent check run from initData only updates the first row. A tap on that row sets the check
 * flag, so the same response also shows a toast or an update dialog. The first row is matched by
 * its label in the click listener and replaced at index 0 in setData, so its position and label
 * must stay fixed. Confirming the dialog downloads the new package through DownloadManager.
 */
package com.eb.xy.view.personal.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.azhon.appupdate.manager.DownloadManager;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.VersionUtils;
import com.eb.xy.view.browser.BrowserActivity;
import com.eb.xy.view.personal.menu.bean.MenuBean;
import com.eb.xy.view.personal.setting.bean.VersionBean;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from package info in initData and compared with the server's version name in setData.
     */
    private String versionName;
    List<MenuBean> list;
    CommonAdapter<MenuBean> adapter;

    PersonalController personalController;

    /**
     * Obtained lazily on the first confirmed update and reused for later downloads.
     */
    DownloadManager manager;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "关于我们";
    }

    @Override
    protected void initData() {
        try {
            // The label is set only when the lookup succeeds; a NameNotFoundException is only
            // logged.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("当前版本 " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The list must exist before loadData runs, because setData replaces its first entry.
        initRecyclerView();

        loadData();

    }


    private void loadData() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getNewVersion(this, new onCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean baseBean) {
                // Closes the progress dialog that a tap on the version row opened.
                dismissProgressDialog();
                setData(baseBean.getData());
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                // On failure only the dialog is closed; the first row and the loading layout stay
                // as they were.
                dismissProgressDialog();
            }
        });
    }

    private void setData(VersionBean.DataBean data) {

        // Every "v" is removed from both names before comparing, so installed "v1.2" against
        // server "1.1" compares "1.2" with "1.1". A result of zero or more is taken as up to date.
        if (VersionUtils.compareVersion(versionName.replace("v", ""), data.getName().replace("v", "")) >= 0) {
           // The replacement row keeps the same label and differs only in its third constructor
           // argument: 0 here and 1 in the newer-version branch.
           list.set(0, new MenuBean("版本更新", 0, 0));
            adapter.notifyDataSetChanged();

            if (check) {
                showTipToast("当前已是最新版本");
            }

        } else {
            list.set(0, new MenuBean("版本更新", 0, 1));
            adapter.notifyDataSetChanged();

            // The update dialog appears only for a tapped check, and check is then cleared so
            // later silent results open nothing.
            if (check) {
                startUpdate(data);
            }
            check = false;
        }

    }


    private void startUpdate(VersionBean.DataBean data) {
        // Cancel and dismiss do nothing; only the update button starts a download.
        DialogUtil.showTwoBtnDialog(this, true, "有新版本更新", Color.parseColor("#333333"), "新版本: " + data.getName(),
                Color.parseColor("#999999"), "取消", Color.parseColor("#999999"), "更新", Color.parseColor("#333333"),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        if (manager == null) {
                            manager = DownloadManager.getInstance(AboutActivity.this);
                        }

                        // The download URL is NetWorkLink.baseUrl with the server's href appended
                        // as is, with no separator added.
                        manager.setApkName("响有.apk")
                                .setApkUrl(NetWorkLink.baseUrl + data.getHref())
                                .setSmallIcon(R.mipmap.logo)
                                .download();
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });


    }

    /**
     * Set by a tap on the version row. setData shows feedback only while it is true, and clears it
     * after opening the update dialog.
     */
    boolean check = false;

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        list = new ArrayList<>();

        // This label must match the one setData writes and the one the click listener checks.
        list.add(new MenuBean("版本更新", 0, 0));
        list.add(new MenuBean("服务协议", 0, 0));
        list.add(new MenuBean("隐私保护指引", 0, 0));

        adapter = new CommonAdapter<MenuBean>(this, R.layout.item_setting_list, list) {
            @Override
            protected void convert(ViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.tv_name, menuBean.getText());

                // The divider is hidden on the last row.
                if (position == list.size() - 1) {
                    holder.setGone(R.id.line, true);
                }

                // A positive message count shows the badge with that number; zero or less hides
                // it.
                if (menuBean.getMsgCount() > 0) {
                    holder.setText(R.id.tv_pending_num, "" + menuBean.getMsgCount());
                    holder.setGone(R.id.tv_pending_num, false);
                } else {
                    holder.setGone(R.id.tv_pending_num, true);
                }

            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!ClickUtil.isDoubleClick()) {
                    // Rows are dispatched by their label text, not by position.
                    String text = list.get(position).getText();

                    if (text.equals("版本更新")) {
                        // check is set before loadData so the response shows a toast or the update
                        // dialog.
                        showProgressDialog();
                        check = true;
                        loadData();
                    } else if (text.equals("服务协议")) {
                        // BrowserActivity gets 1 for the second row and 2 for the third.
                        BrowserActivity.launch(AboutActivity.this, 1);
                    } else if (text.equals("隐私保护指引")) {
                        BrowserActivity.launch(AboutActivity.this, 2);
                    }

                }
            }
        });


    }

}
