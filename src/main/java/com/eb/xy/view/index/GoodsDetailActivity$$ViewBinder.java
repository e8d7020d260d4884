/*
 * Connects the detail screen's layout to the activity's view fields. bind looks up each of the 24
 * required views by id in the given source and casts it into the field of the same name on the
 * target. The ivKeFu image is also given a click listener that forwards to the activity's
 * ViewOnClick. unbind sets the same 24 fields back to null. The fields are usable only after bind
 * and should be treated as gone after unbind.
 */
package com.eb.xy.view.index;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * The type parameter lets one binder serve GoodsDetailActivity or any subclass of it, since every
 * write goes through fields the target inherits.
 */
public class GoodsDetailActivity$$ViewBinder<T extends com.eb.xy.view.index.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines replaces it before the cast, so no
    // value carries over from the previous view.
    View view;
    // findRequiredView fails with an exception when the id is absent from the inflated layout. The
    // quoted description ends up in that error message, which is how a missing view is traced back
    // to its field.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    // castView converts the found View to the field's declared type and fails with the same
    // description if the layout holds a view of a different class under this id.
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tvPriceSign, "field 'tvPriceSign'");
    target.tvPriceSign = finder.castView(view, R.id.tvPriceSign, "field 'tvPriceSign'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvPointText, "field 'tvPointText'");
    target.tvPointText = finder.castView(view, R.id.tvPointText, "field 'tvPointText'");
    view = finder.findRequiredView(source, R.id.tvOldPrice, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tvOldPrice, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.llPrice, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.llPrice, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.tvSaleNum, "field 'tvSaleNum'");
    target.tvSaleNum = finder.castView(view, R.id.tvSaleNum, "field 'tvSaleNum'");
    view = finder.findRequiredView(source, R.id.tvExpress, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tvExpress, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.rlSize, "field 'rlSize'");
    target.rlSize = finder.castView(view, R.id.rlSize, "field 'rlSize'");
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.arrowViewTop, "field 'arrowViewTop'");
    target.arrowViewTop = finder.castView(view, R.id.arrowViewTop, "field 'arrowViewTop'");
    view = finder.findRequiredView(source, R.id.tvTopTitle, "field 'tvTopTitle'");
    target.tvTopTitle = finder.castView(view, R.id.tvTopTitle, "field 'tvTopTitle'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
    // This description also names the handler method because this view carries both a field
    // binding and a click binding, so a missing view breaks both.
    view = finder.findRequiredView(source, R.id.ivKeFu, "field 'ivKeFu' and method 'ViewOnClick'");
    target.ivKeFu = finder.castView(view, R.id.ivKeFu, "field 'ivKeFu'");
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the pending re-enable, so one rapid double tap reaches ViewOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tvAddCart, "field 'tvAddCart'");
    target.tvAddCart = finder.castView(view, R.id.tvAddCart, "field 'tvAddCart'");
    view = finder.findRequiredView(source, R.id.tvNowBuy, "field 'tvNowBuy'");
    target.tvNowBuy = finder.castView(view, R.id.tvNowBuy, "field 'tvNowBuy'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.tvGoodsName = null;
    target.tvPriceSign = null;
    target.tvPrice = null;
    target.tvPointText = null;
    target.tvOldPrice = null;
    target.llPrice = null;
    target.tvSaleNum = null;
    target.tvExpress = null;
    target.rlSize = null;
    target.tvCommentNum = null;
    target.llComment = null;
    target.webView = null;
    target.scrollView = null;
    target.smartRefreshLayout = null;
    target.arrowViewTop = null;
    target.tvTopTitle = null;
    target.rlTop = null;
    target.ivKeFu = null;
    target.ivLike = null;
    target.ivShare = null;
    target.tvAddCart = null;
    target.tvNowBuy = null;
    target.llBottom = null;
  }
}
