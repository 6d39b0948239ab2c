/*
 * Gson model for the getProviderTiming and getTrading replies. One type serves both the reply,
 * with code and message, and each day entry inside shopTimingList or tradingHours, which carries a
 * weekday name, opening and closing hours and a time; fields the JSON lacks stay null. All values
 * are strings, with no time parsing here.
 */
package com.alravel.jamechanical.model;

import java.util.List;

public class Trading {
    private String code;
    private String message;
    private String weekdayName;
    private String open_hours;
    private String close_hours;
    private String time;
    private List<Trading> shopTimingList;
    private List<Trading> tradingHours;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getWeekdayName() {
        return weekdayName;
    }

    public void setWeekdayName(String weekdayName) {
        this.weekdayName = weekdayName;
    }

    public String getOpen_hours() {
        return open_hours;
    }

    public void setOpen_hours(String open_hours) {
        this.open_hours = open_hours;
    }

    public String getClose_hours() {
        return close_hours;
    }

    public void setClose_hours(String close_hours) {
        this.close_hours = close_hours;
    }

    public String getTime() {
        return time;
    }

    public List<Trading> getShopTimingList() {
        return shopTimingList;
    }

    public List<Trading> getTradingHours() {
        return tradingHours;
    }
}
