package com.wellaria.zenverex.mb.uselectpoi.model;

/**
 * The answer of check_phone_number: ret 0 for a valid number, 2000 to 2005 for the cases the
 * page explains with msg.
 */
public class PhoneCheckResult {

    public int ret;
    public String msg;
}
