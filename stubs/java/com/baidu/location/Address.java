package com.baidu.location;

/**
 * Stand-in for Baidu's location Address (Baidu location SDK, not served): the stand-in knows no
 * addresses, so both stay empty.
 */
public class Address {
    public String address = "";
    public String streetNumber = "";
}
