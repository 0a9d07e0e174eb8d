/*
 * Fetches weather for a city over HTTP and turns it into speakable text. getCityWeatherText calls
 * getWeatherData, takes results[0].weather_data and parses it with JacksonUtil into WeatherModel
 * objects. It returns the first one's speekValue, and any failure yields an empty string.
 */
package com.renvofen.aunthome.support.utils;

import com.renvofen.aunthome.model.WeatherModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherUtil {

    //获取城市天气信息
    public static String getWeatherData(String city){
        String url="http://api.map.baidu.com/telematics/v3/weather?location="+city+"&output=json&ak=YOUR_BAIDU_AK";
        HttpConnectionUtil connUtil=new HttpConnectionUtil();
        String res=connUtil.doGet(url,null);
        return res;
    }

    //获取天气信息文本
    public static String getCityWeatherText(String city){
        String reValue="";
        try {
            String res_weather=getWeatherData(city);
            JSONObject objResWeather=new JSONObject(res_weather);
            JSONArray arrResult=objResWeather.getJSONArray("results");
            JSONObject objFirst=arrResult.getJSONObject(0);
            String strWeatherData=objFirst.getString("weather_data");
            // weather_data is read as text and then parsed a second time, so it must be a JSON
            // array of objects matching WeatherModel.
            ArrayList<WeatherModel> lstWeather=JacksonUtil.getInstance().json2ArrayList(strWeatherData,WeatherModel.class);
            if(lstWeather.size()>0){
                reValue=lstWeather.get(0).speekValue();
            }
        } catch (Exception ex) {
            MyLog.w("TAG_EXCEPTION",ex.getMessage());
        }
        return reValue;
    }
}
