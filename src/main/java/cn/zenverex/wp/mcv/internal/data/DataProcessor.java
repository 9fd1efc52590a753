package cn.zenverex.wp.mcv.internal.data;

import cn.zenverex.wp.mcv.Submodule;

import java.util.List;
import java.util.Map;

/** Turns modules into the MCV header's bytes, and the gateway's bytes back into module data. */
public interface DataProcessor {
    byte[] serialize(List<Submodule> modules);

    void onBytesReceive(byte[] bytes, Map<String, Submodule> modules);
}
