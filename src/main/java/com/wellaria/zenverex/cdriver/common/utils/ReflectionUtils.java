/*
 * Calls static or instance methods by name through reflection, including private ones and ones
 * declared in superclasses. Both invoke methods validate their arguments, find the method with
 * getMethod, make it accessible and hand the actual call to HllPrivacyManager.invoke. Every
 * failure, from a bad argument to an exception thrown by the target, ends in a null return. Each
 * method brackets its body with MethodTracer enter and exit calls sharing one id, and an exit call
 * precedes every return, so a new return path needs one too.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * 调用静态方法（无参）
     */
    public static <T> T invokeStaticMethod(Class<?> cls, String methodName) {
        MethodTracer.enter(1322852014, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod");
        // An empty parameter-type array matches only a method declared with no parameters.
        Object result = invokeStaticMethod(cls, methodName, new Class[0], new Object[0]);
        MethodTracer.exit(1322852014, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod (Ljava.lang.Class;Ljava.lang.String;)Ljava.lang.Object;");
        return (T) result;
    }

    /**
     * 调用静态方法
     */
    public static <T> T invokeStaticMethod(Class<?> cls, String methodName, Class[] parameterTypes, Object[] parameterValues) {
        MethodTracer.enter(25639764, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod");
        // A null result is ambiguous: it also comes from a missing method, a thrown exception, a
        // void method, or a method that returned null.
        if(cls == null || methodName == null){
            MethodTracer.exit(25639764, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return null;
        }
        // Types and values must pair up one to one; a length mismatch returns null before any
        // lookup.
        if(parameterTypes == null || parameterValues == null || parameterTypes.length != parameterValues.length){
            MethodTracer.exit(25639764, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return null;
        }
        try {
            // Lookup compares parameter types exactly, so a subclass or a boxed type will not
            // match, e.g. Integer.class does not find a method taking int.
            Method method = getMethod(cls, methodName, parameterTypes);
            if(method == null){
                MethodTracer.exit(25639764, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
                return null;
            }
            // Needed to call private or package-private methods found by the lookup.
            method.setAccessible(true);
            Object result = HllPrivacyManager.invoke(method, cls, parameterValues);
            MethodTracer.exit(25639764, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            // The unchecked cast to T is not verified here; a wrong target type fails with
            // ClassCastException where the caller assigns the result.
            return (T) result;
        } catch (Throwable t) {
            // Catches Throwable, so errors and exceptions thrown inside the target method are
            // swallowed as well.
            MethodTracer.exit(25639764, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeStaticMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return null;
        }
    }

    /**
     * 调用非静态方法
     */
    public static <T> T invokeMethod(Object obj, String methodName, Class[] parameterTypes, Object[] parameterValues) {
        MethodTracer.enter(4488423, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeMethod");
        if(obj == null || methodName == null){
            MethodTracer.exit(4488423, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeMethod (Ljava.lang.Object;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return null;
        }
        if(parameterTypes == null || parameterValues == null || parameterTypes.length != parameterValues.length){
            MethodTracer.exit(4488423, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeMethod (Ljava.lang.Object;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return null;
        }
        try {
            // The search starts at the runtime class of obj, so an override in a subclass is found
            // before the superclass version.
            Method method = getMethod(obj.getClass(), methodName, parameterTypes);
            if(method == null){
                MethodTracer.exit(4488423, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeMethod (Ljava.lang.Object;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
                return null;
            }
            method.setAccessible(true);
            Object result = HllPrivacyManager.invoke(method, obj, parameterValues);
            MethodTracer.exit(4488423, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeMethod (Ljava.lang.Object;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return (T) result;
        } catch (Throwable t) {
            MethodTracer.exit(4488423, "com.wellaria.zenverex.cdriver.common.utils.Reflection.invokeMethod (Ljava.lang.Object;Ljava.lang.String;[Ljava.lang.Class;[Ljava.lang.Object;)Ljava.lang.Object;");
            return null;
        }
    }

    /**
     * 根据方法名及参数类型获取对应方法（包括父类）
     */
    private static Method getMethod(Class<?> cls, String methodName, Class<?> parameterTypes[]){
        MethodTracer.enter(4371542, "com.wellaria.zenverex.cdriver.common.utils.Reflection.getMethod");
        // getDeclaredMethod sees every method declared in this class, private ones included, but
        // no inherited ones, hence the walk up the superclass chain when it fails.
        try {
            //DeclaredMethod可以调用到私有方法
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            MethodTracer.exit(4371542, "com.wellaria.zenverex.cdriver.common.utils.Reflection.getMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
            return method;
        } catch (NoSuchMethodException e) {
        }
        Class<?> superClass = cls.getSuperclass();
        // The walk ends after Object, whose superclass is null; interfaces are never searched, so
        // a default method declared only in an interface is not found.
        if(superClass == null){
            MethodTracer.exit(4371542, "com.wellaria.zenverex.cdriver.common.utils.Reflection.getMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
            return null;
        }else{
            Method method = getMethod(superClass, methodName, parameterTypes);
            MethodTracer.exit(4371542, "com.wellaria.zenverex.cdriver.common.utils.Reflection.getMethod (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
            return method;
        }
    }
}
