package com.wellaria.driver.io.net.api;

public interface StatusChecker {

    /**
     * 判断状态码是否为2或3
     *
     * @param statusCode statusCode
     * @return whether is status two or status three
     */
    default boolean isStatusTwoOrThree(String statusCode) {
        // A null or non-numeric code fails to parse and leaves res at 0, so the method returns
        // false.
        int res = 0;
        try {
            res = Integer.parseInt(statusCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return (2 == res || 3 == res);
    }

    /**
     * 判断状态码是否为1或3
     *
     * @param statusCode statusCode
     * @return whether is status one or status three
     */
    default boolean isStatusOneOrThree(String statusCode) {
        int res = 0;
        try {
            res = Integer.parseInt(statusCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return (1 == res || 3 == res);
    }
}
