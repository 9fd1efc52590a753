/*
 * A registry of submodules keyed by name that also creates the per-call processors used by
 * McvInterceptor. Outgoing requests get the Base64 of the serialized data of the modules the
 * filter keeps, in the X-MCV-GW header. Responses that carry that header are decoded and handed to
 * the data processor together with the registry. add and currentModules synchronize on the map.
 */
package cn.zenverex.wp.mcv.internal;

import android.text.TextUtils;
import android.util.Base64;

import cn.zenverex.wp.common.Debuger;
import cn.zenverex.wp.mcv.McvException;
import cn.zenverex.wp.mcv.Submodule;
import cn.zenverex.wp.mcv.internal.connection.s.ShortConnectionProcessor;
import cn.zenverex.wp.mcv.internal.data.DataProcessor;
import cn.zenverex.wp.mcv.internal.data.ProtoBufDataProcessor;
import cn.zenverex.wp.mcv.internal.filter.AskedModuleFilter;
import cn.zenverex.wp.mcv.internal.filter.ModuleFilter;
import cn.zenverex.wp.okhttp.OkHttpFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ModuleManager implements ShortConnectionProcessor.Factory {

    public static final String HEADER = "X-MCV-GW";

    private DataProcessor dataProcessor = new ProtoBufDataProcessor();
    private final Map<String, Submodule> submodules;

    public ModuleManager() {
        submodules = new HashMap<>();
    }

    public void add(Submodule submodule) {
        synchronized (submodules) {
            Submodule temp = submodules.get(submodule.name());
            // A taken name is replaced only when both modules are the same class; a different
            // class throws McvException and leaves the map unchanged.
            if (temp != null && temp.getClass() != submodule.getClass()) {
                throw new McvException("duplicated name: " + submodule.name());
            }
            submodules.put(submodule.name(), submodule);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public List<Submodule> currentModules() {
        synchronized (submodules) {
            // The values are copied under the lock into a fixed-size list, so callers can iterate
            // without the lock but cannot add or remove entries.
            return Arrays.asList(submodules.values().toArray(new Submodule[0]));
        }
    }

    @Override
    public ShortConnectionProcessor create() {
        return new ShortConnectionProcessor() {
            @Override
            public Request onRequestArrive(Request request) {
                ModuleFilter filter = new AskedModuleFilter(request);
                byte[] data = dataProcessor.serialize(filter.filter(currentModules()));
                Request.Builder builder = request.newBuilder();
                // When serialization yields no bytes, the header is left off entirely.
                if (data.length > 0) {
                    builder.header(HEADER, Base64.encodeToString(data, Base64.NO_WRAP));
                }
                // Only a missing or empty User-Agent is filled in; an existing one is kept.
                if (TextUtils.isEmpty(request.header("User-Agent"))) {
                    builder.header("User-Agent", OkHttpFactory.getUserAgent());
                }
                return builder.build();
            }

            @Override
            public Response onResponseReceive(Response response) {
                String extra = response.header(HEADER);
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        // The live submodules map is passed here, not a copy. A RuntimeException
                        // from decoding or processing is only logged, and the response is still
                        // returned unchanged.
                        dataProcessor.onBytesReceive(Base64.decode(extra, Base64.NO_WRAP), submodules);
                    } catch (RuntimeException e) {
                        Debuger.debug("ShortConnectionProcessor", "", e);
                    }
                }
                return response;
            }
        };
    }
}
