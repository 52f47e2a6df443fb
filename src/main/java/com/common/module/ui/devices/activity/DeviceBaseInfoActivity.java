/*
 * Shows a read-only detail screen for one device unit, fetched by the id passed in the launch
 * bundle. The id is read from the bundle under the key "DATA"; initView then binds every label,
 * and if the id is non-empty it shows the loading state and asks DeviceUnitInfoPresenter for the
 * unit's data. The presenter replies through one of two callbacks: queryUnitInfoView fills four
 * groups of labels (base info, contract, install dates, parts) from the returned DeviceUnitInfo,
 * and errorView switches to the network error view. Missing values are rendered as "--"
 * throughout.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceUnitInfo;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DeviceUnitInfoContact;
import com.common.module.ui.devices.presenter.DeviceUnitInfoPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ToastUtils;

/**
 * Acts as both the host screen and the presenter's view, so the presenter's results arrive in
 * queryUnitInfoView or errorView on this instance.
 */
public class DeviceBaseInfoActivity extends LoadingActivity implements View.OnClickListener, DeviceUnitInfoContact.View {

    /**
     * Created in initView with this activity as its view, so it exists only after initView has
     * run.
     */
    private DeviceUnitInfoPresenter deviceUnitInfoPresenter;

    /**
     * Set only by initBundleData; null or empty means no query is started and the labels keep
     * their layout defaults.
     */
    private String deviceId;

    /**
     * Base-info labels, filled in order from BaseInfoBean in queryUnitInfoView; each text is a
     * fixed Chinese caption followed by the value or "--".
     */
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private TextView tv_10;
    private TextView tv_11;
    private TextView tv_12;
    private TextView tv_13;
    private TextView tv_14;
    private TextView tv_15;
    private TextView tv_16;
    private TextView tv_17;
    private TextView tv_18;
    private TextView tv_19;
    private TextView tv_20;
    private TextView tv_21;
    private TextView tv_22;

    /**
     * Contract labels, filled from ContractBean.
     */
    private TextView tv_contract_1;
    private TextView tv_contract_2;
    private TextView tv_contract_3;
    private TextView tv_contract_4;
    private TextView tv_contract_5;
    private TextView tv_contract_6;

    /**
     * Install-date labels, filled from InstallInfoBean with formatted dates.
     */
    private TextView tv_install_1;
    private TextView tv_install_2;
    private TextView tv_install_3;
    private TextView tv_install_4;
    private TextView tv_install_5;
    private TextView tv_install_6;

    /**
     * Parts labels, filled from PartsInfoBean.
     */
    private TextView tv_part_1;
    private TextView tv_part_2;
    private TextView tv_part_3;
    private TextView tv_part_4;
    private TextView tv_part_5;
    private TextView tv_part_6;
    private TextView tv_part_7;
    private TextView tv_part_8;
    private TextView tv_part_9;
    private TextView tv_part_10;
    private TextView tv_part_11;
    private TextView tv_part_12;
    private TextView tv_part_13;
    private TextView tv_part_14;
    private TextView tv_part_15;
    private TextView tv_part_16;
    private TextView tv_part_17;
    private TextView tv_part_18;
    private TextView tv_part_19;
    private TextView tv_part_20;
    private TextView tv_part_21;
    private TextView tv_part_22;
    private TextView tv_part_23;
    private TextView tv_part_24;


    @Override
    protected void initBundleData(Bundle bundle) {
        // Keeps the base class's bundle handling before reading this screen's own extra.
        super.initBundleData(bundle);
        // A null bundle leaves deviceId null, which later makes initView skip the query.
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
        }
    }


    @Override
    protected void initView(Bundle bundle) {

        // The toolbar title and back arrow are set before any data arrives, so they show even when
        // the query is skipped or fails.
        setCenterTitle(R.string.devices_base_info_title);
        setBackArrowVisable(View.VISIBLE);

        // Created before the early return below, so the presenter exists even when no id was
        // supplied.
        deviceUnitInfoPresenter = new DeviceUnitInfoPresenter(this);

        // Each label is looked up by its matching layout id; getViewLayout supplies that layout,
        // so the two must keep the same ids.
        tv_1 = (TextView) getView(R.id.tv_1);
        tv_2 = (TextView) getView(R.id.tv_2);
        tv_3 = (TextView) getView(R.id.tv_3);
        tv_4 = (TextView) getView(R.id.tv_4);
        tv_5 = (TextView) getView(R.id.tv_5);
        tv_6 = (TextView) getView(R.id.tv_6);
        tv_7 = (TextView) getView(R.id.tv_7);
        tv_8 = (TextView) getView(R.id.tv_8);
        tv_9 = (TextView) getView(R.id.tv_9);
        tv_10 = (TextView) getView(R.id.tv_10);
        tv_11 = (TextView) getView(R.id.tv_11);
        tv_12 = (TextView) getView(R.id.tv_12);
        tv_13 = (TextView) getView(R.id.tv_13);
        tv_14 = (TextView) getView(R.id.tv_14);
        tv_15 = (TextView) getView(R.id.tv_15);
        tv_16 = (TextView) getView(R.id.tv_16);
        tv_17 = (TextView) getView(R.id.tv_17);
        tv_18 = (TextView) getView(R.id.tv_18);
        tv_19 = (TextView) getView(R.id.tv_19);
        tv_20 = (TextView) getView(R.id.tv_20);
        tv_21 = (TextView) getView(R.id.tv_21);
        tv_22 = (TextView) getView(R.id.tv_22);

        tv_contract_1 = (TextView) getView(R.id.tv_contract_1);
        tv_contract_2 = (TextView) getView(R.id.tv_contract_2);
        tv_contract_3 = (TextView) getView(R.id.tv_contract_3);
        tv_contract_4 = (TextView) getView(R.id.tv_contract_4);
        tv_contract_5 = (TextView) getView(R.id.tv_contract_5);
        tv_contract_6 = (TextView) getView(R.id.tv_contract_6);

        tv_install_1 = (TextView) getView(R.id.tv_install_1);
        tv_install_2 = (TextView) getView(R.id.tv_install_2);
        tv_install_3 = (TextView) getView(R.id.tv_install_3);
        tv_install_4 = (TextView) getView(R.id.tv_install_4);
        tv_install_5 = (TextView) getView(R.id.tv_install_5);
        tv_install_6 = (TextView) getView(R.id.tv_install_6);

        tv_part_1 = (TextView) getView(R.id.tv_part_1);
        tv_part_2 = (TextView) getView(R.id.tv_part_2);
        tv_part_3 = (TextView) getView(R.id.tv_part_3);
        tv_part_4 = (TextView) getView(R.id.tv_part_4);
        tv_part_5 = (TextView) getView(R.id.tv_part_5);
        tv_part_6 = (TextView) getView(R.id.tv_part_6);
        tv_part_7 = (TextView) getView(R.id.tv_part_7);
        tv_part_8 = (TextView) getView(R.id.tv_part_8);
        tv_part_9 = (TextView) getView(R.id.tv_part_9);
        tv_part_10 = (TextView) getView(R.id.tv_part_10);
        tv_part_11 = (TextView) getView(R.id.tv_part_11);
        tv_part_12 = (TextView) getView(R.id.tv_part_12);
        tv_part_13 = (TextView) getView(R.id.tv_part_13);
        tv_part_14 = (TextView) getView(R.id.tv_part_14);
        tv_part_15 = (TextView) getView(R.id.tv_part_15);
        tv_part_16 = (TextView) getView(R.id.tv_part_16);
        tv_part_17 = (TextView) getView(R.id.tv_part_17);
        tv_part_18 = (TextView) getView(R.id.tv_part_18);
        tv_part_19 = (TextView) getView(R.id.tv_part_19);
        tv_part_20 = (TextView) getView(R.id.tv_part_20);
        tv_part_21 = (TextView) getView(R.id.tv_part_21);
        tv_part_22 = (TextView) getView(R.id.tv_part_22);
        tv_part_23 = (TextView) getView(R.id.tv_part_23);
        tv_part_24 = (TextView) getView(R.id.tv_part_24);

        // Without an id there is nothing to query; the screen stays in whatever state the base
        // class shows by default and no callback will come.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Loading is shown first so the screen has a busy state until queryUnitInfoView or
        // errorView replaces it.
        showLoadingView();
        deviceUnitInfoPresenter.queryUnitInfo(deviceId);
    }


    @Override
    public void onClick(View v) {
        // The bundle carries the same "DATA" key initBundleData reads, so any screen opened from
        // here receives this device's id in the same way.
        Bundle bundle = new Bundle();
        bundle.putString("DATA", deviceId);

        switch (v.getId()) {

        }
    }


    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_devices_base_info_list;
    }


    @Override
    public void queryUnitInfoView(DeviceUnitInfo deviceUnitInfo) {
        // Content is shown before the null check, so a null result still ends the loading state,
        // leaving the labels at their layout defaults.
        showContentView();
        if (deviceUnitInfo == null) {
            return;
        }
        // A missing section is replaced with a new empty bean so every getter returns its unset
        // value and each label shows "--" instead of the code throwing a NullPointerException.
        DeviceUnitInfo.BaseInfoBean baseInfoBean = deviceUnitInfo.getBaseInfo();
        if (baseInfoBean == null) {
            baseInfoBean = new DeviceUnitInfo.BaseInfoBean();
        }
        // Each line joins a caption with isEmptyValue's result; for example a null product id
        // gives the caption followed by "--", while "P100" gives the caption followed by "P100".
        tv_1.setText("产品ID：" + isEmptyValue(baseInfoBean.getProductId()));
        tv_2.setText("机组分类：" + isEmptyValue(baseInfoBean.getUnitClassification()));
        tv_3.setText("机组品牌：" + isEmptyValue(baseInfoBean.getUnitBrand()));
        tv_4.setText("机组型号：" + isEmptyValue(baseInfoBean.getUnitModel()));
        tv_5.setText("机组编号：" + isEmptyValue(baseInfoBean.getUnitSn()));
        tv_6.setText("生产编号：" + isEmptyValue(baseInfoBean.getProductionSn()));
        tv_7.setText("生产单号：" + isEmptyValue(baseInfoBean.getProductionNo()));
        tv_8.setText("发动机型号：" + isEmptyValue(baseInfoBean.getEngineModel()));
        tv_9.setText("发动机编号：" + isEmptyValue(baseInfoBean.getEngineSn()));
        tv_10.setText("发电机型号：" + isEmptyValue(baseInfoBean.getGeneratorModel()));
        tv_11.setText("发电机编号：" + isEmptyValue(baseInfoBean.getGeneratorSn()));
        tv_12.setText("控制屏型号：" + isEmptyValue(baseInfoBean.getControlPanelModel()));
        tv_13.setText("控制屏编号：" + isEmptyValue(baseInfoBean.getControlPanelSn()));
        tv_14.setText("ATS型号：" + isEmptyValue(baseInfoBean.getAtsModel()));
        tv_15.setText("ATS编号：" + isEmptyValue(baseInfoBean.getAtsSn()));
        tv_16.setText("额定功率：" + isEmptyValue(baseInfoBean.getRatedPower()));
        tv_17.setText("额定转速：" + isEmptyValue(baseInfoBean.getRatedSpeed()));
        tv_18.setText("额定频率：" + isEmptyValue(baseInfoBean.getRatedFrequency()));
        tv_19.setText("额定相电压：" + isEmptyValue(baseInfoBean.getRatedPhaseVoltage()));
        tv_20.setText("额定线电压：" + isEmptyValue(baseInfoBean.getRatedLineVoltage()));
        tv_21.setText("额定电流：" + isEmptyValue(baseInfoBean.getRatedCurrent()));
        tv_22.setText("额定发电电流：" + isEmptyValue(baseInfoBean.getRatedGenerateElectricity() + ""));


        // Same empty-bean fallback for the contract section, so a response without contract data
        // still fills all six contract labels with "--".
        DeviceUnitInfo.ContractBean contractBean = deviceUnitInfo.getContract();
        if (contractBean == null) {
            contractBean = new DeviceUnitInfo.ContractBean();
        }
        tv_contract_1.setText("合同编号：" + isEmptyValue(contractBean.getContractSn()));
        tv_contract_2.setText("销售单位：" + isEmptyValue(contractBean.getSaleUnit()));
        tv_contract_3.setText("用户名称：" + isEmptyValue(contractBean.getCompanyName()));
        tv_contract_4.setText("联系人：" + isEmptyValue(contractBean.getLinkman()));
        tv_contract_5.setText("电话：" + isEmptyValue(contractBean.getPhoneNumber()));
        tv_contract_6.setText("用户地址：" + isEmptyValue(contractBean.getAddress()));


        // Same fallback for install info; these fields are checked against null rather than passed
        // through isEmptyValue because they are numbers, not strings.
        DeviceUnitInfo.InstallInfoBean installInfoBean = deviceUnitInfo.getInstallInfo();
        if (installInfoBean == null) {
            installInfoBean = new DeviceUnitInfo.InstallInfoBean();
        }
        // A null time shows "--"; otherwise the boxed value is unwrapped with longValue and handed
        // to DateUtils.formatDateByYYMMDD, and its returned text is shown after the caption.
        tv_install_1.setText("出厂日期：" + (installInfoBean.getLeaveFactoryTime() == null ? "--" : DateUtils.formatDateByYYMMDD(installInfoBean.getLeaveFactoryTime().longValue())));
        tv_install_2.setText("检修时间：" + (installInfoBean.getMaintenanceTime() == null ? "--" : DateUtils.formatDateByYYMMDD(installInfoBean.getMaintenanceTime().longValue())));
        tv_install_3.setText("到货日期：" + (installInfoBean.getArrivalTime() == null ? "--" : DateUtils.formatDateByYYMMDD(installInfoBean.getArrivalTime().longValue())));
        tv_install_4.setText("调试日期：" + (installInfoBean.getDebugTime() == null ? "--" : DateUtils.formatDateByYYMMDD(installInfoBean.getDebugTime().longValue())));
        tv_install_5.setText("过保日期：" + (installInfoBean.getExpirationDate() == null ? "--" : DateUtils.formatDateByYYMMDD(installInfoBean.getExpirationDate().longValue())));


        // Same fallback for the parts section before its labels are filled.
        DeviceUnitInfo.PartsInfoBean partsInfoBean = deviceUnitInfo.getPartsInfo();
        if (partsInfoBean == null) {
            partsInfoBean = new DeviceUnitInfo.PartsInfoBean();
        }
        // The parts labels follow the same caption-plus-value pattern; each value goes through
        // isEmptyValue, so a null or empty string shows "--".
        tv_part_1.setText("水温保护传感器：" + isEmptyValue(partsInfoBean.getWaterTempProtectSensor()));
        tv_part_2.setText("水温指示传感器：" + isEmptyValue(partsInfoBean.getWaterTempIndicateSensor()));
        tv_part_3.setText("油压保护传感器：" + isEmptyValue(partsInfoBean.getOilPressureProtectSensor()));
        tv_part_4.setText("油压指示传感器：" + isEmptyValue(partsInfoBean.getOilPressureIndicateSensor()));
        tv_part_5.setText("机水套加热:：" + isEmptyValue(partsInfoBean.getJacketHeater()));
        tv_part_6.setText("浮充装置：" + isEmptyValue(partsInfoBean.getFloatingDevice()));
        tv_part_7.setText("AVR型号：" + isEmptyValue(partsInfoBean.getAvrModel()));
        tv_part_8.setText("永磁机：" + isEmptyValue(partsInfoBean.getPermanentMagnetMachine()));
        tv_part_9.setText("控制器品牌：" + isEmptyValue(partsInfoBean.getControllerBrand()));
        tv_part_10.setText("控制器型号：" + isEmptyValue(partsInfoBean.getControllerModel()));
        tv_part_11.setText("控制器编号：" + isEmptyValue(partsInfoBean.getControllerSn()));
        tv_part_12.setText("控制器软件版本号：" + isEmptyValue(partsInfoBean.getControllerSoftwareVersion()));
        tv_part_13.setText("调节器型号：" + isEmptyValue(partsInfoBean.getAdjusterModel()));
        tv_part_14.setText("执行器型号：" + isEmptyValue(partsInfoBean.getActuatorModel()));
        tv_part_15.setText("其他：" + isEmptyValue(partsInfoBean.getOther()));
        tv_part_16.setText("备注：" + isEmptyValue(partsInfoBean.getRemark()));
        tv_part_17.setText("物料代码：" + isEmptyValue(partsInfoBean.getMaterialCode()));
        tv_part_18.setText("配件名称：" + isEmptyValue(partsInfoBean.getParetsName()));
        tv_part_19.setText("配件型号：" + isEmptyValue(partsInfoBean.getPartsModel()));
        tv_part_20.setText("数量：" + isEmptyValue(partsInfoBean.getPartsCount()));
        tv_part_21.setText("配件联系人：" + isEmptyValue(partsInfoBean.getPartsLinkman()));
        tv_part_22.setText("配件索赔次数：" + isEmptyValue(partsInfoBean.getPartsClaimsCount()));
        tv_part_23.setText("服务次数：" + isEmptyValue(partsInfoBean.getServiceCount()));

    }

    /**
     * Returns "--" when the value is null or has length zero, otherwise the value unchanged; for
     * example null gives "--", and "A1" gives "A1".
     */
    private String isEmptyValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Called by the presenter when the query fails; it replaces the loading state with the network
     * error view.
     */
    @Override
    public void errorView(String error, int errorType, String newVersionType) {
        showNetErrorView();
        // A toast is shown only when the presenter supplies a non-empty message; a null or empty
        // message leaves just the error view.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(mContext, error);
        }
    }

}
