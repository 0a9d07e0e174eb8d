package com.renvofen.aunthome.ui.user;

import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.IncomeDataModel;
import com.renvofen.aunthome.ui.adapter.IncomeAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The income data comes in through the static setData, not intent extras.
 */
@EActivity(R.layout.activity_user_income_today)
public class TodayIncomeActivity extends BaseActivity {
	private static IncomeDataModel income;
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@ViewById(R.id.tv_day)
	TextView tvDay;
	@ViewById(R.id.tv_item_money)
	TextView tvTodayMoney;
	@ViewById(R.id.list_income_items)
	ListView list;
	
	/**
	 * Must be called before starting this activity, because init dereferences income.
	 */
	public static void setData(IncomeDataModel incomeData) {
		income = incomeData;
	}

	@Click(R.id.btn_top_back)
	void eventBack() {
		finish();
	}

	@AfterViews
	void init() {
		tvTitle.setText("今日收入明细");
		tvDay.setText(income.getTodayStr());
		tvTodayMoney.setText(income.getTodayIncome() + "");
		showDetail();
	}
	
	@Override
	protected void onDestroy() {
		// Cleared when the screen is closed, so the static field does not outlive it and every
		// launch needs a fresh setData. A screen recreated after a configuration change keeps it.
		if (isFinishing()) {
			income = null;
		}
		super.onDestroy();
	}

	void showDetail() {
		list.setAdapter(new IncomeAdapter(this, 0, income.getTodayIncomeList()));
	}

}
