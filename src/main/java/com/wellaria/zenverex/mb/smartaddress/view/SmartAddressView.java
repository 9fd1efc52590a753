/*
 * Shows pasted text in a panel, checks whether it looks like an address, and sends it for full
 * address parsing when the user confirms. setPasteText stores the text and posts it through the
 * main-thread handler to sendDetectRequest. That request covers the edit field with a spinner and,
 * if the server says the text is an address, puts it into the field. The confirm button checks the
 * field's length and calls sendParserRequest, whose reply reaches the PasteViewCallback as an
 * error toast or as toEditPage. Both buttons report a click event with the page, the origin index
 * and, only when the addressAnalysisUpload switch is on, the text itself.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.listener.ClickDelayListener;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.smartaddress.bean.SmartAddressInfo;
import com.wellaria.zenverex.mb.smartaddress.interfaces.PasteViewCallback;
import com.wellaria.zenverex.mb.smartaddress.utils.SmartAddressUt;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SmartAddressView extends FrameLayout {

    public AppCompatEditText mAddressTextView;
    public PasteViewCallback mListener;
    public View mLoadingContainer;
    public View mLoadingView;
    public Context mContext;

    public Animation loadingAnimation;

    /**
     * Origin index set by setPasteText. 0 is reported as "loading" and any other value as
     * "unloading"; it is sent as place_type, and plus one as type.
     */
    public int mFromIndex;
    /**
     * Last pasted text longer than LIMIT_LENGTH; when the confirmed text equals it, the parse
     * request carries flag=true.
     */
    public String mPasteContent;
    /**
     * Read once in initView from the addressAnalysisUpload switch; it decides whether click events
     * carry the text or an empty string.
     */
    public boolean isAllowUploadPasteContent = false;

    public final static String PRE_HOST = "https://map-api-pre.app.example";
    public final static String STG_HOST = "https://map-api-stg.app.example";
    public final static String PRD_HOST = "https://map-api.app.example";

    /**
     * Texts of this length or shorter are never detected or parsed: "abcd" (4 chars) is rejected,
     * "abcde" (5) goes through.
     */
    public static final int LIMIT_LENGTH = 4;

    /**
     * Bound to the main looper, so sendDetectRequest, which changes view visibility, runs on the
     * UI thread whatever thread posts the message; onDetachedFromWindow drops pending messages.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String content = (String)msg.obj;
            sendDetectRequest(content);
        }
    };

    /**
     * Only passes to the superclass; the two-argument constructor is the one that loads the
     * animation and builds the child views.
     */
    public SmartAddressView(Context context) {
        super(context, null);
    }

    public SmartAddressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.addresscopy_loading);
        // A linear interpolator keeps the loading animation at a steady rate with no easing at the
        // ends.
        loadingAnimation.setInterpolator(new LinearInterpolator());
        initView(context);
    }

    private void initView(Context context) {
        isAllowUploadPasteContent = DelegateHolder.isEnabled(context, "addressAnalysisUpload");
        mContext = context;
        // Passing this view as the parent with attachToRoot false lets the layout's root
        // attributes become FrameLayout params before addView attaches it.
        ConstraintLayout containerView = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_address_copy, this, false);
        addView(containerView);

        AppCompatImageView closeIcon = containerView.findViewById(R.id.iv_address_copy_close);
        closeIcon.setOnClickListener(new ClickDelayListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onCloseClick();
                }
                // This view's own setVisibility override also stops the spinner while hiding the
                // panel.
                setVisibility(GONE);
                String address = mAddressTextView.getText().toString();


                Map<String,Object> data = new HashMap<>(8);
                data.put("page_id", "searchpage");
                data.put("process", mFromIndex == 0 ? "loading" : "unloading");
                // 2 marks an empty field and 1 a non-empty one.
                data.put("type", TextUtils.isEmpty(address) ? 2 : 1);
                // the text itself is only reported when uploading it is allowed
                data.put("content", isAllowUploadPasteContent ? address : "");
                SmartAddressUt.sendSensorData("searchpage_address_recognition_quit_click", data);
            }
        });
        mLoadingContainer = containerView.findViewById(R.id.ll_loading);
        mLoadingView = containerView.findViewById(R.id.iv_loading);
        AppCompatTextView btnConfirm = containerView.findViewById(R.id.btn_confirm);
        mAddressTextView = containerView.findViewById(R.id.et_address_copy);
        btnConfirm.setOnClickListener(new ClickDelayListener() {
            @Override
            public void onNoDoubleClick(View v) {

                Editable addressEditable = mAddressTextView.getText();

                // A null Editable ends the click silently, with no toast and no event.
                if (addressEditable != null) {
                    String address = addressEditable.toString();

                    // Empty text returns before the event is built, so the confirm event below
                    // always has type 1.
                    if (TextUtils.isEmpty(address)) {
                        CustomToast.makeShow(getContext(), getContext().getString(R.string.no_content_recognize), 1);
                        return;
                    }

                    // Too-short text only gets a toast, yet the click event below is still
                    // reported.
                    if (address.length() <= LIMIT_LENGTH) {
                        CustomToast.makeShow(getContext(), getContext().getString(R.string.too_few_characters), 1);
                    } else {
                        if (mListener != null) {
                            // Paired with onTextParseEnd, which the parse callback fires on every
                            // reply.
                            mListener.onTextParseStart();
                        }
                        sendParserRequest(address);
                    }


                    Map<String,Object> data = new HashMap<>(8);
                    data.put("page_id", "searchpage");
                    data.put("process", mFromIndex == 0 ? "loading" : "unloading");
                    data.put("type", TextUtils.isEmpty(address) ? 2 : 1);
                    // the text itself is only reported when uploading it is allowed
                    data.put("content", isAllowUploadPasteContent ? address : "");
                    SmartAddressUt.sendSensorData("searchpage_address_recognition_click", data);

                }
            }
        });
    }

    private void setLoadingShow(boolean show) {
        if (show) {
            mLoadingContainer.setVisibility(VISIBLE);
            mLoadingView.startAnimation(loadingAnimation);
            mAddressTextView.setVisibility(GONE);
        } else {
            clearLoadingAnimation();
            mAddressTextView.setVisibility(VISIBLE);
        }
    }

    private void clearLoadingAnimation() {
        mLoadingView.clearAnimation();
        mLoadingView.setRotation(0);
        mLoadingContainer.setVisibility(GONE);
    }


    // Picks the API host for the environment named in the given value.
    private String getUrl(String url) {
        String domain;
        // "pre" is tested first, so a value containing both "pre" and "stg" resolves to PRE_HOST.
        if (url.contains("pre")) {
            domain = PRE_HOST;
        } else if (url.contains("stg")) {
            domain = STG_HOST;
        } else {
            domain = PRD_HOST;
        }
        return domain;
    }

    /**
     * Asks the estimateAddress endpoint, by POST, whether the text is an address. Without a common
     * delegate it returns before showing the spinner. The host comes from the delegate's app key
     * through getUrl.
     */
    private void sendDetectRequest(final String content) {
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate == null) {
            return;
        }
        setLoadingShow(true);
        ServiceApi serviceApi = new ServiceApi.Builder().setAppSource(commonDelegate.getAppVersionCode()).
                setBaseUrl(getUrl(commonDelegate.getAppKey()) + "/userAddr/v1/estimateAddress").
                setToken(commonDelegate.getLanguage()).
                addHostKv("query", URLEncoder.encode(content)).
                setUserMd5(commonDelegate.getAccessToken()).build();

        serviceApi.makePostRequest(new JsonServiceCallback<Object>() {
            @Override
            public void onServiceCallback(int requestCode, int resultCode, JsonResult result, Object response) {
                // The spinner is hidden before the result is checked, so it goes away on success
                // and on failure alike.
                setLoadingShow(false);
                if (resultCode == 0) {
                    try {
                        // The field gets the text only when is_address is true. A false value, or
                        // a missing data or is_address field (the exception is caught), leaves the
                        // field as it is and calls no onParseEnd.
                        if (result.getData().get("is_address").getAsBoolean()) {
                            mAddressTextView.setText(content);
                            mListener.onParseEnd(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-zero result code reports the detection as failed.
                    mListener.onParseEnd(false);
                }
            }
        });
    }

    /**
     * Sends the confirmed text to the addressAnalysis endpoint by GET, with the query, city,
     * optional position and origin index as parameters. It returns at once if there is no common
     * delegate.
     */
    private void sendParserRequest(String content) {
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate == null) {
            return;
        }
        HLLLocation lastLocation = HLLLocationClient.getLastLocation();
        Map<String, String> map = new HashMap<>(8);
        map.put("query", URLEncoder.encode(content));
        map.put("city_id", commonDelegate.getCityId());
        // Latitude and longitude are left out when no last location is known.
        if (lastLocation != null) {
            map.put("lat", String.valueOf(lastLocation.getLatitude()));
            map.put("lon", String.valueOf(lastLocation.getLongitude()));
        }
        map.put("place_type", String.valueOf(mFromIndex));
        // The server gets the index both as is and plus one: index 0 sends place_type "0" and type
        // "1".
        map.put("type", String.valueOf(mFromIndex + 1));
        map.put("province_name", "");
        map.put("city_name", "");
        map.put("area_name", "");
        map.put("source_type", "1");
        // flag is "true" only when the confirmed text is still exactly the pasted one; any edit
        // makes it "false".
        if (!TextUtils.isEmpty(mPasteContent) && mPasteContent.equals(content)) {
            map.put("flag", "true");
        } else {
            map.put("flag", "false");
        }

        ServiceApi serviceApi = new ServiceApi.Builder().setAppSource(commonDelegate.getAppVersionCode()).
                setBaseUrl(getUrl(commonDelegate.getAppKey()) + "/userAddr/v1/addressAnalysis").
                setToken(commonDelegate.getLanguage()).
                addHostMap(map).
                setUserMd5(commonDelegate.getAccessToken()).build();

        serviceApi.makeGetRequest(new JsonServiceCallback<SmartAddressInfo>() {
            @Override
            public void onServiceCallback(int requestCode, int resultCode, JsonResult result, SmartAddressInfo smartAddressInfo) {
                // Fired before the result check, so every reply ends the parse state.
                if (mListener != null) {
                    mListener.onTextParseEnd();
                }
                if (resultCode == 0) {
                    if (mListener != null) {
                        LogUtils.debug("onServiceCallback requestCode = " + requestCode + ",smartAddressInfo = " + smartAddressInfo);
                        // With a listener set, mIsAddress 0 shows the server's error text if there
                        // is any. Any other value hands the text and parsed info to toEditPage.
                        // Without a listener a successful reply shows nothing.
                        if (smartAddressInfo.mIsAddress == 0) {
                            if (!TextUtils.isEmpty(smartAddressInfo.mErrorInfo)) {
                                CustomToast.makeShow(mContext, smartAddressInfo.mErrorInfo, 1);
                            }
                        } else {
                            mListener.toEditPage(content, smartAddressInfo);
                        }
                    }
                } else {
                    // Any non-zero result code shows the generic network-error toast instead of
                    // server detail.
                    CustomToast.makeShow(mContext, mContext.getString(R.string.network_err), 1);
                }
            }
        }, SmartAddressInfo.class);
    }

    public void setEventCallback(PasteViewCallback listener) {
        mListener = listener;
    }

    /**
     * The origin index is always stored. Text of LIMIT_LENGTH characters or fewer is neither kept
     * as paste content nor sent for detection.
     */
    public void setPasteText(int fromIndex, String tagText) {
        mFromIndex = fromIndex;
        if (tagText.length() > LIMIT_LENGTH) {
            mPasteContent = tagText;
            mHandler.obtainMessage(0, tagText).sendToTarget();
        }
    }

    /**
     * Returns "" only when the field was never found, for example after the one-argument
     * constructor.
     */
    public String getPasteViewContent() {
        if(mAddressTextView != null){
            return mAddressTextView.getText().toString();
        }
        return "";
    }

    @Override
    public void setVisibility(int visibility) {
        clearLoadingAnimation();
        super.setVisibility(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        setLoadingShow(false);
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
