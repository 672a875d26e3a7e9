package com.raltelio.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bag: gift vouchers, each a gift and how many of it, and call vouchers (room), whose
 * count is free call minutes.
 */
public class CouponData implements Serializable {
    @SerializedName("package")
    private Package packageX;

    public Package getPackageX() {
        return packageX;
    }

    public static class Package implements Serializable {
        private List<Voucher> gift;
        private List<Voucher> room;

        public List<Voucher> getGift() {
            return gift;
        }

        public List<Voucher> getRoom() {
            return room;
        }
    }

    public static class Voucher implements Serializable {
        private GiftData.Gift gift_info;
        private int count;

        public GiftData.Gift getGift_info() {
            return gift_info;
        }

        public int getCount() {
            return count;
        }
    }
}
