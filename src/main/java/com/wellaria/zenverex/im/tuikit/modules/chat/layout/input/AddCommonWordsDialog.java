/*
 * Shows a bottom-anchored dialog where the user types a short phrase, keeps a length tip and the
 * confirm button in step with the text, and hands the result to callbacks supplied by the caller.
 * The constructor builds the dialog and all its views at once, so the click setters, show, dismiss
 * and setCanceledOnTouchOutside can be called right after construction. The dialog watches its own
 * EditText, so every edit runs onTextChanged, which switches the tip and the confirm button's
 * enabled state and background. Neither button closes the dialog; the callbacks receive the text
 * and the caller decides when to call dismiss.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 添加常用语弹窗
 */
public class AddCommonWordsDialog implements TextWatcher {
    /**
     * Held for the life of this object; used to build the dialog, reach the input method service
     * and resolve the theme attributes for the button backgrounds.
     */
    private Context context;

    /**
     * Created once in initView and never replaced, so show, dismiss and setCanceledOnTouchOutside
     * all act on the same window.
     */
    private Dialog dialog;
    private ImageView closeImage;
    private TextView confirmButton;
    /**
     * Shown once the text reaches 100 characters, hidden below that.
     */
    private TextView tipsText;
    private EditText contentEdit;

    public AddCommonWordsDialog(@NonNull Context context) {
        MethodTracer.start(4795825, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.<init>");
        this.context = context;
        initView();
        MethodTracer.end(4795825, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.<init> (Landroid.content.Context;)V");
    }

    /**
     * Inflates the layout, looks up the four views the rest of the class uses and sets it as the
     * dialog content; every later step here and in the setters depends on those lookups.
     */
    private void initView() {
        MethodTracer.start(4446807, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.initView");
        dialog = new Dialog(context, R.style.EasyDialogTheme);
        View view = View.inflate(context, R.layout.im_dialog_typicalsentences, null);
        closeImage = view.findViewById(R.id.iv_close);
        confirmButton = view.findViewById(R.id.confirmBtn);
        contentEdit = view.findViewById(R.id.content);
        tipsText = view.findViewById(R.id.tv_tips);
        dialog.setContentView(view);

        // The keyboard is asked for when the dialog is shown, once the focused EditText is on
        // screen; SHOW_IMPLICIT makes it a request rather than a forced display.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                MethodTracer.start(4461335, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$1.onShow");
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
                MethodTracer.end(4461335, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$1.onShow (Landroid.content.DialogInterface;)V");
            }
        });

        // The watcher is added before setText("") so that clearing the field runs onTextChanged
        // with length 0, leaving the tip hidden and the confirm button disabled with its
        // unselected background before the first show.
        contentEdit.addTextChangedListener(this);
        contentEdit.setText("");
        // Focus goes to the field now so the keyboard request in onShow has a target.
        contentEdit.requestFocus();
        // Anchors the window to the bottom of the screen at full width, with its height following
        // the content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MethodTracer.end(4446807, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.initView ()V");
    }

    /**
     * 显示弹窗
     */
    public void show(){
        MethodTracer.start(4772873, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.show");
        if (dialog != null){
            dialog.show();
        }
        MethodTracer.end(4772873, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.show ()V");
    }

    /**
     * 关闭弹窗
     */
    public void dismiss(){
        MethodTracer.start(4811546, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.dismiss");
        if (dialog != null){
            dialog.dismiss();
        }
        MethodTracer.end(4811546, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.dismiss ()V");
    }

    /**
     * Hooks the close icon: it hides the keyboard and calls listener with an empty string. It does
     * not dismiss the dialog, so the listener must call dismiss if the dialog should close.
     * Calling this again replaces the earlier listener.
     */
    public void setCancelOnClickListener(final OnClickListener listener){
        MethodTracer.start(4812400, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.setCancelOnClickListener");
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArgusHookContractOwner.hookOnClick(view);
                MethodTracer.start(4340100, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$2.onClick");
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                listener.onListener("");
                MethodTracer.end(4340100, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$2.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        MethodTracer.end(4812400, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.setCancelOnClickListener (Lcom.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$OnClickListener;)V");
    }

    /**
     * Hooks the confirm button. The text is trimmed before the check, so input of only spaces,
     * e.g. "   ", passes onTextChanged (length 3, button enabled) but is rejected here: the field
     * is cleared, which runs onTextChanged and disables the button, and a toast asks for content.
     * Otherwise the keyboard is hidden and the trimmed text goes to the listener, with the dialog
     * left open.
     */
    public void setConfirmOnClickListener(final OnClickListener listener){
        MethodTracer.start(597897336, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.setConfirmOnClickListener");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArgusHookContractOwner.hookOnClick(view);
                MethodTracer.start(4357134, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$3.onClick");
                String content = contentEdit.getText().toString().trim();
                if (content.length() == 0) {
                    contentEdit.setText("");
                    HllSafeToast.showToast(context, "内容不能为空", Toast.LENGTH_SHORT);
                    // The early return repeats the trace end and click tracking calls, so each
                    // path through the handler closes its MethodTracer section.
                    MethodTracer.end(4357134, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$3.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                String contents = contentEdit.getText().toString().trim();
                listener.onListener(contents);
                MethodTracer.end(4357134, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$3.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        MethodTracer.end(597897336, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.setConfirmOnClickListener (Lcom.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog$OnClickListener;)V");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    /**
     * Runs on every edit, including the setText("") in initView. Tip and button use different
     * bounds: at 100 characters the tip shows and the button stays enabled; at 101 the tip still
     * shows but the button is disabled; at 0 the tip is hidden and the button is disabled. The
     * backgrounds are resolved from theme attributes of the context each time.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        MethodTracer.start(2010100355, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.onTextChanged");
        if (charSequence.length() >= 100){
            tipsText.setVisibility(View.VISIBLE);
        }else {
            tipsText.setVisibility(View.GONE);
        }
        if (charSequence.length() > 0 && charSequence.length() <= 100){
            confirmButton.setEnabled(true);
            Drawable bgConfirm = context.getResources().getDrawable(ThemeUtils.getAttrResId(context, R.attr.attr_im_dialog_shape_bg_add_select_btn));
            confirmButton.setBackground(bgConfirm);
        }else {
            confirmButton.setEnabled(false);
            Drawable bgConfirm = context.getResources().getDrawable(ThemeUtils.getAttrResId(context, R.attr.attr_im_dialog_shape_bg_add_unselect_btn));
            confirmButton.setBackground(bgConfirm);
        }
        MethodTracer.end(2010100355, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.onTextChanged (Ljava.lang.CharSequence;III)V");
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    /**
     * Shared by both buttons: cancel passes an empty string, confirm passes the trimmed, non-empty
     * text.
     */
    public interface OnClickListener{
        void onListener(String content);
    }

    /**
     * Passes straight to the dialog, which initView has already created.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        MethodTracer.start(1209682379, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.setCanceledOnTouchOutside");
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        MethodTracer.end(1209682379, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.AddCommonWordsDialog.setCanceledOnTouchOutside (Z)V");
    }
}
