/*
 * Reflects a module class into a table of its script-callable methods. The constructor reads every
 * public method carrying JSMethodAnnotation and keys it by the annotation name, or by the Java
 * name when that is empty. The registry copies the name list out for scripts. Dispatchers then
 * resolve a name to a Method and create a fresh module instance from the stored class name to
 * invoke it on.
 */
package com.wellaria.paladin.sdk.module;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.annotation.BridgeModule;
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.utils.PaladinLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Module info
 */
public class PLDModuleInfo {
    /**
     * Name to Method lookup; a later method with the same exported name replaces the earlier one
     * here.
     */
    private final Map<String, Method> methodMap = new ConcurrentHashMap<>();
    private String className;
    /**
     * Keeps every exported name in discovery order, so duplicate names appear more than once even
     * though methodMap holds one Method per name.
     */
    private final List<String> methodNames = new ArrayList<>();

    public PLDModuleInfo(Class<? extends PLDBridgeModule> clazz) {
        loadMethods(clazz);
    }

    private void loadMethods(Class<? extends PLDBridgeModule> clazz) {
        try {
            BridgeModule PL_MODULE = clazz.getAnnotation(BridgeModule.class);
            if (PL_MODULE == null) {
                // Caught just below, so the object still gets built, with a null className and no
                // methods.
                throw new RuntimeException("Cannot find Paladin module bridge annotation");
            }
            className = clazz.getName();
            // getMethods returns only public methods, inherited ones included, so annotated
            // private methods are never exported.
            for (Method method : clazz.getMethods()) {
                JSMethodAnnotation annotation = method.getAnnotation(JSMethodAnnotation.class);
                if (annotation != null) {
                    if (TextUtils.isEmpty(annotation.name())) {
                        methodMap.put(method.getName(), method);
                        methodNames.add(method.getName());
                    } else {
                        methodMap.put(annotation.name(), method);
                        methodNames.add(annotation.name());
                    }
                }
            }
        } catch (Exception e) {
            PaladinLog.errorWithTag("PLDModuleInfo", "Error to create paladin for " + e.getLocalizedMessage());
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }

    public PLDBridgeModule getModuleBridge() {
        try {
            // Each call creates a new instance; the class needs an accessible no-argument
            // constructor, and any failure, including a null className, ends in null.
            Class<?> transClazz = Class.forName(className);
            return (PLDBridgeModule) transClazz.newInstance();
        } catch (Exception ex) {
            PaladinLog.errorWithTag("PLDModuleInfo", "create module bridge error");
            PaladinDevMonitor.INSTANCE.onException(ex);
        }

        return null;
    }

    public String[] getMethodsForJS() {
        // Returns a fresh array, so callers can change it without affecting methodNames.
        String[] methodNameArray = new String[methodNames.size()];
        int len = methodNames.size();
        for (int i = 0; i < len; i++) {
            methodNameArray[i] = methodNames.get(i);
        }
        return methodNameArray;
    }

    public String getClassName() {
        return className;
    }

    public Method getMethod(String methodName) {
        // Returns null for a name with no annotated method.
        return methodMap.get(methodName);
    }
}
