/*
 * Lists contact entries, each row showing a name, a service-hours range and a call button. getView
 * binds a row and attaches a tap handler that places the call through CallUtil. isCanCall parses
 * the entry's range and passes the hours and minutes to isCallAvailable, which builds today's
 * start and end calendars for isAvailable to compare with now. Outside the range the button gets
 * the disabled background and stops taking taps.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.PhoneModel;
import com.renvofen.aunthome.support.utils.CallUtil;
import com.renvofen.aunthome.ui.utils.EventUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class ContactAdapter extends ArrayAdapter<PhoneModel>{
	/**
	 * A weak reference does not keep the context reachable, so get() can return null after the
	 * context is collected.
	 */
	private WeakReference<Context> context;
	private ArrayList<PhoneModel> lstPhone;
	public ContactAdapter(Context context, int resource, ArrayList<PhoneModel> data) {
		super(context, resource, data);
		this.context=new WeakReference<Context>(context);
		lstPhone=data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhoneModel phone=lstPhone.get(position);
		Holder holder;
		if (convertView==null) {
			convertView=View.inflate(context.get(), R.layout.list_contact_item, null);
			holder=new Holder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		String name=phone.getName();
		holder.tvContactType.setText(name);
		holder.btnTell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps that EventUtil.isFastDoubleClick reports as repeats for this view id are
				// ignored.
				if (!EventUtil.isFastDoubleClick(v.getId())) {
					Log.e("----------  ", "call " + phone.getPhone());
					CallUtil.getInstance().CallPhone(context.get(), phone.getPhone());
				}
			}
		});
		holder.tvtContactTime.setText("服务时间："+phone.getCallTimeRange());
		// This must come after the listener above, because setOnClickListener makes the button
		// clickable again.
		if (!isCanCall(phone.getCallTimeRange())) {
			holder.btnTell.setClickable(false);
			holder.btnTell.setBackgroundResource(R.drawable.btn_cant_tell);
		} else {
			holder.btnTell.setBackgroundResource(R.drawable.btn_tell);
		}
		return convertView;
	}
	
	/**
	 * For "08:00-20:30" the splits give 8:00 and 20:30, so at 21:00 the result is false. A
	 * non-numeric part is caught and leaves the default true; a missing '-' or ':' is not caught
	 * here.
	 */
	private boolean isCanCall(String time){
		boolean isCan = true;
		try {
			String [] times=time.split("-");
			String startTime=times[0];
			String endTime=times[1];

			String[] startTimes=startTime.split(":");
			int startTimeHour=Integer.valueOf(startTimes[0]);
			int startTimeMin=Integer.valueOf(startTimes[1]);
			
			String[] endTimes=endTime.split(":");
			int endTimeHour=Integer.valueOf(endTimes[0]);
			int endTimeMin=Integer.valueOf(endTimes[1]);
			isCan = isCallAvailable(startTimeHour, startTimeMin, endTimeHour, endTimeMin);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return isCan;
	}
	 /**
     * 判断当前时间是否在给定的可拨打时间内
     */
    private boolean isAvailable(Calendar start, Calendar end) {
        // The comparison is strict, and a range that ends earlier in the day than it starts, such
        // as 22:00-06:00, never matches.
        Calendar cal = Calendar.getInstance();
        return (cal.after(start) && cal.before(end));
    }
    /**
     * 判断当前时间是否在订单可拨打时间内
     */
    private boolean isOrderCallAvailable(){
    	Calendar calStart=Calendar.getInstance();
    	calStart.set(Calendar.HOUR_OF_DAY, 7);
    	calStart.set(Calendar.MINUTE, 0);
    	Calendar calEnd=Calendar.getInstance();
    	calEnd.set(Calendar.HOUR_OF_DAY, 22);
    	calEnd.set(Calendar.MINUTE, 0);
    	
    	return isAvailable(calStart, calEnd);
    }
    private boolean isCallAvailable(int startHour,int startMin,int endHour,int endMin){
    	// Only the hour and minute replace the current time, so the date, seconds and milliseconds
    	// stay as they are now.
    	Calendar calStart=Calendar.getInstance();
    	calStart.set(Calendar.HOUR_OF_DAY, startHour);
    	calStart.set(Calendar.MINUTE, startMin);
    	Calendar calEnd=Calendar.getInstance();
    	calEnd.set(Calendar.HOUR_OF_DAY, endHour);
    	calEnd.set(Calendar.MINUTE, endMin);
    	
    	return isAvailable(calStart, calEnd);
    }
    private boolean isOtherAvailable(){
    	Calendar calStart=Calendar.getInstance();
    	calStart.set(Calendar.HOUR_OF_DAY, 9);
    	calStart.set(Calendar.MINUTE, 0);
    	
    	Calendar calEnd=Calendar.getInstance();
    	calEnd.set(Calendar.HOUR_OF_DAY, 17);
    	calEnd.set(Calendar.MINUTE, 30);
    	
    	return isAvailable(calStart, calEnd);
    }
	/**
	 * Caches the three child views so a recycled row skips the findViewById lookups.
	 */
	private class Holder{
		TextView tvContactType;
		Button btnTell;
		TextView tvtContactTime;
		public Holder(View v){
			tvContactType=(TextView) v.findViewById(R.id.tv_contact_type);
			btnTell=(Button) v.findViewById(R.id.btn_tell);
			tvtContactTime=(TextView) v.findViewById(R.id.tv_contact_time);
		}
	}
}
