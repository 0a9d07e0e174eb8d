package com.renvofen.aunthome.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@ViewById(R.id.web_view)
	WebView webView;

	@Extra
	String url;
	@Extra
	String title;

	@AfterViews
	void init() {
		tvTitle.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this view, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Click(R.id.btn_back)
	void back() {
		finish();
	}
}
