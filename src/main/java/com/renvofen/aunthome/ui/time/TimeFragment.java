/*
 * Tab fragment that shows the aunt's days grouped by month as a grid of coloured cells and opens
 * SetWorkTimeActivity_ when a day is tapped. show() displays the loading indicator and starts
 * getNotSetDate on a background thread, which fetches the month list with the session token and
 * hands the raw response to checkResult on the UI thread. checkResult parses data.monthList into
 * workDays and calls showDayView, which rebuilds the grid in rows of four, records every unset day
 * in existNotSetDay and mNotDayInfo, and reports both to the host MainActivity. Coming back from
 * the edit screen with result code 200 repeats the same reload.
 */
package com.renvofen.aunthome.ui.time;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.DayList;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.WorkDayModel;
import com.renvofen.aunthome.rest.AuntClient;
import com.renvofen.aunthome.support.utils.DateUtil;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.MainActivity;
import com.renvofen.aunthome.ui.base.BaseFragment;
import com.renvofen.aunthome.ui.delegate.TabFragmentDelegate;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_tab_time)
public class TimeFragment extends BaseFragment implements TabFragmentDelegate
{

	@RestService
	AuntClient mAuntClient;

	private static final String KEY_FILE_NAME = "TimeFragment_day";
	private static final String KEY_DAY = "Int_save";

	/**
	 * MessageFormat fills {0} with the year and {1} with the month; Html.fromHtml then renders the
	 * month big, bold and red.
	 */
	private static String monthTitle = "{0}年<big><b><font color=\"#CD2626\">{1}</font></b></big>月";
	// 未设置
	public static final int STATUS_NO_SET = 1;
	// 空闲
	private static final int STATUS_LEISURE = 2;
	// 忙碌
	private static final int STATUS_BUSY = 3;
	// 个人事假
	private static final int STATUS_SELF = 4;

	/**
	 * Starts empty and is replaced as a whole by each successful checkResult.
	 */
	private List<WorkDayModel> workDays = new ArrayList<WorkDayModel>();
	@ViewById(R.id.tv_title)
	TextView mTitle;

	@ViewById(R.id.layout_time_main)
	LinearLayout layoutTimeMain;
	@ViewById(R.id.sc_timme_main)
	ScrollView mainScrollView;

	/**
	 * volatile so a read from another thread sees the latest value; showDayView resets and
	 * recomputes it on every rebuild.
	 */
	private volatile boolean existNotSetDay =false;

	/**
	 * Holds the dateStr of each unset day followed by a space, so two unset days give "a b " with
	 * a trailing space.
	 */
	private StringBuffer mNotDayInfo = new StringBuffer();

	@AfterViews
	void obtainData()
	{
		// Only the title is set here; data loading starts from show().
		mTitle.setText("空闲时间设置");
	}

	@Background
	void getNotSetDate()
	{
		try
		{

			// The response text goes to checkResult, which AndroidAnnotations runs on the UI
			// thread.
			String setDays = mAuntClient.searchAuntHoursForSet(myApp.getSessionToken(getActivity()));
			checkResult(setDays);

		}
		catch (Exception e)
		{
			// On failure checkResult is not reached and the current grid stays; hideLoadding
			// follows the try block, so it runs in both cases.
			MyLog.w("TAG_EXCEPTION DaemonService", e.getMessage());
		}
		hideLoadding();
	}

	@UiThread
	void checkResult(String setDays)
	{
		// RestUtil decides whether the response is an error; on success the same text is parsed
		// again to reach data.monthList.
		RestResult restResult = RestUtil.getResult(setDays);
		if (!restResult.isError())
		{
			try
			{
				JSONObject object = new JSONObject(setDays);
				// getString returns the array as JSON text, which Jackson then maps to
				// WorkDayModel objects; a missing key is only printed and the grid is not rebuilt.
				String monthList = object.getJSONObject("data").getString("monthList");

				workDays = JacksonUtil.getInstance().json2ArrayList(monthList,
						WorkDayModel.class);
				showDayView();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// A logout result sends the user to login instead of showing the message.
			if (!restResult.getIsLogout())
			{
				alert("异常消息", restResult.getMessage().toString());
			}
			else
			{
				// 需要重新登陆
				forceToLogin();
			}
		}

	}

	@Background
	void getWeekSetStatus(int dateId)
	{
		mAuntClient.getAuntWeekLeaveRequest(dateId, myApp.getSessionToken(getActivity()));
	}

	@UiThread
	void showDayView()
	{
		// Reset before the rebuild so unset days from an earlier load do not carry over.
		mNotDayInfo.setLength(0);
		existNotSetDay = false;
		layoutTimeMain.removeAllViews();
		// An empty list returns before MainActivity is told.
		if (workDays.isEmpty())
			return;
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// 计算间隔
		int gap = dm.widthPixels / 10 * 1 / 5;
		// 计算单个长宽
		int len = dm.widthPixels / 10 * 8 / 4;

		LinearLayout.LayoutParams layoutLine = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layout_ = new LinearLayout.LayoutParams(len, len);
		layout_.setMargins(gap, gap, gap, gap);
		// Only the very first day of the first month is drawn as "today"; every later cell shows
		// its day number and weekday.
		boolean isToday = true;
		for (WorkDayModel item : workDays)
		{
			// The year goes through String.valueOf because MessageFormat would add locale grouping
			// to a number, printing 1234 as 1,234.
			String title = MessageFormat.format(monthTitle, String.valueOf(item.getYear()),
					item.getMonth());
			TextView tvtitle = new TextView(getActivity());
			tvtitle.setTextSize(23f);
			tvtitle.setGravity(Gravity.CENTER_HORIZONTAL);
			tvtitle.setText(Html.fromHtml(title));
			tvtitle.setPadding(0, 10, 0, 10);

			layoutTimeMain.addView(tvtitle);
			LinearLayout layoutHorizontal = new LinearLayout(getActivity());

			layoutHorizontal.setGravity(Gravity.CENTER);
			List<DayList> days = item.getDayList();
			final int size = days.size();
			for (int i = 0; i < size; i++)
			{
				final DayList singleDay = days.get(i);
				WorkDayView workDayView = new WorkDayView(getActivity(), null);
				if (isToday)
				{
					isToday = false;
					workDayView.setNowDay();
				}
				else
				{
					workDayView.setMonthDay(String.valueOf(singleDay.getDayNum()));
					workDayView.setWeek(DateUtil.dateToWeekEx(singleDay.getDateStr()));
				}
				
				// 背景大小
				workDayView.setLayoutParams(layout_);

				workDayView.setGravity(Gravity.CENTER);
				// A state outside 1 to 4 keeps the default background and text colour and is not
				// counted as unset.
				switch (singleDay.getState())
				{
				case STATUS_LEISURE:
					workDayView.setSelectBackground(R.drawable.shape_bg_work_day_green);
					workDayView.setTextView(getResources().getColor(R.color.color_time_day_white));
					break;
				case STATUS_BUSY:
					workDayView.setSelectBackground(R.drawable.shape_bg_work_day_red);
					workDayView.setTextView(getResources().getColor(R.color.color_time_day_white));
					break;
				case STATUS_SELF:
					workDayView.setSelectBackground(R.drawable.shape_bg_work_day_yellow);
					workDayView.setTextView(getResources().getColor(R.color.color_time_day_white));
					break;
				case STATUS_NO_SET:
					workDayView
							.setSelectBackground(R.drawable.shape_bg_work_day_noset);
					workDayView.setTextView(getResources().getColor(R.color.color_time_day_black));
					existNotSetDay = true;
					mNotDayInfo.append(singleDay.getDateStr()).append(" ");
					break;
				default:
					break;
				}

				// The listener captures singleDay, so each cell opens the editor for its own date
				// and force-set flag under request code 200.
				workDayView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent in = new Intent(getActivity(), SetWorkTimeActivity_.class);
						Bundle b = new Bundle();
						b.putString("dateStr", singleDay.getDateStr());
						b.putBoolean("force_set", singleDay.isForceSet());
						in.putExtras(b);
						startActivityForResult(in, 200);
					}
				});
				layoutHorizontal.addView(workDayView);

				// After every fourth cell the row is added and a new one started; with 30 days,
				// seven full rows are added here and two cells remain.
				if (((i + 1) % 4) == 0)
				{
					layoutTimeMain.addView(layoutHorizontal);
					layoutHorizontal = new LinearLayout(getActivity());
					layoutHorizontal.setLayoutParams(layoutLine);
					layoutHorizontal.setGravity(Gravity.CENTER);
				}
			}
			// The remaining cells are padded with INVISIBLE views, which still take up space, so
			// the last row lines up with the full rows; 30 days leave 2, so 2 placeholders are
			// added.
			int rest = size % 4;

			if (rest != 0)
			{
				int left = 4 - rest;
				for (int i = 0; i < left; i++)
				{
					WorkDayView workDayView = new WorkDayView(getActivity(), null);
					workDayView.setLayoutParams(layout_);
					workDayView.setGravity(Gravity.CENTER);
					workDayView.setVisibility(View.INVISIBLE);
					layoutHorizontal.addView(workDayView);
				}
			}
			layoutTimeMain.addView(layoutHorizontal);
		}

		// Posted so the scroll runs after the new rows are laid out; it happens only when some day
		// is unset.
		if(existNotSetDay)
			mainScrollView.post(new Runnable() {  
	        public void run() {  
	        	mainScrollView.fullScroll(ScrollView.FOCUS_DOWN);  
	        }  
	    });
		System.out.println("existNotSetDay=="+existNotSetDay);
		tellMainActivityIfNeedSetTime();
	}
	
	void tellMainActivityIfNeedSetTime(){
		final boolean isNeedSetTime = isExistNotSetDay();
		// The host must be MainActivity. It is told the state each time, and the unset days only
		// when one exists.
		final MainActivity main = (MainActivity) getActivity();
        main.setIsSetTimeNeed(isNeedSetTime);
        if(isNeedSetTime){
        	main.dayNotSetTime(mNotDayInfo.toString());
        }
	}

	public void show()
	{
		// Each time the tab is shown the data is fetched again.
		showLoadding();
		getNotSetDate();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 200 reloads; any other result, such as leaving with back, keeps the
		// current grid, and the request code is not checked.
		if (resultCode == 200)
		{
			existNotSetDay = false;
			showLoadding();
			getNotSetDate();
		}
	}

	@Override
	public void hide()
	{
	}

	
	public boolean isExistNotSetDay(){
		return existNotSetDay;
	}
	
	/**
	 * The same text that tellMainActivityIfNeedSetTime passes to dayNotSetTime.
	 */
	public String getNotSetDayInfo(){
		return mNotDayInfo.toString();
	}

}
