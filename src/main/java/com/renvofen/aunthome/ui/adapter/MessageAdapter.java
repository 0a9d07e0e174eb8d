/*
 * Lists messages, each row showing its time, its content and one type label that is shared by
 * every row and passed in at construction. Tapping a row's speaker icon passes the message text to
 * the SpeakerDelegate's requestSpeak. Taps that EventUtil.isFastDoubleClick flags as repeats are
 * skipped, as is null or empty text.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.MessageModel;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.ui.delegate.SpeakerDelegate;
import com.renvofen.aunthome.ui.utils.EventUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter<MessageModel> {

	private ArrayList<MessageModel> lstMessage;
	private WeakReference<Context> context;
	/**
	 * One label for the whole list, written into every row's type view.
	 */
	private String msgType;
	/**
	 * A weak reference to the delegate; requestSpeak is reached through get() at tap time.
	 */
	private WeakReference<SpeakerDelegate> delegate;
	public MessageAdapter(Context context,SpeakerDelegate delegate, int textViewResourceId, ArrayList<MessageModel> objects,String msgType) {
		super(context, textViewResourceId, objects);
		this.delegate=new WeakReference<SpeakerDelegate>(delegate);
		this.context = new WeakReference<Context>(context);
		lstMessage=objects;
		this.msgType=msgType;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=View.inflate(context.get(), R.layout.list_message_item, null);
			holder=new ViewHolder();
			holder.imgSpeak=(ImageView) convertView.findViewById(R.id.img_speak);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_message_time);
			holder.tvMsgType = (TextView) convertView.findViewById(R.id.tv_message_type);
			holder.tvContent=(TextView) convertView.findViewById(R.id.tv_message_content);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The message is read once the holder is ready and is captured as final, so the speaker
		// listener speaks this row's text; the listener is replaced on each bind.
		final MessageModel message=lstMessage.get(position);
		holder.tvTime.setText(message.getAddTime());
		holder.tvMsgType.setText(msgType);
		holder.tvContent.setText(message.getMessageContent());
		holder.imgSpeak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!EventUtil.isFastDoubleClick(v.getId())) {
					String text = message.getMessageContent();
					if (!StringUtil.isNullOrEmpty(text)) {
						delegate.get().requestSpeak(text);
					}
				}
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		ImageView imgSpeak;
		TextView tvTime,tvMsgType,tvContent;
	}

}
