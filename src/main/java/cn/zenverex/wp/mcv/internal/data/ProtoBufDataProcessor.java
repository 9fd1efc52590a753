package cn.zenverex.wp.mcv.internal.data;

import cn.zenverex.wp.mcv.Submodule;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Protocol Buffers wire form of the module list: a list of field 1 messages, each
 * {1: name, 2: version, 3: data}. Requests carry name and version; the gateway's answer carries
 * name and data, handed to the submodule of that name.
 */
public class ProtoBufDataProcessor implements DataProcessor {

    @Override
    public byte[] serialize(List<Submodule> modules) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            for (Submodule module : modules) {
                ByteArrayOutputStream item = new ByteArrayOutputStream();
                CodedOutputStream itemOut = CodedOutputStream.newInstance(item);
                itemOut.writeString(1, module.name());
                itemOut.writeString(2, module.reportedVersion());
                itemOut.flush();
                out.writeByteArray(1, item.toByteArray());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBytesReceive(byte[] bytes, Map<String, Submodule> modules) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (tag >>> 3 != 1) {
                    in.skipField(tag);
                    continue;
                }
                CodedInputStream item = in.readBytes().newCodedInput();
                String name = null;
                ByteString data = ByteString.EMPTY;
                for (int field = item.readTag(); field != 0; field = item.readTag()) {
                    if (field >>> 3 == 1) {
                        name = item.readString();
                    } else if (field >>> 3 == 3) {
                        data = item.readBytes();
                    } else {
                        item.skipField(field);
                    }
                }
                Submodule module;
                synchronized (modules) {
                    module = name == null ? null : modules.get(name);
                }
                if (module != null) {
                    module.onData(data.toByteArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("bad MCV data", e);
        }
    }
}
