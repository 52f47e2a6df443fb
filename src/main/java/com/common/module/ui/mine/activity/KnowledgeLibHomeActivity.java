/*
 * Shows knowledge search results for a keyword read from the launch bundle under "DATA". The page
 * is a single KnowledgeLibListFragment placed in root_layout, created with a null first argument
 * and the keyword.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.mine.KnowledgeLibListFragment;

public class KnowledgeLibHomeActivity extends BaseActivity {

    private String keyword;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyword = bundle.getString("DATA");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.search_knowledge_result_title));
        setBackArrowVisable(View.VISIBLE);
        // The tag lookup stops a second fragment being stacked when the fragment manager already
        // holds one, for example after the activity is recreated.
        if (getSupportFragmentManager().findFragmentByTag(KnowledgeLibListFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout,
                    KnowledgeLibListFragment.newInstance(null, keyword), KnowledgeLibListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }
}
