/*
 * Share screen for recommending the app to friends. Four extras from the caller carry the title,
 * body text, link and a web base address. After views bind, the share SDK is initialised and an
 * icon URL is built from that base. Each public method taking a View starts one share: an SMS
 * through a system intent, or a OnekeyShare aimed at one platform. Every OnekeyShare path reports
 * to the one shareCallBack listener, and each method catches any exception and only prints it.
 */
package com.renvofen.aunthome.ui.user;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.ui.base.BaseActivity;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 推荐好友分享
 * @ClassName: FrinedsActivity
 */
@EActivity(R.layout.share_frineds)
public class FrinedsActivity extends BaseActivity {
	/**
	 * The extras start as empty strings, so an extra that is not supplied adds empty text to the
	 * messages below rather than null.
	 */
	@Extra
	String shareAuntRecomAuntTitle = "";
	@Extra
	String shareAuntRecomAuntContent = "";
	@Extra
	String shareAuntRecomAuntUrl = "";
	@Extra
	String homeAssistWebUrl = "";
	
	private String imgUrl = "";
	
	@AfterViews
	void registerControls() {
		ShareSDK.initSDK(FrinedsActivity.this);
		// The icon URL is the base followed by "/ic_launcher.png". With the empty default base it
		// is only that path.
		imgUrl = homeAssistWebUrl + "/ic_launcher.png";
	}
	
	public void doMessage(View v)
	{
		try
        {
			Intent intent=new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with the SMS/MMS directory type opens a message composer. sms_body fills
			// it with the title, a dash, and then the content and link joined with no separator.
			intent.setType("vnd.android-dir/mms-sms");
			intent.putExtra("sms_body", shareAuntRecomAuntTitle + "-" + shareAuntRecomAuntContent +shareAuntRecomAuntUrl);
			startActivity(intent);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * 微信好友
	 */
	public void doWxMyFirned(View v)
	{
		try
		{
			OnekeyShare oks = new OnekeyShare();
			// 标题
			oks.setTitle(shareAuntRecomAuntTitle);
			oks.setText(shareAuntRecomAuntContent);
			oks.setImageUrl(imgUrl);
			// 点击分享进去的网页
			oks.setUrl(shareAuntRecomAuntUrl);
			// Sends to WeChat friends. Title and content stay separate here, and the link is set
			// as the page opened from the share.
			oks.setPlatform(Wechat.NAME);
			oks.setDialogMode();
			// 设置自定义的外部回调
			oks.setCallback(shareCallBack);
			// 启动分享GUI
			oks.show(getApplicationContext());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void doWxShareFirned(View v)
	{
		try
		{			
			OnekeyShare oks = new OnekeyShare();
			// 标题
			oks.setTitle(shareAuntRecomAuntTitle + "-" + shareAuntRecomAuntContent);
			oks.setText(shareAuntRecomAuntTitle + "-" + shareAuntRecomAuntContent);
			oks.setImageUrl(imgUrl);
			// 点击分享进去的网页
			oks.setUrl(shareAuntRecomAuntUrl);
			oks.setPlatform(WechatMoments.NAME);
			oks.setDialogMode();
			// 设置自定义的外部回调
			oks.setCallback(shareCallBack);
			// 启动分享GUI
			oks.show(getApplicationContext());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void doShareQQFirned(View v)
	{
		try
		{			
			OnekeyShare oks = new OnekeyShare();
			// 标题
			oks.setTitle("家政帮");
			// 内容
			oks.setText(shareAuntRecomAuntTitle+"-"+shareAuntRecomAuntContent+shareAuntRecomAuntUrl);
			// No URL field is set for QQ. The link travels inside the text, and the title is a
			// fixed app name.
			oks.setPlatform("QQ");
			oks.setDialogMode();
			// 设置自定义的外部回调
			oks.setCallback(shareCallBack);
			// 启动分享GUI
			oks.show(getApplicationContext());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void doShareQQSpace(View v)
	{
		try
		{				
			final OnekeyShare oks = new OnekeyShare();
			oks.setTitle(shareAuntRecomAuntTitle);
			oks.setImageUrl(imgUrl);
			// QZone takes the link twice, as title URL and as site URL, and uses a fixed site
			// name.
			oks.setTitleUrl(shareAuntRecomAuntUrl);
			oks.setText(shareAuntRecomAuntContent);
			oks.setSite("家政帮");
			oks.setSiteUrl(shareAuntRecomAuntUrl);
			oks.setPlatform("QZone");
			// 设置自定义的外部回调
			oks.setCallback(shareCallBack);
			// 启动分享GUI
			oks.show(getApplicationContext());

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void doShareSinaWeibo(View v)
	{
		try
		{			
			final OnekeyShare oks = new OnekeyShare();
			oks.setImageUrl(imgUrl);
			oks.setText(shareAuntRecomAuntTitle+"-"+shareAuntRecomAuntContent);
			oks.setUrl(shareAuntRecomAuntUrl);
			
			// For Weibo the site label is the share title, and silent mode is turned off before
			// the platform is chosen.
			oks.setSite(shareAuntRecomAuntTitle);
			oks.setSiteUrl(shareAuntRecomAuntUrl);
			
			// 设置自定义的外部回调
			oks.setCallback(shareCallBack);
			oks.setSilent(false);
			oks.setPlatform("SinaWeibo");
			// 启动分享GUI
			oks.show(getApplicationContext());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * One listener serves every OnekeyShare call. Completion and cancel do nothing, and errors are
	 * only printed to standard output.
	 */
	final PlatformActionListener shareCallBack = new PlatformActionListener() {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
		}
		public void onError(Platform platform, int action, Throwable t) {
			System.out.println(t);
		}
		public void onCancel(Platform platform, int action) {
		}
	};
}
