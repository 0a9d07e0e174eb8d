/*
 * Holds one day's weather as four texts that can only be set, and joins them into a single line
 * for display.
 */
package com.renvofen.aunthome.model;

/**
 * 百度天气接口 weather_data 中的一天
 */
public class WeatherModel {
    private String date;
    private String weather;
    private String wind;
    private String temperature;

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    //跑马灯显示的天气文本，如 "周三 11月05日 (实时：13℃) 多云 微风 16 ~ 9℃"
    public String speekValue() {
        // Fields are joined with single spaces and in this order; any field never set shows up as
        // the text "null".
        return date + " " + weather + " " + wind + " " + temperature;
    }
}
