/*
 * Shows search results for one keyword across four tabs (fault, alarm, devices and customer), each
 * backed by its own fragment built with the same keyword. initBundleData takes the keyword from
 * the "DATA" entry of the saved bundle. initView wires the four tab labels and calls initDefault,
 * which builds the fragment array and adds only the fault fragment. A tab click restyles the
 * labels and calls setIndexSelected, which hides the current fragment and adds or shows the chosen
 * one, so fragments once added are hidden rather than removed when another tab is picked.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.devices.CompanyDeviceListFragment;
import com.common.module.ui.devices.SearchResultCompanyFragment;
import com.common.module.ui.devices.SearchResultFaultAlarmFragment;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tab labels; onClick maps them to fragment indexes 0 to 3 in this order: fault, alarm,
     * devices, customer.
     */
    private TextView tv_fault, tv_alarm, tv_devices, tv_customer;
    private FrameLayout rl_content;
    /**
     * Default used when no saved bundle is passed; if a bundle lacks "DATA", Bundle.getString
     * returns null and that null replaces this value.
     */
    private String keyWord = "";

    /**
     * Fragments in tab order; mIndex is the index of the one currently shown and starts at 0,
     * matching the fault fragment added first.
     */
    private Fragment[] mFragments;
    private int mIndex;
     CompanyDeviceListFragment companyDeviceListFragment;
     SearchResultFaultAlarmFragment faultSearchResultFragment, alarmSearchResultFragment;
     SearchResultCompanyFragment searchResultCompanyFragment;


    @Override
    protected int getViewLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initBundleData(Bundle savedInstance) {
        super.initBundleData(savedInstance);
        if (null != savedInstance) {
            keyWord = savedInstance.getString("DATA");
        }

    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setCenterTitle(getString(R.string.search_result_title));
        setBackArrowVisable(View.VISIBLE);
        tv_fault = (TextView) getView(R.id.tv_fault);
        tv_fault.setOnClickListener(this);
        tv_alarm = (TextView) getView(R.id.tv_alarm);
        tv_alarm.setOnClickListener(this);
        tv_devices = (TextView) getView(R.id.tv_devices);
        tv_devices.setOnClickListener(this);
        tv_customer = (TextView) getView(R.id.tv_customer);
        tv_customer.setOnClickListener(this);
        rl_content = (FrameLayout) getView(R.id.root_layout);
        initDefault();
    }

    @Override
    public void onClick(View v) {
        // Every click first resets all four labels to the unselected look, so only the tapped
        // label ends up highlighted; tapping the tab already shown restyles it again, but
        // setIndexSelected then returns without a transaction.
        clearBtnbg();
        switch (v.getId()) {
            case R.id.tv_fault:
                setIndexSelected(0);
                tv_fault.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_fault.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_alarm:
                setIndexSelected(1);
                tv_alarm.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_alarm.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_devices:
                setIndexSelected(2);
                tv_devices.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_devices.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_customer:
                setIndexSelected(3);
                tv_customer.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_customer.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            default:

                break;
        }
    }

    /**
     * Unselected look: grey text on a transparent background for all four labels.
     */
    private void clearBtnbg() {
        tv_fault.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_fault.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        tv_alarm.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_alarm.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        tv_devices.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_devices.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        tv_customer.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_customer.setBackgroundColor(getResources().getColor(R.color.color_00000000));
    }

    private void initDefault() {
        // Fault and alarm results use one fragment class, told apart by the second argument, 1 for
        // fault and 2 for alarm.
        faultSearchResultFragment = SearchResultFaultAlarmFragment.newInstance(keyWord, 1);
        alarmSearchResultFragment = SearchResultFaultAlarmFragment.newInstance(keyWord, 2);
        companyDeviceListFragment = CompanyDeviceListFragment.newInstance(keyWord);
        searchResultCompanyFragment = SearchResultCompanyFragment.newInstance(keyWord);
        // Array order must match the indexes passed from onClick, or a tab would show another
        // tab's fragment.
        mFragments = new Fragment[]{
                faultSearchResultFragment,
                alarmSearchResultFragment,
                companyDeviceListFragment,
                searchResultCompanyFragment
        };
        // Only the fault fragment is added here; the other three are added on their first
        // selection in setIndexSelected.
        beginTransactionWithoutRestored(R.id.rl_content).add(R.id.rl_content, faultSearchResultFragment)
                .commit();
        // mIndex is already 0, so this call returns at once; the fault fragment stays visible from
        // the add above.
        setIndexSelected(0);
    }


    /**
     * Switches fragments in one transaction: hides the current one, then adds the target if it was
     * never added, or just shows it. Example: going from fault (0) to devices (2) the first time
     * hides 0 and adds 2 into rl_content; going back to 0 only hides 2 and shows 0. The early
     * return on the same index keeps it from hiding the fragment it would then show.
     */
    private void setIndexSelected(int index) {
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mIndex]);
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.rl_content, mFragments[index]).show(mFragments[index]);
        } else {

            ft.show(mFragments[index]);
        }
        ft.commit();
        // Set only after the commit, so the next switch hides the fragment shown now.
        mIndex = index;
    }
}
