/*
 * Adapts a list of RateModel entries into rows of list_rate_item. Each row shows a star score plus
 * good-titles, bad-titles and comments text, and each text is hidden when it is empty. Rows are
 * recycled through a Holder kept in the view's tag, so each inflated row looks up its child views
 * only once. Rows are read from listRate, which setLstRate can replace; that setter does not
 * notify the adapter.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.RateModel;
import com.renvofen.aunthome.support.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UserRateAdapter extends ArrayAdapter<RateModel> {

    /**
     * Weak reference, so the adapter does not keep the context alive; getView inflates with
     * context.get(), which yields null once the context has been collected.
     */
    private WeakReference<Context> context;

    /**
     * The list that getCount and getView read. It starts as the same list handed to super, but
     * setLstRate replaces only this field, not the list the superclass holds.
     */
    private ArrayList<RateModel> listRate;

    private String month;

    private String title;

    public UserRateAdapter(Context context, int resource,
                           ArrayList<RateModel> objects, String month, String title) {
        super(context, resource, objects);
        this.context = new WeakReference<Context>(context);
        this.listRate = objects;
        this.month = month;
        this.title = title;
    }

    @Override
    public int getCount() {
        // The count comes from listRate rather than from the superclass, so it follows setLstRate.
        return listRate.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RateModel rate = listRate.get(position);
        Holder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are cached in a Holder on the tag; otherwise the cached Holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context.get(), R.layout.list_rate_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.rbrScore.setRating(rate.getScore());

        String goodTitles = rate.getGoodTitles();
        String badTitles = rate.getBadTitles();
        String comments = rate.getComments();

        // A text view is set GONE, taking no space, when its string is null or empty, so a rating
        // with only a score shows just the stars. Text is still set below for every row, so a
        // recycled row never keeps an earlier row's text.
        holder.tvGoodTitles.setVisibility(StringUtil.isNullOrEmpty(goodTitles) ? View.GONE : View.VISIBLE);
        holder.tvBadTitles.setVisibility(StringUtil.isNullOrEmpty(badTitles) ? View.GONE : View.VISIBLE);
        holder.tvComments.setVisibility(StringUtil.isNullOrEmpty(comments) ? View.GONE : View.VISIBLE);

        holder.tvGoodTitles.setText(rate.getGoodTitles());
        holder.tvBadTitles.setText(rate.getBadTitles());
        holder.tvComments.setText(rate.getComments());

        return convertView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLstRate(ArrayList<RateModel> lstRate) {
        this.listRate = lstRate;
    }

    private class Holder {
        LinearLayout llTitle;

        RatingBar rbrScore;

        TextView tvGoodTitles;

        TextView tvBadTitles;

        TextView tvComments;

        public Holder(View view) {
            llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
            rbrScore = (RatingBar) view.findViewById(R.id.rbr_score);
            tvGoodTitles = (TextView) view.findViewById(R.id.tv_good_titles);
            tvBadTitles = (TextView) view.findViewById(R.id.tv_bad_titles);
            tvComments = (TextView) view.findViewById(R.id.tv_comments);
        }
    }
}
