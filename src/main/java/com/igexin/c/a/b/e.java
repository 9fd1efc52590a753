/*
 * Keeps one lazily created shared instance that looks up entries of type f by key in the cache
 * held in g, configures each live entry and hands it to the inherited a(f, boolean). Every
 * overload of a fills in defaults and calls the ten-argument form, which in turn calls the
 * twelve-argument form that does the lookup. The two public a methods are the only outside entry
 * points, and both pass type 3 and forced true. The cache must be set through a(cache) first, or
 * every lookup returns null.
 */
package com.igexin.c.a.b;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.TimeUnit;

public class e extends com.igexin.c.a.d.g {
   /**
    * Volatile so that the double-checked locking in a() publishes a fully built instance to other
    * threads.
    */
   private static volatile e I;
   /**
    * Four counters that c() clears together; each is volatile, so each single read or write is
    * seen across threads.
    */
   public volatile long a;
   public volatile long b;
   public volatile long c;
   public volatile long d;
   /**
    * Raw bytes kept by a(byte[]); f holds the value com.igexin.c.b.a_2.a derived from them.
    */
   public byte[] e;
   public byte[] f;
   /**
    * Null until a(cache) runs; while it is null the lookup method returns null without touching
    * anything.
    */
   public com.igexin.c.a.d.a.b<String, Integer, d, f> g;

   private e() {
   }

   public static e a() {
      MethodTracer.enter(4582419, "");
      // Double-checked locking: the outer check skips the lock once the instance exists, and the
      // inner check stops two racing threads from each building one.
      if(I == null) {
         try {
            synchronized(e.class) {
               if(I == null) {
                  I = new e();
               }
            }
         } catch(Throwable error) {
            // Records the tracer exit before rethrowing, so every enter has a matching exit even
            // on failure.
            MethodTracer.exit(4582419, "com.igexin.c.a.b.e.a ()Lcom.igexin.c.a.b.e;");
            throw error;
         }
      }

      e instance = I;
      MethodTracer.exit(4582419, "com.igexin.c.a.b.e.a ()Lcom.igexin.c.a.b.e;");
      return instance;
   }

   private f a(String key, int type, d factory) {
      MethodTracer.enter(905242475, "");
      // The narrow overloads all use count -1, delay -1, mode 0, forced false, extra null and
      // callback null, and override only the argument they take.
      f task = this.a(key, type, factory, (Object)null, false, -1, -1L, (byte)0, (Object)null, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(905242475, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload) {
      MethodTracer.enter(411111889, "");
      f task = this.a(key, type, factory, payload, false, -1, -1L, (byte)0, (Object)null, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(411111889, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload, byte mode) {
      MethodTracer.enter(1643101, "");
      f task = this.a(key, type, factory, payload, false, -1, -1L, mode, (Object)null, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(1643101, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;B)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload, int count) {
      MethodTracer.enter(1642506, "");
      f task = this.a(key, type, factory, payload, false, count, -1L, (byte)0, (Object)null, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(1642506, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;I)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload, long delayMillis) {
      MethodTracer.enter(1642743, "");
      f task = this.a(key, type, factory, payload, false, -1, delayMillis, (byte)0, (Object)null, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(1642743, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;J)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload, com.igexin.c.a.d.a.d callback) {
      MethodTracer.enter(4813508, "");
      f task = this.a(key, type, factory, payload, false, -1, -1L, (byte)0, (Object)null, callback);
      MethodTracer.exit(4813508, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;Lcom.igexin.c.a.d.a.d;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload, Object extra) {
      MethodTracer.enter(4512270, "");
      f task = this.a(key, type, factory, payload, false, -1, -1L, (byte)0, extra, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(4512270, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;Ljava.lang.Object;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   private f a(String key, int type, d factory, Object payload, boolean forced, int count, long delayMillis, byte mode, Object extra, com.igexin.c.a.d.a.d callback) {
      MethodTracer.enter(852886805, "");
      // Code 0 with a null listener means no listener is registered on the entry.
      f task = this.a(key, type, factory, payload, forced, count, delayMillis, mode, extra, callback, 0, (com.igexin.c.a.d.a.g)null);
      MethodTracer.exit(852886805, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;ZIJBLjava.lang.Object;Lcom.igexin.c.a.d.a.d;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   // Looks the entry up and, while it is still usable, configures and hands it on.
   private f a(String key, int type, d factory, Object payload, boolean forced, int count, long delayMillis, byte mode, Object extra, com.igexin.c.a.d.a.d callback, int code, com.igexin.c.a.d.a.g listener) {
      MethodTracer.enter(4838408, "");
      // Copied to a local so the null check and the lookup use the same cache even if g is
      // replaced meanwhile.
      com.igexin.c.a.d.a.b<String, Integer, d, f> cache = this.g;
      if(cache == null) {
         MethodTracer.exit(4838408, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;ZIJBLjava.lang.Object;Lcom.igexin.c.a.d.a.d;ILcom.igexin.c.a.d.a.g;)Lcom.igexin.c.a.b.f;");
         return null;
      }

      Integer.valueOf(type);
      // Only the key and factory reach the cache; type does not take part in the lookup.
      f task = cache.a(key, factory);
      // An entry for which m() is true is left untouched and the caller gets null, the same result
      // as a miss.
      if(task != null && !task.m()) {
         if(listener != null) {
            // Registering the listener before configuration means it is already attached when the
            // entry is handed on.
            task.a(code, listener);
         }

         // The boolean outcome is dropped; the entry is returned whether or not the hand-off
         // succeeds.
         this.a(task, payload, forced, count, delayMillis, mode, extra, callback);
         MethodTracer.exit(4838408, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;ZIJBLjava.lang.Object;Lcom.igexin.c.a.d.a.d;ILcom.igexin.c.a.d.a.g;)Lcom.igexin.c.a.b.f;");
         return task;
      }

      MethodTracer.exit(4838408, "com.igexin.c.a.b.e.a (Ljava.lang.String;ILcom.igexin.c.a.b.d;Ljava.lang.Object;ZIJBLjava.lang.Object;Lcom.igexin.c.a.d.a.d;ILcom.igexin.c.a.d.a.g;)Lcom.igexin.c.a.b.f;");
      return null;
   }

   private void a(com.igexin.c.a.d.a.b<String, Integer, d, f> cache) {
      this.g = cache;
   }

   private void a(byte[] data) {
      MethodTracer.enter(358062612, "");
      this.e = data;
      // f is overwritten on every call, so it may become null even if it held a value before.
      if((this.f = com.igexin.c.b.a_2.a(data)) != null) {
         new String(this.f);
      }

      MethodTracer.exit(358062612, "");
   }

   /**
    * Sets payload, delay in milliseconds, count, mode, extra and callback on the entry, then
    * returns what the inherited a(task, forced) reports; with the defaults the delay is -1 ms and
    * the count is -1.
    */
   private boolean a(f task, Object payload, boolean forced, int count, long delayMillis, byte mode, Object extra, com.igexin.c.a.d.a.d callback) {
      MethodTracer.enter(4486459, "");
      task.d_3 = payload;
      task.a(delayMillis, TimeUnit.MILLISECONDS);
      task.A = count;
      task.a(mode);
      task.F = extra;
      task.a(callback);
      boolean result = this.a(task, forced);
      MethodTracer.exit(4486459, "com.igexin.c.a.b.e.a (Lcom.igexin.c.a.b.f;Ljava.lang.Object;ZIJBLjava.lang.Object;Lcom.igexin.c.a.d.a.d;)Z");
      return result;
   }

   public static void c() {
      I.a = 0L;
      I.c = 0L;
      I.b = 0L;
      I.d = 0L;
   }

   private byte[] g() {
      return this.e;
   }

   private byte[] h() {
      return this.f;
   }

   /**
    * After this, the next a() builds a new instance whose cache is null and whose counters are
    * zero.
    */
   private static void i() {
      I = null;
   }

   public final f a(String key, d factory, Object payload) {
      MethodTracer.enter(1315702814, "");
      // Example: a("k", fac, p) becomes type 3, forced true, count -1, delay -1; the ten-argument
      // form then adds code 0 and a null listener before the lookup.
      f task = this.a(key, 3, factory, payload, true, -1, -1L, (byte)0, (Object)null, (com.igexin.c.a.d.a.d)null);
      MethodTracer.exit(1315702814, "com.igexin.c.a.b.e.a (Ljava.lang.String;Lcom.igexin.c.a.b.d;Ljava.lang.Object;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   public final f a(String key, d factory, Object payload, int code, com.igexin.c.a.d.a.g listener) {
      MethodTracer.enter(4805773, "");
      // Same as the three-argument form, but it also registers listener under code on the entry it
      // finds.
      f task = this.a(key, 3, factory, payload, true, -1, -1L, (byte)0, (Object)null, (com.igexin.c.a.d.a.d)null, code, listener);
      MethodTracer.exit(4805773, "com.igexin.c.a.b.e.a (Ljava.lang.String;Lcom.igexin.c.a.b.d;Ljava.lang.Object;ILcom.igexin.c.a.d.a.g;)Lcom.igexin.c.a.b.f;");
      return task;
   }

   public final void b() {
      MethodTracer.enter(119496337, "");
      // Delegates to the inherited e().
      this.e();
      MethodTracer.exit(119496337, "");
   }

}
