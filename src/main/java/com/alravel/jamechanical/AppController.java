/*
 * Opens the shared preferences once at app start, before any activity runs, through
 * SharePref.init.
 */
package com.alravel.jamechanical;

import android.app.Application;

import com.alravel.jamechanical.comman.SharePref;

public class AppController extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharePref.init(this);
    }
}
