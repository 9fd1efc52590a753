package cn.zenverex.wp.mcv.internal.connection.s;

import okhttp3.Request;
import okhttp3.Response;

/** Works on one HTTP exchange: the request before it is sent, the response when it arrives. */
public interface ShortConnectionProcessor {
    Request onRequestArrive(Request request);

    Response onResponseReceive(Response response);

    interface Factory {
        ShortConnectionProcessor create();
    }
}
