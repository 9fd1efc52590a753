/*
 * Reflection helpers that find methods by name and argument types and check class ancestry within
 * a depth limit. findMethod and matchMethod both hand the per-method comparison to
 * parametersMatch, where a null requested type acts as a wildcard and otherwise the declared
 * parameter must accept the requested type. findMethod searches declared methods from the given
 * class up through its superclasses and makes the match accessible. matchMethod scans only a
 * supplied array and returns null when nothing matches.
 */
package com.igexin.push.dim;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Method;

public final class ReflectUtils {
   public static final int MAX_DEPTH = 5;

   // Looks up a matching declared method in the class and then in its superclasses.
   private static Method findMethod(Class<?> cls, String name, Class<?>... paramTypes) throws Exception {
      MethodTracer.enter(4773390, "com.igexin.push.f.l.a");

      // Each pass checks only the methods declared on the current class, so a match in a subclass
      // hides a same-signature method in a superclass.
      while (true) {
         Method[] methods = cls.getDeclaredMethods();
         // The name check sits inside the loop but throws on the first pass, before any lookup is
         // made.
         if (name == null) {
            NullPointerException e = new NullPointerException("Method name must not be null.");
            MethodTracer.exit(4773390, "com.igexin.push.f.l.a (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
            throw e;
         }

         Method found = null;
         // The first match in getDeclaredMethods order is taken; that order is unspecified, so
         // when several overloads accept the requested types, which one is chosen is not fixed.
         for (Method method : methods) {
            if (method.getName().equals(name) && parametersMatch(method.getParameterTypes(), paramTypes)) {
               found = method;
               break;
            }
         }

         if (found != null) {
            // Lets the caller invoke private or protected methods found anywhere on the chain.
            found.setAccessible(true);
            MethodTracer.exit(4773390, "com.igexin.push.f.l.a (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
            return found;
         }

         // Reaching a class with no superclass, such as Object, without a match ends the search
         // with an exception.
         if (cls.getSuperclass() == null) {
            NoSuchMethodException e = new NoSuchMethodException();
            MethodTracer.exit(4773390, "com.igexin.push.f.l.a (Ljava.lang.Class;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
            throw e;
         }

         cls = cls.getSuperclass();
      }
   }

   // Whether ancestor is cls itself or one of its superclasses, walking at most depth levels.
   public static boolean isSubclassOf(Class cls, Class ancestor, int depth) {
      MethodTracer.enter(4827827, "com.igexin.push.f.l.a");

      while (true) {
         // Null classes or a used-up depth give false, and only the superclass chain is walked,
         // never interfaces. For example, with C extends B extends A and ancestor A, depth 2
         // checks C, then B, and returns false, while depth 3 reaches A and returns true.
         if (cls != null && ancestor != null && depth > 0) {
            if (cls != ancestor) {
               if (cls.getSuperclass() != null) {
                  cls = cls.getSuperclass();
                  --depth;
                  continue;
               }

               MethodTracer.exit(4827827, "com.igexin.push.f.l.a (Ljava.lang.Class;Ljava.lang.Class;I)Z");
               return false;
            }

            MethodTracer.exit(4827827, "com.igexin.push.f.l.a (Ljava.lang.Class;Ljava.lang.Class;I)Z");
            return true;
         }

         MethodTracer.exit(4827827, "com.igexin.push.f.l.a (Ljava.lang.Class;Ljava.lang.Class;I)Z");
         return false;
      }
   }

   /**
    * Uses the same name and parameter matching as findMethod, but only over the given array,
    * without consulting superclasses or making the result accessible.
    */
   private static Method matchMethod(Method[] methods, String name, Class<?>[] paramTypes) {
      MethodTracer.enter(4514237, "com.igexin.push.f.l.a");
      if (name == null) {
         NullPointerException e = new NullPointerException("Method name must not be null.");
         MethodTracer.exit(4514237, "com.igexin.push.f.l.a ([Ljava.lang.reflect.Method;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
         throw e;
      } else {
         for (Method method : methods) {
            if (method.getName().equals(name) && parametersMatch(method.getParameterTypes(), paramTypes)) {
               MethodTracer.exit(4514237, "com.igexin.push.f.l.a ([Ljava.lang.reflect.Method;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
               return method;
            }
         }

         MethodTracer.exit(4514237, "com.igexin.push.f.l.a ([Ljava.lang.reflect.Method;Ljava.lang.String;[Ljava.lang.Class;)Ljava.lang.reflect.Method;");
         return null;
      }
   }

   // A null argument type matches any declared parameter type.
   private static boolean parametersMatch(Class<?>[] declared, Class<?>[] requested) {
      MethodTracer.enter(1088998397, "com.igexin.push.f.l.a");
      // A null declared list behaves like an empty one: it matches only a null or empty request.
      if (declared == null) {
         boolean matches;
         if (requested != null && requested.length != 0) {
            matches = false;
         } else {
            matches = true;
         }

         MethodTracer.exit(1088998397, "com.igexin.push.f.l.a ([Ljava.lang.Class;[Ljava.lang.Class;)Z");
         return matches;
      } else if (requested == null) {
         boolean matches;
         if (declared.length == 0) {
            matches = true;
         } else {
            matches = false;
         }

         MethodTracer.exit(1088998397, "com.igexin.push.f.l.a ([Ljava.lang.Class;[Ljava.lang.Class;)Z");
         return matches;
      } else if (declared.length != requested.length) {
         MethodTracer.exit(1088998397, "com.igexin.push.f.l.a ([Ljava.lang.Class;[Ljava.lang.Class;)Z");
         return false;
      } else {
         int index = 0;

         while(true) {
            if (index >= declared.length) {
               MethodTracer.exit(1088998397, "com.igexin.push.f.l.a ([Ljava.lang.Class;[Ljava.lang.Class;)Z");
               return true;
            }

            // Assignability runs from requested to declared: declared Object accepts a requested
            // String, but declared String rejects Object, and declared int rejects Integer because
            // isAssignableFrom does no boxing.
            if (requested[index] != null && !declared[index].isAssignableFrom(requested[index])) {
               MethodTracer.exit(1088998397, "com.igexin.push.f.l.a ([Ljava.lang.Class;[Ljava.lang.Class;)Z");
               return false;
            }

            ++index;
         }
      }
   }
}
