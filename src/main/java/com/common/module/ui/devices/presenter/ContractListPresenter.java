/*
 * Searches contracts page by page, with optional free-text and product-type filters. One uncached
 * GET is built and sent with the token helper, a "-1" reply is dropped, and the JSON is parsed
 * into a single ContractSearchResult for the view.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.ContractSearchResult;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.ContractListContact;

public class ContractListPresenter extends BasePresenter<ContractListContact.View> implements ContractListContact.Presenter {

    public ContractListPresenter(ContractListContact.View view) {
        super(view);
    }

    @Override
    public void searchContracts(String searchTxt, String productTypes, Integer page, Integer size) {
        setFinishRelease(false);
        // page and size are added before the filter checks, so they are part of every request.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/contracts")
                .cacheMode("NOCache")
                .params("page", page)
                .params("size", size);
        // Empty strings are left out rather than sent blank, so searching with "" matches the
        // unfiltered list.
        if (!TextUtils.isEmpty(searchTxt)) getRequest.params("searchTxt", searchTxt);
        if (!TextUtils.isEmpty(productTypes)) getRequest.params("productType", productTypes);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                // The whole reply is parsed as one object, not as a bare list like
                // ContractDetailPresenter's device query.
                ContractSearchResult result = mGson.fromJson(response, ContractSearchResult.class);
                if (mView != null) {
                    mView.searchContractsView(result);
                }
            }
        });
    }
}
