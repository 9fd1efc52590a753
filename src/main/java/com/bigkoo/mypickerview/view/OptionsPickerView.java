/*
 * Builds a picker with up to three option wheels and a free-text house-number field, and reports
 * what the user picks to the listeners held in PickerOptions. The constructor stores the options
 * and runs initView. initView inflates the layout into contentContainer, or hands it to a
 * custom-layout callback, then wires the buttons and the text field and configures a WheelOptions
 * from the option fields. Callers then supply data with setPicker and may preselect positions with
 * setSelectOptions. Both of these go through reSetCurrentItems, so the wheels show the stored
 * option1..option3. On confirm, returnData reads the three wheel positions and the field text and
 * passes them to onOptionsSelect before the picker is dismissed.
 */
package com.bigkoo.mypickerview.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.mypickerview.R;
import com.bigkoo.mypickerview.configure.PickerOptions;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

/**
 * T is the item type shown on the wheels; the same instance handles clicks for all three buttons.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    /**
     * Created once in initView; setPicker and returnData use it, so both depend on the constructor
     * having finished.
     */
    private WheelOptions<T> wheelOptions;
    /**
     * Assigned only on the default-layout branch, so it stays null when a custom layout is used;
     * setHouseNumber and returnData check for that.
     */
    EditText houseNumberEdit;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        MethodTraceHelper.begin(262903052, "com.bigkoo.mypickerview.view.OptionsPickerView.<init>");
        // Must be set before initView, which reads mPickerOptions throughout.
        mPickerOptions = pickerOptions;
        initView(pickerOptions.context);
        MethodTraceHelper.end(262903052,
                "com.bigkoo.mypickerview.view.OptionsPickerView.<init> (Lcom.bigkoo.mypickerview.configure.PickerOptions;)V");
    }

    private void initView(Context context) {
        MethodTraceHelper.begin(4621162, "com.bigkoo.mypickerview.view.OptionsPickerView.initView");
        initViews();
        setDialogOutSideCancelable();
        initAnim();
        initEvents();
        // Default layout: the view ids below must exist in layoutRes.
        if (mPickerOptions.customListener == null) {
            LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer); //这里是先解析出pickerview的大框架，然后再向里面填充具体的view，是一种常用的代码编写模式
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rv_top_bar = (RelativeLayout) findViewById(R.id.rv_topbar);
            houseNumberEdit = (EditText) findViewById(R.id.dialog_house_number);

            TextView btnSubmit = (TextView) findViewById(R.id.btn_confirm);
            TextView btnSkip=(TextView)findViewById(R.id.btnSkip);
            ImageView btnCancel = (ImageView) findViewById(R.id.btnCancel);


            // The tags let the single onClick dispatch on a string instead of view ids.
            btnSkip.setTag("skip");
            btnCancel.setTag("cancel");
            btnSubmit.setTag("submit");

            btnSkip.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);

            // Gaining focus in the house-number field notifies the listener through editClick.
            houseNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    MethodTraceHelper.begin(4765296,
                            "com.bigkoo.mypickerview.view.OptionsPickerView$1.onFocusChange");
                    if (hasFocus) {
                        mPickerOptions.optionsSelectListener.editClick();
                    }
                    MethodTraceHelper.end(4765296,
                            "com.bigkoo.mypickerview.view.OptionsPickerView$1.onFocusChange (Landroid.view.View;Z)V");
                }
            });

            if (mPickerOptions != null && mPickerOptions.optionsSelectListener != null) {
                // Sends an empty text once during setup, so the listener starts from an empty
                // value before any typing.
                mPickerOptions.optionsSelectListener.editChanged(new SpannableStringBuilder());
            }

            houseNumberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    MethodTraceHelper.begin(287304618,
                            "com.bigkoo.mypickerview.view.OptionsPickerView$2.afterTextChanged");
                    // Each edit passes the whole current Editable, not just the changed part.
                    if (mPickerOptions != null && mPickerOptions.optionsSelectListener != null) {
                        mPickerOptions.optionsSelectListener.editChanged(s);
                    }
                    MethodTraceHelper.end(287304618,
                            "com.bigkoo.mypickerview.view.OptionsPickerView$2.afterTextChanged (Landroid.text.Editable;)V");
                }
            });


        } else {
            // Custom path: the inflated root goes to customLayout, and no buttons or text field
            // are wired here.
            mPickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer));
        }
        // In either branch, the inflated layout must contain views with these two ids.
        LinearLayout optionspicker = (LinearLayout) findViewById(R.id.optionspicker);
        NoScrollView noscroll = (NoScrollView) findViewById(R.id.noscroll);
        noscroll.setScroll(false);

        optionspicker.setBackgroundColor(mPickerOptions.wheelBackgroundColor);
        // init Wheel Control
        wheelOptions = new WheelOptions<>(optionspicker, mPickerOptions.restoreItem);
        if (mPickerOptions.optionsSelectChangeListener != null) {
            wheelOptions.setOptionsSelectChangeListener(mPickerOptions.optionsSelectChangeListener);
        }
        wheelOptions.setTextContentSize(mPickerOptions.textContentSize);
        wheelOptions.setItemsVisible(mPickerOptions.itemsVisibleCount);
        wheelOptions.setAlphaGradient(mPickerOptions.alphaGradient);
        wheelOptions.setLabels(mPickerOptions.label1, mPickerOptions.label2, mPickerOptions.label3);

        wheelOptions.setTextColor(mPickerOptions.textColor1, mPickerOptions.textColor2, mPickerOptions.textColor3);

        wheelOptions.setTextSize(mPickerOptions.textSize1, mPickerOptions.textSize2, mPickerOptions.textSize3);

        wheelOptions.setSeparator(mPickerOptions.separator);

        // Outside-cancel follows the cancelable option here, after the base setup calls above.
        setOutSideCancelable(mPickerOptions.cancelable);
        wheelOptions.setWheelListener(mPickerOptions.wheelListener);
        wheelOptions.setSpan(mPickerOptions.span);
        wheelOptions.setCyclic(mPickerOptions.cyclic);

        wheelOptions.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelOptions.setItemBeginText(mPickerOptions.itemBeginText);
        wheelOptions.setLinkage(mPickerOptions.linkage);
        MethodTraceHelper.end(4621162,
                "com.bigkoo.mypickerview.view.OptionsPickerView.initView (Landroid.content.Context;)V");
    }


    /**
     * Has no effect with a custom layout. Because a TextWatcher is attached, setText also fires
     * afterTextChanged and so editChanged.
     */
    public void setHouseNumber(String header) {
        MethodTraceHelper.begin(4510939, "com.bigkoo.mypickerview.view.OptionsPickerView.setHouseNumber");
        if (houseNumberEdit != null) {
            houseNumberEdit.setText(header);
        }
        MethodTraceHelper.end(4510939,
                "com.bigkoo.mypickerview.view.OptionsPickerView.setHouseNumber (Ljava.lang.String;)V");
    }

    /**
     * 设置选中的item位置
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        // The positions are stored in mPickerOptions so a later setPicker reapplies them. For
        // example, setSelectOptions(2,0,1) applies now and again after the data is set.
        MethodTraceHelper.begin(4602459, "com.bigkoo.mypickerview.view.OptionsPickerView.setSelectOptions");
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        reSetCurrentItems();
        MethodTraceHelper.end(4602459, "com.bigkoo.mypickerview.view.OptionsPickerView.setSelectOptions (III)V");
    }

    private void reSetCurrentItems() {
        MethodTraceHelper.begin(4569200, "com.bigkoo.mypickerview.view.OptionsPickerView.reSetCurrentItems");
        // Null only if called before initView has built the wheels.
        if (wheelOptions != null) {
            wheelOptions.setCurrentItems(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
        }
        MethodTraceHelper.end(4569200, "com.bigkoo.mypickerview.view.OptionsPickerView.reSetCurrentItems ()V");
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        MethodTraceHelper.begin(480266061, "com.bigkoo.mypickerview.view.OptionsPickerView.setPicker");
        // The data is loaded first; the stored selection is then reapplied so the new lists open
        // at option1..option3.
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
        reSetCurrentItems();
        MethodTraceHelper.end(480266061,
                "com.bigkoo.mypickerview.view.OptionsPickerView.setPicker (Ljava.util.List;Ljava.util.List;Ljava.util.List;)V");
    }

    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTraceHelper.begin(4568394, "com.bigkoo.mypickerview.view.OptionsPickerView.onClick");
        // The tag is one of the three set in initView; any other tag only reaches the trackers
        // below.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            // Data is read before dismiss, while the wheels and field still hold the user's
            // values.
            returnData();
            dismiss();
        } else if (tag.equals("cancel")) {
            // Cancel and skip notify only when a listener exists, and dismiss in every case.
            if (mPickerOptions.optionsSelectListener != null) {
                mPickerOptions.optionsSelectListener.cancel();
            }
            dismiss();
        }else if(tag.equals("skip")){
            if(mPickerOptions.optionsSelectListener!=null){
                mPickerOptions.optionsSelectListener.skip();
            }
            dismiss();
        }
        MethodTraceHelper.end(4568394,
                "com.bigkoo.mypickerview.view.OptionsPickerView.onClick (Landroid.view.View;)V");
        // The click trackers run after the dispatch, for every tag.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void returnData() {
        MethodTraceHelper.begin(4587278, "com.bigkoo.mypickerview.view.OptionsPickerView.returnData");
        if (mPickerOptions.optionsSelectListener != null) {
            // Indexes 0 to 2 are read, so the array must hold three entries. For example, wheels
            // at 1, 3, 0 with field text "12B" give onOptionsSelect(1, 3, 0, "12B", clickView).
            int[] optionsCurrentItems = wheelOptions.getCurrentItems();
            // Stays empty when there is no house-number field, such as with a custom layout.
            String houseNumber = "";
            if (houseNumberEdit != null) {
                houseNumber = houseNumberEdit.getText().toString();
            }
            mPickerOptions.optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], houseNumber, clickView);
        }
        MethodTraceHelper.end(4587278, "com.bigkoo.mypickerview.view.OptionsPickerView.returnData ()V");
    }

    @Override
    public boolean isDialog() {
        // Passes the isDialog choice from the options straight to the base class.
        return mPickerOptions.isDialog;
    }
}
