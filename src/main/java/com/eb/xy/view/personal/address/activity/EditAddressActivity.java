/*
 * Shows a form for adding a new delivery address or editing an existing one, and submits it
 * through PersonalController. In edit mode, the address with the id from the launch intent is
 * fetched and copied into the form and into the province, city, Area and defaultVal fields. In add
 * mode the form starts empty. A region tree parsed from city_1.json feeds a bottom dialog with
 * three linked pickers for province, city and area; its confirm button writes the chosen names
 * back to those fields. The add button checks the four text inputs for emptiness, then sends all
 * values in one request; on success it posts a refresh event and closes.
 */
package com.eb.xy.view.personal.address.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.xy.R;
import com.eb.xy.controller.PersonalController;
import com.eb.xy.network.onCallBack;
import com.eb.xy.util.EventBusUtil;
import com.eb.xy.util.XUtil;
import com.eb.xy.view.personal.address.bean.AddressDetailBean;
import com.eb.xy.view.personal.address.bean.RegionsJsonBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.etDetailAddress)
    EditText etDetailAddress;
    @Bind(R.id.sv_default)
    SwitchXView svDefault;
    @Bind(R.id.tvAdd)
    TextView tvAdd;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Whether the screen edits an existing address; read from the intent in setTitleText.
     */
    private boolean edit;
    /**
     * Address id to edit. It stays 0 in add mode, and add() only sends an id when it is non-zero.
     */
    private int id;

    /**
     * Starts the screen. Pass edit false to add, in which case id is never read, or true with the
     * address id to edit.
     */
    public static void launch(Context context, boolean edit, int id) {
        context.startActivity(new Intent(context, EditAddressActivity.class).putExtra("edit", edit).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // This is the only place edit is assigned from the intent. initData branches on it, so it
        // sees false unless this has already run.
        edit = getIntent().getBooleanExtra("edit", false);
        return edit ? "修改地址" : "添加地址";
    }


    @Override
    protected void initData() {
        // In edit mode the loading layout stays until the loadData callback hides it. In add mode
        // there is nothing to fetch, so it is hidden at once.
        if (edit) {
            id = getIntent().getIntExtra("id", 0);
            loadData();
        } else {
            hideLoadingLayout();
        }
        // The region tree is parsed here because the area dialog reads regionsJsonBean as soon as
        // it opens.
        getCityData();
        svDefault.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Toggles defaultVal between 0 and 1 and mirrors the value on the switch. add()
                // sends defaultVal, not the switch's own state, so the two must change together.
                if (defaultVal == 0) {
                    svDefault.setStatus(true);
                    defaultVal = 1;
                } else {
                    svDefault.setStatus(false);
                    defaultVal = 0;
                }
            }
        });
    }

    private void loadData() {
        // The controller is created lazily and shared with add(), which makes the same check.
        if (null == personalController) {
            personalController = new PersonalController();
        }
        personalController.getOwnAddressDetail(id, this, new onCallBack<AddressDetailBean>() {
            @Override
            public void onSuccess(AddressDetailBean addressDetailBean) {
                // setData ignores a null payload; the form then stays empty, but the loading
                // layout is still hidden.
                setData(addressDetailBean.getData());
                hideLoadingLayout();
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast("网络异常");
            }
        });
    }

    /**
     * 1 when this address should be the default, 0 otherwise. It is set by the switch and by
     * setData.
     */
    int defaultVal = 0;
    PersonalController personalController;

    private void setData(AddressDetailBean.DataBean data) {
        if (null != data) {
            XUtil.setText(etName, data.getName());
            XUtil.setText(etPhone, data.getPic());
            // The label joins the three names with no separator; province A, city B and area C
            // show as ABC. The parts are also kept separately because add() sends them as separate
            // fields.
            XUtil.setText(tvAddress, data.getProvince() + data.getCity() + data.getArea());
            XUtil.setText(etDetailAddress, data.getAddress());
            province = data.getProvince();
            city = data.getCity();
            Area = data.getArea();

            if (data.getDefaultVal() == 0) {
                svDefault.setStatus(false);
                defaultVal = 0;
            } else {
                svDefault.setStatus(true);
                defaultVal = 1;
            }
        }
    }

    @OnClick({R.id.tvAdd, R.id.ll_address})
    public void ViewOnClick(View view) {
        // Clicks for which ClickUtil.isDoubleClick returns true are dropped, on top of the
        // debouncing listener in the binder.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvAdd:
                    // Checks run in the order name, phone, chosen region, street detail, and only
                    // the first empty one is reported. Only emptiness is tested.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showTipToast("请输入收货人姓名");
                    } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        showTipToast("请输入收货人手机号码");
                    } else if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                        showTipToast("请选择所在地址");
                    } else if (TextUtils.isEmpty(etDetailAddress.getText().toString())) {
                        showTipToast("请输入街道、楼牌号");
                    } else {
                        add();
                    }
                    break;
                case R.id.ll_address:
                    showAddressDialog();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Parsed region tree: a list of regions, each with a city list, each city with an area list.
     */
    private RegionsJsonBean regionsJsonBean;

    private void getCityData() {
        String json = FileUtil.getJsonFile(this, "city_1.json");
        Gson gson = new Gson();
        regionsJsonBean = gson.fromJson(json, RegionsJsonBean.class);
    }


    private void showAddressDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_area;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                initAreaDialog(dialog, conentView);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Names sent with the address. They are set by setData or the dialog's confirm button, and are
     * null in add mode until a region is confirmed.
     */
    String province;
    String city;
    String Area;
    /**
     * Lists behind the city and area pickers, kept as fields so the listeners can map a picker
     * index back to the right city.
     */
    List<RegionsJsonBean.RegionsBean.CityListBean> currentCityList;
    List<RegionsJsonBean.RegionsBean.CityListBean.AreaListBean> currentAreaList;

    private void initAreaDialog(Dialog dialog, View view) {
        NumberPickerView picker0 = view.findViewById(R.id.picker0);
        NumberPickerView picker1 = view.findViewById(R.id.picker1);
        NumberPickerView picker2 = view.findViewById(R.id.picker2);

        // The pickers start on province 0, that province's city 0, and that city's areas, matching
        // the index 0 that setPickData scrolls each picker to.
        int provinceCount = regionsJsonBean.getRegions().size();
        String[] provinceArray = new String[provinceCount];
        for (int i = 0; i < provinceCount; i++) {
            provinceArray[i] = regionsJsonBean.getRegions().get(i).getName();
        }
        setPickData(picker0, provinceArray);

        currentCityList = regionsJsonBean.getRegions().get(0).getCityList();
        int cityCount = currentCityList.size();
        String[] cityArray = new String[cityCount];
        for (int i = 0; i < cityCount; i++) {
            cityArray[i] = currentCityList.get(i).getName();
        }
        setPickData(picker1, cityArray);

        currentAreaList = currentCityList.get(0).getAreaList();
        int areaCount = currentAreaList.size();
        String[] areaArray = new String[areaCount];
        for (int i = 0; i < areaCount; i++) {
            areaArray[i] = currentAreaList.get(i).getName();
        }
        setPickData(picker2, areaArray);

        // Changing the province reloads the city picker from that province and the area picker
        // from its first city. For example, newVal 2 shows the cities of region 2 and the areas of
        // its city 0, and both pickers return to index 0.
        picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.e("dev-11-23", "------------------onValueChange--picker0--" + newVal);
                currentCityList = regionsJsonBean.getRegions().get(newVal).getCityList();
                int cityCount = currentCityList.size();
                String[] cityArray = new String[cityCount];
                for (int i = 0; i < cityCount; i++) {
                    cityArray[i] = currentCityList.get(i).getName();
                }
                setPickData(picker1, cityArray);

                currentAreaList = currentCityList.get(0).getAreaList();
                int areaCount = currentAreaList.size();
                String[] areaArray = new String[areaCount];
                for (int i = 0; i < areaCount; i++) {
                    areaArray[i] = currentAreaList.get(i).getName();
                }
                setPickData(picker2, areaArray);
            }
        });
        // Changing the city only reloads the area picker. It indexes into currentCityList, which
        // the province listener keeps current.
        picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.e("dev-11-23", "------------------onValueChange--picker0--" + newVal);
                currentAreaList = currentCityList.get(newVal).getAreaList();
                int cityCount = currentAreaList.size();
                String[] cityArray = new String[cityCount];
                for (int i = 0; i < cityCount; i++) {
                    cityArray[i] = currentAreaList.get(i).getName();
                }
                setPickData(picker2, cityArray);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_Done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reads each picker's displayed text, so the stored names are exactly what
                // the user saw, and the label is their concatenation.
                province = picker0.getContentByCurrValue();
                city = picker1.getContentByCurrValue();
                Area = picker2.getContentByCurrValue();
                tvAddress.setText(picker0.getContentByCurrValue() + picker1.getContentByCurrValue() + picker2.getContentByCurrValue());
                dialog.dismiss();
            }
        });

    }

    /**
     * Loads array into picker and resets it to the first entry. If the picker already shows a list
     * of a different length, it is refreshed. An empty array is replaced by one blank entry so the
     * picker still has a value; otherwise the values are set directly. For example, going from 5
     * cities to 3 takes the refresh path with max 2, and an empty area list gives a single blank
     * entry with max 0.
     */
    private void setPickData(final NumberPickerView picker, String[] array) {
        if ((null != picker.getDisplayedValues() && picker.getDisplayedValues().length != array.length)
                && array.length != 0) {
            picker.refreshByNewDisplayedValues(array);
        } else if (array.length == 0) {
            picker.refreshByNewDisplayedValues(new String[]{""});
        } else {
            picker.setDisplayedValues(array);
        }
        picker.setMinValue(0);
        picker.setMaxValue(array.length == 0 ? 0 : array.length - 1);
        picker.setWrapSelectorWheel(false);//不循环滚动
        // The scroll is posted so it runs on a later pass of the UI thread, after this refresh,
        // and leaves index 0 selected.
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(0, true);
            }
        });
    }


    /**
     * id is added only when non-zero, so a request from add mode omits it and one from edit mode
     * includes it.
     */
    private void add() {
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        if (id != 0) {
            reqMap.put("id", id);
        }
        reqMap.put("defaultVal", defaultVal);
        // userId and token from UserUtil go with every request.
        reqMap.put("userId", UserUtil.getInstanse().getUserId());
        reqMap.put("name", etName.getText().toString());
        reqMap.put("pic", etPhone.getText().toString());
        reqMap.put("address", etDetailAddress.getText().toString());
        reqMap.put("province", province);
        reqMap.put("city", city);
        reqMap.put("area", Area);
        reqMap.put("token", UserUtil.getInstanse().getToken());

        if (null == personalController) {
            personalController = new PersonalController();
        }
        personalController.addOrEditOwnAddress(reqMap, this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                showSuccessToast("操作成功");
                // Posts the refresh message through EventBusUtil before finishing, so the address
                // list can reload.
                EventBusUtil.postMsg("fresh address list");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showTipToast("网络异常");
            }
        });
    }
}
