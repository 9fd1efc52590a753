package welnolor.upload.net;

import com.wp.network.errorhandler.ServerThrowable;

import io.reactivex.functions.Function;
import welnolor.HadesCrash;
import welnolor.upload.beans.CommonResponse;

/** Server-error handlers of the crash gateway's replies: a ret other than 0 becomes a ServerThrowable. */
public class RxUtil {

    public static <T> Function<T, T> baseAppErrorHandler() {
        return item -> {
            check(item);
            return item;
        };
    }

    /** The same, naming the tombstone whose upload was refused in the log. */
    public static <T> Function<T, T> crashAppErrorHandler(final String logPath) {
        return item -> {
            try {
                check(item);
            } catch (ServerThrowable e) {
                HadesCrash.logger.e("HadesCrash", "upload of " + logPath + " refused: " + e.message, e);
                throw e;
            }
            return item;
        };
    }

    private static void check(Object item) throws ServerThrowable {
        if (item instanceof CommonResponse && ((CommonResponse<?>) item).getRet() != 0) {
            ServerThrowable error = new ServerThrowable();
            error.code = ((CommonResponse<?>) item).getRet();
            error.message = ((CommonResponse<?>) item).getMsg();
            throw error;
        }
    }
}
