/*
 * Turns chosen or received locations into IM chat messages and reads them back into LocationInfo
 * objects. A static LocationCallback set through setLocationProvider serves every instance, while
 * instances are kept one per LifecycleOwner in a static map through getInstance and dropped with
 * remove. getCurrentLocation forwards a request to the provider and remembers a MessageCallback. A
 * later activity result with request code 500, RESULT_OK and a LocationInfo extra is built into an
 * outgoing message and handed to that callback. getLocationIMBylocationInfo packs coordinates, an
 * order id, a preview image and the location JSON into one message, and getLocationInfoByIm
 * unpacks those same elements.
 */
package com.wellaria.zenverex.im.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.IMLocation;
import com.wellaria.zenverex.im.bean.LocationInfo;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageConverter;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.utilcode.util.FileUtils;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.LocationElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.TextElement;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImLocationUtil implements ActivityResultHandler{
    /**
     * Shared by all instances and static methods; while it is null, getCurrentLocation and
     * showCurrentLocation return without doing anything.
     */
    static LocationCallback locationProvider;
    /**
     * Created lazily on the first getInstance call. An owner's entry stays in the map until remove
     * is called with that same owner.
     */
    private static Map<LifecycleOwner, ImLocationUtil> instances;

    /**
     * onActivityResult acts only on results whose request code equals this value, so the activity
     * started for a location result has to use 500.
     */
    public  final int requestCode = 500;

    /**
     * Set by getCurrentLocation and replaced on each call. It receives the message built in
     * onActivityResult.
     */
    MessageCallback sender;

    /**
     * Records whether a provider was registered when this instance was constructed. Later calls to
     * setLocationProvider do not update it.
     */
    boolean senderUnset;

    /**
     * Private, so instances come only from getInstance. Methods that call MethodTracer.enter call
     * exit with the same id before each return, and any new early return needs the matching exit.
     */
    private ImLocationUtil() {
        MethodTracer.enter(4791419, "com.wellaria.zenverex.im.utils.ImLocationUtil.<init>");
        senderUnset = locationProvider == null;
        MethodTracer.exit(4791419, "com.wellaria.zenverex.im.utils.ImLocationUtil.<init> ()V");
    }

    /**
     * Delegates to onActivityResult so that a host can route activity results through the
     * ActivityResultHandler type.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(4790137, "com.wellaria.zenverex.im.utils.ImLocationUtil.handerOnActivityResult");
        boolean onActivityResult = onActivityResult(requestCode, resultCode, data);
        MethodTracer.exit(4790137,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.handerOnActivityResult (IILandroid.content.Intent;)Z");
        return onActivityResult;
    }

    /**
     * Returns the same instance for repeated calls with one owner. For example, two calls with one
     * activity share its sender field, and a second owner gets its own instance.
     */
    public static ImLocationUtil getInstance(LifecycleOwner provider) {
        MethodTracer.enter(4489506, "com.wellaria.zenverex.im.utils.ImLocationUtil.getInstance");
        if (instances == null) {
            instances = new HashMap<>(2);
        }

        ImLocationUtil instance = instances.get(provider);
        if (instance == null) {
            instance = new ImLocationUtil();
            instances.put(provider, instance);
        }
        MethodTracer.exit(4489506,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getInstance (Landroidx.lifecycle.LifecycleOwner;)Lcom.wellaria.zenverex.im.utils.ImLocationUtil;");
        return instance;
    }

    /**
     * Returns the removed instance, or null when the map was never created, is empty, or has no
     * entry for this owner.
     */
    public static ImLocationUtil remove(LifecycleOwner provider) {
        MethodTracer.enter(4814889, "com.wellaria.zenverex.im.utils.ImLocationUtil.remvoe");
        if (instances == null || instances.size() == 0) {
            MethodTracer.exit(4814889,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.remvoe (Landroidx.lifecycle.LifecycleOwner;)Lcom.wellaria.zenverex.im.utils.ImLocationUtil;");
            return null;
        }
        ImLocationUtil instance = instances.remove(provider);
        MethodTracer.exit(4814889,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.remvoe (Landroidx.lifecycle.LifecycleOwner;)Lcom.wellaria.zenverex.im.utils.ImLocationUtil;");
        return instance;
    }

    /**
     * Replaces the shared provider for all instances. Passing null disables getCurrentLocation and
     * showCurrentLocation.
     */
    public static void setLocationProvider(LocationCallback locationSearch) {
        locationProvider = locationSearch;
    }

    /**
     * Without a provider the callback is not stored, so the sender of an earlier request stays in
     * place.
     */
    public void getCurrentLocation(Map<String, Object> params, Object extra,
            MessageCallback messageCallback) {
        MethodTracer.enter(4849029, "com.wellaria.zenverex.im.utils.ImLocationUtil.getCurrentLocation");
        if (locationProvider == null) {
            MethodTracer.exit(4849029,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getCurrentLocation (Ljava.util.Map;Ljava.lang.Object;Lcom.wellaria.zenverex.im.utils.MessageCallback;)V");
            return;
        }
        locationProvider.getCurrentLocation(params, extra);
        // The callback is stored after the provider call returns and overwrites any callback from
        // an earlier request.
        sender = messageCallback;
        MethodTracer.exit(4849029,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getCurrentLocation (Ljava.util.Map;Ljava.lang.Object;Lcom.wellaria.zenverex.im.utils.MessageCallback;)V");
    }

    /**
     * Ignores the call when either the provider or the location is null.
     */
    public static void showCurrentLocation(LocationInfo location){
        MethodTracer.enter(4836222, "com.wellaria.zenverex.im.utils.ImLocationUtil.showCurrentLocation");
        if (locationProvider == null || location == null){
            MethodTracer.exit(4836222,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.showCurrentLocation (Lcom.wellaria.zenverex.im.bean.LocationInfo;)V");
            return;
        }
        locationProvider.showCurrentLocation(location);
        MethodTracer.exit(4836222,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.showCurrentLocation (Lcom.wellaria.zenverex.im.bean.LocationInfo;)V");
    }

    /**
     * Returns null unless the message type is 100002 and the custom element's data is JSON holding
     * msg_type 2 with a content object. Otherwise it rewrites info in place into a location
     * message.
     */
    public static MessageInfo getLocationIMByCustomInfo(MessageInfo info, V2TIMMessage v2TIMMessage){

        MethodTracer.enter(4767786, "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo");
        if (info == null) {
            MethodTracer.exit(4767786,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }

        if (info.getMsgType() != 100002){
            MethodTracer.exit(4767786,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }

        V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
        if (v2TIMCustomElem == null){
            MethodTracer.exit(4767786,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }
        // The bytes are decoded with the platform default charset before the JSON check.
        String customJsonStr = new String(v2TIMCustomElem.getData());
        if (!JsonUtils2.isJson(customJsonStr)){
            MethodTracer.exit(4767786,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }
        try {
            JsonObject jsonObject = JsonUtils2.fromJson(customJsonStr, JsonObject.class);
            // A JSON payload without msg_type is logged at debug level and rejected.
            if (!jsonObject.has("msg_type")){
                LogUtils.debug("getLocationIMByCustomInfo", "no msg_type");
                MethodTracer.exit(4767786,
                        "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
                return null;
            }
            // If msg_type is not a number, or content is not an object, the exception is caught
            // below and the method returns null.
            int msgType = jsonObject.get("msg_type").getAsInt();
            if (msgType == 2 && jsonObject.has("content")) {// 收到小程序推送消息
                LocationInfo orderLocationCardModel = JsonUtils2.fromJson(
                        jsonObject.get("content").getAsJsonObject(), LocationInfo.class);
                // The helper returns the same non-null info it was given, so this path returns
                // info after it has been mutated.
                MessageInfo locationIM = getLocationIMBylocationInfoFromXCX(orderLocationCardModel, info);
                if (locationIM != null) {
                    MethodTracer.exit(4767786,
                            "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
                    return locationIM;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4767786,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMByCustomInfo (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Lcom.tencent.imsdk.v2.V2TIMMessage;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
        return null;
    }

    /**
     * Mutates the given info and returns it. The custom-to-location flag makes getLocationInfoByIm
     * return this stored LocationInfo directly, without parsing message elements.
     */
    public static MessageInfo getLocationIMBylocationInfoFromXCX(LocationInfo location, MessageInfo info){
        MethodTracer.enter(4848913,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfoFromXCX");
        info.setExtra(TUIKit.getContext().getString(R.string.location_extra));
        info.setMsgType(MessageInfo.MSG_TYPE_LOCATION);
        info.setCustom2Location(true);
        info.setLocationInfo(location);
        MethodTracer.exit(4848913,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfoFromXCX (Lcom.wellaria.zenverex.im.bean.LocationInfo;Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
        return info;
    }

    /**
     * Returns null when the location or its inner coordinates are missing, or when the message
     * cannot be converted. The result is marked as self-sent and has type MSG_TYPE_LOCATION.
     */
    public static MessageInfo getLocationIMBylocationInfo(LocationInfo location){
        MethodTracer.enter(4777312,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfo");
        if (location == null){
            MethodTracer.exit(4777312,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfo (Lcom.wellaria.zenverex.im.bean.LocationInfo;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }
        IMLocation subLocation = location.getLocation();
        if (subLocation == null){
            MethodTracer.exit(4777312,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfo (Lcom.wellaria.zenverex.im.bean.LocationInfo;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }

        // This JSON is taken before the image path is filled in below, so it carries whatever path
        // the caller supplied, which may be null.
        String bodyGson = JsonUtils2.toJson(location);
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createLocationMessage(bodyGson,
                subLocation.getLon(), subLocation.getLat());

        String mDemoLocationImagePath = location.getLocationImgPath();
        //没有图片路径时，把默认位置图片写到本地文件
        if (mDemoLocationImagePath == null) {
            // The bundled drawable is re-encoded into filesDir/Zenverex/im_ic_demo_location.jpg on
            // every call without a path. It is not reused from an earlier call.
            File file = new File(Utils2.getApplication().getFilesDir(), "Zenverex");
            // The file is created when absent so that the stream below writes to an existing file.
            File locationImgFile = new File(file, "im_ic_demo_location.jpg");
            if (!FileUtils.isFileExists(locationImgFile)) {
                FileUtils.createFile(locationImgFile);
            }
            Bitmap bmp = BitmapFactory.decodeResource(Utils2.getApplication().getResources(), R.drawable.im_ic_demo_location);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(locationImgFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is set even when writing failed and the exception was only printed.
            mDemoLocationImagePath = locationImgFile.getAbsolutePath();
        }
        // The order id is appended as a plain text element. getLocationInfoByIm skips it unless
        // that text happens to be valid JSON.
        V2TIMTextElem orderIdExtRextElem = new V2TIMTextElem();
        String orderId = ImOrderManagerImpl.getInstance().getOrderId();
        orderIdExtRextElem.setText(orderId);
        v2TIMMessage.getLocationElem().appendElem(orderIdExtRextElem);

        // Points the preview at the local file so that the sender sees the image before any
        // upload.
        ImageElement imageElement = new ImageElement();
        imageElement.setOriginImageFilePath(mDemoLocationImagePath);//本地图片预览
        // Conversion exposes the internal element list, and the image element is added to that
        // list rather than through the V2TIMMessage API.
        Message message = MessageConverter.convert(v2TIMMessage);
        if (message == null) {
            HllChatLogUtil.log("getLocationIMBylocationInfo failed for getMessageByReflect failed");
            MethodTracer.exit(4777312,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfo (Lcom.wellaria.zenverex.im.bean.LocationInfo;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
            return null;
        }
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        elements.add(imageElement);

        //把展示的位置信息扩展到位置体内
        V2TIMTextElem customTextElem = new V2TIMTextElem();
        // The chosen image path is written back into the caller's LocationInfo, so the caller's
        // object changes as well.
        location.setLocationImgPath(mDemoLocationImagePath);
        // This second JSON includes the image path and is the text element that
        // getLocationInfoByIm parses for name, address and extraPra.
        String postGson =JsonUtils2.toJson(location);
        customTextElem.setText(postGson);
        v2TIMMessage.getLocationElem().appendElem(customTextElem);

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(v2TIMMessage);
        messageInfo.setExtra(TUIKit.getContext().getString(R.string.location_extra));
        // Message time is stored in whole seconds, so 12,345 ms becomes 12.
        messageInfo.setMsgTime(System.currentTimeMillis() / 1000);
        messageInfo.setFromUser(V2TIMManager.getInstance().getLoginUser());
        messageInfo.setMsgType(MessageInfo.MSG_TYPE_LOCATION);

        MethodTracer.exit(4777312,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationIMBylocationInfo (Lcom.wellaria.zenverex.im.bean.LocationInfo;)Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;");
        return messageInfo;
    }

    /**
     * Returns the cached LocationInfo when one exists. Otherwise it rebuilds the info from the
     * message elements and caches it on the message, so a second call returns at the early check.
     */
    public static LocationInfo getLocationInfoByIm(MessageInfo im) {
        MethodTracer.enter(4775275, "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm");
        if (im == null) {
            MethodTracer.exit(4775275,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
            return null;
        }
        // Messages rewritten by getLocationIMBylocationInfoFromXCX return their stored info even
        // when it is null.
        if (im.isCustom2Location()) {
            MethodTracer.exit(4775275,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
            return im.getLocationInfo();
        }
        if (im.getLocationInfo() != null) {
            MethodTracer.exit(4775275,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
            return im.getLocationInfo();
        }
        V2TIMMessage v2TIMMessage = im.getTimMessage();
        if (v2TIMMessage == null) {
            MethodTracer.exit(4775275,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
            return null;
        }
        // Returns null when the message has no underlying V2TIMMessage, cannot be converted, or
        // has no elements.
        Message message = MessageConverter.convert(v2TIMMessage);
        if (message == null) {
            MethodTracer.exit(4775275,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
            return null;
        }

        List<MessageBaseElement> messageBaseElements = message
                .getMessageBaseElements();
        if (messageBaseElements == null || messageBaseElements.size() == 0) {
            MethodTracer.exit(4775275,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
            return null;
        }
        // Fields are filled as matching elements appear. A message with only a location element
        // yields coordinates and a null name, address and image path.
        LocationInfo info = new LocationInfo();
        // A local file path written by this device wins over the remote URL. The JSON branch sets
        // it whenever the file exists and the message is self-sent, while the image branch fills
        // it only if it is still empty, so element order does not change the result.
        String imagePath = null;
        for (MessageBaseElement messageBaseElement : messageBaseElements) {
            // 7: 位置, 1: 文本, 3: 图片
            if (messageBaseElement.getElementType() == 7) {
                LocationElement v2TIMLocationElem = (LocationElement) messageBaseElement;
                IMLocation subLocation = new IMLocation();
                subLocation.setLon(v2TIMLocationElem.getLongitude());
                subLocation.setLat(v2TIMLocationElem.getLatitude());
                info.setLocation(subLocation);
            } else if (messageBaseElement.getElementType() == 1) {
                TextElement customTextElem = (TextElement) messageBaseElement;
                String customStr = customTextElem.getTextContent();
                if (TextUtils.isEmpty(customStr)) {
                    continue;
                }
                try {
                    if (!JsonUtils2.isJson(customStr)) {
                        continue;
                    }
                    LocationInfo orderLocationInfo = JsonUtils2.fromJson(customStr, LocationInfo.class);
                    info.setLocationName(orderLocationInfo.getLocationName());
                    info.setLocationAddress(orderLocationInfo.getLocationAddress());
                    info.setExtraPra(orderLocationInfo.getExtraPra());
                    // Messages from other users never use a local path, even if a file with that
                    // path exists on this device.
                    if (FileUtils.isFileExists(orderLocationInfo.getLocationImgPath()) && im.isSelf()) {
                        imagePath = orderLocationInfo.getLocationImgPath();
                    }
                } catch (Exception ex) {
                    // A JSON parse failure discards everything collected so far, coordinates
                    // included, and returns null without caching.
                    HllChatLogUtil.log("location gson error -> " + ex.getMessage(), 1);
                    MethodTracer.exit(4775275,
                            "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
                    return null;
                }
            }  else if (messageBaseElement.getElementType() == 3) {
                ImageElement elem = (ImageElement) messageBaseElement;
                String imageUrl = elem.getOriginImageUrl();
                // An image element with an empty URL leaves the path unchanged, so the path can
                // remain null.
                if (!TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath)) {
                    imagePath = imageUrl;
                }
            }
        }
        info.setLocationImgPath(imagePath);
        // Caching happens only on success, and later calls skip the element scan entirely.
        im.setLocationInfo(info);
        MethodTracer.exit(4775275,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.getLocationInfoByIm (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)Lcom.wellaria.zenverex.im.bean.LocationInfo;");
        return info;

    }
    

    /**
     * Returns true for any result with request code 500 and RESULT_OK, even when no usable
     * LocationInfo extra is present. Any other combination returns false so the host can offer the
     * result elsewhere.
     */
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(103634295, "com.wellaria.zenverex.im.utils.ImLocationUtil.onActivityResult");
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("locationInfo")){
                Serializable res = data.getSerializableExtra("locationInfo");
                if (res instanceof LocationInfo) {
                    LocationInfo location = (LocationInfo) res;
                    // This can be null when the location lacks coordinates or conversion fails,
                    // and the sender is then called with null.
                    MessageInfo message = getLocationIMBylocationInfo(location);
                    // No message is delivered if getCurrentLocation was never called on this
                    // instance or was called without a provider.
                    if (sender != null) {
                        sender.onMessage(message);
                    }
                }
            }
            MethodTracer.exit(103634295,
                    "com.wellaria.zenverex.im.utils.ImLocationUtil.onActivityResult (IILandroid.content.Intent;)Z");
            return true;
        }
        MethodTracer.exit(103634295,
                "com.wellaria.zenverex.im.utils.ImLocationUtil.onActivityResult (IILandroid.content.Intent;)Z");
        return false;
    }
}
