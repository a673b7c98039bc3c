package com.ixderen.read.favoread.bean;

/**
 * Reply of a check-in: the coins granted, as a numeric string.
 */
public class CheckInSuccess {
    /**
     * Null until a reply fills it; check it before parsing it as a number.
     */
    public String coupons;
}
