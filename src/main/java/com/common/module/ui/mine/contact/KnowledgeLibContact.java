package com.common.module.ui.mine.contact;

import com.common.module.bean.knowledge.KnowledgeLibBean;
import com.common.module.bean.knowledge.KnowledgeTabBean;
import com.common.module.ui.base.BaseView;

/**
 *  知识库
 */
public class KnowledgeLibContact {

    /**
     * queryKnowledgeList pages with page and rows. Order and sort are plain strings, and the
     * answer comes back through queryKnowledgeListView.
     */
    public interface Presenter {

        /**
         * 查询知识库列表
         * @param name
         * @param page
         * @param rows
         * @param order
         * @param sort
         */
        void queryKnowledgeList(String name, Integer page, Integer rows, String order, String sort);

        /**
         *  查询知识库选项
         */
        void queryKnowledgeTabs();
    }

    /**
     * Each callback receives the whole bean for its matching presenter query.
     */
    public interface View extends BaseView {
        /**
         * 知识库
         * @param knowledgeLibBean
         */
        void queryKnowledgeListView(KnowledgeLibBean knowledgeLibBean);

        /**
         * 知识库标签
         * @param knowledgeTabBean
         */
        void queryKnowledgeTabsView(KnowledgeTabBean knowledgeTabBean);

    }
}
