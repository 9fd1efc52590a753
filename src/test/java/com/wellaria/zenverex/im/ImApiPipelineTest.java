/*
 * Runs the CommonChatService Retrofit interface over an OkHttp client with three interceptors,
 * against a stub back end that records each request. The first test unpacks one recorded request
 * to see how a call is wrapped. The call goes to /api with its api name in a path header. Its JSON
 * body holds that name, the URL-encoded request as data, a time field and a 32-character
 * signature. The second test adds, lists and deletes common words through the stub's routes and
 * checks the list after each step.
 */
package com.wellaria.zenverex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellaria.zenverex.im.bean.remotebean.BaseObjectResponse;
import com.wellaria.zenverex.im.bean.remotebean.request.CommonLanguageRequest;
import com.wellaria.zenverex.im.bean.remotebean.request.DeleteCommonWordsRequest;
import com.wellaria.zenverex.im.bean.remotebean.response.CommonWord;
import com.wellaria.zenverex.im.mvp.model.CommonChatService;
import com.wellaria.zenverex.im.net.interceptor.EncryptInterceptor;
import com.wellaria.zenverex.im.net.okhttputil.intercepter.EasyOpenRequestInterceptor;
import com.wellaria.zenverex.im.net.okhttputil.intercepter.OkLogIntercepter;
import com.wellaria.zenverex.im.utils.Utils2;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.ImRoutes;
import backend.StubBackend;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** IM-H7 (the http pipeline) and IM-H8 (the services) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImApiPipelineTest {
    private StubBackend backend;
    private CommonChatService service;

    @Before
    public void setUp() {
        Utils2.init((Application) RuntimeEnvironment.getApplication());
        backend = StubBackend.get();
        // Clears what the shared stub recorded in earlier tests, so requests("/api").get(0) below
        // is this test's own call.
        backend.reset();
        // Registers the IM routes that answer the service calls.
        ImRoutes.install(backend);
        // the interceptors in the order ApiClientHolder.init adds them (its header interceptor aside)
        OkLogIntercepter log = new OkLogIntercepter();
        // At BODY level the logging interceptor reads whole request and response bodies, so the
        // bodies pass through it as well.
        log.setLevel(OkLogIntercepter.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EasyOpenRequestInterceptor())
                .addInterceptor(log)
                .addInterceptor(new EncryptInterceptor())
                .build();
        // Gson converts the request and response objects, and the RxJava2 adapter turns each call
        // into an Observable that the tests read with blockingFirst.
        service = new Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(CommonChatService.class);
    }

    private CommonLanguageRequest words(String... words) {
        CommonLanguageRequest request = new CommonLanguageRequest();
        request.setUserId("u1");
        request.setBizType("1");
        // Passing no words gives a null list rather than an empty one, and Gson leaves a null
        // field out, so the query calls below send no words.
        request.setWords(words.length == 0 ? null : Arrays.asList(words));
        return request;
    }

    @Test
    public void callIsWrappedUnderItsApiNameAndSigned() throws Exception {
        service.addCommonWords(words("on my way")).blockingFirst();

        // Every call goes to the one /api path; which api it is shows only in the path header and
        // in the body's name field.
        StubBackend.Request sent = backend.requests("/api").get(0);
        assertEquals("im.addChatWords", sent.header("path"));
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("im.addChatWords", body.get("name").getAsString());
        // The data field is URL-encoded JSON of the request object, so it is decoded as UTF-8
        // before its words are read.
        JsonObject call = JsonParser.parseString(URLDecoder.decode(body.get("data").getAsString(), "UTF-8")).getAsJsonObject();
        assertEquals("on my way", call.getAsJsonArray("words").get(0).getAsString());
        assertNotNull(body.get("_t"));
        // Only the signature's length is checked, not its value.
        assertEquals(32, body.get("_sign").getAsString().length());
    }

    @Test
    public void commonWordsAreAddedListedAndDeleted() {
        assertTrue(service.addCommonWords(words("wait", "coming")).blockingFirst().isSuccess());
        List<CommonWord> listed = service.queryCommonWords(words()).blockingFirst().getData();
        assertEquals(2, listed.size());
        // Words come back in the order they were added.
        assertEquals("wait", listed.get(0).getWord());

        DeleteCommonWordsRequest delete = new DeleteCommonWordsRequest();
        delete.setUserId("u1");
        // Deletes by the id the listing assigned, so the word left afterwards is the second one
        // added.
        delete.setIds(Collections.singletonList(listed.get(0).getId()));
        service.deleteCommonWords(delete).blockingFirst();
        BaseObjectResponse<List<CommonWord>> after = service.queryCommonWords(words()).blockingFirst();
        assertEquals(1, after.getData().size());
        assertEquals("coming", after.getData().get(0).getWord());
    }
}
