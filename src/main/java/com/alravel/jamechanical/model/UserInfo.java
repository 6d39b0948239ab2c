/*
 * Serves two roles: the customer profile that SharePref stores as Gson JSON, and the reply
 * envelope for the profile update, OTP, transaction list and add-to-cart calls. Whatever fields an
 * instance holds are saved with it; the one OtpActivity stores carries only username and mobile.
 */
package com.alravel.jamechanical.model;

import java.util.List;

public class UserInfo {
    private String code;
    private String message;
    private String username;
    private String name;
    private String email;
    private String mobile;
    private String address;
    /**
     * Getter only, so it is set solely from a reply.
     */
    private String otpcode;
    /**
     * A nested profile inside a reply, parsed with this same type.
     */
    private UserInfo userdetails;
    private List<TransactionList> transactionList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOtpcode() {
        return otpcode;
    }

    public UserInfo getUserdetails() {
        return userdetails;
    }

    public List<TransactionList> getTransactionList() {
        return transactionList;
    }
}
