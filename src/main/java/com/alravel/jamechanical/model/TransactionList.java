/*
 * One row of a customer's transaction history, found in UserInfo.transactionList after a
 * getTransactionList call. Id, amount, booking and transaction dates and time are kept as strings
 * exactly as sent; the setters allow building rows locally.
 */
package com.alravel.jamechanical.model;

public class TransactionList {
    private String transid;
    private String amount;
    private String book_date;
    private String tran_date;
    private String time;

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBook_date() {
        return book_date;
    }

    public void setBook_date(String book_date) {
        this.book_date = book_date;
    }

    public String getTran_date() {
        return tran_date;
    }

    public void setTran_date(String tran_date) {
        this.tran_date = tran_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
