/*
 * Shows one product, chosen by the goodsId extra, and drives buying, cart, favourite, sharing and
 * support contact from it. initData reads the id and fetches details; setGoodsData fills the text,
 * the favourite icon, the image banner and an HTML description in the WebView. Buy, size and
 * add-cart taps check for a login token, fetch the spec groups and open a bottom dialog. In that
 * dialog, selecting a tag fetches that spec's price and image, which overwrite the shared price
 * and goodsPic fields before the confirm button orders or adds to cart. The banner's auto-scroll
 * starts in onResume and stops in onStop and onDestroy.
 */
package com.eb.xy.view.index;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.eb.xy.adapter.GoodsDetailBannerViewHolder;
import com.eb.xy.bean.AttributeInfoBean;
import com.eb.xy.bean.GoodsAttributeoBean;
import com.eb.xy.bean.GoodsDetailBean;
import com.eb.xy.controller.GoodsController;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.NetWorkLink;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.Contant;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.cart.activity.ConfirmOrderActivityII;
import com.eb.xy.view.login.LoginActivity;
import com.eb.xy.view.personal.info.bean.CustomerServiceBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rxhttp.wrapper.param.RxHttp;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * The extra key must match the one initData reads; when it is missing, goodsId falls back to 0
     * and the detail request is made for id 0.
     */
    public static void launch(Context context, int goodsId) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", goodsId));
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before it runs.
     */
    @Bind(R.id.banner)
    BannerViewPager banner;
    @Bind(R.id.tvGoodsName)
    TextView tvGoodsName;
    @Bind(R.id.tvPriceSign)
    TextView tvPriceSign;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvPointText)
    TextView tvPointText;
    @Bind(R.id.tvOldPrice)
    TextView tvOldPrice;
    @Bind(R.id.llPrice)
    LinearLayout llPrice;
    @Bind(R.id.tvSaleNum)
    TextView tvSaleNum;
    @Bind(R.id.tvExpress)
    TextView tvExpress;
    @Bind(R.id.rlSize)
    RelativeLayout rlSize;
    @Bind(R.id.tvCommentNum)
    TextView tvCommentNum;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    /**
     * onDestroy destroys this view and nulls the field, so any code that runs after that point
     * must check for null first.
     */
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.arrowViewTop)
    SignView arrowViewTop;
    @Bind(R.id.tvTopTitle)
    TextView tvTopTitle;
    @Bind(R.id.rlTop)
    RelativeLayout rlTop;
    @Bind(R.id.ivKeFu)
    ImageView ivKeFu;
    @Bind(R.id.ivLike)
    ImageView ivLike;
    @Bind(R.id.ivShare)
    ImageView ivShare;
    @Bind(R.id.tvAddCart)
    TextView tvAddCart;
    @Bind(R.id.tvNowBuy)
    TextView tvNowBuy;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    Dialog loginDialog;

    /**
     * Created lazily in getGoodsData and addCart. getSize, addOrDeleteCollect and upDataGoodsInfo
     * use it without a check, so they rely on initData having run getGoodsData first.
     */
    GoodsController goodsController;
    /**
     * Created only on the first customer-service tap, in showKefuDialog.
     */
    PersonalController personalController;
    int goodsId;
    /**
     * Mirrors the server's favourite flag. setGoodsData sets it from the detail response, and it
     * is flipped only after a collect request succeeds.
     */
    boolean isCollection;
    String goodsName;
    /**
     * Starts as the product price and is replaced by a spec's nowPrice whenever a tag is selected.
     * The dialog shows this value and addCart sends it.
     */
    double price;
    /**
     * A value of 0 means no stock cap: the plus button in the size dialog then stops at 9999
     * instead of at the stock count.
     */
    int currentStock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Binding must come after setContentView, because the generated binder looks each id up in
        // the inflated layout and fails on any id it cannot find.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    @Override
    protected String setTitleText() {
        return "商品详情";
    }


    @Override
    protected void initData() {
        // A missing extra yields 0.
        goodsId = getIntent().getIntExtra("goodsId", 0);
        // The request runs asynchronously, so the listeners below are attached before any detail
        // data arrives. Taps that fetch data only need goodsId, which is already set.
        getGoodsData();
        // The getSize type codes are 3 to buy now and 2 to add to cart. The dialog also labels
        // type 1 as add to cart.
        tvNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null token counts as logged out. The check runs on every tap, so
                // logging in elsewhere takes effect on the next tap.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    getSize(3);
                }

            }
        });
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    addOrDeleteCollect();
                }

            }
        });
        // The size row uses type 3, so confirming a spec chosen from here goes straight to order
        // confirmation rather than to the cart.
        rlSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    getSize(3);
                }
            }
        });
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserUtil.getInstanse().getToken())) {
                    showLoginDialog();
                } else {
                    getSize(2);
                }

            }
        });
        ivShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The share dialog opens only when ClickUtil does not report this tap as a double
                // click.
                if (!ClickUtil.isDoubleClick()) {

                    showShareDialog();
                }

            }
        });
    }

    /**
     * Set when the detail request succeeds. Until then it is null, and the share button does
     * nothing.
     */
    private GoodsDetailBean.DataBean shareInfo;

    private void showShareDialog() {
        // A tap made before the details have loaded is ignored here.
        if (shareInfo != null) {
            DialogUtil.showBottomToTopDialog(GoodsDetailActivity.this, true, new DialogUtil.InitDialogView() {
                @Override
                public int getLayoutId() {
                    return R.layout.dailog_goods_detail_share;
                }

                @Override
                public void initView(Dialog dialog, View conentView) {
                    RoundImageView ivCover = conentView.findViewById(R.id.ivCover);
                    ImageUtil.setImage(getApplicationContext(), shareInfo.getCoverPic(), ivCover, R.drawable.img_defaultimg);
                    conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    conentView.findViewById(R.id.llWeChat).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                            //分享参数
                            Platform.ShareParams shareParams = new Platform.ShareParams();
                            //小程序
                            shareParams.setShareType(11);
                            // The mini-program path is Contant.page plus the goods id as a query,
                            // for example goodsId 42 gives page + "?id=42".
                            shareParams.setWxUserName(Contant.WxUserName);
                            String url = Contant.page + "?id=" + goodsId;
                            Log.e("okhttp", "url = " + url);
                            shareParams.setWxPath(url);
                            shareParams.setTitle(tvTopTitle.getText().toString());
                            shareParams.setText(tvTopTitle.getText().toString());
                            // goodsPic is a relative path joined to baseUrl with a slash. After a
                            // spec tag is picked it may hold that spec's image instead of the
                            // cover.
                            shareParams.setImageUrl(NetWorkLink.baseUrl + "/" + goodsPic);
                            shareParams.setUrl("https://www.baidu.com");
                            platform.share(shareParams);
                        }
                    });
                    conentView.findViewById(R.id.llMoments).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                            //分享参数
                            Platform.ShareParams shareParams = new Platform.ShareParams();
                            shareParams.setShareType(2);
                            shareParams.setTitle(tvTopTitle.getText().toString());
                            shareParams.setText("1");
                            shareParams.setImageUrl(NetWorkLink.baseUrl + "/" + goodsPic);
                            shareParams.setUrl("https://www.baidu.com");
                            platform.share(shareParams);
                        }
                    });
                    conentView.findViewById(R.id.llSave).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            dialog.dismiss();
                            // RxPermissions emits a single true only when both storage permissions
                            // are granted, so a partial grant skips the download.
                            RxPermissions rxPermissions = new RxPermissions(GoodsDetailActivity.this);
                            rxPermissions
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                // The image saved is whatever goodsPic holds at tap
                                                // time, which is the cover, the first banner image,
                                                // or the last spec image selected.
                                                downImg(goodsPic);
                                            }
                                        }
                                    });
                        }
                    });
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Downloads baseUrl + "/" + the given relative path to a new file under SelectorImageUtil's
     * directory. On success the saved path is handed to the media scanner so the image shows up in
     * the gallery. Both the success and the error branch dismiss the progress dialog.
     */
    private void downImg(String qrcode_path) {
        showProgressDialog();
        String url = NetWorkLink.baseUrl + "/" + qrcode_path;
        // The current time in milliseconds names the file, so each save makes a separate file
        // rather than overwriting an earlier one.
        String path = SelectorImageUtil.getPath() + System.currentTimeMillis() + ".png";
        Log.e("downImg", " url = " + url);
        Log.e("downImg", " path = " + path);
        RxHttp.get(url)
                .asDownload(path)
                .subscribe(s -> {
                    dismissProgressDialog();
                    showLooperToast("保存成功");
                    Log.e("downImg", " s = " + s);
                    // The scanner receives the path that the download emits on success, together
                    // with a list of image MIME types.
                    MediaScannerConnection.scanFile(this, new String[]{s}, new String[]{"image/jpeg", "image/png", "image/jpg"},
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                @Override
                                public void onMediaScannerConnected() {
                                    Log.e("downImg", " onMediaScannerConnected ");
                                }

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.e("downImg", " onScanCompleted ");
                                }
                            });
                }, throwable -> {
                    dismissProgressDialog();
                    showErrorToast("网络异常");
                });
    }


    /**
     * Sends 2 when the product is currently a favourite and 1 when it is not; for example,
     * isCollection true sends 2. The local flag and the icon change only after the server accepts
     * the request.
     */
    private void addOrDeleteCollect() {
        showProgressDialog();
        goodsController.addOrDeleteCollect(goodsId, isCollection ? 2 : 1, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                isCollection = !isCollection;
                if (isCollection) {
                    //已收藏
                    ivLike.setImageResource(R.mipmap.xihuan_pressed);
                } else {
                    ivLike.setImageResource(R.mipmap.xihuan);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * Creates the controller if needed and requests the details. On success the response data
     * becomes both the share source and the screen content.
     */
    private void getGoodsData() {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getGoodsDetail(goodsId, GoodsDetailActivity.this, new onCallBack<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean goodsDetailBean) {
                hideLoadingLayout();
                shareInfo = goodsDetailBean.getData();
                setGoodsData(goodsDetailBean.getData());
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
                // On failure the screen closes after the error toast, since there is nothing to
                // show.
                finish();
            }
        });
    }

    String attributeName;
    String goodsPic;

    /**
     * Fills the screen from one detail record and seeds goodsName, goodsPic, price and
     * isCollection, which the dialogs and share actions read later.
     */
    private void setGoodsData(GoodsDetailBean.DataBean data) {
        XUtil.setText(tvGoodsName, data.getGoodsName());
        goodsName = data.getGoodsName();
        String imgs = data.getShowPic();
        goodsPic = data.getCoverPic();
        if (!TextUtils.isEmpty(imgs)) {
            // showPic is a comma-separated list; "a.jpg,b.jpg" becomes two banner pages.
            // String.split drops trailing empty entries, so a trailing comma adds no page.
            String[] imgArray = imgs.split(",");
            List<String> imglist = new ArrayList<>();
            for (int i = 0; i < imgArray.length; i++) {
                imglist.add(imgArray[i]);
            }
            // An empty cover falls back to the first banner image, so sharing and saving still
            // have an image. When showPic is empty, the banner is never created.
            if (TextUtils.isEmpty(goodsPic)) {
                goodsPic = imglist.get(0);
            }

            setBanner(imglist);
        }
        // 0 means not a favourite; any other value is treated as a favourite.
        if (data.getCollect() == 0) {
            //未收藏
            isCollection = false;
            ivLike.setImageResource(R.mipmap.xihuan);
        } else {
            isCollection = true;
            ivLike.setImageResource(R.mipmap.xihuan_pressed);
        }

        // The displayed price is formatted by FormatUtil, while the raw double is kept in the
        // price field for the dialog and the cart.
        XUtil.setText(tvPrice, FormatUtil.setDoubleToString(data.getPrice()));
        price = data.getPrice();
        XUtil.setText(tvSaleNum, "月销" + data.getSales());
        // The express line is hidden when the server sends no text, and shown again when it does.
        if (TextUtils.isEmpty(data.getExpressage())) {
            XUtil.setGone(tvExpress, true);
        } else {
            XUtil.setGone(tvExpress, false);
            XUtil.setText(tvExpress, data.getExpressage());
        }
        //设置快递
        tvCommentNum.setText(data.getCommentListVos().size() + "条");
        //设置评论
        String desc = data.getGoodsInfo();
        // A fixed 100% text zoom keeps the system font-size setting from rescaling the HTML
        // description.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes any network resources in the description load fresh instead of from
        // the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 0 is fully transparent, so the layout background shows behind the HTML.
        webView.setBackgroundColor(0); // 设置背景色
        if (desc != null) {
            // A null base URL loads the content with no origin; a null description loads an empty
            // page instead.
            webView.loadDataWithBaseURL(null, getNewContent(desc), "text/html", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        //设置goodsInfo
    }

    /**
     * Parses the HTML with Jsoup and sets width="100%" and height="auto" on every img tag, so
     * images fit the WebView width while keeping their proportions. The result is the whole parsed
     * document re-serialised. If parsing throws, the input is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {

                element.attr("width", "100%").attr("height", "auto");

            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Builds an auto-looping banner that changes page every 3000 ms with a 1000 ms slide. Tapping
     * a page opens a full-screen preview of all images, starting at the tapped position.
     */
    private void setBanner(List<String> images) {
        banner
                .setInterval(3000)
                .setCanLoop(true)//允许循环滚动
                .setAutoPlay(true)//是否自动轮播  banner.startLoop(); 可继续轮播
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))//设置指示器未选中和选中颜色
                .setIndicatorStyle(4)//指示器样式
                .setIndicatorVisibility(View.VISIBLE)//指示器可见性
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))//指示器圆点半径
                .setIndicatorHeight(BannerUtils.dp2px(4))//指示器直线高度
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))//指示器宽度
                .setScrollDuration(1000)//banner页面切换时间（ms）
                .setHolderCreator(new GoodsDetailBannerViewHolder(this))//轮播图片
                .setOnPageClickListener(position ->
                {
                    // Preview paths are baseUrl joined directly to each entry, with no separator
                    // added, unlike the share and download URLs, which insert "/".
                    List<LocalMedia> medias = new ArrayList<>();
                    for (String imgList : images) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(NetWorkLink.baseUrl + imgList);
                        medias.add(localMedia);
                    }
                    PictureSelector.create(GoodsDetailActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, medias);
                })//点击事件：预览大图
                .create(images);
    }

    /**
     * Fetches the spec groups for this product each time it is called and passes the type on, so
     * the dialog can set its button label and choose what happens on confirm.
     */
    private void getSize(int type) {
        showProgressDialog();
        goodsController.getGoodsAttributeo(goodsId, this, new onCallBack<GoodsAttributeoBean>() {
            @Override
            public void onSuccess(GoodsAttributeoBean goodsAttributeoBean) {
                dismissProgressDialog();
                showSizeDialog(goodsAttributeoBean.getData(), type);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * These hold the views of the most recently opened size dialog, so the upDataGoodsInfo
     * callback can update them. They are not cleared when the dialog is dismissed.
     */
    RoundImageView ivSizeDialogCover;
    TextView tvDialogName;
    TextView tvDialogPrice;
    TextView tvDialogNum;

    /**
     * The key is a spec group's row position and the value is that group's selected attribute id
     * as text, so there is at most one entry per group. showSizeDialog resets attributeName but
     * does not clear this map.
     */
    Map<Integer, String> mapSize = new HashMap<>();

    private void showSizeDialog(List<GoodsAttributeoBean.DataBean> data, int type) {
        // Clearing the name means a spec chosen in an earlier dialog cannot pass the confirm check
        // in this one.
        attributeName = null;
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_goods_size;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                ivSizeDialogCover = conentView.findViewById(R.id.ivCover);
                tvDialogName = conentView.findViewById(R.id.tvName);
                tvDialogPrice = conentView.findViewById(R.id.tvPrice);
                tvDialogNum = conentView.findViewById(R.id.tvNum);
                TextView tvSizeDialogNowBuy = conentView.findViewById(R.id.tvNowBuy);
                if (type == 1 || type == 2) {
                    tvSizeDialogNowBuy.setText("加入购物车");
                } else if (type == 3) {
                    tvSizeDialogNowBuy.setText("立即购买");
                }
                //1更多 2加购物车 3立即购买
                ImageUtil.setImage(getApplicationContext(), goodsPic, ivSizeDialogCover, R.drawable.img_defaultimg);
                tvDialogName.setText(goodsName);
                tvDialogPrice.setText("￥" + FormatUtil.setDoubleToString(price));
                conentView.findViewById(R.id.ivJian).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The count is parsed from the dialog's own text view. Minus stops at 1,
                        // so the quantity never goes below one.
                        int current = Integer.valueOf(tvDialogNum.getText().toString());
                        if (current > 1) {
                            current--;
                            tvDialogNum.setText(current + "");
                        }

                    }
                });
                conentView.findViewById(R.id.ivJia).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int current = Integer.valueOf(tvDialogNum.getText().toString());

                        // With a stock of 5 and a count of 5, the tap shows a stock warning and
                        // the count stays at 5. With a stock of 0, counting stops silently at
                        // 9999.
                        if (currentStock != 0) {
                            //库存限制
                            if (current >= currentStock) {
                                showErrorToast("库存不足");
                                return;
                            }
                        } else {
                            if (current >= 9999) {
                                return;
                            }
                        }
                        current++;
                        tvDialogNum.setText(current + "");
                    }
                });
                RecyclerView recyclerViewSize = conentView.findViewById(R.id.recyclerViewSize);
                recyclerViewSize.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // Each row shows one spec group: its name, plus a TagFlowLayout of the group's
                // options with its own selection callbacks.
                CommonAdapter<GoodsAttributeoBean.DataBean> adapterSize = new CommonAdapter<GoodsAttributeoBean.DataBean>(getApplicationContext(), R.layout.item_goods_size, data) {
                    @Override
                    protected void convert(ViewHolder holder, GoodsAttributeoBean.DataBean listBean, int adapterPosition) {
                        holder.setText(R.id.tvSizeName, listBean.getSpecification());
                        TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
                        flowLayout.setAdapter(new TagAdapter<GoodsAttributeoBean.DataBean.GoodsAttributeVosBean>(
                                listBean.getGoodsAttributeVos()) {
                            @Override
                            public View getView(FlowLayout parent, int position, GoodsAttributeoBean.DataBean.GoodsAttributeVosBean s) {
                                TextView tv = (TextView) LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.item_tag, flowLayout, false);
                                tv.setText(s.getAttribute());
                                return tv;
                            }

                            // Highlights the tag and records its attribute id under this row in
                            // mapSize. It then sets attributeName to this tag's text, so with
                            // several groups only the last tag selected anywhere is kept. Finally
                            // it fetches that attribute's price and image.
                            @Override
                            public void onSelected(int position, View view) {
                                Log.e("xing", "onSelected " + position);
                                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_fe4a79));
                                ((TextView) view).setTextColor(Color.parseColor("#FE4A79"));
                                mapSize.put(adapterPosition, listBean.getGoodsAttributeVos().get(position).getAttributeId() + "");
                                attributeName = listBean.getGoodsAttributeVos().get(position).getAttribute();
                                upDataGoodsInfo(listBean.getGoodsAttributeVos().get(position).getAttributeId());
                                //根据规格查询价格和图片
                                super.onSelected(position, view);
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                Log.e("xing", "unSelected " + position);
                                // Removes this row's entry and clears attributeName only when it
                                // still names this tag. Deselecting a tag in one group therefore
                                // leaves a name chosen in another group intact.
                                mapSize.remove(adapterPosition);
                                // A deselected tag no longer names the spec to order.
                                if (listBean.getGoodsAttributeVos().get(position).getAttribute().equals(attributeName)) {
                                    attributeName = null;
                                }
                                view.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_f5f6fa));
                                ((TextView) view).setTextColor(Color.parseColor("#A2A6B1"));

                                super.unSelected(position, view);
                            }
                        });
                        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                return false;
                            }
                        });
                    }
                };
                recyclerViewSize.setAdapter(adapterSize);
                tvSizeDialogNowBuy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Confirm needs at least one group entry and a current name. Selecting a
                        // tag and then deselecting it clears both, so the user sees the prompt to
                        // choose a spec.
                        if (mapSize.size() == 0 || TextUtils.isEmpty(attributeName)) {
                            showErrorToast("请选择规格");
                            return;
                        }
                        dialog.dismiss();
                        // Buy now passes goodsId, a 0, the spec name and the quantity to order
                        // confirmation. Otherwise the item goes to the cart with the current price
                        // and goodsPic, both of which may have come from the selected spec.
                        if (type == 3) {
                            //立即购买 跳转确认下单
                            ConfirmOrderActivityII.launch(GoodsDetailActivity.this, goodsId, 0,
                                    attributeName, Integer.valueOf(tvDialogNum.getText().toString()));
                        } else {
                            //加入购物车
                            addCart(goodsId, goodsName,
                                    attributeName, goodsPic, Integer.valueOf(tvDialogNum.getText().toString()),
                                    price);
                        }

                    }
                });

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Creates the controller if it is missing, then posts the cart line. Any failure shows a fixed
     * network-error text instead of the server's message.
     */
    private void addCart(int goodId, String goodsName, String attributeName, String showImg, int count, double price) {
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.addShopCart(goodId, goodsName, attributeName, showImg, count, price, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                showSuccessToast("添加成功");
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络错误");
            }
        });
    }

    /**
     * Fetches one attribute's details. A non-empty image replaces the dialog cover and goodsPic,
     * but only when the dialog cover view exists. nowPrice replaces the shown and stored price.
     * The quantity is reset to 1, so switching spec discards the earlier count.
     */
    private void upDataGoodsInfo(int attributeId) {
        showProgressDialog();
        goodsController.getAttributeInfo(attributeId, this, new onCallBack<AttributeInfoBean>() {
            @Override
            public void onSuccess(AttributeInfoBean attributeInfoBean) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(attributeInfoBean.getData().getShowPic())) {
                    if (ivSizeDialogCover != null) {
                        ImageUtil.setImage(getApplicationContext(), attributeInfoBean.getData().getShowPic(),
                                ivSizeDialogCover, R.drawable.img_defaultimg);
                        goodsPic = attributeInfoBean.getData().getShowPic();
                    }
                }
                if (tvDialogName != null) {

                }
                if (tvDialogPrice != null) {
                    tvDialogPrice.setText("￥" + FormatUtil.setDoubleToString(attributeInfoBean.getData().getNowPrice()));
                    price = attributeInfoBean.getData().getNowPrice();
                }
                if (tvDialogNum != null) {
                    tvDialogNum.setText("1");
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * The generated binder reaches this method through its debouncing listener, and the ClickUtil
     * check below filters repeat taps a second time.
     */
    @OnClick({R.id.ivKeFu})
    public void ViewOnClick(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivKeFu:
                showKefuDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the support contact and shows a two-button dialog with the telephone number. Confirm
     * opens the dialer with that number filled in; ACTION_DIAL does not place the call itself.
     * When the response has no data, only the progress dialog is closed.
     */
    private void showKefuDialog() {
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.getCustomerService(this, new onCallBack<CustomerServiceBean>() {
            @Override
            public void onSuccess(CustomerServiceBean customerServiceBean) {
                dismissProgressDialog();
                if (customerServiceBean.getData() != null) {
                    DialogUtil.showTwoBtnDialog(GoodsDetailActivity.this, true, "联系客服",
                            Color.parseColor("#333333"), customerServiceBean.getData().getTelephone(),
                            Color.parseColor("#999999"), "取消", Color.parseColor("#999999"),
                            "确定", Color.parseColor("#333333"), new DialogUtil.DialogClickLisenter() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + customerServiceBean.getData().getTelephone());
                                    intent.setData(data);
                                    startActivity(intent);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });

                }

            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * Confirm opens the login screen while this screen stays on the back stack. Because every
     * guarded listener re-reads the token on each tap, no refresh is needed after returning.
     */
    public void showLoginDialog() {
        com.eb.xy.util.Dialog.showTokenDialog(GoodsDetailActivity.this, new com.eb.xy.util.Dialog.LDialog() {
            @Override
            public void confirm() {
                LoginActivity.launch(GoodsDetailActivity.this);
            }
        });
    }

    /**
     * The WebView is destroyed and its field nulled before the superclass teardown, and the
     * banner's loop is stopped so it does not keep scrolling after destruction.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onStop() {
        // Stops auto-scroll while the screen is not visible; onResume restarts it, so the two
        // calls stay paired across background and foreground.
        super.onStop();
        if (banner != null) {
            banner.stopLoop();
        }

    }

    @Override
    public void onResume() {
        // Restarts the auto-scroll that onStop halted.
        super.onResume();
        if (banner != null) {
            banner.startLoop();
        }

    }
}
