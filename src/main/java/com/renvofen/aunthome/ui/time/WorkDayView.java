/*
 * Day cell for the time grid: the constructor inflates the day layout into this LinearLayout and
 * keeps its weekday and day-number TextViews, which TimeFragment then fills, colours and gives a
 * background through the setters.
 */
package com.renvofen.aunthome.ui.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvofen.aunthome.R;

/**
 * 时间插件,选则工作日时间
 *
 */
public class WorkDayView extends LinearLayout
{
	private LinearLayout mMainView;
	private TextView mTvWeeks;
	private TextView mTvMonth;

	public WorkDayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// With this as root the layout is attached and inflate returns this view itself, so the
		// background set later covers the whole cell.
		mMainView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_time_work_day, this);
		mTvWeeks = (TextView) findViewById(R.id.tv_work_week);
		mTvMonth = (TextView) findViewById(R.id.tv_work_day);

	}

	public void setWeek(String week)
	{
		// A null weekday becomes empty text.
		String tmp = "";
		if(week!=null)
			tmp=week;
		mTvWeeks.setText(tmp);
		
	}

	public void setMonthDay(String monthDay)
	{
		String tmp ="";
		if(monthDay!=null)
			tmp = monthDay;
		mTvMonth.setText(tmp);
	}
	
	public void setSelectBackground(int resid){
		mMainView.setBackgroundResource(resid);
	}
	
	public void setTextView(int color){
		mTvWeeks.setTextColor(color);
		mTvMonth.setTextColor(color);
	}
	
	public void setNowDay(){
		mTvMonth.setText("今天");
		// GONE frees the weekday's space, and setWeek does not make it visible again.
		mTvWeeks.setVisibility(View.GONE);
	}

}
