/*
 * Keeps the name, id card, photo, phone and Alipay account as strings beside the int status. All
 * are read through getters, and the class has no setters.
 */
package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * The user's real-name certification (status 0 none, 1 under review, 2 passed) and withdrawal
 * account.
 */
public class RealAuthInfoResponse implements Serializable {
    private String name;
    private String id_card;
    private String photo;
    private int status;
    private String phone;
    /**
     * The account that withdrawals are paid to, kept with the certification data.
     */
    private String alipay_account;

    public String getName() {
        return name;
    }

    public String getId_card() {
        return id_card;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getAlipay_account() {
        return alipay_account;
    }
}
