/*
 * Gson model for a getTransactionDetails reply: one booking's id, customer name, mobile and
 * address, booking and transaction dates, total, amount paid, promo discount and payment mode,
 * plus its services as ServiceList rows. Only getters exist, so every value comes from the server,
 * kept as an unparsed string.
 */
package com.alravel.jamechanical.model;

import java.util.List;

public class TransactionDetails {
    private String code;
    private String message;
    private String transid;
    private String name;
    private String book_date;
    private String tran_date;
    private String mobile;
    private String address;
    private String total_amount;
    private String pay_amt;
    private String prodiscount;
    private String paymentmode;
    private List<ServiceList> serviceList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTransid() {
        return transid;
    }

    public String getName() {
        return name;
    }

    public String getBook_date() {
        return book_date;
    }

    public String getTran_date() {
        return tran_date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getPay_amt() {
        return pay_amt;
    }

    public String getProdiscount() {
        return prodiscount;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public List<ServiceList> getServiceList() {
        return serviceList;
    }
}
