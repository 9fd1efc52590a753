/*
 * Shows a bottom-anchored, full-screen address-entry dialog whose embedded AddressView is filled
 * with the text passed in. AddressView's identify action and every dismissal are reported back
 * through AddressCopyDialogListener. The constructor registers the dialog as an observer on the
 * caller's Lifecycle, so a pause of that host hides the keyboard and closes the dialog; onDestroy
 * removes the observer again. The lifecycle callbacks split the setup: onCreateView inflates the
 * layout, onViewCreated wires the listener and data, onStart configures the window and dismissal
 * handling, and onResume focuses the input. The flag isAgree decides whether a dismissal is
 * reported as one without agreement.
 */
package com.wellaria.zenverex.mb.smartaddress.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.smartaddress.utils.KeyboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SmartAddressDialog  extends DialogFragment implements LifecycleObserver {

    /**
     * Root of the inflated dialog_copy_address layout, assigned in onCreateView; onStart attaches
     * a click listener to it, so tapping the area around the content closes the dialog.
     */
    public View view;
    /**
     * Set in onCreateView, so getEdMapIdentify, initView, initData, onStart and onResume all need
     * onCreateView to have run first or they fail on a null reference.
     */
    public AddressView addressView;
    /**
     * May be null, as with the no-argument constructor; every use of it checks for null first.
     */
    public final AddressCopyDialogListener listener;
    /**
     * Once true it stays true for this instance, so every later dismissal also skips the
     * listener's dismiss callback.
     */
    public boolean isAgree = false;

    public interface AddressCopyDialogListener {
        /**
         * Receives the extracted text together with this dialog, so the caller can close it, for
         * example through dismiss(true).
         */
        void identifyAddress(String extractContent, SmartAddressDialog smartAddressDialog);

        /**
         * Receives the current contents of the input field when the dialog closes without
         * agreement.
         */
        void dismiss(Editable editable);
    }

    /**
     * Text handed to AddressView in initData; null when built through the no-argument constructor.
     */
    public final String data;

    /**
     * Kept so onDestroy can unregister this observer; null marks an instance the fragment manager
     * re-created, which onCreate closes.
     */
    private final Lifecycle hostLifecycle;

    public SmartAddressDialog(String s, Lifecycle lifecycle, AddressCopyDialogListener listener) {
        MethodTracer.begin(311829447, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.<init>");
        // Registering here means the host's ON_PAUSE reaches this dialog even before it is shown.
        lifecycle.addObserver(this);
        this.hostLifecycle = lifecycle;
        this.listener = listener;
        this.data = s;
        MethodTracer.end(311829447, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.<init> (Ljava.lang.String;Landroidx.lifecycle.Lifecycle;Lcom.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$AddressCopyDialogListener;)V");
    }

    /**
     * Used when the fragment manager re-creates the dialog from saved state. Without the caller's
     * lifecycle and listener the re-created dialog closes at once, in onCreate.
     */
    public SmartAddressDialog() {
        this.hostLifecycle = null;
        this.listener = null;
        this.data = null;
    }

    /**
     * Does nothing when no dialog exists yet, and passes the dialog's current focus, which may be
     * null, to KeyboardUtils.
     */
    private void hideSoftInput() {
        MethodTracer.begin(1960531692, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.hideSoftInput");
        Dialog dialog = getDialog();
        if (dialog != null) {
            KeyboardUtils.hideSoftInput(dialog.getCurrentFocus());
        }
        MethodTracer.end(1960531692, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.hideSoftInput ()V");
    }

    private void initData(){
        MethodTracer.begin(1625306, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.initData");
        // Passes the constructor text on to the view; for a re-created instance this is null.
        addressView.setData(data);
        MethodTracer.end(1625306, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.initData ()V");
    }
    private void initView(){
        MethodTracer.begin(1625336, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.initView");
        // Without a listener AddressView gets no callback, so its identify action reaches no one.
        if(listener != null){
            addressView.setListener(new AddressView.AddressViewListener() {
                {
                    MethodTracer.begin(4578220, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$1.<init>");
                    MethodTracer.end(4578220, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$1.<init> (Lcom.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog;)V");
                }

                @Override
                public void identifyAddress(String extractContent) {
                    MethodTracer.begin(4584829, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$1.identifyAddress");
                    // Forwards the extracted text with this dialog as the second argument.
                    listener.identifyAddress(extractContent, SmartAddressDialog.this);
                    MethodTracer.end(4584829, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$1.identifyAddress (Ljava.lang.String;)V");
                }
            });
        }
        MethodTracer.end(1625336, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.initView ()V");
    }

    /**
     * Runs when the host lifecycle pauses, not when it stops, so the dialog closes as soon as the
     * host leaves the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onLifeCycleStopped() {
        MethodTracer.begin(4344401, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onLifeCycleStopped");
        hideSoftInput();
        dismiss();
        MethodTracer.end(4344401, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onLifeCycleStopped ()V");
    }

    @Override
    public void dismiss() {
        MethodTracer.begin(4793496, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.dismiss");
        // Hides the keyboard before the window goes away, while the dialog still has a focused
        // view to take it from.
        hideSoftInput();
        super.dismiss();
        MethodTracer.end(4793496, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.dismiss ()V");
    }

    /**
     * Only valid after onCreateView has set addressView.
     */
    public ScrollviewAppCompatEditText getEdMapIdentify() {
        MethodTracer.begin(4490784, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.getEdMapIdentify");
        ScrollviewAppCompatEditText edMapIdentify = addressView.getEdMapIdentify();
        MethodTracer.end(4490784, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.getEdMapIdentify ()Lcom.wellaria.zenverex.mb.smartaddress.view.ScrollviewAppCompatEditText;");
        return edMapIdentify;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MethodTracer.begin(4573884, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onCreateDialog");
        // Without a context the custom style cannot be applied, so the default DialogFragment
        // dialog is returned.
        if (getContext() == null) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            MethodTracer.end(4573884, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onCreateDialog (Landroid.os.Bundle;)Landroid.app.Dialog;");
            return dialog;
        }
        // The AddressCopyDialog style is applied here; onStart then adjusts the window.
        Dialog dialog = new Dialog(getContext(), R.style.AddressCopyDialog);
        MethodTracer.end(4573884, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onCreateDialog (Landroid.os.Bundle;)Landroid.app.Dialog;");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreateView");
        MethodTracer.begin(773607296, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onCreateView");
        view  = inflater.inflate(R.layout.dialog_copy_address, container,false);
        addressView = view.findViewById(R.id.address);
        // Sets the view type on AddressView before onViewCreated gives it a listener and data.
        addressView.setType(1);
        MethodTracer.end(773607296, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return view;
    }

    @Override
    public void onResume() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onResume");
        MethodTracer.begin(1625302, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onResume");
        super.onResume();
        // Focus the input and show the keyboard once the view is attached
        addressView.post(new Runnable() {
            {
                MethodTracer.begin(4587343, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$4.<init>");
                MethodTracer.end(4587343, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$4.<init> (Lcom.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog;)V");
            }

            @Override
            public void run() {
                MethodTracer.begin(4770681, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$4.run");
                final AppCompatEditText editText = addressView.getEdMapIdentify();
                final Context context = getContext();
                // The fragment may be detached by the time the posted task runs, so a missing
                // context or field skips the focus request.
                if (editText != null && context != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    // Passes the application context, so the call does not hold on to this
                    // fragment's context.
                    KeyboardUtils.showSoftInput(editText, context.getApplicationContext());
                }
                MethodTracer.end(4770681, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$4.run ()V");
            }
        });
        MethodTracer.end(1625302, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onResume ()V");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStart");
        MethodTracer.begin(31948262, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onStart");
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Outside touches do not close the dialog; the click listener on view below handles
            // taps on the surrounding area instead.
            dialog.setCanceledOnTouchOutside(false);
            // Setting this replaces the dismiss listener that DialogFragment puts on its dialog,
            // so the handler below must call the fragment's own onDismiss to keep its normal
            // dismissal handling. onStart may run several times, and each call replaces the
            // previous listener rather than adding another.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                {
                    MethodTracer.begin(4501961, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$2.<init>");
                    MethodTracer.end(4501961, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$2.<init> (Lcom.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog;)V");
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    MethodTracer.begin(4501835, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$2.onDismiss");
                    // A dismissal through dismiss(true) has set isAgree already, so the listener
                    // is told about the input text only for dismissals without agreement.
                    if(listener != null && !isAgree){
                        listener.dismiss(addressView.getEdMapIdentify().getText());
                    }
                    // Forwards to the fragment's own onDismiss, which the replaced listener would
                    // otherwise have called.
                    SmartAddressDialog.this.onDismiss(dialog);
                    MethodTracer.end(4501835, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$2.onDismiss (Landroid.content.DialogInterface;)V");
                }
            });
            // Taps on the root view close the dialog; the listener gets the input text first
            // unless isAgree is set.
            view.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTracer.begin(4784252, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$3.<init>");
                    MethodTracer.end(4784252, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$3.<init> (Lcom.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog;)V");
                }

                @Override
                public void onClick(View v) {
                    ArgusHookContractOwner.hookViewOnClick(v);
                    MethodTracer.begin(4614733, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$3.onClick");
                    if(listener != null && !isAgree){
                        listener.dismiss(addressView.getEdMapIdentify().getText());
                    }
                    dismiss();
                    MethodTracer.end(4614733, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog$3.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The listeners above are already in place, so a dialog without a window still reports
            // its dismissals; only the window styling is skipped. The trace is ended before
            // returning so begin and end stay paired on this path.
            if (window == null) {
                MethodTracer.end(31948262, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onStart ()V");
                return;
            }
            // A transparent background with zero decor padding lets the layout fill the screen
            // edge to edge. Bottom gravity anchors it to the bottom, and a dim of 0.3 darkens the
            // host behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width=  WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height=  WindowManager.LayoutParams.MATCH_PARENT;
            window.setDimAmount(0.3f);
            // The size changes on layoutParams take effect only once they are written back here.
            window.setAttributes(layoutParams);
        }
        MethodTracer.end(31948262, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onStart ()V");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewCreated");
        MethodTracer.begin(4472412, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // The listener is wired before the data is set, and both rely on addressView from
        // onCreateView.
        initView();
        initData();
        MethodTracer.end(4472412, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    // When isAgree is true, the dismiss callback to the listener is skipped
    public void dismiss(boolean isAgree) {
        MethodTracer.begin(1625300, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.dismiss");
        this.isAgree = isAgree;
        dismiss();
        MethodTracer.end(1625300, "com.wellaria.zenverex.mb.smartaddress.view.SmartAddressDialog.dismiss (Z)V");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created instance has no host lifecycle, listener or data, so it closes itself
        // before showing.
        if (hostLifecycle == null) {
            dismiss();
        }
        ArgusHookContractOwner.hookAndroidXFragment(this, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the host's later ON_PAUSE events from reaching a destroyed fragment;
        // the check skips instances that never registered.
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(this);
        }
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        // Notifies the hook only after the superclass has torn down the view.
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the new hidden state to both tracking helpers after the superclass has handled
        // it.
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onHiddenChanged");
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // The dialog's own pause only reports to tracking; the dismissal on pause comes from the
        // host lifecycle observer instead.
        super.onPause();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onPause");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass writes its state first; this class adds no extra data to the bundle.
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onSaveInstanceState");
    }

    @Override
    public void onStop() {
        // Stopping adds no behaviour of its own here beyond the hook notification.
        super.onStop();
        ArgusHookContractOwner.hookAndroidXFragment(this, "onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The superclass restores the view state before the hook is notified.
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookAndroidXFragment(this, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility hint to both tracking helpers after the superclass records it.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
