/*
 * Loads the lookup lists a device screen works with: device types, run, health, network and life
 * status types, and provinces. Each method sends a no-cache GET through the token-bearing helper
 * and drops a body of exactly "-1". It then deserializes the JSON array with Gson and passes it to
 * one matching view callback. The methods keep no state in this class, so each one updates only
 * its own callback and none depends on another having run first.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.Province;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceTypesContact;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypesPresenter extends BasePresenter<DeviceTypesContact.View> implements DeviceTypesContact.Presenter {

    public DeviceTypesPresenter(DeviceTypesContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceTypes() {
        // setFinishRelease(false) runs first in every method here, before the request is built.
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/deviceType")
                .cacheMode("NOCache");

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // The anonymous TypeToken subclass keeps the List<DevicesTypeBean> element type
                // that erasure would otherwise lose, so Gson builds DevicesTypeBean objects
                // instead of generic maps.
                List<DevicesTypeBean> types = mGson.fromJson(jsonEntity, new TypeToken<List<DevicesTypeBean>>(){}.getType());
                if (mView != null) {
                    mView.queryDeviceTypesView(types);
                }
            }
        });
    }

    @Override
    public void runStatusTypes() {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/runStatusTypes")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // The status lists come back as an ArrayList of TypeItem. The run, health, network
                // and life status methods use this identical parse and differ only in endpoint and
                // view callback.
                ArrayList<TypeItem> result = mGson.fromJson(jsonEntity, new TypeToken<ArrayList<TypeItem>>(){}.getType());
                if (mView != null) {
                    mView.runStatusTypesView(result);
                }
            }
        });
    }

    @Override
    public void faultStatusTypes() {
        setFinishRelease(false);
        // faultStatusTypes reads the healthStatusTypes list, so the endpoint name and the method
        // name differ.
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/healthStatusTypes")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                ArrayList<TypeItem> result = mGson.fromJson(jsonEntity, new TypeToken<ArrayList<TypeItem>>(){}.getType());
                if (mView != null) {
                    mView.faultStatusTypesView(result);
                }
            }
        });
    }

    @Override
    public void onlineStatusTypes() {
        setFinishRelease(false);
        // onlineStatusTypes reads the networkStatusTypes list.
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/networkStatusTypes")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                ArrayList<TypeItem> result = mGson.fromJson(jsonEntity, new TypeToken<ArrayList<TypeItem>>(){}.getType());
                if (mView != null) {
                    mView.onlineStatusTypesView(result);
                }
            }
        });
    }

    @Override
    public void provinces(Integer areaCode) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/areas/provinces")
                .cacheMode("NOCache");
        // areaCode is optional. provinces(null) requests kttcy/device/v1/areas/provinces with no
        // areaCode at all, while provinces(5) adds areaCode=5.
        if (null != areaCode) {
            request.params("areaCode", areaCode);
        }

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                // As in the other methods, an empty or null body is not filtered here; Gson
                // returns null for it, and the view gets null.
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                ArrayList<Province> provinces = mGson.fromJson(jsonEntity, new TypeToken<ArrayList<Province>>(){}.getType());
                if (mView != null) {
                    mView.provincesView(provinces);
                }
            }
        });
    }

    @Override
    public void lifeStatusTypes() {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/lifeStatusTypes")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                ArrayList<TypeItem> result = mGson.fromJson(jsonEntity, new TypeToken<ArrayList<TypeItem>>(){}.getType());
                if (mView != null) {
                    mView.lifeStatusTypesView(result);
                }
            }
        });
    }
}
