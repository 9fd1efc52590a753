/*
 * Binds a listening-status layout whose root is a ShapeConstraintLayout, exposing two frames, two
 * icons, two linear containers, a progress bar and two text views as final public fields. inflate
 * builds the tree from R.layout.grab_layout_listening_status, optionally attaches it to the
 * parent, and passes it to bind; bind can also be called on an existing tree. bind resolves all
 * nine children before constructing the object, so a binding never holds a null child. getRoot
 * goes through getRootLayout, which returns the same root with its concrete type.
 */
package com.wellaria.zenverex.cdriver.grab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.shape.layout.ShapeConstraintLayout;
import com.wellaria.zenverex.cdriver.grab.R;
import com.wp.apm.evilMethod.MethodTraceHelper;

public final class GrabLayoutListeningStatusBinding implements ViewBinding {
    /**
     * Kept as ShapeConstraintLayout so getRootLayout exposes the concrete type; getRoot returns
     * the same object as a View.
     */
    private final ShapeConstraintLayout rootView;
    @NonNull
    public final FrameLayout statusFrame;
    @NonNull
    public final FrameLayout statusOnFrame;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView listeningSwitchIconView;
    @NonNull
    public final LinearLayout assistantLayout;
    @NonNull
    public final LinearLayout listeningSwitchLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView descText;
    @NonNull
    public final AppCompatTextView listeningSwitchText;
    @Override
    @NonNull
    public View getRoot() {
        MethodTraceHelper.MethodTracer.methodEnter(4562283, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.getRoot");
        // Delegates to getRootLayout, so both getters always agree on the root instance.
        ShapeConstraintLayout layout = getRootLayout();
        MethodTraceHelper.MethodTracer.methodExit(4562283, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.getRoot ()Landroid.view.View;");
	   return layout;
    }

    @NonNull
    public ShapeConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Private so the only path to an instance is bind, which null-checks every child first.
     */
    private GrabLayoutListeningStatusBinding(@NonNull ShapeConstraintLayout rootView, @NonNull FrameLayout statusFrame, @NonNull FrameLayout statusOnFrame, @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView listeningSwitchIconView, @NonNull LinearLayout assistantLayout, @NonNull LinearLayout listeningSwitchLayout, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView descText, @NonNull AppCompatTextView listeningSwitchText) {
        this.rootView = rootView;
        this.statusFrame = statusFrame;
        this.statusOnFrame = statusOnFrame;
        this.iconView = iconView;
        this.listeningSwitchIconView = listeningSwitchIconView;
        this.assistantLayout = assistantLayout;
        this.listeningSwitchLayout = listeningSwitchLayout;
        this.progressBar = progressBar;
        this.descText = descText;
        this.listeningSwitchText = listeningSwitchText;
    }

    @NonNull
    public static GrabLayoutListeningStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        MethodTraceHelper.MethodTracer.methodEnter(774735395, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.inflate");
        // attachToRoot is forced to false so inflate returns the layout's own root rather than
        // parent, while parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.grab_layout_listening_status, parent, false);
        // parent must be non-null when attachToRoot is true, otherwise addView throws a
        // NullPointerException before any binding happens.
        if (attachToRoot) {
            parent.addView(root);
        }
        GrabLayoutListeningStatusBinding bind = bind(root);
        MethodTraceHelper.MethodTracer.methodExit(774735395, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding;");
	   return bind;
    }

    @NonNull
    public static GrabLayoutListeningStatusBinding bind(@NonNull View view) {
        MethodTraceHelper.MethodTracer.methodEnter(4814414, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.bind");
        // Lookup order is fl_status, fl_status_on, iv_icon, iv_listening_switch_icon,
        // ll_assistant, ll_listening_switch, progress_bar, tv_desc, tv_listening_switch_txt, each
        // tried only after the previous one was found.
        FrameLayout statusFrame = view.findViewById(R.id.fl_status);
        // Set only on the failure path, to the field-style name of the first view that was not
        // found.
        String str;
        GrabLayoutListeningStatusBinding grabLayoutListeningStatusBinding;
        if (statusFrame != null) {
            FrameLayout statusOnFrame = view.findViewById(R.id.fl_status_on);
            if (statusOnFrame != null) {
                AppCompatImageView iconView = view.findViewById(R.id.iv_icon);
                if (iconView != null) {
                    AppCompatImageView listeningSwitchIconView = view.findViewById(R.id.iv_listening_switch_icon);
                    if (listeningSwitchIconView != null) {
                        LinearLayout assistantLayout = view.findViewById(R.id.ll_assistant);
                        if (assistantLayout != null) {
                            LinearLayout listeningSwitchLayout = view.findViewById(R.id.ll_listening_switch);
                            if (listeningSwitchLayout != null) {
                                ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                                if (progressBar != null) {
                                    AppCompatTextView descText = view.findViewById(R.id.tv_desc);
                                    if (descText != null) {
                                        AppCompatTextView listeningSwitchText = view.findViewById(R.id.tv_listening_switch_txt);
                                        if (listeningSwitchText != null) {
                                            // The root cast comes after all nine lookups succeed;
                                            // a root of another type throws ClassCastException
                                            // rather than the missing-view exception.
                                            grabLayoutListeningStatusBinding = new GrabLayoutListeningStatusBinding((ShapeConstraintLayout) view, statusFrame, statusOnFrame, iconView, listeningSwitchIconView, assistantLayout, listeningSwitchLayout, progressBar, descText, listeningSwitchText);
                                            MethodTraceHelper.MethodTracer.methodExit(4814414, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding;");
		   return grabLayoutListeningStatusBinding;
                                        }
                                        // Only tv_listening_switch_txt was missing here; the else
                                        // branches further out each name one earlier lookup in
                                        // reverse order.
                                        str = "tvListeningSwitchTxt";
                                    } else {
                                        str = "tvDesc";
                                    }
                                } else {
                                    str = "progressBar";
                                }
                            } else {
                                str = "llListeningSwitch";
                            }
                        } else {
                            str = "llAssistant";
                        }
                    } else {
                        str = "ivListeningSwitchIcon";
                    }
                } else {
                    str = "ivIcon";
                }
            } else {
                str = "flStatusOn";
            }
        } else {
            str = "flStatus";
        }
        // Example: if fl_status and fl_status_on resolve but iv_icon does not, the message reads
        // "Missing required view with ID: ivIcon" and the remaining six lookups are skipped.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(str));
        // Closes the trace before the throw so the failure path pairs methodEnter with methodExit.
        MethodTraceHelper.MethodTracer.methodExit(4814414, "com.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.grab.databinding.GrabLayoutListeningStatusBinding;");
	   throw nullPointerException;
    }
}
