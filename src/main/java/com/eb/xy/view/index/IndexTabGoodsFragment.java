/*
 * Shows one category's goods in a RecyclerView. initData reads categoryId from the arguments and
 * builds the list with a single null loading row, then asks IndexController for one page. Both a
 * successful and a failed response go through setData, which replaces the list contents and
 * refreshes the adapter. Null entries render as the loading row and non-null entries as goods
 * cards, and tapping a card opens the goods detail screen.
 */
package com.eb.xy.view.index;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.xy.R;
import com.eb.xy.bean.IndexDayNewBean;
import com.eb.xy.controller.IndexController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;

import java.util.ArrayList;
import java.util.List;

public class IndexTabGoodsFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared by the adapter, setData and the click handler; a null entry is the loading row, so
     * readers must check for null as the click handler does.
     */
    List<IndexDayNewBean.DataBean.ListBean> list;
    MultiItemTypeAdapter<IndexDayNewBean.DataBean.ListBean> adapter;
    IndexController indexController;
    int categoryId=0;
    /**
     * Only read by getData and never changed in this class, so every request asks for the first
     * page.
     */
    int page= NetWorkLink.first_page;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initData() {
        // Bundle.getInt gives 0 when the key is absent; getArguments must be non-null here or this
        // line throws.
        categoryId=getArguments().getInt("categoryId");
        // Must run before getData, because setData uses list and adapter and expects them to
        // exist.
        initRecyclerView();
        getData();
    }

    private void getData(){
        // Created on first use and reused by later calls.
        if(indexController==null){
            indexController=new IndexController();
        }
        indexController.getGoodsList(categoryId, page, this, new onCallBack<IndexDayNewBean>() {
            @Override
            public void onSuccess(IndexDayNewBean indexDayNewBean) {
                setData(indexDayNewBean.getData().getList());
            }

            @Override
            public void onFail(String msg) {
                // An empty result replaces the loading row, so the empty view shows.
                showErrorToast("网络异常");
                setData(new ArrayList<>());
            }
        });

    }

    private void setData(List<IndexDayNewBean.DataBean.ListBean> data){
        // Clearing also removes the null loading row added in initRecyclerView, so the list holds
        // only real goods afterwards.
        list.clear();
        // A non-empty result switches to a two-column grid; an empty one keeps the single-column
        // layout from initRecyclerView.
        if(data.size()>0){
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),2));
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {

        // Starts as a single column for the loading row; setData may swap in a grid later.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list=new ArrayList<>();
        // Placeholder matched by the first delegate below, so a loading row shows until setData
        // replaces it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<IndexDayNewBean.DataBean.ListBean>(getActivity().getApplicationContext(),list);
        adapter.addItemViewDelegate(new ItemViewDelegate<IndexDayNewBean.DataBean.ListBean>() {
            @Override
            public boolean isForViewType(IndexDayNewBean.DataBean.ListBean item, int position) {
                return item==null;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public void convert(ViewHolder holder, IndexDayNewBean.DataBean.ListBean s, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<IndexDayNewBean.DataBean.ListBean>() {
            @Override
            public boolean isForViewType(IndexDayNewBean.DataBean.ListBean item, int position) {
                return item!=null;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_bottom_goods;
            }

            @Override
            public void convert(ViewHolder holder, IndexDayNewBean.DataBean.ListBean s, int position) {
                holder.setImageViewByGlide(R.id.iv,s.getShowPic(),R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle,s.getGoodsName());
                // The price is formatted by FormatUtil and then prefixed with the currency sign.
                holder.setText(R.id.tvPrice,"￥"+ FormatUtil.setDoubleToString(s.getPrice()));
                holder.setText(R.id.tvSaleNum,"月销"+s.getSales());
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the null loading row are ignored, since it has no goods id.
                if(list.get(position)!=null) {
                    GoodsDetailActivity.launch(getActivity(),list.get(position).getGoodsId());
                }
            }
        });

    }
}
