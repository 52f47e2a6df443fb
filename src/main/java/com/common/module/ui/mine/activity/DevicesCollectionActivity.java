/*
 * Hosts the device-collection lists in one container and switches between them by device type.
 * Device types come from DeviceCollectTypesPresenter and fill options1Items, which drives a bottom
 * option picker opened from the title. Slot 0 of mFragments holds the list for type 1 and is
 * created at start. Slot 1 holds the list for every other type; it is created on the first such
 * pick, reused afterwards, and told of later type changes through a posted event.
 * CURRENT_PAGE_TYPE tracks the picked type and is passed to the search screen.
 */
package com.common.module.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DeviceCollectTypesContact;
import com.common.module.ui.devices.presenter.DeviceCollectTypesPresenter;
import com.common.module.ui.mine.DeviceOtherCollectionListFragment;
import com.common.module.ui.mine.DeviceZinvertCollectionListFragment;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能：设备类型选择，跳转不同类型的收藏列表
 */
public class DevicesCollectionActivity extends LoadingActivity implements View.OnClickListener, DeviceCollectTypesContact.View {

    private TextView tv_title;
    /**
     * Stays null until the first non-empty type query. onClick only uses it when options1Items is
     * non-empty, and that list is only filled together with building the picker.
     */
    private OptionsPickerView pvOptions;
    private DeviceCollectTypesPresenter deviceTypesPresenter;
    /**
     * Current device type code; the value 1 goes with the first list.
     */
    private int CURRENT_PAGE_TYPE = 1;
    private ArrayList<DevicesTypeBean> options1Items = new ArrayList<>();
    /**
     * Index into mFragments of the fragment being shown. It starts at 0, matching the fragment
     * that initDefault adds first.
     */
    private int mIndex;
    /**
     * Two slots; slot 1 stays null until a pick other than type 1 creates its fragment.
     */
    private Fragment[] mFragments;
    DeviceZinvertCollectionListFragment deviceZinvertCollectionListFragment;
    DeviceOtherCollectionListFragment deviceOtherCollectionListFragment;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceTypesPresenter = new DeviceCollectTypesPresenter(this);
        setBackArrowVisable(0);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_title.setText(R.string.mine_devices_collection_title);
        tv_title.setOnClickListener(this);
        ImageView iv_right_option = (ImageView) getView(R.id.iv_right_option);
        iv_right_option.setImageResource(R.mipmap.search_icon);
        getView(R.id.iv_right_option).setVisibility(View.VISIBLE);
        getView(R.id.iv_right_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "DevicesCollectionActivity");
                // The search screen receives the type that is currently picked under "DATA2".
                bundle.putInt("DATA2", CURRENT_PAGE_TYPE);
                UiSkipUtil.gotoSearch(mContext, bundle);
            }
        });
        // The type query runs once at start; its result builds the picker but does not open it.
        deviceTypesPresenter.queryDeviceTypes();
        initDefault();
    }

    private void initDefault() {
        deviceZinvertCollectionListFragment = DeviceZinvertCollectionListFragment.newInstance("", CURRENT_PAGE_TYPE);
        deviceOtherCollectionListFragment = null;
        mFragments = new Fragment[]{deviceZinvertCollectionListFragment, deviceOtherCollectionListFragment};
        // The first fragment is added directly here because setIndexSelected would skip index 0,
        // which mIndex already holds.
        beginTransactionWithoutRestored(R.id.root_layout).add(R.id.root_layout, deviceZinvertCollectionListFragment).commit();
        // Returns at once, since mIndex is already 0.
        setIndexSelected(0);
        CURRENT_PAGE_TYPE = 1;
    }


    /**
     * 目前仅支持tab size为2
     */
    private void setIndexSelected(int index) {
        // Selecting the index already shown does nothing.
        if (mIndex == index) {
            return;
        }
        // Hides the current fragment and shows the target, adding the target to root_layout the
        // first time it is shown. mIndex changes only after the transaction is committed.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Hide last fragment
        ft.hide(mFragments[mIndex]);

        // Show  current fragment
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.root_layout, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mIndex = index;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_title) {
            // The picker exists only after a successful type query. With an empty list, a new
            // query runs behind a waiting dialog instead, and the user must tap again to open the
            // picker.
            if (!ListUtils.isEmpty(options1Items)) {
                pvOptions.show();
            } else {
                showWaitLoadingDialog("");
                deviceTypesPresenter.queryDeviceTypes();
            }
        }
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void queryDeviceTypesView(List<DevicesTypeBean> devicesTypeBeans) {
        dismissDialog();
        // An empty or null result leaves the old list and the old picker unchanged.
        if (!ListUtils.isEmpty(devicesTypeBeans)) {
            // Results replace the previous list, and each successful query builds a new picker
            // over the same list.
            this.options1Items.clear();
            this.options1Items.addAll(devicesTypeBeans);
            initOptionPicker();
        }
    }

    @Override
    public void errorView(String errMsg, int errCode, String path) {
        dismissDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.show(mContext, errMsg);
        }
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row's position in options1Items.
                String code = options1Items.get(options1).getCode();
                String name = options1Items.get(options1).getPickerViewText();
                // Type 1 is recognized either by its code or by one of two display names; a match
                // by name still parses that row's code.
                if ("1".equals(code) || "变频设备".equals(name) || "变频".equals(name)) {
                    setIndexSelected(0);
                    // The code is parsed as an int, so type codes must be numeric.
                    CURRENT_PAGE_TYPE = Integer.parseInt(code);
                } else {
                    // Set before the fragment is created so that newInstance receives the picked
                    // type.
                    CURRENT_PAGE_TYPE = Integer.parseInt(code);
                    if (null == deviceOtherCollectionListFragment) {
                        deviceOtherCollectionListFragment = DeviceOtherCollectionListFragment.newInstance("", CURRENT_PAGE_TYPE);
                        mFragments[1] = deviceOtherCollectionListFragment;
                    }
                    setIndexSelected(1);
                    // The event carries the new code to the reused fragment, which was built with
                    // whichever type was picked first.
                    postEvent(code, EventCode.DEVICE_OTHER_COLLECT_LIST_CHANGE_TYPE);
                }
                // The title becomes the picked name followed by "收藏页".
                tv_title.setText(name + "收藏页");
            }
        }).setBgColor(mContext.getResources().getColor(R.color.color_2B2D3C)).setTextColorCenter(Color.WHITE).setDividerColor(mContext.getResources().getColor(R.color.color_343952)).setContentTextSize(20).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回的分别是三个级别的选中位置
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });
            }
        }).setOutSideCancelable(false).build();

        Dialog optionDialog = pvOptions.getDialog();
        // The layout and window changes apply only when the picker has a dialog: a full-width
        // container anchored at the bottom, a slide animation, and a 0.3 dim.
        if (optionDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window alertDialogWindow = optionDialog.getWindow();
            if (alertDialogWindow != null) {
                //修改动画样式
                alertDialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                alertDialogWindow.setGravity(Gravity.BOTTOM);  //改成Bottom,底部显示
                alertDialogWindow.setDimAmount(0.3f);
            }
        }
        // Rows come from options1Items, so the row positions match the options1 index read in
        // onOptionsSelect.
        pvOptions.setPicker(options1Items);
    }

}
