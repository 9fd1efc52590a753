package cn.zenverex.wp.upgrademanager;

/**
 * The upgrade server's reply: a code (200 is success), a message and the data.
 */
class UpgradeResult<T> {

    private int code;
    private String message;
    private T data;

    int code() {
        return code;
    }

    String message() {
        return message;
    }

    T data() {
        return data;
    }
}
