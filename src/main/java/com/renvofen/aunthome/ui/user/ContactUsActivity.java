/*
 * Shows a contact screen: once views are injected it sets the title, shows the app version from
 * myApp, and fills the list with the phone entries from the app config through a ContactAdapter.
 */
package com.renvofen.aunthome.ui.user;

import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.PhoneModel;
import com.renvofen.aunthome.ui.adapter.ContactAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contact_us)
public class ContactUsActivity extends BaseActivity {
	@ViewById(R.id.list_contact)
	ListView list;
	@ViewById(R.id.tv_version)
	TextView tvVersion;
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	private ArrayList<PhoneModel> listPhone;
	private ContactAdapter adapter;

	@Click(R.id.tv_back)
	void eventBack() {
		finish();
	}
	
	@AfterViews
	void init() {
		tvTitle.setText("联系我们");
		tvVersion.setText("版本：" + myApp.getAppVersion());
		// Runs only after views are injected, because the list must already exist before an
		// adapter can be set on it.
		showContactList();
	}
	
	void showContactList() {
		listPhone = myApp.getConfig().getLstPhone();
		adapter = new ContactAdapter(this, 0, listPhone);
		// The list shows whatever phone entries the config holds when this screen opens.
		list.setAdapter(adapter);
	}

}
