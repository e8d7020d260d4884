/*
 * Shows the user's saved delivery addresses in a refreshable list, where they can delete, edit or
 * add entries, or pick one to return to the caller. initData reads the isOrder flag and builds the
 * adapter over a shared list field. It then calls loadData, which fetches addresses through
 * PersonalController, and setData replaces the list contents. Deleting asks for confirmation,
 * calls the controller and reloads on success; a "fresh address list" event also triggers a
 * reload. When opened through launchForReslut, tapping a row returns its fields as a result
 * instead of opening the editor.
 */
package com.eb.xy.view.personal.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.view.personal.address.bean.AddressBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Opens the list in browse mode: no isOrder extra is set, so initData reads false and a row
     * tap opens the editor.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the list in pick mode by setting isOrder to true; the chosen address comes back with
     * result code 1 and the extras set in the row click handler.
     */
    public static void launchForReslut(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddressActivity.class).putExtra("isOrder", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "收货地址";
    }

    /**
     * Created lazily by loadData or by the delete confirmation, whichever runs first, and reused
     * afterwards.
     */
    PersonalController personalController;

    @Override
    protected void initData() {
        // Row clicks read this flag at click time to choose between returning a result and opening
        // the editor; a missing extra means false.
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        initRecyclerView();
        loadData();
    }

    /**
     * Both callbacks close the progress dialog and stop both refresh-layout animations, so the
     * initial load, a delete reload and an event reload each end cleanly; only success changes the
     * list.
     */
    private void loadData() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getOwnAddressList(this, new onCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(addressBean.getData());
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * Replaces rather than appends: the old rows are cleared first, so a reload shows only the
     * returned data, then the adapter redraws and the loading overlay is hidden.
     */
    private void setData(List<AddressBean.DataBean> data) {
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        hideLoadingLayout();
    }

    /**
     * The adapter holds the same list instance that setData mutates, so the list must be filled in
     * place, not reassigned, for changes to appear.
     */
    MultiItemTypeAdapter<AddressBean.DataBean> adapter;
    List<AddressBean.DataBean> list;

    private void initRecyclerView() {

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();

        adapter = new MultiItemTypeAdapter<>(this, list);
        // A null entry is drawn with the loading layout and gets no binding; the two delegates
        // split items on null, so each entry matches exactly one of them.
        adapter.addItemViewDelegate(new ItemViewDelegate<AddressBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(AddressBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, AddressBean.DataBean dataBean, int position) {

            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<AddressBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_address_list;
            }

            @Override
            public boolean isForViewType(AddressBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, AddressBean.DataBean dataBean, int position) {

                TextView tvDefault = holder.getView(R.id.tv_default);
                // Hides the divider under the last row only, and shows it again on a recycled row.
                holder.setGone(R.id.line, position == list.size() - 1);
                holder.setText(R.id.tv_name, dataBean.getName());
                // Masks the middle of the phone number: characters 0–2 are kept, 3–6 become four
                // asterisks, and the rest follows, so 12345678901 shows as 123****8901; the value
                // needs at least seven characters.
                holder.setText(R.id.tv_phone, dataBean.getPic().substring(0, 3) + "****" + dataBean.getPic().substring(7));
                // A default value of 0 hides the tag with INVISIBLE, which keeps its layout space;
                // any other value shows it.
                if (dataBean.getDefaultVal() == 0) {
                    tvDefault.setVisibility(View.INVISIBLE);
                } else {
                    tvDefault.setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tv_address, dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
                holder.getView(R.id.tvDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            // Uses the id of the item that was bound to this row when the listener
                            // was set.
                            delete(dataBean.getId());
                        }
                    }
                });
                holder.getView(R.id.ivEdit).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            EditAddressActivity.launch(AddressActivity.this, true, list.get(position).getId());
                        }
                    }
                });
                // Tapping the row body either returns the address to the caller or, in browse
                // mode, opens the same editor as the edit icon.
                holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            if (isOrder) {
                                // Result code 1 carries the id, default flag, unmasked phone, name
                                // and the address joined in the same order as the row text; finish
                                // then closes the list.
                                AddressActivity.this.setResult(1, new Intent()
                                        .putExtra("addressId", list.get(position).getId())
                                        .putExtra("isDefault", list.get(position).getDefaultVal())
                                        .putExtra("phone", list.get(position).getPic())
                                        .putExtra("name", list.get(position).getName())
                                        .putExtra("address", list.get(position).getProvince() + list.get(position).getCity() + list.get(position).getArea() + list.get(position).getAddress()));
                                AddressActivity.this.finish();
                            } else {
                                EditAddressActivity.launch(AddressActivity.this, true, list.get(position).getId());
                            }
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

        });

    }

    boolean isOrder;

    /**
     * Opens the editor with false and id 0 to create a new entry, whereas edits pass true and the
     * row's id.
     */
    public void add(View view) {
        if (!ClickUtil.isDoubleClick()) {
            EditAddressActivity.launch(this, false, 0);
        }
    }

    /**
     * Nothing happens until confirm. On success the dialog closes and loadData refetches, so the
     * removed row disappears only when the new list arrives; a failure keeps the current rows.
     */
    private void delete(int id) {
        DialogUtil.showDefaultDialog(this, "提示", "确认要删除吗？", "取消", "确定", Color.parseColor("#cccccc"), getResources().getColor(R.color.color_main), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                showProgressDialog();
                if (personalController == null) {
                    personalController = new PersonalController();
                }
                personalController.delOwnAddress(id, AddressActivity.this, new onCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        showSuccessToast("删除成功");
                        loadData();

                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // Any other message is ignored; for this one the progress dialog shown here is closed by
        // loadData's callbacks once the refetch finishes.
        if (messageEvent.getMessage().equals("fresh address list")) {
            showProgressDialog();
            loadData();
        }
    }

}
