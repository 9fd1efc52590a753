package cn.zenverex.wp.mcv;

public class McvException extends RuntimeException {
    public McvException(String message) {
        super(message);
    }
}
