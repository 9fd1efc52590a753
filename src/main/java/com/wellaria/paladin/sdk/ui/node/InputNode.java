/*
 * Builds an AppCompatEditText for an input element, restyles it from an InputViewModel on each
 * paint, and reports user actions back to the script side. paint sets the hint, colors, keyboard
 * type, return key action, alignment, text, length limit and caret, then calls setEventListener,
 * which attaches a text watcher and editor, focus and key listeners. Each listener sends a JSON
 * object with "id" (the node name), "action" and "param" to the host through
 * invokeJsMethod("dispatchActionByNative"). The textWatcher field carries the watcher from one
 * paint to the next so it can be detached before the text is reset.
 */
package com.wellaria.paladin.sdk.ui.node;

import android.content.Context;
import android.widget.TextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.InputViewModel;
import com.wellaria.paladin.sdk.utils.ColorUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.json.JSONException;
import org.json.JSONObject;

public class InputNode extends ViewNode {
    /**
     * Null until the first paint. It is kept so the next paint can detach it before setText;
     * otherwise text pushed from the model would fire onTextChanged and be sent back as a user
     * edit.
     */
    private TextWatcher textWatcher;

    @Override
    protected boolean shouldBindEvents() {
        return true;
    }

    @Override
    protected View createView(BaseModel2 model) throws IllegalArgumentException{
        // createView only wraps createEditText in tracer enter and exit calls, so a subclass can
        // override that protected hook to supply its own AppCompatEditText.
        MethodTracer.enter(645835305, "com.wellaria.paladin.sdk.ui.node.InputNode.build");
        AppCompatEditText  result = createEditText(model);
        MethodTracer.exit(645835305, "com.wellaria.paladin.sdk.ui.node.InputNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroid.view.View;");
        return result;
    }

    public InputNode(@NonNull PLDHost host,@NonNull BaseModel2 model) {
        super(host,model);
    }

    @Override
    protected void paint(@NonNull BaseModel2 model) {
        MethodTracer.enter(4816088, "com.wellaria.paladin.sdk.ui.node.InputNode.paint");
        super.paint(model);
        // The base paint runs first whatever the model type. A model of another type is logged and
        // the method returns, with the tracer exit repeated so the enter is matched on this path
        // too.
        if(!(model instanceof InputViewModel)){
            PaladinLog.errorWithTag("InputNode","model is not instance of InputViewModel");
            MethodTracer.exit(4816088, "com.wellaria.paladin.sdk.ui.node.InputNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            return;
        }
        AppCompatEditText editText = (AppCompatEditText)getView();
        // Zeroing the padding drops the inset an EditText gets from its default background, so the
        // text starts at the view's own edges.
        editText.setPadding(0,0,0,0);
        InputViewModel inputViewModel = (InputViewModel)model;

        String hint = inputViewModel.getHint();
        String hintColor = inputViewModel.getHintColor();
        int inputType = inputViewModel.getInputType();
        int returnAction = inputViewModel.getReturnAction();
        int alignment = inputViewModel.getInputAlignment();
        boolean inputFocus = inputViewModel.isInputFocus();
        inputViewModel.isAutoAdjust();
        inputViewModel.getAutoAdjustSpace();
        String text = inputViewModel.getText();
        String textColor = inputViewModel.getTextColor();
        float textSize = inputViewModel.getTextSize();
        boolean multiline = inputViewModel.isMultiline();
        boolean secureTextEntry = inputViewModel.isSecureTextEntry();
        boolean editable = inputViewModel.isEditable();
        int maxLength = inputViewModel.getMaxLength();
        int cursorIndex = inputViewModel.getCursorIndex();

        editText.setHint(hint);
        // hintColor must not be null, since isEmpty is called on it; an empty string selects the
        // fixed default hint color instead of being parsed.
        editText.setHintTextColor(ColorUtils.parseColor(hintColor.isEmpty()?"#AAAAAA":hintColor));
        editText.setInputType(toInputType(inputType));
        // setImeOptions replaces every IME option with the single action chosen by toImeOptions.
        editText.setImeOptions(toImeOptions(returnAction));
        editText.setTextAlignment(toTextAlignment(alignment));
        if (inputFocus) {
            showSoftInput(editText);
        }
        // The previous paint's text watcher is removed before the text is set, and setEventListener
        // below attaches this paint's listeners.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        editText.setText(text);
        editText.setTextColor(ColorUtils.parseColor(textColor));
        // setTextSize(float) reads the size as scaled pixels, whereas TextNode passes its size as
        // raw pixels.
        editText.setTextSize(textSize);
        editText.setSingleLine(!multiline);
        // Secure entry overrides the type chosen above with password text. For example, inputType
        // 1 with secureTextEntry set ends as TYPE_CLASS_TEXT with the password variation, not as a
        // signed number.
        if(secureTextEntry) {
            editText.setInputType(toInputType(5));
        }
        editText.setEnabled(editable);
        // setFilters replaces the whole filter list, so a limit from an earlier paint is dropped
        // when maxLength is 0 or negative. With maxLength 5, typing past the fifth character is
        // refused.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[0]);
        }
        // Values of 0 or less leave the caret where setText put it. A positive index past the
        // end of the text puts the caret at the end, as setSelection throws past it.
        if (cursorIndex > 0) {
            editText.setSelection(Math.min(cursorIndex, editText.length()));
        }
        // Runs on every paint. The editor, focus and key listeners use single-slot setters and are
        // simply replaced, while text watchers accumulate, which is why the old watcher is removed
        // above.
        setEventListener(editText);
        MethodTracer.exit(4816088, "com.wellaria.paladin.sdk.ui.node.InputNode.paint (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
    }

    private void setEventListener(AppCompatEditText editText){
        MethodTracer.enter(4471704, "com.wellaria.paladin.sdk.ui.node.InputNode.setEventListener");
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodTracer.enter(4761748, "com.wellaria.paladin.sdk.ui.node.InputNode$1.onTextChanged");
                // onTextChange carries the full new text as newStr, and under params the caret end
                // as cursorIndex and the text length as charactorsNum. After "ab" is typed into an
                // empty field, newStr is "ab" and charactorsNum is 2.
                JSONObject object = new JSONObject();
                JSONObject paramObject = new JSONObject();
                JSONObject param2Object = new JSONObject();
                try {
                    object.put("id", getName());
                    object.put("action", "onTextChange");
                    param2Object.put("cursorIndex", editText.getSelectionEnd());
                    param2Object.put("charactorsNum", s.length());
                    paramObject.put("newStr", s.toString());
                    paramObject.put("params", param2Object);
                    object.put("param", paramObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getHost().invokeJsMethod("dispatchActionByNative", object);
                MethodTracer.exit(4761748, "com.wellaria.paladin.sdk.ui.node.InputNode$1.onTextChanged (Ljava.lang.CharSequence;III)V");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // IME_NULL is what an Enter key press reports, and that case is left to the key
            // listener below. Any real IME action (Done, Search, Next, Go or Send) sends
            // onReturnDone. Returning false lets TextView's own handling of the action run as
            // well.
            if (actionId != EditorInfo.IME_NULL) {
                dispatchReturnDone();
            }
            return false;
        });
        // Sends onFocus with param.isFocus both when focus is gained and when it is lost,
        // including focus taken by showSoftInput.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            MethodTracer.enter(629994565, "com.wellaria.paladin.sdk.ui.node.InputNode.lambda$setEventListener$0");
            JSONObject object = new JSONObject();
            JSONObject paramObject = new JSONObject();
            try {
                object.put("id", getName());
                object.put("action", "onFocus");
                paramObject.put("isFocus", hasFocus);
                object.put("param", paramObject);
            } catch (JSONException e) {
                PaladinDevMonitor.INSTANCE.onException(e);
            }
            getHost().invokeJsMethod("dispatchActionByNative", object);
            MethodTracer.exit(629994565, "com.wellaria.paladin.sdk.ui.node.InputNode.lambda$setEventListener$0 (Landroid.view.View;Z)V");
        });
        editText.setOnKeyListener((v, keyCode, event) ->{
            MethodTracer.enter(4832299, "com.wellaria.paladin.sdk.ui.node.InputNode.lambda$setEventListener$1");
            // Only ACTION_DOWN of Enter is reported, so the matching ACTION_UP does not send a
            // second onReturnDone. Returning false passes the key on to the EditText.
            if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", getName());
                    object.put("action", "onReturnDone");
                    JSONObject paramObject = new JSONObject();
                    object.put("param", paramObject);
                } catch (JSONException e) {
                    PaladinDevMonitor.INSTANCE.onException(e);
                }
                getHost().invokeJsMethod("dispatchActionByNative", object);
            }
            MethodTracer.exit(4832299, "com.wellaria.paladin.sdk.ui.node.InputNode.lambda$setEventListener$1 (Landroid.view.View;ILandroid.view.KeyEvent;)Z");
            return false;
        });
        MethodTracer.exit(4471704, "com.wellaria.paladin.sdk.ui.node.InputNode.setEventListener (Landroidx.appcompat.widget.AppCompatEditText;)V");
    }

    /**
     * Sends the same onReturnDone payload as the Enter key path, with an empty param object.
     */
    private void dispatchReturnDone() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", getName());
            object.put("action", "onReturnDone");
            object.put("param", new JSONObject());
        } catch (JSONException e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
        getHost().invokeJsMethod("dispatchActionByNative", object);
    }

    /**
     * Focus is requested first so the keyboard has a target view. showSoftInput asks for the
     * keyboard to be shown without hiding it when already visible; it is posted because a new
     * node is painted before its view is attached.
     */
    private void showSoftInput(AppCompatEditText editText) {
        MethodTracer.enter(4829226, "com.wellaria.paladin.sdk.ui.node.InputNode.showSoftInputFromWindow");
        // Making the view focusable in both modes lets requestFocus succeed even when the view was
        // earlier set unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getHost().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.post(() -> imm.showSoftInput(editText, 0));
        MethodTracer.exit(4829226, "com.wellaria.paladin.sdk.ui.node.InputNode.showSoftInputFromWindow (Landroidx.appcompat.widget.AppCompatEditText;)V");
    }

    @NonNull
    protected AppCompatEditText createEditText(@NonNull BaseModel2 model) {
        MethodTracer.enter(4598780, "com.wellaria.paladin.sdk.ui.node.InputNode.build");
        AppCompatEditText result = new AppCompatEditText(getHost().getContext());
        MethodTracer.exit(4598780, "com.wellaria.paladin.sdk.ui.node.InputNode.build (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)Landroidx.appcompat.widget.AppCompatEditText;");
        return result;
    }

    /**
     * 1 居中
     * 2 右对齐
     * 其他 左对齐
     */
    private int toTextAlignment(int value){
        switch (value){
            case 1: return View.TEXT_ALIGNMENT_CENTER;
            case 2: return View.TEXT_ALIGNMENT_TEXT_END;
        }
        // TEXT_START and TEXT_END follow layout direction, so in a right-to-left layout value 2
        // aligns left and the default aligns right.
        return View.TEXT_ALIGNMENT_TEXT_START;
    }

    /**
     * Maps the model's keyboard codes: 3 gives phone, 4 decimal number, 1 signed number and 5
     * password text. The values 0 and 2, and any other value, give plain text. Code 5 is also what
     * secureTextEntry forces.
     */
    private int toInputType(int value){
        switch (value) {
            case 0x3: return InputType.TYPE_CLASS_PHONE;
            case 0x4: return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case 0x1: return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case 0x5: return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Maps return key codes 0 to 4 onto Done, Search, Next, Go and Send. Any other value, negative
     * ones included, gives IME_ACTION_NONE.
     */
    private int toImeOptions(int value){
        switch (value) {
            case 0x0: return EditorInfo.IME_ACTION_DONE;
            case 0x1: return EditorInfo.IME_ACTION_SEARCH;
            case 0x2: return EditorInfo.IME_ACTION_NEXT;
            case 0x3: return EditorInfo.IME_ACTION_GO;
            case 0x4: return EditorInfo.IME_ACTION_SEND;
        }
        return EditorInfo.IME_ACTION_NONE;
    }
}
