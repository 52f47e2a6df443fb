/*
 * Central navigation helpers: each public method builds an Intent for one screen or system action
 * and starts it from the caller's Context, so screens are opened in one place rather than by
 * building intents inline. Most screen methods go through the two private openActivity overloads,
 * which either attach the caller's Bundle as a single nested extra or attach nothing. Four methods
 * build their own Intent instead: the sign-out login, the phone call, the SMS action and the photo
 * viewer, which uses top-level extras. The class keeps no state of its own; only tokenOutGotoLogin
 * writes shared state, the login flag in UserStore.
 */
package com.common.module.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.module.App;
import com.common.module.db.UserStore;
import com.common.module.ui.account.BindPhoneActivity;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.account.RegisterActivity;
import com.common.module.ui.base.activity.CommonWebActivity;
import com.common.module.ui.base.activity.DocWebActivity;
import com.common.module.ui.base.activity.PhotoViewActivity;
import com.common.module.ui.devices.activity.CompanyDetailContractActivity;
import com.common.module.ui.devices.activity.CompanyDevicesActivity;
import com.common.module.ui.devices.activity.CompanyZinvertListHomeActivity;
import com.common.module.ui.devices.activity.ContractDetailActivity;
import com.common.module.ui.devices.activity.DeviceBaseInfoActivity;
import com.common.module.ui.devices.activity.DeviceDetailParamInfoActivity;
import com.common.module.ui.devices.activity.DeviceDetailUnitDataActivity;
import com.common.module.ui.devices.activity.DeviceEvaluationActivity;
import com.common.module.ui.devices.activity.DeviceFaultAlarmHistoryDataLandActivity;
import com.common.module.ui.devices.activity.DeviceFaultAlarmStatisticalActivity;
import com.common.module.ui.devices.activity.DeviceHistoryDataLandActivity;
import com.common.module.ui.devices.activity.DeviceHistoryDataPortActivity;
import com.common.module.ui.devices.activity.DeviceLocationActivity;
import com.common.module.ui.devices.activity.DeviceLocationHisTravelActivity;
import com.common.module.ui.devices.activity.DeviceRealTimeDataLandActivity;
import com.common.module.ui.devices.activity.DeviceRunDailyActivity;
import com.common.module.ui.devices.activity.DeviceRunLogActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.DevicesLifeActivity;
import com.common.module.ui.devices.activity.DevicesLinkOrderActivity;
import com.common.module.ui.devices.activity.FaultAlarmDetailActivity;
import com.common.module.ui.devices.activity.SearchActivity;
import com.common.module.ui.devices.activity.SearchOrderActivity;
import com.common.module.ui.devices.activity.SearchResultActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.activity.AboutActivity;
import com.common.module.ui.mine.activity.BindNewPhoneActivity;
import com.common.module.ui.mine.activity.DeviceCollectionHomeActivity;
import com.common.module.ui.mine.activity.DevicesCollectionActivity;
import com.common.module.ui.mine.activity.DevicesWarningActivity;
import com.common.module.ui.mine.activity.DevicesWarningHomeActivity;
import com.common.module.ui.mine.activity.FaultAlarmCollectionActivity;
import com.common.module.ui.mine.activity.FeedbackActivity;
import com.common.module.ui.mine.activity.InspectionReportAddOneStep;
import com.common.module.ui.mine.activity.InspectionReportAddSecondStep;
import com.common.module.ui.mine.activity.InspectionReportDetailActivity;
import com.common.module.ui.mine.activity.InspectionReportListActivity;
import com.common.module.ui.mine.activity.KnowledgeLibActivity;
import com.common.module.ui.mine.activity.KnowledgeLibHomeActivity;
import com.common.module.ui.mine.activity.MessageDetailActivity;
import com.common.module.ui.mine.activity.MessageListActivity;
import com.common.module.ui.mine.activity.OrderPlanActivity;
import com.common.module.ui.mine.activity.OrderRemarkListActivity;
import com.common.module.ui.mine.activity.PasswordResetActivity;
import com.common.module.ui.mine.activity.PersonInfoActivity;
import com.common.module.ui.mine.activity.PersonInfoModifyActivity;
import com.common.module.ui.workbench.activity.AreaReportAddActivity;
import com.common.module.ui.workbench.activity.AreaReportDetailActivity;
import com.common.module.ui.workbench.activity.AreaReportListActivity;
import com.common.module.ui.workbench.activity.MaintenanceRemindActivity;
import com.common.module.ui.workbench.activity.MaintenanceRemindDetailActivity;
import com.common.module.ui.workbench.activity.MaintenanceRemindHomeActivity;
import com.common.module.ui.workbench.activity.WorkCreateActivity;
import com.common.module.ui.workbench.activity.WorkDetailActivity;
import com.common.module.ui.workbench.activity.WorkListHomeActivity;
import com.common.module.ui.workbench.activity.WorkLogActivity;

import java.util.ArrayList;

/**
 * Holds only static methods; the rawtypes suppression covers the raw Class parameter of both
 * openActivity overloads.
 */
@SuppressWarnings("rawtypes")
public class UiSkipUtil {
    /**
     * Starts cls from packageContext and nests the whole Bundle under the single extra key
     * "bundle", so the target must read it with getBundleExtra("bundle") rather than reading
     * individual keys from the Intent. A null bundle adds no extra, and the target then gets null
     * from that lookup. No flags are set, so the screen is pushed onto the caller's task above the
     * current one.
     */
    private static void openActivity(Context packageContext, Class cls, Bundle bundle) {
        Intent intent = new Intent(packageContext, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // No FLAG_ACTIVITY_NEW_TASK is added here, so the context passed in needs to be an
        // Activity; the reason is given in tokenOutGotoLogin.
        packageContext.startActivity(intent);
    }

    /**
     * Same launch with no extras at all, for screens that take no input; getBundleExtra("bundle")
     * returns null in the target.
     */
    private static void openActivity(Context packageContext, Class cls) {
        Intent intent = new Intent(packageContext, cls);
        packageContext.startActivity(intent);
    }

    public static void gotoRegister(Context context) {
        openActivity(context, RegisterActivity.class);
    }

    /**
     * Plain push of the login screen: unlike tokenOutGotoLogin, it leaves the stored login flag
     * and the back stack as they are.
     */
    public static void gotoLogin(Context context) {
        openActivity(context, LoginActivity.class);
    }

    /**
     * Signs the user out and shows login without needing a caller's Context. The login flag is
     * cleared first, so any code that consults UserStore after this call sees a signed-out user.
     * The login screen is then started from the application context.
     */
    public static void tokenOutGotoLogin(){
        UserStore.getInstances().setLogin(false);
        Intent intent = new Intent();
        intent.setClass(App.getApp(), LoginActivity.class);
        // The application context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws. FLAG_ACTIVITY_CLEAR_TASK also removes the
        // activities already open in that task, so back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getApp().startActivity(intent);
    }

    /**
     * ACTION_CALL places the call at once instead of opening the dialer, and Android requires the
     * CALL_PHONE permission for it; without that permission startActivity throws a
     * SecurityException. The number is concatenated as given, so "12345" becomes the URI
     * tel:12345.
     */
    public static void gotoCallPhone(Context context,String phone){
        Intent intent =new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phone));
        context.startActivity(intent);

    }

    /**
     * Opens the messaging app with the recipient and text filled in through an smsto: URI and the
     * "sms_body" extra; the user still sends the message. Null or empty content shows a long Toast
     * and returns before any Intent is built. The phone number is not checked, so an empty number
     * gives "smsto:" with no recipient.
     */
    public static void gotoSendPhoneMessage(Context context,String phone,String content){
        if(TextUtils.isEmpty(content)){
            Toast.makeText(context,"短信内容不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        Uri smsToUri = Uri.parse("smsto:"+phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        context.startActivity(intent);

    }

    /**
     * Web screen entry that takes a ready Bundle; like the other screens, it arrives nested under
     * "bundle".
     */
    public static void gotoWeb(Context context,Bundle bundle) {
        openActivity(context, CommonWebActivity.class,bundle);
    }

    /**
     * Builds the web screen's Bundle from a URL. DATA holds the full path unchanged, and
     * data_title holds whatever UrlParamsUtil returns for the title key. DATA2 is set to "1" only
     * when the isShowTopBar lookup is exactly "1". For example, a lookup of "1" sets DATA2 to "1",
     * while "0", "true" or an empty result leaves DATA2 absent, and the web screen then uses its
     * default.
     */
    public static void gotoWeb(Context context,String path){
        String title = UrlParamsUtil.getUrlParamByKey(path, "title");
        String isShowTopBar =  UrlParamsUtil.getUrlParamByKey(path, "isShowTopBar");
        Bundle bundle = new Bundle();
        bundle.putString("DATA",path);
        bundle.putString("data_title",title);
        // The isEmpty check runs first, so a null lookup result never reaches equals.
        if(!TextUtils.isEmpty(isShowTopBar)&&isShowTopBar.equals("1")){
            bundle.putString("DATA2","1");
        }
        gotoWeb(context,bundle);
    }

    /**
     * Same nested-Bundle launch as gotoWeb, but into DocWebActivity; the caller must supply the
     * keys that screen reads.
     */
    public static void gotoDocWeb(Context context,Bundle bundle){
        openActivity(context, DocWebActivity.class,bundle);
    }

    /**
     * Opens MainActivity without clearing the back stack, so the screens below it stay reachable
     * with back.
     */
    public static void gotoMain(Context context,Bundle bundle) {
        openActivity(context, MainActivity.class,bundle);
    }

    public static void gotoResetPassword(Context context) {
        openActivity(context, PasswordResetActivity.class);
    }

    public static void gotoBindPhone(Context context) {
        openActivity(context, BindPhoneActivity.class);
    }

    /**
     * Opens BindNewPhoneActivity, which is a different screen from the BindPhoneActivity opened by
     * gotoBindPhone.
     */
    public static void gotoBindNewPhone(Context context) {
        openActivity(context, BindNewPhoneActivity.class);

    }

    /**
     * Opens WorkListHomeActivity. The order helpers in this class map to the workbench Work
     * screens: gotoOrderDetail opens WorkDetailActivity and gotoOrderLogPage opens
     * WorkLogActivity.
     */
    public static void gotoOrderPage(Context context,Bundle bundle) {
        openActivity(context, WorkListHomeActivity.class,bundle);
    }

    public static void gotoOrderDetail(Context context,Bundle bundle) {
        openActivity(context, WorkDetailActivity.class,bundle);
    }

    public static void gotoSearch(Context context, Bundle bundle) {
        openActivity(context, SearchActivity.class,bundle);
    }

    public static void gotoSearchResult(Context context,Bundle bundle) {
        openActivity(context, SearchResultActivity.class,bundle);
    }

    public static void gotoSearchCompanyZinvert(Context context,Bundle bundle) {
        openActivity(context, CompanyZinvertListHomeActivity.class,bundle);
    }

    public static void gotoSearchOrderList(Context context,Bundle bundle){
        openActivity(context, SearchOrderActivity.class,bundle);
    }

    public static void gotoCollectionDevicesList(Context context,Bundle bundle){
        openActivity(context, DevicesCollectionActivity.class,bundle);

    }
    /**
     * Opens DeviceCollectionHomeActivity, not the DevicesCollectionActivity that
     * gotoCollectionDevicesList above opens.
     */
    public static void gotoSearchCollectionDevicesList(Context context,Bundle bundle){
        openActivity(context, DeviceCollectionHomeActivity.class,bundle);
    }


    public static void gotoCompanyDevices(Context context, Bundle bundle) {
        openActivity(context, CompanyDevicesActivity.class,bundle);
    }

    public static void gotoCompanyDetail(Context context, Bundle bundle) {
        openActivity(context, CompanyDetailContractActivity.class,bundle);
    }

    /**
     * Takes no Bundle, so FaultAlarmCollectionActivity starts with no extras.
     */
    public static void gotoFaultAlarmCollection(Context context) {
        openActivity(context, FaultAlarmCollectionActivity.class);
    }

    public static void gotoFaultAlarmDetail(Context context,Bundle bundle) {
        openActivity(context, FaultAlarmDetailActivity.class,bundle);
    }

    public static void gotoDevicesDetail(Context context, Bundle bundle) {
        openActivity(context, DevicesDetailActivity.class,bundle);
    }

    public static void gotoFeedback(Context context) {
        openActivity(context, FeedbackActivity.class);
    }

    public static void gotoMessageList(Context context) {
        openActivity(context, MessageListActivity.class);
    }

    public static void gotoMessageDetail(Context context,Bundle bundle) {
        openActivity(context, MessageDetailActivity.class,bundle);
    }

    public static void gotoPersonInfo(Context context) {
        openActivity(context, PersonInfoActivity.class);
    }

    public static void gotoPersonInfoModify(Context context) {
        openActivity(context, PersonInfoModifyActivity.class);
    }

    /**
     * Opens DevicesWarningActivity with no extras; gotoDevicesWarningHomeActivity below opens a
     * separate screen and forwards a Bundle.
     */
    public static void gotoDevicesWarningPage(Context context) {
        openActivity(context, DevicesWarningActivity.class);

    }

    public static void gotoDevicesWarningHomeActivity(Context context,Bundle bundle) {
        openActivity(context, DevicesWarningHomeActivity.class,bundle);
    }

    /**
     * Opens MaintenanceRemindHomeActivity; the remind list and detail screens have their own
     * helpers further down.
     */
    public static void gotoMaintenanceRemindHomeActivity(Context context,Bundle bundle) {
        openActivity(context, MaintenanceRemindHomeActivity.class,bundle);
    }

    public static void gotoContractDetailPage(Context context,Bundle bundle){
        openActivity(context, ContractDetailActivity.class,bundle);

    }

    public static void gotoOrderLogPage(Context context,Bundle bundle){
        openActivity(context, WorkLogActivity.class,bundle);

    }

    public static void gotoDevicesLifeActivity(Context context,Bundle bundle){
        openActivity(context, DevicesLifeActivity.class,bundle);
    }

    public static void gotoDevicesBaseInfoActivity(Context context,Bundle bundle){
        openActivity(context, DeviceBaseInfoActivity.class,bundle);

    }

    public static void gotoDevicesEvalutionActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceEvaluationActivity.class,bundle);

    }

    public static void gotoDevicesLinkOrderActivity(Context context,Bundle bundle) {
        openActivity(context, DevicesLinkOrderActivity.class,bundle);

    }

    /**
     * Opens DeviceHistoryDataPortActivity; the Land variant below is a separate Activity class
     * that receives the Bundle in the same nested form.
     */
    public static void gotoDeviceHistoryDataActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceHistoryDataPortActivity.class,bundle);
    }

    public static void gotoDeviceHistoryDataLandActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceHistoryDataLandActivity.class,bundle);
    }

    public static void gotoDeviceRealTimeDataLandActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceRealTimeDataLandActivity.class,bundle);
    }

    public static void gotoDeviceFaultAlarmHistoryDataLandActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceFaultAlarmHistoryDataLandActivity.class,bundle);
    }

    public static void gotoDeviceFaultAlarmStatisticalActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceFaultAlarmStatisticalActivity.class,bundle);
    }

    public static void gotoDeviceDetailUnitDataActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceDetailUnitDataActivity.class,bundle);
    }

    public static void gotoDeviceDetailParamInfoActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceDetailParamInfoActivity.class,bundle);
    }

    /**
     * No Bundle is accepted here, so OrderRemarkListActivity gets no extras from this helper.
     */
    public static void gotoOrderRemarkListActivity(Context context){
        openActivity(context, OrderRemarkListActivity.class);
    }

    /**
     * Unlike the screens above, the image list and the current URL go in as top-level extras
     * "list_img" and "img_url", not inside a nested "bundle", so PhotoViewActivity reads them
     * directly from its Intent. The method builds its own Intent and sets no flags, so it has the
     * same Activity-context need as openActivity.
     */
    public static void gotoPhotoViewActivity(Context context, ArrayList<String> ImgList,String imgUrl) {
        Intent intent = new Intent(context,PhotoViewActivity.class);
        intent.putExtra("list_img",ImgList);
        intent.putExtra("img_url",imgUrl);
        context.startActivity(intent);

    }

    public static void gotoOrderPlanActivity(Context context){
        openActivity(context, OrderPlanActivity.class);
    }

    public static void gotoDeviceLocationActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceLocationActivity.class,bundle);

    }

    /**
     * Opens AreaReportAddActivity with the caller's Bundle; the list and detail screens for area
     * reports follow below.
     */
    public static void gotoAreaReportActivity(Context context,Bundle bundle) {
        openActivity(context, AreaReportAddActivity.class,bundle);
    }

    public static void gotoAreaReportListActivity(Context context){
        openActivity(context, AreaReportListActivity.class);
    }

    public static void gotoAreaReportDetailActivity(Context context,Bundle bundle){
        openActivity(context, AreaReportDetailActivity.class,bundle);
    }
    public static void gotoWorkCreateActivity(Context context,Bundle bundle){
        openActivity(context, WorkCreateActivity.class,bundle);
    }

    public static void gotoInspectionReportListActivity(Context context,Bundle bundle) {
        openActivity(context, InspectionReportListActivity.class,bundle);

    }

    /**
     * The two add steps are separate Activities, and each one starts only with the Bundle passed
     * to its helper. Data from step one reaches step two only if the caller puts it into the
     * Bundle given to gotoInspectionReportAddSecondStep.
     */
    public static void gotoInspectionReportAddOneStep(Context context,Bundle bundle) {
        openActivity(context, InspectionReportAddOneStep.class,bundle);
    }
    public static void gotoInspectionReportAddSecondStep(Context context,Bundle bundle) {
        openActivity(context, InspectionReportAddSecondStep.class,bundle);
    }
    public static void gotoInspectionReportDetailActivity(Context context,Bundle bundle) {
        openActivity(context, InspectionReportDetailActivity.class,bundle);
    }

    /**
     * Remind list and detail both take the caller's Bundle unchanged.
     */
    public static void gotoMaintenanceRemindActivity(Context context,Bundle bundle){
        openActivity(context, MaintenanceRemindActivity.class,bundle);
    }

    public static void gotoMaintenanceRemindDetailActivity(Context context,Bundle bundle){
        openActivity(context, MaintenanceRemindDetailActivity.class,bundle);
    }

    /**
     * Opens KnowledgeLibActivity with no extras; gotoKnowledgeLibHomeActivity below opens a
     * different screen and takes a Bundle.
     */
    public static void gotoKnowledgeLibActivity(Context context) {
        openActivity(context, KnowledgeLibActivity.class);
    }

    public static void gotoDeviceLocationHisTravelActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceLocationHisTravelActivity.class,bundle);
    }

    /**
     * Run log and run daily are separate screens, and each one gets the caller's Bundle nested
     * under "bundle".
     */
    public static void gotoDeviceRunLogActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceRunLogActivity.class,bundle);
    }

    public static void gotoDeviceRunDailyActivity(Context context,Bundle bundle) {
        openActivity(context, DeviceRunDailyActivity.class,bundle);
    }

    public static void gotoKnowledgeLibHomeActivity(Context context,Bundle bundle){
        openActivity(context, KnowledgeLibHomeActivity.class,bundle);

    }

    /**
     * Opens AboutActivity with no extras, using the same unflagged launch as the other screens.
     */
    public static void gotoAboutActivity(Context context){
        openActivity(context, AboutActivity.class);

    }
}
