package com.baidu.autoupdatesdk;

// Stand-in for the Baidu auto-update SDK's AppUpdateInfo (an available update); the stand-in never
// reports one.
public class AppUpdateInfo {
}
