/*
 * Checks whether the installed version string differs from the one in the app's server config. If
 * it does, it asks the user to update, downloads the package on a worker thread and opens it for
 * installation. The worker reports only through UpdateHandler messages: a progress message for
 * each chunk written, a finish message that triggers installApk, and an error message that shows a
 * toast. The dialog click handler builds the progress bar before it starts the thread, because
 * progress messages write to that bar.
 */
package com.renvofen.aunthome.support.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvofen.aunthome.MyApp;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.SystemConfigModel;
import com.renvofen.aunthome.support.CustomDialog;
import com.renvofen.aunthome.support.utils.AppUtil;
import com.renvofen.aunthome.support.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("InflateParams")
public class UpdateManager {

	private final String apkFileName = "aunt_home.apk";
	/**
	 * Resolved once when the manager is built; the download writes into this folder and installApk
	 * reads from the same path.
	 */
	private final String mSavePath = Environment.getExternalStorageDirectory() + "/update";
	private static final String TAG = "VersionUpdate";// 更新文件模块标示


	private Context mContext;

	// 进度条和dialog
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_ERROR = 3;

	// 记录进度条数量和字节长度
	private int progress;
	private int totalLength;

	/**
	 * Bytes written so far; progress is offset over totalLength in percent, so 640 of 3200 gives
	 * 20.
	 */
	private int offset = 0;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the manager must
     * be created on a thread that has one. Messages from the download thread are then handled on
     * that thread.
     */
    private UpdateHandler mHandler = new UpdateHandler(this);
    
    /**
     * Static and holding only a weak reference, so a pending message does not keep the manager
     * reachable.
     */
    private static class UpdateHandler extends Handler {
        
    	WeakReference<UpdateManager> mManager;
        
        UpdateHandler(UpdateManager manager) {
        	mManager = new WeakReference<UpdateManager>(manager);
        }
        
        @Override
        public void handleMessage(Message msg) {

        	UpdateManager updateManager = mManager.get();
        	
            switch (msg.what) {

                case DOWNLOAD:
                    // 设置进度条
                	updateManager.mProgress.setProgress(updateManager.progress);
                    break;
                case DOWNLOAD_FINISH:
                    // 安装应用程序
                	updateManager.installApk();
                    break;

                case DOWNLOAD_ERROR:
                	updateManager.showToast("下载出错");
                    break;
            }
        }
    }
    
	public UpdateManager(Context context, SystemConfigModel config) {
		this.mContext = context;
	}

	// 显示提示更新对话框
	public boolean checkUpdate(Context context) {
		if (needUpdate(context)) {
			showDownloadDialog();
			return true;
		} else {
			Log.i(TAG, "当前版本不需要更新");
			return false;
		}
	}

	/**
	 * Records the local version on MyApp before comparing, so every call has that effect even when
	 * no update is needed.
	 */
	public static boolean needUpdate(Context context) {
		String local = AppUtil.getVersionCodeInLocal(context);
		MyApp.getInstance().setAppVersion(local);
		String service = getVersionCodeInService();

		// Both strings must be non-empty and differ: local 12 with server 13 gives true, while
		// equal values or an empty server value give false.
		if (!StringUtil.isNullOrEmpty(local) && !StringUtil.isNullOrEmpty(service) && !local.equals(service)) {
			return true;
		} else {
			return false;
		}
	}

	// 显示toast
	private void showToast(String meg) {
		Toast.makeText(mContext, meg, Toast.LENGTH_LONG).show();
	}

	private static String getVersionCodeInService() {
		MyApp app = MyApp.getInstance();
		String serviceVersion = app.getConfig().getAndroidAuntAppVersion();
		Log.i(TAG, "服务端版本号：" + serviceVersion);
		return serviceVersion;
	}

	// 显示提示更新对话框，确认后显示进度对话框
	private void showDownloadDialog() {
		// Only a positive button is set and the prompt is non-cancelable, so the user closes it by
		// starting the update.
		CustomDialog.Builder dialog = new CustomDialog.Builder(mContext);
		dialog.setTitle("提示").setMessage("家政帮助手有新版本")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.dismiss();

						// 进度条
						mDownloadDialog = new Dialog(mContext, R.style.mystyle2);
						mDownloadDialog.setTitle("家政帮更新中...");
						// 此处显示下载的进度的界面的布局
						View v = LayoutInflater.from(mContext).inflate(
								R.layout.layout_app_update, null);
						// mProgress is assigned before downloadApk starts the thread, because
						// DOWNLOAD messages write to it.
						mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
						mDownloadDialog.setContentView(v);
						mDownloadDialog.setCancelable(false);
						mDownloadDialog.show();
						downloadApk();
					}
				});
        dialog.setCancelable(false);
		dialog.create().show();
	}

	// 下载apk的线程
	private class downloadApkThread extends Thread {

		@Override
		public void run() {

			// downLoadFile catches its IO failures, so the dismissal below runs after both success
			// and error.
			downLoadFile();

			// 取消进度对话框
			mDownloadDialog.dismiss();
		}
	}

	private void downloadApk() {
		Log.i(TAG, "开启下载线程。");
		downloadApkThread thread = new downloadApkThread();
		thread.start();
	}

	private void installApk() {

		Log.i(TAG, "下载完成，准备安装。");

		File apkfile = new File(mSavePath, apkFileName);

		if (apkfile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A file URI with the package archive MIME type lets the system choose an installer
			// activity.
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	private void downLoadFile() {
		HttpURLConnection conn = null;
		InputStream input = null;
		FileOutputStream out = null;

		try {
			MyApp app = MyApp.getInstance();
			SystemConfigModel config = app.getConfig();
			// Plain string concatenation of the web base URL and the app path.
			String httpUrl = config.getHomeAssistWebUrl()
					+ config.getAndroidAuntAppPath();
			totalLength = config.getAndroidAuntAppSize();
			// 创建File，用于保存下载到的文件
			File tmpFile = new File(mSavePath);
			if (!tmpFile.exists()) {
				// 没有文件夹就新建文件夹
				tmpFile.mkdir();
			}
			// 得到一个新的file，下载到的文件将保存在这里
			File file = new File(mSavePath + "/" + apkFileName);
			// 依据httpUrl新建一个URL
			URL url = new URL(httpUrl);
			// 获取到HttpURLConnection
			conn = (HttpURLConnection) url.openConnection();
			input = conn.getInputStream();
			// 创建一个文件输出流
			out = new FileOutputStream(file);
			// 用于读取的缓存空间，缓存为64字节
			byte[] buffer = new byte[64];
			// 读取的长度
			int dowloadSize = 0;
			// 开始连接
			conn.connect();
			// 获取服务端返回的http响应码，小于400表示访问是正常的，不会产生异常
			if (conn.getResponseCode() >= 400) {
				mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
				return;
			}

			// 读取所有的缓存数据
			while (true) {
				// 一次读完字节缓存，放入buffer中
				dowloadSize = input.read(buffer);
				// 到了文件的最后
				if (dowloadSize <= 0) {
					// read returns -1 at the end of the stream, and a zero-byte read also ends the
					// loop.
					break;
				}
				// 将读到的字节写入
				out.write(buffer, 0, dowloadSize);

				this.offset += dowloadSize;
				// 获得进度条的数量
				this.progress = (int) (((float) this.offset
						/ (float) this.totalLength) * 100);
				Log.i(TAG, "offset: " + this.offset + "  totalLength: "
						+ this.totalLength + "  progress: " + this.progress
						+ "  dowloadSize: " + buffer.length);
				// One message per chunk of up to 64 bytes, carrying no data; the handler reads the
				// progress field when it runs.
				mHandler.sendEmptyMessage(DOWNLOAD);
			}
			// The streams are closed before DOWNLOAD_FINISH is sent, so the file is complete when
			// installApk opens it.
			conn.disconnect();
			out.close();
			input.close();

			// 下载成功后安装
			mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
		} catch (MalformedURLException e) {
			mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
		} catch (IOException e) {
			mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
		} finally {
			// Runs on every exit, including the early return, so the connection and streams are
			// released after an error too.
			if (conn != null) {
				conn.disconnect();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
