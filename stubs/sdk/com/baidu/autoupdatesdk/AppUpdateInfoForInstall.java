package com.baidu.autoupdatesdk;

// Stand-in for the Baidu auto-update SDK's AppUpdateInfoForInstall (an update already downloaded);
// the stand-in never reports one.
public class AppUpdateInfoForInstall {
}
