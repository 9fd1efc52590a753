/*
 * Handles dialing from IM screens and keeps one helper per Activity in a lazily created static map
 * that getPhoneAndShowNumSecurityDialog fills and remove clears. The public showNumSecurityDialog
 * either dials the target number at once when isCallDirect is set, or shows a reused two-button
 * dialog that displays the user's own number split 3-4-4. Confirming the dialog formats the target
 * number, checks it against a pattern, strips the dashes and dials through PhoneManager. A failed
 * dial shows the no_sim string as a long toast. The map keeps each Activity reachable until remove
 * is called for it.
 */
package com.wellaria.zenverex.im.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.bean.SecurityPhoneWrap;
import com.wellaria.zenverex.im.ui.dialog.TwoButtonDialog2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IM相关拨号逻辑
 */
public class ImCallPhoneDialogUtil {

    /**
     * Plain HashMap with no locking, keyed by strong Activity references; it stays null until the
     * first lookup.
     */
    static Map<Activity, ImCallPhoneDialogUtil> instances;
    private Activity activity;
    /**
     * Created on the first dialog request and reused on later ones for the same Activity; only its
     * content view and listener are replaced.
     */
    private TwoButtonDialog2 dialog;
    private View phoneView;

    private ImCallPhoneDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public static void remove(Activity activity) {
        MethodTracer.enter(189961203, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.remove");
        if (instances != null) {
            instances.remove(activity);
        }
        MethodTracer.exit(189961203, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.remove (Landroid.app.Activity;)V");
    }

    @NonNull
    public static ImCallPhoneDialogUtil getPhoneAndShowNumSecurityDialog(Activity activity) {
        MethodTracer.enter(4379969, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.getPhoneAndShowNumSecurityDialog");

        if (instances == null) {
            instances = new HashMap<>(2);
        }
        // The same Activity always gets back the same helper, so dialog state is shared between
        // calls from one screen.
        ImCallPhoneDialogUtil imCallPhoneDialogUtil = instances.get(activity);
        if (imCallPhoneDialogUtil == null) {
            imCallPhoneDialogUtil = new ImCallPhoneDialogUtil(activity);
            instances.put(activity, imCallPhoneDialogUtil);
        }

        MethodTracer.exit(4379969, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.getPhoneAndShowNumSecurityDialog (Landroid.app.Activity;)Lcom.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil;");
        return imCallPhoneDialogUtil;
    }

    public void showNumSecurityDialog(SecurityPhoneWrap socketSecurityPhone) {
        MethodTracer.enter(2028734612, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.showNumSecurityDialog");

        if (socketSecurityPhone == null) {
            MethodTracer.exit(2028734612, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.showNumSecurityDialog (Lcom.wellaria.zenverex.im.bean.SecurityPhoneWrap;)V");
            return;
        }
        // The direct path skips both the dialog and the format check, so the number is dialed
        // exactly as received.
        if (socketSecurityPhone.isCallDirect()) {
            callPhone(socketSecurityPhone.getToCallPhone());
        } else {
            showNumSecurityDialog(socketSecurityPhone.getToCallPhone(), socketSecurityPhone.getMyPhone());
        }
        MethodTracer.exit(2028734612, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.showNumSecurityDialog (Lcom.wellaria.zenverex.im.bean.SecurityPhoneWrap;)V");
    }

    /**
     * 弹出号码保护对话框，展示本机号码，点击立即呼叫后校验并拨打对方号码
     *
     * @param toCallPhone 要拨打的号码
     * @param myPhone     本机号码
     */
    private void showNumSecurityDialog(String toCallPhone, String myPhone) {
        MethodTracer.enter(4605427, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.showNumSecurityDialog");

        if (dialog == null) {
            dialog = new TwoButtonDialog2(activity, "", "立即呼叫", "取消");
        }
        // The old content is removed before the newly inflated view is added, so repeated shows do
        // not stack number views.
        dialog.removeContentView();
        phoneView = LayoutInflater.from(activity).inflate(R.layout.im_dialog_numsecurity, null);
        dialog.addContentView(phoneView);
        // The listener is replaced on every call, so onOk always uses the toCallPhone from the
        // latest request.
        dialog.setListener(new TwoButtonDialog2.TwoButtonListener() {
            @Override
            public void onOk() {
                MethodTracer.enter(4356355, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil$1.ok");

                // For example, "13812345678" becomes "138-1234-5678" and passes the check. A
                // 10-digit number stays unformatted, has no dashes and fails, and null fails
                // through the null test.
                String formatTel = separatePhoneNum(toCallPhone);
                boolean judge = formatTel != null && judgePhone(formatTel);
                // Dismissing before acting on the result closes the dialog both when the number is
                // rejected and when it is dialed.
                dialog.dismiss();
                if (!judge) {
                    HllSafeToast.showToast(activity, "电话号码格式错误", Toast.LENGTH_SHORT);
                    MethodTracer.exit(4356355, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil$1.ok ()V");
                    return;
                }
                String tel = cleanSeparateSymbol(formatTel);
                callPhone(tel);
                MethodTracer.exit(4356355, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil$1.ok ()V");

            }

            @Override
            public void onCancel() {
                MethodTracer.enter(1503779, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil$1.cancel");
                dialog.dismiss();
                MethodTracer.exit(1503779, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil$1.cancel ()V");
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // Runs after inflation because it looks up the localnumber TextView inside the new
        // phoneView.
        setPhoneText(myPhone, phoneView);
        dialog.show();
        MethodTracer.exit(4605427, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.showNumSecurityDialog (Ljava.lang.String;Ljava.lang.String;)V");
    }

    private void setPhoneText(String myPhone, View v) {
        MethodTracer.enter(114616721, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.setPhoneText");

        TextView tv = v.findViewById(R.id.localnumber);
        String tel = separatePhoneNum(myPhone);
        tv.setText(tel);
        MethodTracer.exit(114616721, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.setPhoneText (Ljava.lang.String;Landroid.view.View;)V");
    }


    private String separatePhoneNum(String phoneNum) {
        MethodTracer.enter(4494650, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.separatePhoneNum");

        String rest = phoneNum;
        // Only strings of exactly 11 characters are split, at indexes 3 and 7; any other length,
        // and null, comes back unchanged.
        if (phoneNum != null && phoneNum.length() == 11) {
            rest = rest.substring(0, 3) + "-" + rest.substring(3, 7) + "-" + rest.substring(7);
        }
        MethodTracer.exit(4494650, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.separatePhoneNum (Ljava.lang.String;)Ljava.lang.String;");
        return rest;
    }

    private String cleanSeparateSymbol(String phoneNum) {
        MethodTracer.enter(1654763947, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.cleanSeparateSymbol");

        // replaceAll reads "-" as a regex, which matches a literal dash, so "138-1234-5678"
        // becomes "13812345678".
        String tel = phoneNum.replaceAll("-", "");
        MethodTracer.exit(1654763947, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.cleanSeparateSymbol (Ljava.lang.String;)Ljava.lang.String;");
        return tel;
    }

    private boolean judgePhone(String phoneStr) {
        MethodTracer.enter(4828434, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.judgePhone");

        // The pattern needs a leading 1, up to two more digits, a dash, up to four digits, a dash
        // and up to four digits. An 11-digit string that starts with 1 therefore passes after
        // formatting, while one starting with any other digit or containing non-digits fails.
        String regExp = "^[1][0-9]{0,2}-[0-9]{0,4}-[0-9]{0,4}$";

        Pattern p = Pattern.compile(regExp);

        Matcher m = p.matcher(phoneStr);

        boolean isPhone = m.matches();
        MethodTracer.exit(4828434, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.judgePhone (Ljava.lang.String;)Z");
        return isPhone;
    }

    public void callPhone(String phone) {
        MethodTracer.enter(1348837135, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.callPhone");

        doCallPhone(phone);

        MethodTracer.exit(1348837135, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.callPhone (Ljava.lang.String;)V");
    }

    /**
     * 拨号失败时提示无SIM卡
     */
    private void doCallPhone(String phoneNum) {
        MethodTracer.enter(1793320732, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.doCallPhone");
        // When dial returns false, a long toast with the no_sim string is shown on this helper's
        // Activity.
        if (!PhoneManager.getInstance().dial(phoneNum)) {
            CustomToast2.makeShow(activity, activity.getResources().getString(R.string.no_sim), Toast.LENGTH_LONG);
        }
        MethodTracer.exit(1793320732, "com.wellaria.zenverex.im.utils.ImCallPhoneDialogUtil.doCallPhone (Ljava.lang.String;)V");
    }
}
