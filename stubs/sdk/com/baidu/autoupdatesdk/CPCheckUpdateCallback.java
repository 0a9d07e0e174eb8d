package com.baidu.autoupdatesdk;

// Stand-in for the Baidu auto-update SDK's CPCheckUpdateCallback: both infos null means no update.
public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
