/*
 * Carries one checkout between the server and the screens: Gson fills it from a getPaymentDetail
 * reply, the app sets the booking fields, and it travels in an Intent as a Serializable under
 * "PAYMENT" to PaymentModeActivity. Amounts, dates and flags are all strings, and nothing here
 * parses or computes them. Gson matches JSON keys to these field names exactly, so a renamed field
 * silently stays null.
 */
package com.alravel.jamechanical.model;

import java.io.Serializable;

public class PaymentDetail implements Serializable {
    private String code;
    private String message;
    private String locationId;
    /**
     * PaymentModeActivity shows "Delivery" only for "1"; any other value, null included, shows as
     * pickup.
     */
    private String deliveryOption;
    private String isUsedLoylity;
    private String promoCode;
    /**
     * comment and address have setters only: the app writes them and nothing here reads them back.
     */
    private String comment;
    private String address;
    private String deliveryTime;
    private String date;
    /**
     * netAmount is what PaymentModeActivity shows as the amount to pay; totalAmount is not shown
     * there.
     */
    private String totalAmount;
    private String netAmount;
    private String promoDiscount;
    private String subcharge;
    /**
     * These last three have getters only, so only Gson fills them from a reply.
     */
    private String loyalityPoint;
    private String loyalitymessage;
    private String promomessage;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public String getIsUsedLoylity() {
        return isUsedLoylity;
    }

    public void setIsUsedLoylity(String isUsedLoylity) {
        this.isUsedLoylity = isUsedLoylity;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoDiscount(String promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    public String getSubcharge() {
        return subcharge;
    }

    public void setSubcharge(String subcharge) {
        this.subcharge = subcharge;
    }

    public String getLoyalityPoint() {
        return loyalityPoint;
    }

    public String getLoyalitymessage() {
        return loyalitymessage;
    }

    public String getPromomessage() {
        return promomessage;
    }
}
