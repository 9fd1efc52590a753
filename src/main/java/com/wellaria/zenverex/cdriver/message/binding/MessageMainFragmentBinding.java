/*
 * View binding for the message main fragment layout: it inflates that layout, looks up the status
 * layout, the message RecyclerView and the refresh layout by ID, and keeps them as public fields
 * for the caller. Both inflate overloads end in bind, which builds the binding only when every
 * child is found and otherwise throws an error naming the first missing one.
 */
package com.wellaria.zenverex.cdriver.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellaria.driver.common.widget.StatusLayout;
import com.wellaria.zenverex.cdriver.message.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class MessageMainFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StatusLayout statusLayout;
    @NonNull
    public final RecyclerView rvHomeMessages;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @Override
    @NonNull
    public View getRoot() {
        MethodTracer.start(1639446, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.getRoot");
        // Returns the same LinearLayout as getRootView.
        LinearLayout root = this.getRootView();
        MethodTracer.end(1639446, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.getRoot ()Landroid.view.View;");
        return root;
    }

    private MessageMainFragmentBinding(@NonNull LinearLayout rootView,
                                       @NonNull StatusLayout statusLayout, @NonNull RecyclerView rvHomeMessages, @NonNull SmartRefreshLayout srlHomeMessages) {
        this.rootView = rootView;
        this.statusLayout = statusLayout;
        this.rvHomeMessages = rvHomeMessages;
        this.refreshLayout = srlHomeMessages;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static MessageMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        MethodTracer.start(4578357, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.inflate");
        // With no parent, the layout params declared on the XML root are not applied to the
        // inflated view.
        MessageMainFragmentBinding binding = inflate(inflater, null, false);
        MethodTracer.end(4578357, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.inflate (Landroid.view.LayoutInflater;)Lcom.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding;");
        return binding;
    }

    @NonNull
    public static MessageMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        MethodTracer.start(4608885, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.inflate");
        // The inflater is never told to attach, so the view is added only once, below; parent must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.message_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        MessageMainFragmentBinding binding = bind(view);
        MethodTracer.end(4608885, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.inflate (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Z)Lcom.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding;");
        return binding;
    }

    @NonNull
    public static MessageMainFragmentBinding bind(@NonNull View rootView) {
        MethodTracer.start(4461460, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.bind");
        // Breaks out with the name of the first missing child view
        String missingId;
        // Before each lookup, missingId is set to that view's name, so a break carries the name of
        // the first view not found.
        missingView:
        {
            missingId = "messageListStatusLayout";
            StatusLayout statusLayout = (StatusLayout) rootView.findViewById(R.id.message_list_status_layout);
            if (statusLayout == null) {
                break missingView;
            }

            missingId = "rvHomeMessages";
            RecyclerView rvHomeMessages = (RecyclerView) rootView.findViewById(R.id.rv_home_messages);
            if (rvHomeMessages == null) {
                break missingView;
            }

            missingId = "srlHomeMessages";
            SmartRefreshLayout srlHomeMessages = (SmartRefreshLayout) rootView.findViewById(R.id.srl_home_messages);
            if (srlHomeMessages == null) {
                break missingView;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException.
            MessageMainFragmentBinding binding = new MessageMainFragmentBinding((LinearLayout) rootView,
                    statusLayout, rvHomeMessages, srlHomeMessages);
            // Each exit path closes the trace with the same ID before returning or throwing.
            MethodTracer.end(4461460, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding;");
            return binding;
        }
        // The message names the view from the failed step, for example "Missing required view with
        // ID: rvHomeMessages".
        NullPointerException exception = new NullPointerException("Missing required view with ID: "
                .concat(missingId));
        MethodTracer.end(4461460, "com.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding.bind (Landroid.view.View;)Lcom.wellaria.zenverex.cdriver.message.databinding.MessageMainFragmentBinding;");
        throw exception;
    }
}
