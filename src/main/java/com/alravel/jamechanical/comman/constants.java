/*
 * Fixed workshop details as compile-time strings; the map form joins the address words with '+'
 * and drops the comma.
 */
package com.alravel.jamechanical.comman;

// Placeholder details of the workshop shown on the shop hours screen.
public class constants {
    public static final String CLIENT_COMPANY_NAME = "Workshop Name";
    public static final String CLIENT_ADDRESS = "1 Workshop Street, Suburb";
    public static final String CLIENT_GOOGLE_MAP_ADDRESS = "1+Workshop+Street+Suburb";
    public static final String CLIENT_SUPPORT_MOBILE = "0400000000";
}
