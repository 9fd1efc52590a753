/*
 * Checks two things about McvInterceptor and ModuleManager. First, the interceptor is added to a
 * builder only once. Second, each registered module's name and version are sent as a Base64
 * protobuf header, and the header on the answer is routed to the module it names through onData.
 * The stub backend answers with plain "{}", so a network interceptor stands in for the gateway by
 * attaching a hand-built answer header. The second test shows that two distinct classes registered
 * under one name make add throw McvException.
 */
package cn.zenverex.wp.mcv.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import cn.zenverex.wp.mcv.Submodule;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McvInterceptorTest {

    /**
     * Test module that keeps the last data handed to it.
     */
    static class Module extends Submodule {
        final String name;
        byte[] received;

        Module(String name) {
            this.name = name;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String version() {
            // The version depends on the name length, so "map" gives 1.2.3 and "order" gives
            // 1.2.5, as asserted below.
            return "1.2." + name.length();
        }

        @Override
        public void onData(byte[] data) {
            received = data;
        }
    }

    @Test
    public void modulesTravelInTheHeaderAndTheGatewayAnswerReachesTheModule() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/checkversion", "{}");
        ModuleManager manager = new ModuleManager();
        Module map = new Module("map");
        manager.add(map);
        manager.add(new Module("order"));

        // The gateway's answer: data for "map".
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        // The inner message holds the module name in field 1 and its data in field 3.
        CodedOutputStream itemOut = CodedOutputStream.newInstance(item);
        itemOut.writeString(1, "map");
        itemOut.writeByteArray(3, new byte[]{4, 2});
        itemOut.flush();
        // The outer message wraps the inner one as bytes in field 1. It is Base64 NO_WRAP encoded
        // so that it fits on one header line.
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        CodedOutputStream answerOut = CodedOutputStream.newInstance(answer);
        answerOut.writeByteArray(1, item.toByteArray());
        answerOut.flush();
        String answerHeader = Base64.encodeToString(answer.toByteArray(), Base64.NO_WRAP);

        // Adds the answer header to every response, so the module data arrives as though the
        // gateway had sent it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .header(ModuleManager.HEADER, answerHeader).build());
        McvInterceptor.addIfNeeded(builder, manager);
        McvInterceptor.addIfNeeded(builder, manager);
        // interceptors() lists only application interceptors, not the network one above. A size of
        // 1 therefore shows that the second call added nothing.
        assertEquals(1, builder.interceptors().size());
        try (Response response = builder.build().newCall(
                new Request.Builder().url(backend.baseUrl() + "/checkversion").build()).execute()) {
            assertEquals(200, response.code());
        }

        // Reads the header as the stub received it: one length-delimited module message per
        // top-level field, with name and then version as its first two fields.
        String sent = backend.requests("/checkversion").get(0).header(ModuleManager.HEADER);
        CodedInputStream in = CodedInputStream.newInstance(Base64.decode(sent, Base64.NO_WRAP));
        List<String> modules = new ArrayList<>();
        // readTag returns 0 at the end of input, which ends the loop.
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            CodedInputStream module = in.readBytes().newCodedInput();
            module.readTag();
            String name = module.readString();
            module.readTag();
            modules.add(name + "=" + module.readString());
        }
        // The check uses contains, so module order in the header is not part of the contract.
        assertTrue(modules.toString(), modules.contains("map=1.2.3") && modules.contains("order=1.2.5"));
        assertArrayEquals(new byte[]{4, 2}, map.received);
    }

    @Test(expected = cn.zenverex.wp.mcv.McvException.class)
    public void twoKindsOfModuleUnderOneNameAreRefused() {
        ModuleManager manager = new ModuleManager();
        manager.add(new Module("map"));
        // The empty anonymous subclass is a different class under the same name "map", which is
        // what makes add refuse it.
        manager.add(new Module("map") {
        });
    }
}
