/*
 * A singleton that loads an optional protector class by name. It calls that class's static methods
 * through reflection, routed via HllPrivacyManager.invoke. If the class cannot be loaded,
 * protectorClass stays null and every method returns its default: an empty list, false, or an
 * empty string.
 */
package com.megvii.meglive_sdk.protector;

import android.content.Context;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * a proxy class used to call `CommonProtectorManager` through reflection
 *
 */
public final class ProtectorProxy {

    private static ProtectorProxy instance;

    /**
     * Null when the class was not found; each public method checks this before doing any
     * reflection.
     */
    private Class<?> protectorClass = null;

    private ProtectorProxy() {
        try {
            protectorClass = Class.forName("com.megvii.safe.CommonProtectorManager");
            Constructor<?>[] constructors = protectorClass.getDeclaredConstructors();
            // Makes the class's declared constructors accessible; the methods below use only
            // static calls with a null receiver.
            AccessibleObject.setAccessible(constructors, true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and load the class
     * once.
     */
    public synchronized static ProtectorProxy getInstance() {
        if (instance == null) {
            instance = new ProtectorProxy();
        }
        return instance;
    }

    /**
     * Looks up the method again on every call; reflection failures are printed and the empty list
     * is returned.
     */
    public List<String> checkApps(Context context, List<String> conditions) {
        List<String> result = new ArrayList<String>();
        if (protectorClass != null) {
            try {
                Method checkAppListMethod = protectorClass.getMethod("checkAppList", Context.class, List.class);
                // The result is cast without checking; a ClassCastException or other runtime
                // exception from the call is not caught here.
                result = (List<String>) HllPrivacyManager.invoke(checkAppListMethod, null, context, conditions);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public List<String> queryCustomProperty(Context context, String key, List<String> searchKey) {
        List<String> result = new ArrayList<String>();
        if (protectorClass != null) {
            try {
                Method getCustomPropertyMethod = protectorClass.getMethod("getCustomProperty", Context.class, String.class, List.class);
                result = (List<String>) HllPrivacyManager.invoke(getCustomPropertyMethod, null, context, key, searchKey);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public List<String> checkFiles(String path, List<String> searchKey) {
        List<String> result = new ArrayList<String>();
        if (protectorClass != null) {
            try {
                // Unlike the other lookups, getDeclaredMethod also finds non-public methods
                // declared on the class itself, but not inherited ones.
                Method checkFilesByPathMethod = protectorClass.getDeclaredMethod("checkFilesByPath", String.class, List.class);
                result = (List<String>) HllPrivacyManager.invoke(checkFilesByPathMethod, null, path, searchKey);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public boolean fileExists(String path) {
        boolean result = false;
        if (protectorClass != null) {
            try {
                Method checkFileExistMethod = protectorClass.getMethod("checkFileExist", String.class);
                // The returned object is cast to Boolean and then unboxed into the primitive
                // result.
                result = (Boolean) HllPrivacyManager.invoke(checkFileExistMethod, null, path);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String readProperty(String key) {
        // Starts as the empty string, which is returned when the class is missing or a reflection
        // exception is caught.
        String result = "";
        if (protectorClass != null) {
            try {
                Method getProperty = protectorClass.getMethod("getProperty", String.class);
                result = (String) HllPrivacyManager.invoke(getProperty, null, key);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public List<String> queryList(String key) {
        List<String> container = new ArrayList<String>();
        if (protectorClass != null) {
            try {
                // Looks up a public method that takes one String parameter, under the name given
                // in the literal.
                Method searchKey = protectorClass.getMethod("", String.class);
                container = (List<String>) HllPrivacyManager.invoke(searchKey, null, key);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return container;
    }
}
