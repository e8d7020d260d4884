/*
 * Builds a 3-column, 12-cell numeric keypad under a PswView for setting or changing a payment
 * password. Cell labels and click actions both come from the cell position alone, so the adapter's
 * list only sets the item count. Each tap becomes a digit or a delete code that is pushed into
 * pswView. Any password pswView reports through its listener is handed to the hosting
 * SettingPayPswActivity.
 */
package com.eb.xy.view.personal.setting.fragment;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.DeletePswView;
import com.eb.baselibrary.widget.GridDividerItemDecoration;
import com.eb.baselibrary.widget.PswView;
import com.eb.xy.R;
import com.eb.xy.view.personal.setting.activity.SettingPayPswActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置、修改支付密码输入页
 */
public class SettingPayPswFragment extends BaseFragment {

    @Bind(R.id.pswView)
    PswView pswView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setting_pay_psw;
    }

    @Override
    protected void initData() {
        // Three spans with twelve items gives four rows: digits 1-9, then a blank cell, 0 and
        // delete.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        List<String> pswkeyList = new ArrayList<>();
        // The strings stay empty because only the size of twelve matters; convert and the click
        // handler read the position instead.
        for (int i = 0; i < 12; i++) {
            pswkeyList.add("");
        }

        CommonAdapter<String> pswAdapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_psw_key, pswkeyList) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {

                TextView tv = holder.getView(R.id.tv);
                DeletePswView view = holder.getView(R.id.deleteView);

                // Position 10 is the bottom-middle cell and shows 0, not position+1.
                if (position == 10) {                //0
                    holder.setVisible(R.id.deleteView, false);
                    holder.setText(R.id.tv, "0");
                    tv.setBackgroundResource(R.drawable.bg_chat_put_mun);
                } else if (position == 9) {          //空
                    holder.setVisible(R.id.deleteView, false);
                    holder.setText(R.id.tv, "");
                    tv.setBackgroundResource(R.drawable.bg_d1d4db);
                } else if (position == 11) {         //删除
                    holder.setVisible(R.id.deleteView, true);
                    holder.setText(R.id.tv, "");
                    tv.setBackgroundResource(R.drawable.bg_d1d4db);
                } else {
                    holder.setVisible(R.id.deleteView, false);
                    holder.setText(R.id.tv, (position + 1) + "");
                    tv.setBackgroundResource(R.drawable.bg_chat_put_mun);
                }
            }
        };


        // The password string pswView reports is forwarded unchanged to the activity.
        pswView.setPswLisenter(new PswView.PswIndex() {
            @Override
            public void pswIndex(String psw) {
                next(psw);
            }
        });

        pswAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the blank cell do nothing. The other cells send the value their label
                // shows, so position 2 sends 3.
                if (position != 9) {
                    if (position == 10) {
                        pswView.setText(0);
                    } else if (position == 11) {
                        // -1 is the value sent for the delete cell.
                        pswView.setText(-1);
                    } else {
                        pswView.setText(position + 1);
                    }
                }
            }
        });

        GridDividerItemDecoration dec = new GridDividerItemDecoration(DisplayUtil.dip2px(getActivity(), 1), Color.parseColor("#dad9d9"));//分割线
        recyclerView.addItemDecoration(dec);
        recyclerView.setAdapter(pswAdapter);
    }

    /**
     * The fragment must be hosted by SettingPayPswActivity, because any other host fails this
     * cast.
     */
    private void next(String psw) {
        ((SettingPayPswActivity) getActivity()).next(psw);
    }

}
