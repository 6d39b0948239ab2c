/*
 * Holds app-wide state in two forms: static fields that screens write and read directly, and the
 * customer profile stored as Gson JSON in private shared preferences. init must run before any
 * profile call, since preferences is null until then; AppController does this at app start.
 */
package com.alravel.jamechanical.comman;

import android.content.Context;
import android.content.SharedPreferences;

import com.alravel.jamechanical.model.DeviceInfo;
import com.alravel.jamechanical.model.UserInfo;
import com.google.gson.Gson;

import java.util.Locale;

public class SharePref {
    // the workshop's id at the server
    public static String getProviderId = "1";
    // the chosen vehicle type, then the chosen service
    public static String PrimeryCarIdIntent = "";
    public static String PrimeryCarNameIntent = "";

    private static final String CUST_USER_INFO = "CustUserInfo";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("jamechanical", Context.MODE_PRIVATE);
    }

    public static UserInfo getCustUserInfo() {
        // Nothing stored yet yields an empty UserInfo, so its getters return null rather than the
        // call failing.
        String json = preferences.getString(CUST_USER_INFO, null);
        if (json == null) {
            return new UserInfo();
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    public static void setCustUserInfo(UserInfo userInfo) {
        // apply writes to disk in the background; a following get already sees the new value.
        preferences.edit().putString(CUST_USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Locale.getDefault().getCountry());
    }
}
