/*
 * Runs the startup screen. It initializes the image loader and push SDK, queues an update check,
 * then fetches startup configuration in the background. The reply goes to the UI thread and is
 * checked by RestUtil. It is then parsed into a SystemConfigModel with its phone and image lists,
 * stored on myApp, and passed to checkUpdate. When no update is needed, checkUpdate opens the
 * entrance or main screen. Failures are alerted or only logged, and the screen then stays.
 */
package com.renvofen.aunthome.ui;

import android.os.Build;
import android.os.Handler;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.igexin.sdk.PushManager;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.PhoneModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.SystemConfigModel;
import com.renvofen.aunthome.model.WebPageDataModel;
import com.renvofen.aunthome.rest.SysConfigClient;
import com.renvofen.aunthome.support.update.UpdateManager;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.ui.base.BaseExitableActivity;
import com.renvofen.aunthome.ui.user.EntranceActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONObject;

//启动页面
@EActivity(R.layout.activity_start_page)
public class LaunchActivity extends BaseExitableActivity {

    @RestService
    SysConfigClient sysConfigClient;

    //region 页面初始化
    @AfterViews
    void init() {
        // This runs first so the push SDK is initialized before netGetAppStartupData may ask it
        // for a client id.
        initialize();
        getAppConfig();

        // 自动检查更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Posting to this thread's queue runs the check after init returns. It is only
            // attempted on API 12 and above.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    BDAutoUpdateSDK.cpUpdateCheck(LaunchActivity.this,
                            new MyCPCheckUpdateCallback());
                }
            });
        }
    }

    /**
     * 平台相关控件初始化
     */
    private void initialize() {
        try {
            //图片加载器初始化
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
            ImageLoader.getInstance().init(config);
            // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
            PushManager.getInstance().initialize(getApplicationContext());
        }catch (Exception e){
            MyLog.w("TAG_EXCEPTION",e.getMessage());
        }

    }

    /**
     * Both results are ignored, so nothing here reacts to the SDK check; navigation depends only
     * on checkUpdate.
     */
    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
        @Override
        public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo,
                                          AppUpdateInfoForInstall appUpdateInfoForInstall) {
        }
    }
    //endregion

    @Override
    public void finish() {
        super.finish();
    }

    //region 获取app基本配置信息
    //获取APP基本配置信息
    void getAppConfig() {
        // The indicator is cleared in the finally block of netGetAppStartupData, whatever the
        // outcome.
        showLoadding();
        netGetAppStartupData();
    }

    @Background
    void netGetAppStartupData() {
        try {
            String sessionToken = myApp.getSessionToken(this);
            String clientId = myApp.getClientId(this);
            // A client id is requested from the push SDK only when none is stored, then saved so
            // later launches reuse it.
            if (StringUtil.isNullOrEmpty(clientId)) {
                clientId = PushManager.getInstance().getClientid(
                        getApplicationContext());
                myApp.setClientId(clientId, this);
            }
            String response = sysConfigClient.getAppStartupDataAunt(sessionToken, clientId);
            // This only hands the response to the UI thread, so the finally block can hide the
            // indicator before parsing and routing run.
            uiGetAppStartupDataBack(response);
        } catch (Exception ex) {
            MyLog.w("TAG_EXCEPTION",ex.getMessage());
            // Network availability picks the message: an offline device gets a fixed hint;
            // otherwise the exception's own text is shown.
            if (!myApp.isNetworkAvailable(this)) {
                alert("异常消息", "网络不可用,请您检查手机网络！");
            } else {
                alert("异常消息", ex.getMessage());
            }
        } finally {
            hideLoadding();
        }
    }

    @UiThread
    void uiGetAppStartupDataBack(String response) {
        try {
            RestResult res = RestUtil.getResult(response);
            if (res.isError()) {
                alert("异常消息", res.getMessage().toString());
            } else {
                // The raw text is parsed again to reach data. If appConfig, phoneList or
                // appImgList is missing, getString throws, and the catch shows an alert without
                // saving any config.
                JSONObject json = new JSONObject(response);
                JSONObject data = json.getJSONObject("data");
                //系统配置
                String configStr = data.getString("appConfig");
                SystemConfigModel model = JacksonUtil.getInstance().json2Obj(
                        configStr, SystemConfigModel.class);
                //限制号段
                String lstPhoneStr = data.getString("phoneList");
                ArrayList<PhoneModel> lstPhone = JacksonUtil.getInstance()
                        .json2ArrayList(lstPhoneStr, PhoneModel.class);
                model.setLstPhone(lstPhone);
                //闪屏图片列表
                String appImgList = data.getString("appImgList");
                ArrayList<WebPageDataModel> lstWebPageData = JacksonUtil
                        .getInstance().json2ArrayList(appImgList, WebPageDataModel.class);
                model.setLstWebPageData(lstWebPageData);
                //保存配置数据
                myApp.setConfig(model);
                checkUpdate(model);
            }
        } catch (Exception ex) {
            // A RuntimeException from JacksonUtil is shown here as well as a JSONException.
            alert("异常消息", ex.getMessage());
        }
    }

    //endregion

    //region app更新
    //检测app更新，无需更新时跳转页面
    void checkUpdate(SystemConfigModel model) {
        try {
            //检查app更新
            UpdateManager updateManager = new UpdateManager(this,model);
            // When this returns true, nothing below runs, so this method never leaves the launch
            // screen in that case.
            boolean checkBack=updateManager.checkUpdate(this);
            if(!checkBack){
                System.out.println("不用更新");
                //检测本地账号
                String account = myApp.getLoginAccount(this);
                // A stored login account leads to MainActivity_ after the session token broadcast;
                // no account leads to EntranceActivity_.
                if (StringUtil.isNullOrEmpty(account)) {
                    gotoActivity(EntranceActivity_.class);
                } else {
                    //发送sessionToken广播
                    sendSessionTokenBroadcast();
                    gotoActivity(MainActivity_.class);
                }
            }
        } catch (Exception ex) {
            MyLog.w("TAG_EXCEPTION",ex.getMessage());
        }
    }
    //endregion


}
