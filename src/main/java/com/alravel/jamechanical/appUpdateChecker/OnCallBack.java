/*
 * Callback reporting success, an update flag and a message, returning a boolean.
 */
package com.alravel.jamechanical.appUpdateChecker;

public interface OnCallBack {
    boolean Done(boolean success,boolean update,String message);
}
