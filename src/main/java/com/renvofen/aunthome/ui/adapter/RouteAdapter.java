/*
 * Shows each transit route line as a row giving its travel time, stops passed, walking distance
 * and the chain of vehicle titles. getView recycles rows through ViewHolder and hands the line to
 * setViewData. setViewData walks all steps once to build the totals, and formatTime turns the
 * duration into hours-and-minutes text.
 */
package com.renvofen.aunthome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.renvofen.aunthome.R;

import java.util.ArrayList;
import java.util.List;

public class RouteAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept as passed, with no copy; getCount and getView read it live, so changes to it need
     * notifyDataSetChanged.
     */
    private List<TransitRouteLine> transitRouteLines;

    public RouteAdapter(Context context,List<TransitRouteLine> transitRouteLine) {
        this.transitRouteLines = transitRouteLine;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return transitRouteLines.size();
    }

    @Override
    public Object getItem(int position) {
        return transitRouteLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_route_line,null);
            vh = new ViewHolder();
            vh.mTvBusRoute = (TextView) convertView.findViewById(R.id.tv_bus_route);
            vh.mTvConsumeTime = (TextView) convertView.findViewById(R.id.tv_consuming_time);
            vh.mTvPlatformNum = (TextView) convertView.findViewById(R.id.tv_platform_num);
            vh.mTvWalkLength = (TextView) convertView.findViewById(R.id.tv_walk_length);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        setViewData(vh,transitRouteLines.get(position));

        return convertView;
    }

    private void setViewData(ViewHolder vh, TransitRouteLine line) {
        int platformNum = 0;
        List<String> busRoutes = new ArrayList<>();
        int walkLength = 0;
        vh.mTvConsumeTime.setText(formatTime(line.getDuration()));
        List<TransitRouteLine.TransitStep> steps = line.getAllStep();
        // A step adds stations and a title only when it has vehicle info; only walking steps add
        // distance, so a vehicle step's distance is not counted.
        for (TransitRouteLine.TransitStep transitStep : steps){
            VehicleInfo vehicleInfo = transitStep.getVehicleInfo();
            if (vehicleInfo != null){
                platformNum += vehicleInfo.getPassStationNum();
                busRoutes.add(vehicleInfo.getTitle());
            }
            TransitRouteLine.TransitStep.TransitRouteStepType type = transitStep.getStepType();
            switch (type){
                case WAKLING:
                    walkLength += transitStep.getDistance();
                    break;
                default:
                    break;
            }
        }

        vh.mTvWalkLength.setText(("步行" +String.valueOf(walkLength) + "米"));
        vh.mTvPlatformNum.setText((String.valueOf(platformNum) +"站"));
        // Titles are joined with an arrow and the trailing one is cut, e.g. titles 1 and 2 give "1
        // -> 2 -> " and then "1 -> 2".
        if (!busRoutes.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for (String item : busRoutes){
                sb.append(item);
                sb.append(" -> ");
            }
            String tmp = sb.toString();
            String busRoute = tmp.substring(0,tmp.lastIndexOf(" -> "));
            vh.mTvBusRoute.setText((busRoute));
        } else {
            // Set to empty explicitly so a recycled row does not keep an earlier route.
            vh.mTvBusRoute.setText("");
        }
    }

    /**
     * Treats the value as seconds and drops leftover seconds: 3700 gives 1 hour and (3700-3600)/60
     * = 1 minute, while 150 gives only 2 minutes.
     */
    private String formatTime(int time){
        String result ;
        if (time / 3600 > 0){
            int hour = time / 3600;
            int minutes = (time - hour * 60 * 60) / 60;
            result = hour + "小时"+ minutes + "分钟";
            return result;
        }else{
            int minutes = time / 60;
            result = minutes + "分钟";
            return result;
        }
    }

    /**
     * Static holder for the four row text views, filled once per inflation in getView.
     */
    public static class  ViewHolder{
     TextView mTvBusRoute;
     TextView mTvPlatformNum;
     TextView mTvWalkLength;
     TextView mTvConsumeTime;
    }
}
