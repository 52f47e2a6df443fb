/*
 * Loads the knowledge base headings used as tabs and, separately, paged documents that can be
 * narrowed to one heading and a title search. Both requests are GETs whose JSON result, unless
 * exactly "-1", is parsed into its own bean and passed to the view when mView is non-null. The
 * headings request always asks for status 1, while the document list takes its status from the
 * caller as a string.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.knowledge.KnowledgeLibBean;
import com.common.module.bean.knowledge.KnowledgeTabBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.KnowledgeLibContact;

/**
 * 知识库列表presenter
 */
public class KnowledgeLibPresenter extends BasePresenter<KnowledgeLibContact.View> implements KnowledgeLibContact.Presenter {
    public KnowledgeLibPresenter(KnowledgeLibContact.View mView) {
        super(mView);
    }

    @Override
    public void queryKnowledgeTabs() {
        setFinishRelease(false);
        // status is fixed at 1, and it is the only parameter on the headings request.
        doGetWithToken(RxNet.doGet("kttcy/device/v1/knowledgeHeading")
                .cacheMode("NOCache")
                .params("status",1),new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    KnowledgeTabBean bean = mGson.fromJson(result,KnowledgeTabBean.class);
                    if(null != mView) {
                        mView.queryKnowledgeTabsView(bean);
                    }
                }
            }
        });
    }

    @Override
    public void queryKnowledgeList(String headingId, Integer pageNo, Integer pageSize, String status, String docTitle) {
        setFinishRelease(false);
        // pageNo, pageSize and status are added without any check, while headingId and docTitle
        // are optional.
        GetRequest request = RxNet.doGet("kttcy/device/v1/knowledgeDoc")
                .cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("status",status);
        // An empty or null headingId leaves the heading filter out of the request.
        if(!TextUtils.isEmpty(headingId)){
            request.params("headingId",headingId);
        }
        // docTitle is likewise sent only when it has text.
        if(!TextUtils.isEmpty(docTitle)){
            request.params("docTitle",docTitle);
        }
        doGetWithToken(request,new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // Parsed into KnowledgeLibBean, a different type from the tabs result.
                    KnowledgeLibBean bean = mGson.fromJson(result,KnowledgeLibBean.class);
                    if(null != mView) {
                        mView.queryKnowledgeListView(bean);
                    }
                }
            }
        });
    }


}
