/*
 * Static entry points that instrumented app code calls to report clicks, Fragment and Dialog
 * lifecycle events, and OkHttp setup to the recording hooks. Lifecycle calls arrive with the
 * callback's name as a string, and a switch routes each one to one of three hook objects built
 * once when the class loads; the many alias methods end in these same routes. The OkHttp methods
 * wrap an EventListener factory, add a RecordBodyInterceptor to an interceptor list at most once,
 * and tag a request builder with a fresh NetworkMetrics unless one is already present. The alias
 * methods carry no tracer calls of their own.
 */
package com.ellenia.wp.argus.android.hook;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ellenia.wp.argus.android.lifecycle.AndroidXFragmentLifecycleHook;
import com.ellenia.wp.argus.android.lifecycle.ComponentLifecycleHook;
import com.ellenia.wp.argus.android.lifecycle.DialogLifecycleHook;
import com.ellenia.wp.argus.android.lifecycle.FragmentLifecycleHook;
import com.ellenia.wp.argus.android.lifecycle.ShowHideLifecycleHook;
import com.ellenia.wp.argus.android.hook.okhttp.OkEventListenerFactory;
import com.ellenia.wp.argus.android.hook.okhttp.RecordBodyInterceptor;
import com.ellenia.wp.argus.android.netmetrics.NetworkMetrics;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;
import java.util.Map;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Every member is static, so callers reach the hooks without an instance.
 */
public class ArgusHookContractOwner {

    /**
     * The three hooks are shared by every caller for the life of the process, and their Object
     * type parameter lets one instance accept any owner passed in.
     */
    private static final ComponentLifecycleHook<Object> androidXFragmentHook;
    private static final ComponentLifecycleHook<Object> frameworkFragmentHook;
    private static final ShowHideLifecycleHook<Object> dialogHook;

    static {
        MethodTracer.enter(1108578082, "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.<clinit>");
        // Class initialization finishes before any static method here runs, so all three hooks
        // exist before the first lifecycle call reaches a switch.
        dialogHook = new DialogLifecycleHook();
        androidXFragmentHook = new AndroidXFragmentLifecycleHook();
        frameworkFragmentHook = new FragmentLifecycleHook();
        MethodTracer.exit(1108578082,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.<clinit> ()V");
    }

    /** Called by instrumented class on View.onClick*/
    public static void hookViewOnClick(View view) {
        MethodTracer.enter(4466239,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookViewOnClick");
        // This is the traced click entry; the lambda variant below and every untraced alias end at
        // this same HookView.onClick call.
        HookView.onClick(view);
        MethodTracer.exit(4466239,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookViewOnClick (Landroid.view.View;)V");
    }

    /**Called by instrumented class on lambda onClick */
    public static void hookViewOnClickLambda(View view) {
        MethodTracer.enter(4545669,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookViewOnClickLambda");
        HookView.onClick(view);
        MethodTracer.exit(4545669,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookViewOnClickLambda (Landroid.view.View;)V");
    }

    // OkHttp Network Metrics Hooks

    /**Wraps the given OkHttp EventListener factory*/
    public static EventListener.Factory hookOkHttpEventListenerFactory(okhttp3.EventListener.Factory factory) {
        MethodTracer.enter(4611053,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookOkHttpEventListenerFactory");
        // The method returns a new OkEventListenerFactory built around the given factory rather
        // than the factory itself. Each call builds a new wrapper, so passing in a factory that is
        // already wrapped nests one wrapper inside another.
        OkEventListenerFactory listenerFactory = new OkEventListenerFactory(factory);
        MethodTracer.exit(4611053,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookOkHttpEventListenerFactory (Lokhttp3.EventListener$Factory;)Lokhttp3.EventListener$Factory;");
        return listenerFactory;
    }

    /* Adds a RecordBodyInterceptor unless the list already has one*/
    public static void hookOkHttpInterceptors(List<Interceptor> interceptors) {
        MethodTracer.enter(4765247,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookOkHttpInterceptors");
        // The scan stops at the first RecordBodyInterceptor, subclasses included because
        // instanceof is used. An empty list has none, so it gets one, and a null list throws
        // NullPointerException as soon as iteration starts.
        boolean foundOne = false;

        for (Interceptor i: interceptors) {
            if (i instanceof RecordBodyInterceptor) {
                foundOne = true;
                break;
            }
        }
        // Adding only when none was found means repeated calls on the same list append no second
        // RecordBodyInterceptor. The list must support add, so an unmodifiable list throws
        // UnsupportedOperationException here.
        if (!foundOne) {
            interceptors.add(new RecordBodyInterceptor());
        }
        MethodTracer.exit(4765247,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookOkHttpInterceptors (Ljava.util.List;)V");
    }

    /**Tags the request with NetworkMetrics if it has none yet*/
    public static void hookOkHttpRequestTag(Map<Class<?>, ?> tags, Request.Builder requestBuilder) {
        MethodTracer.enter(4836218,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookOkHttpRequestTag");
        // Presence is checked in the tags map passed in, keyed by class, not in the builder. If
        // NetworkMetrics is already a key, its value is kept and the builder is left alone;
        // otherwise a new NetworkMetrics is stored on the builder under NetworkMetrics.class.
        if (!tags.containsKey(NetworkMetrics.class)) {
            NetworkMetrics netMetrics = new NetworkMetrics();
            requestBuilder.tag(NetworkMetrics.class, netMetrics);
        }
        MethodTracer.exit(4836218,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookOkHttpRequestTag (Ljava.util.Map;Lokhttp3.Request$Builder;)V");
    }

    // Androidx Fragment Lifecycle Hooks
    /** Called by instrumented class when androidx Fragment lifecycle methods are called */
    public static void hookAndroidXFragment(Fragment fragment, String methodName) {
        // The enter and exit calls share the id 4556569 so they can be paired; each traced method
        // in this class uses its own id.
        MethodTracer.enter(4556569,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookAndroidXFragment");
        // A switch on a String throws NullPointerException for a null name. Any name not listed,
        // such as onAttach, matches no case and is ignored, so only the tracer calls run.
        switch(methodName) {
            case "onCreate":
                androidXFragmentHook.onCreate(fragment);
                break;
            case "onCreateView":
                androidXFragmentHook.onCreateView(fragment);
                break;
            case "onViewCreated":
                androidXFragmentHook.onViewCreated(fragment);
                break;
            case "onViewStateRestored":
                androidXFragmentHook.onViewStateRestored(fragment);
                break;
            case "onStart":
                androidXFragmentHook.onStart(fragment);
                break;
            case "onResume":
                androidXFragmentHook.onResume(fragment);
                break;
            case "onPause":
                androidXFragmentHook.onPause(fragment);
                break;
            case "onHiddenChanged":
                androidXFragmentHook.onHiddenChanged(fragment);
                break;
            case "onStop":
                androidXFragmentHook.onStop(fragment);
                break;
            case "onSaveInstanceState":
                androidXFragmentHook.onSaveInstanceState(fragment);
                break;
            case "onDestroyView":
                androidXFragmentHook.onDestroyView(fragment);
                break;
            case "onDestroy":
                androidXFragmentHook.onDestroy(fragment);
                break;
        }
        MethodTracer.exit(4556569,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookAndroidXFragment (Landroidx.fragment.app.Fragment;Ljava.lang.String;)V");
    }

    /** Called by instrumented class when framework Fragment lifecycle methods are called */
    public static void hookAndroidFragment(android.app.Fragment fragment, String methodName) {
        MethodTracer.enter(1307433734,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookAndroidFragment");
        // These are the same twelve callback names as the androidx switch, routed to the
        // framework-Fragment hook; unknown names are ignored and a null name throws
        // NullPointerException.
        switch(methodName) {
            case "onCreate":
                frameworkFragmentHook.onCreate(fragment);
                break;
            case "onCreateView":
                frameworkFragmentHook.onCreateView(fragment);
                break;
            case "onViewCreated":
                frameworkFragmentHook.onViewCreated(fragment);
                break;
            case "onViewStateRestored":
                frameworkFragmentHook.onViewStateRestored(fragment);
                break;
            case "onStart":
                frameworkFragmentHook.onStart(fragment);
                break;
            case "onResume":
                frameworkFragmentHook.onResume(fragment);
                break;
            case "onPause":
                frameworkFragmentHook.onPause(fragment);
                break;
            case "onHiddenChanged":
                frameworkFragmentHook.onHiddenChanged(fragment);
                break;
            case "onStop":
                frameworkFragmentHook.onStop(fragment);
                break;
            case "onSaveInstanceState":
                frameworkFragmentHook.onSaveInstanceState(fragment);
                break;
            case "onDestroyView":
                frameworkFragmentHook.onDestroyView(fragment);
                break;
            case "onDestroy":
                frameworkFragmentHook.onDestroy(fragment);
                break;
        }
        MethodTracer.exit(1307433734,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookAndroidFragment (Landroid.app.Fragment;Ljava.lang.String;)V");
    }

    /**
     * Called by instrumented class when framework dialog lifecycle methods are called
     */

    public static void hookDialog(Dialog dialog, String methodName) {
        MethodTracer.enter(4469936, "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookDialog");
        // Only show, hide and dismiss are routed; any other Dialog method name falls through with
        // no hook call.
        switch (methodName) {
            case "show":
                dialogHook.show(dialog);
                break;
            case "hide":
                dialogHook.hide(dialog);
                break;
            case "dismiss":
                dialogHook.dismiss(dialog);
                break;
        }
        MethodTracer.exit(4469936,
                "com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookDialog (Landroid.app.Dialog;Ljava.lang.String;)V");
    }

    /** The framework-Fragment hook name, called by instrumented androidx fragments too. */
    public static void hookAndroidFragment(Fragment fragment, String methodName) {
        // Java picks this overload at compile time when the argument's static type is the androidx
        // Fragment. It forwards untraced to the androidx route, so the framework hook never
        // receives androidx fragments.
        hookAndroidXFragment(fragment, methodName);
    }

    /**
     * The lifecycle hook under the other names instrumented classes call it by: dispatched by the
     * owner's type to the androidx Fragment, framework Fragment or Dialog hook; other owners are
     * not recorded.
     */
    public static void onLifecycle(Object owner, String methodName) {
        // androidx Fragment, framework Fragment and Dialog are all classes, so an owner can match
        // at most one branch; a null owner fails every instanceof check and nothing is recorded.
        if (owner instanceof Fragment) {
            hookAndroidXFragment((Fragment) owner, methodName);
        } else if (owner instanceof android.app.Fragment) {
            hookAndroidFragment((android.app.Fragment) owner, methodName);
        } else if (owner instanceof Dialog) {
            hookDialog((Dialog) owner, methodName);
        }
    }

    /**
     * This alias passes its arguments to onLifecycle unchanged, as onFragmentLifecycle and
     * notifyLifecycle below do.
     */
    public static void hookLifecycle(Object owner, String methodName) {
        onLifecycle(owner, methodName);
    }

    public static void onFragmentLifecycle(Object owner, String methodName) {
        onLifecycle(owner, methodName);
    }

    public static void notifyLifecycle(Object owner, String methodName) {
        onLifecycle(owner, methodName);
    }

    /** The click hook under the other names instrumented classes call it by. */
    public static void hookOnClick(View view) {
        // This alias makes the same HookView.onClick call as hookViewOnClick but without the
        // MethodTracer bracket, and so does every click alias below.
        HookView.onClick(view);
    }

    public static void hookClick(View view) {
        HookView.onClick(view);
    }

    public static void onViewClick(View view) {
        HookView.onClick(view);
    }

    public static void onViewClickLambda(View view) {
        HookView.onClick(view);
    }

    public static void hookLambdaClick(View view) {
        HookView.onClick(view);
    }

    public static void trackClick(View view) {
        HookView.onClick(view);
    }

    public static void onViewClicked(View view) {
        HookView.onClick(view);
    }

    public static void hookViewClick(View view) {
        HookView.onClick(view);
    }

    public static void hookLambdaOnClick(View view) {
        HookView.onClick(view);
    }
}
