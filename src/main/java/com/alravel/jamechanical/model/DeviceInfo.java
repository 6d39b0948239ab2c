/*
 * Carries the country code that SharePref.getDeviceInfo takes from the default locale; set once.
 */
package com.alravel.jamechanical.model;

public class DeviceInfo {
    private String countryCode;

    public DeviceInfo(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
