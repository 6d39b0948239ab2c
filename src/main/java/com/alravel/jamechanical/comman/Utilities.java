/*
 * Small helpers shared by screens: a connectivity check that also tells the user, and a weekday
 * name lookup.
 */
package com.alravel.jamechanical.comman;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class Utilities {
    private static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public static boolean showInternetAlert(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        // Not connected, or no active network: a dialog is shown, and the caller must skip its
        // request on false.
        new AlertDialog.Builder(activity)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
        return false;
    }

    // dayOfWeek as Calendar.DAY_OF_WEEK counts it: SUNDAY = 1 .. SATURDAY = 7
    public static String getDayName(int dayOfWeek) {
        // Calendar.MONDAY (2) maps to index 1, "Monday"; a value outside 1..7 throws
        // ArrayIndexOutOfBoundsException.
        return DAY_NAMES[dayOfWeek - 1];
    }
}
