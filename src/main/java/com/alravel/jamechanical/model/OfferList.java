/*
 * One offer, name and description, read by Gson from a getOfferList reply's offerList.
 */
package com.alravel.jamechanical.model;

public class OfferList {
    private String offername;
    private String description;

    public String getOffername() {
        return offername;
    }

    public String getDescription() {
        return description;
    }
}
