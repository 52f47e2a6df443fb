/*
 * Loads the dictionary of satisfaction types used for return-visit feedback with a token-carrying
 * GET. The reply is parsed into a list of TypeItem for the view.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.TypeItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.SatisfactionTypeContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SatisfactionTypePresenter extends BasePresenter<SatisfactionTypeContact.View> implements SatisfactionTypeContact.Presenter {

	public SatisfactionTypePresenter(SatisfactionTypeContact.View view) {
		super(view);
	}

	/**
	 * 获取数据字典 提交回访满意度类型
	 */
	@Override
	public void satisfactionTypes() {
		setFinishRelease(false);

		// The request carries no parameters.
		GetRequest request = RxNet.doGet("kttcy/worklist/v1/dataDic/satisfactionTypes")
				.cacheMode("NOCache");
		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// A "-1" body yields no callback. Any other body is parsed as a JSON array.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// The anonymous TypeToken subclass keeps the element type List<TypeItem>, so
				// entries are built as TypeItem objects.
				List<TypeItem> resItem = mGson.fromJson(data, new TypeToken<List<TypeItem>>(){}.getType());
				if (mView != null){
					mView.satisfactionTypesView(resItem);
				}
			}
		});
	}

}
