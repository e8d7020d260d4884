/*
 * Displays and edits the signed-in user's profile. initData fetches the user's own record through
 * PersonalController and fills in the name, the masked phone number, the identity and the avatar,
 * and pull-to-refresh repeats that fetch. Tapping tv_edit asks for storage and camera permissions,
 * opens a single-image picker with a circular crop, and uploads the cropped file through
 * FileController. The returned URL goes into portrait, and save then submits the name together
 * with portrait. The portrait field and the two lazily created controllers are the state these
 * paths share.
 */
package com.eb.xy.view.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.xy.R;
import com.eb.xy.bean.UploadBean;
import com.eb.xy.controller.FileController;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.EventBusUtil;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.personal.info.adapter.WeChatPresenter;
import com.eb.xy.view.personal.info.bean.OwnInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;

public class PersonalInfoActivity extends BaseActivity {

    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.ivCover)
    RoundImageView ivCover;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.etPhone)
    TextView etPhone;
    @Bind(R.id.tvIdentity)
    TextView tvIdentity;
    @Bind(R.id.etIdentity)
    EditText etIdentity;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.sv)
    SignView sv;
    @Bind(R.id.ll)
    LinearLayout ll;


    boolean edit = false;

    public static void launch(Context context){
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    public static boolean isAutoJumpAlohaActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding has to follow setContentView, because the binder looks up every id in the layout
        // that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "个人资料";
    }

    @Override
    protected void initData() {
        // Fetches once right away, and the listener repeats the same fetch on each pull. Load-more
        // is switched off because the page shows one record, not a list.
        loadData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();

            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    private PersonalController personalController;

    /**
     * The controller is created on first use and then reused. Both callbacks dismiss the progress
     * dialog and end the refresh animation, but only success changes the views.
     */
    private void loadData(){
        if(personalController==null){
            personalController = new PersonalController();
        }

        personalController.getOwnInfo(this, new onCallBack<OwnInfoBean>() {
            @Override
            public void onSuccess(OwnInfoBean ownInfoBean) {
                dismissProgressDialog();
                setData(ownInfoBean.getData());
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }
    private String portrait;
    private void setData(OwnInfoBean.DataBean bean){
        // A null record leaves the views unchanged and hideLoadingLayout is not called.
        if(bean!=null){
            XUtil.setText(etName,bean.getName());
            // Keeps the first three characters and everything from index 7 onward, so 13812345678
            // becomes 138****5678. substring(7) needs a mobile string of at least seven
            // characters.
            XUtil.setText(etPhone,bean.getMobile().substring(0,3)+"****"+bean.getMobile().substring(7));
            XUtil.setText(etIdentity,bean.getShenfen());
            // portrait is stored even when empty, so a later save sends back the current avatar
            // unless an upload has replaced it.
            portrait = bean.getPortrait();
            // An empty portrait skips loading, which leaves ivCover as it was.
            if(!TextUtils.isEmpty(bean.getPortrait())){
                ImageUtil.setImage(this,bean.getPortrait(),ivCover,R.drawable.img_defaulthead);
            }
            hideLoadingLayout();
        }
    }

    @OnClick({R.id.tv_edit,R.id.tv_save,R.id.ll})
    public void ViewOnClick(View view) {
        if(ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_edit:
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits one combined result, so the picker opens only when all three
                // permissions are granted. A denial does nothing.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                showPic();
                            }
                        });
                break;
            case R.id.ll:
                // ll only shows a tip toast and triggers no other action.
                showTipToast("抱歉！功能待测试完善后开放");
                break;
            case R.id.tv_save:
                save();
                break;
        }

    }

    /**
     * Sends the current text of etName along with portrait. On success it posts the refresh event
     * and reloads, so the views reflect the server's copy.
     */
    private void save(){
        if(personalController==null){
            personalController = new PersonalController();
        }
        personalController.UpdateName(etName.getText().toString(),portrait,this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                showSuccessToast("修改成功");
                EventBusUtil.postMsg("fresh personal info");
                loadData();

            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    private void showPic() {
        // Allows one image only, takes images but filters out GIFs, and crops to a 1:1 circle
        // without saving the crop to DCIM.
        ImagePicker.withMulti(new WeChatPresenter()) //指定presenter
                .setMaxCount(1)
                .mimeTypes(MimeType.ofImage())
                .filterMimeTypes(MimeType.GIF)
                .cropSaveInDCIM(false)
                .setCropRatio(1, 1)
                .cropRectMinMargin(50)
                .cropAsCircle()
                .cropStyle(1)
                .cropGapBackgroundColor(Color.TRANSPARENT)
                .crop(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items != null && items.size() > 0) {
                            // Takes the cropped file's path, not the original image's, so the
                            // square crop is what gets uploaded.
                            String image = items.get(0).getCropUrl();
                            savePic(new File(image));
                        }
                    }
                });
    }

    FileController fileController;

    private void savePic(File file) {
        // The dialog opened here is closed in both callbacks. The save triggered on success
        // dismisses again when its own request finishes.
        showProgressDialog();
        if (fileController == null) {
            fileController = new FileController();
        }
        fileController.uploadFile(file, this, new onCallBack<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                dismissProgressDialog();
                if(uploadBean.getData()!=null){
                    // The first returned entry becomes the new portrait. save then persists it
                    // together with whatever name etName holds at that moment.
                    portrait = uploadBean.getData().get(0);
                    save();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }
}
