/*
 * An address-entry panel that inflates an edit box with copy/identify, clear and optional bottom
 * identify buttons, and hands accepted text to an AddressViewListener. The top button has two
 * roles, chosen by its current label. The TextWatcher sets that label to copy when the box is
 * empty and to identify otherwise, and onClick compares the label to decide between pasting
 * filtered clipboard text and running goIdentify. goIdentify rejects empty text, and text of four
 * characters or fewer, with a toast before calling the listener; the short case is also reported
 * through SmartAddressUt, with mFromIndex mapped to a process name. The type field, set through
 * setType, decides whether the bottom button shows and whether the top button hides while text is
 * present.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.smartaddress.utils.ClipboardUtils;
import com.wellaria.zenverex.mb.smartaddress.utils.EditTextEnterFilter;
import com.wellaria.zenverex.mb.smartaddress.utils.FilterUtils;
import com.wellaria.zenverex.mb.smartaddress.utils.SmartAddressUt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * 智能地址识别
 */
public class AddressView extends FrameLayout implements View.OnClickListener{
    /**
     * Serves as both the copy and the identify button, and its text is the state that onClick
     * reads.
     */
    public AppCompatTextView btnIdentify;
    public AppCompatTextView btnClear;
    public ScrollviewAppCompatEditText edMapIdentify;
    public BoldTextView btnBottomIdentify;
    public Context context;
    /**
     * May stay null; goIdentify then still validates the input and shows its toasts but sends the
     * text nowhere.
     */
    public AddressViewListener listener;
    public int mFromIndex = 0; //0-无，1-装货页，2-卸货页
    /**
     * Read by the TextWatcher on each edit; only TYPE.BOTTOM changes button visibility.
     */
    public int type = TYPE.DEFAULT;

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(4482466, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.<init>");
        initView(context);
        MethodTracer.exit(4482466, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.<init> (Landroid.content.Context;Landroid.util.AttributeSet;I)V");
    }

    /**
     * Empty text shows a no-content toast, 1–4 characters show a too-few toast and report it, and
     * 5 or more characters (e.g. "abcde") reach listener.identifyAddress.
     */
    private void goIdentify(){
        MethodTracer.enter(600786262, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.goIdentify");
        Editable editable = edMapIdentify.getText();
        if(editable == null){
            MethodTracer.exit(600786262, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.goIdentify ()V");
            return;
        }
        if (editable.length() == 0) {
            CustomToast.makeShow(getContext(), getContext().getString(R.string.no_content_recognize),1);
            MethodTracer.exit(600786262, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.goIdentify ()V");
            return;
        }

        // Only this short-text toast is reported to analytics; the empty-text toast is not.
        if (editable.length() <= 4) {
            CustomToast.makeShow(getContext(),getContext().getString(R.string.too_few_characters),1);
            smartAddressToastReport(getContext().getString(R.string.too_few_characters));
            MethodTracer.exit(600786262, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.goIdentify ()V");
            return;
        }
        if (listener != null) {
            listener.identifyAddress(editable.toString());
        }
        MethodTracer.exit(600786262, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.goIdentify ()V");
    }

    private void initView(final Context context){
        MethodTracer.enter(4333472, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.initView");
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);

        // Because attachToRoot is true, the returned view is this AddressView itself, and
        // findViewById searches the freshly inflated children.
        final View view = mInflater.inflate(R.layout.layout_address_identify,this, true);
        edMapIdentify = view.findViewById(R.id.ed_map_identify);
        btnIdentify = view.findViewById(R.id.btn_identify);
        btnClear = view.findViewById(R.id.btn_clear);
        btnBottomIdentify = view.findViewById(R.id.btn_bottom_identify);

        btnIdentify.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnBottomIdentify.setOnClickListener(this);

        // setFilters replaces every filter already on the edit box, including any set in the
        // layout, with this single EditTextEnterFilter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EditTextEnterFilter();
        edMapIdentify.setFilters(filters);

        edMapIdentify.addTextChangedListener(new TextWatcher() {
            {
                MethodTracer.enter(4777008, "com.wellaria.zenverex.mb.smartaddress.view.AddressView$1.<init>");
                MethodTracer.exit(4777008, "com.wellaria.zenverex.mb.smartaddress.view.AddressView$1.<init> (Lcom.wellaria.zenverex.mb.smartaddress.view.AddressView;Landroid.content.Context;)V");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodTracer.enter(517610097, "com.wellaria.zenverex.mb.smartaddress.view.AddressView$1.afterTextChanged");
                // context is assigned at the start of initView, before this watcher is added.
                if (context == null) {
                    MethodTracer.exit(517610097, "com.wellaria.zenverex.mb.smartaddress.view.AddressView$1.afterTextChanged (Landroid.text.Editable;)V");
                    return;
                }
                // An empty box turns the top button into copy and hides clear. In BOTTOM mode the
                // top button shows only while the box is empty, leaving the bottom button to
                // identify typed text.
                if(TextUtils.isEmpty(s.toString())){
                    btnIdentify.setText(context.getString(R.string.copy));
                    btnClear.setVisibility(GONE);
                    if(type == TYPE.BOTTOM){
                        btnIdentify.setVisibility(VISIBLE);
                    }
                }else {
                    btnIdentify.setText(context.getString(R.string.identify));
                    btnClear.setVisibility(VISIBLE);
                    if(type == TYPE.BOTTOM){
                        btnIdentify.setVisibility(GONE);
                    }
                }
                MethodTracer.exit(517610097, "com.wellaria.zenverex.mb.smartaddress.view.AddressView$1.afterTextChanged (Landroid.text.Editable;)V");
            }
        });

        MethodTracer.exit(4333472, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.initView (Landroid.content.Context;)V");
    }

    public ScrollviewAppCompatEditText getEdMapIdentify(){
        return edMapIdentify;
    }

    @Override
    public void onClick(View v) {
        // Both exit paths end with the two SensorsDataAutoTrackHelper calls, so the click is
        // tracked whether or not context is set.
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTracer.enter(4481056, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.onClick");
        if(context == null){
            MethodTracer.exit(4481056, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_bottom_identify) {
            goIdentify();
        }else if (id == R.id.btn_identify) {
            // The label string, not a separate flag, selects the mode, so any other code that
            // changes btnIdentify's text also changes what a tap does.
            if (btnIdentify.getText().toString().equals(context.getString(R.string.copy))) {//复制
                // Clipboard text passes through FilterUtils.filterString first. An empty result
                // shows the please-copy toast and leaves the box untouched.
                String tempData = FilterUtils.filterString(ClipboardUtils.getText(getContext()).toString());
                if(!TextUtils.isEmpty(tempData)){
                    // Setting the text fires the TextWatcher, which switches the button to
                    // identify, so the next tap on it runs goIdentify.
                    edMapIdentify.setText(tempData);
                    edMapIdentify.setSelection(tempData.length());
                    edMapIdentify.setFocusable(true);
                    edMapIdentify.setFocusableInTouchMode(true);
                    edMapIdentify.requestFocus();
                    // The selection is set again after focus is requested. An
                    // IndexOutOfBoundsException here is logged instead of propagating out of the
                    // click handler.
                    try{
                        edMapIdentify.setSelection(tempData.length());
                    } catch (IndexOutOfBoundsException e){
                        LogUtils.error("特殊符号无法展示 导致setSelection 越界");
                    }
                }else {
                    CustomToast.makeShow(getContext(),
                            getContext().getResources().getString(R.string.no_content_please_copy_address),1);
                }
            }else {
                goIdentify();
            }
        }else if (id == R.id.btn_clear) {
            // Clearing fires the TextWatcher, which returns the top button to copy and hides
            // btnClear.
            edMapIdentify.setText("");
        }
        MethodTracer.exit(4481056, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(String text){
        MethodTracer.enter(1763463953, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.setData");
        // Null or empty text is ignored, so setData cannot clear the box. Non-empty text passes
        // through the input filter and the TextWatcher just like typed input.
        if(TextUtils.isEmpty(text)){
            MethodTracer.exit(1763463953, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.setData (Ljava.lang.String;)V");
            return;
        }
        edMapIdentify.setText(text);
        MethodTracer.exit(1763463953, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.setData (Ljava.lang.String;)V");
    }

    public void setListener(AddressViewListener listener) {
        this.listener = listener;
    }

    public interface AddressViewListener {
        void identifyAddress(String s);
    }

    public void setFromIndex(int fromIndex) {
        this.mFromIndex = fromIndex;
    }

    /**
     * 上报地址页toast展示事件
     */
    private void smartAddressToastReport(String content) {
        MethodTracer.enter(661734132, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.smartAddressToastReport");
        // Sends a fixed page_id, a process value taken from mFromIndex (1 gives loading, 2 gives
        // unloading, anything else gives other), empty hllid and poi_id, and the toast text, or ""
        // when it is null or empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_id", "addresspage");
        map.put("process", mFromIndex == 1 ? "loading" : mFromIndex == 2 ? "unloading" : "other");
        map.put("hllid", "");
        map.put("poi_id", "");
        map.put("toast", TextUtils.isEmpty(content) ? "" : content);
        SmartAddressUt.sendSensorData("addresspage_toast_show", map);
        MethodTracer.exit(661734132, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.smartAddressToastReport (Ljava.lang.String;)V");
    }

    /**
     * BOTTOM only makes the bottom button visible, and nothing here hides it again for DEFAULT.
     * The top button's visibility changes on the next text edit, not here.
     */
    public void setType(@TYPE int type){
        MethodTracer.enter(4512955, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.setType");
        if(type == TYPE.BOTTOM){
            btnBottomIdentify.setVisibility(VISIBLE);
        }
        this.type = type;
        MethodTracer.exit(4512955, "com.wellaria.zenverex.mb.smartaddress.view.AddressView.setType (I)V");
    }

    /**
     * Source-retained int constants that serve as the allowed values for type and setType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface TYPE{
        int DEFAULT = 0;//默认样式
        int BOTTOM = 1;//识别按钮貌似底部
    }
}
