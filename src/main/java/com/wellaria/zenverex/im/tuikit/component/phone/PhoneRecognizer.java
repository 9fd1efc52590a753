/*
 * Turns phone numbers in a chat message's TextView into tappable links, and a tap opens a two-item
 * dialog to dial or copy the number. dealWithPhone reads the view's current text, gets candidate
 * numbers from TelephoneNumberUtils and passes both to linkifyPhoneNumbers. That method rebuilds
 * the text with a ClickableSpan over every occurrence and sets it back on the view. Each span's
 * click opens showCallDialog, whose listener dials through PhoneManager or writes to the
 * clipboard, and reports taps and dismissals to IMBuriedPointObservable. Every method wraps its
 * body in MethodTracer enter and exit calls, and each early return calls exit first.
 */
package com.wellaria.zenverex.im.tuikit.component.phone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.ui.dialog.ItemDialog;
import com.wellaria.zenverex.im.utils.CustomToast2;
import com.wellaria.zenverex.im.utils.PhoneManager;
import com.wellaria.zenverex.im.utils.TelephoneNumberUtils;
import com.wellaria.zenverex.im.utils.Utils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper with no fields, so each call works only on the TextView and strings passed
 * in.
 */
public class PhoneRecognizer {

  //识别文本消息中的手机号码
  public static void dealWithPhone(MessageInfo messageInfo, TextView textView) {
    MethodTracer.enter(4557904,
        "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWithPhone");
    // messageInfo is only checked for null here; nothing in this method reads it further.
    if (messageInfo == null || textView == null) {
      MethodTracer.exit(4557904,
          "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWithPhone (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Landroid.widget.TextView;)V");
      return;
    }
    if (textView.getText() == null){
      MethodTracer.exit(4557904,
          "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWithPhone (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Landroid.widget.TextView;)V");
      return;
    }
    // toString drops any spans already on the view, so each pass starts from plain text.
    String startTagStr = textView.getText().toString();
    if (TextUtils.isEmpty(startTagStr)) {
      MethodTracer.exit(4557904,
          "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWithPhone (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Landroid.widget.TextView;)V");
      return;
    }
    // The candidate list may be null or empty; linkifyPhoneNumbers then returns and leaves the
    // view as it was.
    List<String> phoneStrings = TelephoneNumberUtils.readTelNumByPattern(startTagStr);
    linkifyPhoneNumbers(startTagStr,phoneStrings,textView);

    MethodTracer.exit(4557904,
        "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWithPhone (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;Landroid.widget.TextView;)V");

  }

  private static void linkifyPhoneNumbers(final String sourceText,
      List<String> stringList, final TextView textView){
    MethodTracer.enter(4797104,
        "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWith");
    if (TextUtils.isEmpty(sourceText) || stringList == null || textView == null){
      MethodTracer.exit(4797104,
          "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWith (Ljava.lang.String;Ljava.util.List;Landroid.widget.TextView;)V");
      return;
    }
    // With no numbers, the view keeps its old text and no movement method is installed.
    if (stringList.size() == 0){
      MethodTracer.exit(4797104,
          "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWith (Ljava.lang.String;Ljava.util.List;Landroid.widget.TextView;)V");
      return;
    }
    // The builder starts as a copy of sourceText, so offsets found with indexOf on sourceText are
    // valid span ranges here.
    SpannableStringBuilder spannable = new SpannableStringBuilder();
    spannable.append(sourceText);
    for(final String phone:stringList){

      // Numbers the pattern returned that do not appear verbatim in the text are skipped before
      // the scan.
      if(!sourceText.contains(phone)){
        continue;
      }

      int innerStart = 0;
      while(true){
        // Finds every occurrence of this number. For text "call 123 or 123" and phone "123", the
        // first search from 0 finds 5 and sets span [5,8). The next search starts at 8, finds 12
        // and sets span [12,15). The search from 15 returns -1 and the loop ends.
        final int start=sourceText.indexOf(phone,innerStart);
        if(start==-1){
          break;
        }
        // Flags 0 is passed for the span. Each occurrence gets its own span object, but all of
        // them capture the same phone string.
        spannable.setSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            MethodTracer.enter(4806905,
                "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$1.onClick");
            // The dialog is built with the context from Utils2.getApplication, not the clicked
            // widget's context.
            showCallDialog(Utils2.getApplication(),phone);
            MethodTracer.exit(4806905,
                "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$1.onClick (Landroid.view.View;)V");
            // Both tracking calls run after the tracer exit and receive the clicked widget.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(widget);
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            MethodTracer.enter(4794045,
                "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$1.updateDrawState");
            // Draws the linked number in the color_3C7DDD resource without an underline, so the
            // links differ from plain text only by color.
            ds.setColor(textView.getContext().getResources().getColor(R.color.color_3C7DDD));
            ds.setUnderlineText(false);
            MethodTracer.exit(4794045,
                "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$1.updateDrawState (Landroid.text.TextPaint;)V");
          }
        }, start, start + phone.length(),0);
        // Resuming after the end of the match keeps matches of the same number from overlapping.
        innerStart= start +phone.length();
      }

    }
    // Without LinkMovementMethod, the ClickableSpans would not receive taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(spannable, TextView.BufferType.SPANNABLE);
    MethodTracer.exit(4797104,
        "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.dealWith (Ljava.lang.String;Ljava.util.List;Landroid.widget.TextView;)V");
  }

  //拨打电话弹窗
  private static void showCallDialog(final Context context, final String phone){
    MethodTracer.enter(4808374,
        "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.showDialog");
    // With no context or an empty number, no dialog is shown.
    if(context == null || TextUtils.isEmpty(phone)){
      MethodTracer.exit(4808374,
          "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.showDialog (Landroid.content.Context;Ljava.lang.String;)V");
      return;
    }
    // The order of items fixes the positions checked in onItemClick: 0 is the call entry and 1 is
    // the copy entry.
    final List<ItemDialog.DialogItem> items = new ArrayList<>();
    ItemDialog.DialogItem call = new ItemDialog.DialogItem();
    call.setText("拨打 "+phone);
    items.add(call);

    ItemDialog.DialogItem copy = new ItemDialog.DialogItem();
    copy.setText("复制号码");
    items.add(copy);
    final ItemDialog dialog = new ItemDialog(context,items);
    dialog.setListener(new ItemDialog.ItemSelectListener() {
      @Override
      public void onItemClick(int position, ItemDialog.DialogItem item) {
        MethodTracer.enter(4840386,
            "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.itemClick");
        // A failed dial keeps the dialog open and shows the no_sim toast. Only a successful dial
        // dismisses it and records the exposure event.
        if(position==0){
          IMBuriedPointObservable.getInstance().buriedCallClick(new Pair<>("button_name", "直接拨打"));
          if(TextUtils.isEmpty(phone)){
            MethodTracer.exit(4840386,
                "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.itemClick (ILcom.wellaria.zenverex.im.ui.dialog.ItemDialog$Item;)V");
            return;
          }
          // The number passes through doWithTelNum before dialing, and the result of dial decides
          // which branch runs.
          boolean status = PhoneManager.getInstance().dial(TelephoneNumberUtils.doWithTelNum(phone));
          if(!status){
            CustomToast2.makeShow(context, context.getResources().getString(R.string.no_sim), Toast.LENGTH_LONG);
          } else {
            // 2: dismissed after an item was handled
            ItemDialog.resultCode = 2;
            dialog.dismiss();
            // The same list that was given to the dialog is emptied after dismiss.
            items.clear();
            IMBuriedPointObservable.getInstance().buriedCallExpo(new Pair<>("page_name", "拨打弹窗半页"));
          }
        } else if(position == 1){
          IMBuriedPointObservable.getInstance().buriedCallClick(new Pair<>("button_name","复制"));
          // If the clipboard service is missing, the method returns with the dialog still open and
          // without showing a toast.
          ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
          if(cmb == null || TextUtils.isEmpty(phone)){
            MethodTracer.exit(4840386,
                "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.itemClick (ILcom.wellaria.zenverex.im.ui.dialog.ItemDialog$Item;)V");
            return;
          }
          // Copies the number after doWithTelNum under the label "message", then shows the
          // copy_success toast and dismisses.
          cmb.setPrimaryClip(ClipData.newPlainText("message", TelephoneNumberUtils.doWithTelNum(phone)));
          CustomToast2.makeShow(context, context.getResources().getString(R.string.copy_success), Toast.LENGTH_SHORT);
          ItemDialog.resultCode = 2;
          dialog.dismiss();
          items.clear();
          IMBuriedPointObservable.getInstance().buriedCallCopyToastExpo(new Pair<>("toast_name", "复制手机号toast"));
        }
        MethodTracer.exit(4840386,
            "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.itemClick (ILcom.wellaria.zenverex.im.ui.dialog.ItemDialog$Item;)V");
      }

      @Override
      public void onDismissed(int status) {
        MethodTracer.enter(4847334,
            "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.cancel");
        // The list is cleared on every dismissal. Status 2 returns without a click report, while
        // status 1 and any other value are reported under two different button names.
        items.clear();
        if(status == 2){
          MethodTracer.exit(4847334,
              "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.cancel (I)V");
          return;
        }
        IMBuriedPointObservable.getInstance().buriedCallClick(new Pair<>("button_name", status == 1 ? "取消" : "蒙层"));
        MethodTracer.exit(4847334,
            "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone$2.cancel (I)V");
      }
    });
    // show is called only after the listener is attached, so no tap can arrive before it is set.
    dialog.show();
    MethodTracer.exit(4808374,
        "com.wellaria.zenverex.im.tuikit.component.recoginzephone.RecognizePhone.showDialog (Landroid.content.Context;Ljava.lang.String;)V");
  }

}
