/*
 * Locates the JVM's sun.misc.Unsafe singleton once, during class initialization, and checks which
 * of its methods exist. It then exposes thin wrappers for raw byte and long reads and writes on
 * byte arrays, on native addresses and on the address field of a java.nio.Buffer. The static
 * initializer fills five constants in a fixed order, and the two support flags tell callers which
 * group of wrappers applies. None of the wrappers check bounds or flags, so callers must consult
 * isSupportsUnsafeArrayOperations or isSupportsUnsafeByteBufferOperations first. Each method
 * brackets its body with MethodTracer.enter and exit calls that share one id.
 */
package com.ellenia.wp.argus.protobuf;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

final class UnsafeUtil {
    /**
     * Null when getUnsafe could not find the instance; both detect methods then report no support.
     */
    private static final Unsafe unsafe;
    private static final boolean supportsUnsafeByteBufferOperations;
    private static final boolean supportsUnsafeArrayOperations;
    /**
     * Offset of element 0 inside a byte array, as reported by arrayBaseOffset, or -1 when array
     * operations are unsupported; offsets passed to the array wrappers are this base plus the
     * element index.
     */
    private static final long byteArrayBaseOffset;
    // Offset of the native address field inside java.nio.Buffer, or -1 if unavailable
    private static final long bufferAddressOffset;

    static {
        // Order matters because each detect and calculate method reads static fields assigned
        // before it. Moving unsafe after the checks, or byteArrayBaseOffset before the array flag,
        // would make them see null or false and report no support.
        MethodTracer.enter(909821459, "com.ellenia.wp.argus.protobuf.UnsafeUtil.<clinit>");
        unsafe = getUnsafe();
        supportsUnsafeByteBufferOperations = detectUnsafeByteBufferOperations();
        supportsUnsafeArrayOperations = detectUnsafeArrayOperations();
        byteArrayBaseOffset = calculateByteArrayBaseOffset();
        // Computed even when the byte buffer flag is false; fieldOffset yields -1 if unsafe is
        // null or the field lookup failed.
        bufferAddressOffset = fieldOffset(findField(Buffer.class, "address"));
        MethodTracer.exit(909821459, "com.ellenia.wp.argus.protobuf.UnsafeUtil.<clinit> ()V");
    }

    static boolean isSupportsUnsafeArrayOperations() {
        return supportsUnsafeArrayOperations;
    }

    static boolean isSupportsUnsafeByteBufferOperations() {
        return supportsUnsafeByteBufferOperations;
    }

    static long getByteArrayBaseOffset() {
        return byteArrayBaseOffset;
    }

    /**
     * The index is an absolute object offset, not an element index: if the base offset were 16,
     * element 3 would sit at offset 19. Unsafe does no bounds check, so an out-of-range offset
     * reads outside the array.
     */
    static byte getArrayByte(byte[] target, long index) {
        MethodTracer.enter(4460520, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getByte");
        final byte getByte = unsafe.getByte(target, index);
        MethodTracer.exit(4460520, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getByte ([BJ)B");
        return getByte;
    }

    /**
     * Uses the same absolute offset scheme as getArrayByte, with no bounds check.
     */
    static void putArrayByte(byte[] target, long index, byte value) {
        MethodTracer.enter(4844121, "com.ellenia.wp.argus.protobuf.UnsafeUtil.putByte");
        unsafe.putByte(target, index, value);
        MethodTracer.exit(4844121, "com.ellenia.wp.argus.protobuf.UnsafeUtil.putByte ([BJB)V");
    }

    /**
     * Reads eight bytes starting at the given offset in the platform's native byte order, so the
     * offset must leave at least eight bytes before the end of the array.
     */
    static long getArrayLong(byte[] target, long index) {
        MethodTracer.enter(4460481, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getLong");
        final long aLong = unsafe.getLong(target, index);
        MethodTracer.exit(4460481, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getLong ([BJ)J");
        return aLong;
    }

    /**
     * Takes an absolute native address; nothing checks that it lies inside allocated memory.
     */
    static byte getMemoryByte(long memoryAddress) {
        MethodTracer.enter(4824217, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getByte");
        final byte getByte = unsafe.getByte(memoryAddress);
        MethodTracer.exit(4824217, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getByte (J)B");
        return getByte;
    }

    /**
     * Reads eight bytes at an absolute native address in native byte order.
     */
    static long getMemoryLong(long memoryAddress) {
        MethodTracer.enter(1128378180, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getLong");
        final long aLong = unsafe.getLong(memoryAddress);
        MethodTracer.exit(1128378180, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getLong (J)J");
        return aLong;
    }

    /**
     * Reads the long stored in the buffer's address field at bufferAddressOffset. The result is
     * meaningful only when that offset is not -1, and this method does not check it.
     */
    static long getAddressOffset(ByteBuffer byteBuffer) {
        MethodTracer.enter(4434329, "com.ellenia.wp.argus.protobuf.UnsafeUtil.addressOffset");
        final long aLong = unsafe.getLong(byteBuffer, bufferAddressOffset);
        MethodTracer.exit(4434329, "com.ellenia.wp.argus.protobuf.UnsafeUtil.addressOffset (Ljava.nio.ByteBuffer;)J");
        return aLong;
    }

    /**
     * Any failure inside the privileged action, such as a security check or a reflection error, is
     * swallowed and leaves the result null.
     */
    private static Unsafe getUnsafe() {
        MethodTracer.enter(4811588, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getUnsafe");
        Unsafe unsafe = null;
        try {
            unsafe = AccessController.doPrivileged(
                    new PrivilegedExceptionAction<Unsafe>() {
                        @Override
                        public Unsafe run() throws Exception {
                            MethodTracer.enter(4806309, "com.ellenia.wp.argus.protobuf.UnsafeUtil$1.run");
                            final Unsafe found = findUnsafe();
                            MethodTracer.exit(4806309, "com.ellenia.wp.argus.protobuf.UnsafeUtil$1.run ()Ljava.lang.Object;");
                            return found;
                        }

                        // Scans the static fields of Unsafe for its singleton instance
                        public Unsafe findUnsafe() throws Exception {
                            MethodTracer.enter(4835736, "com.ellenia.wp.argus.protobuf.UnsafeUtil$1.run");
                            // Returns the first declared field whose static value is an Unsafe
                            // instance. An exception from any field access ends the scan, and
                            // getUnsafe then returns null.
                            for (Field f : Unsafe.class.getDeclaredFields()) {
                                f.setAccessible(true);
                                Object value = f.get(null);
                                if (Unsafe.class.isInstance(value)) {
                                    final Unsafe cast = Unsafe.class.cast(value);
                                    MethodTracer.exit(4835736, "com.ellenia.wp.argus.protobuf.UnsafeUtil$1.run ()Lsun.misc.Unsafe;");
                                    return cast;
                                }
                            }
                            MethodTracer.exit(4835736, "com.ellenia.wp.argus.protobuf.UnsafeUtil$1.run ()Lsun.misc.Unsafe;");
                            // Reached when no declared field held an instance.
                            return null;
                        }
                    });
        } catch (Throwable ignored) {
        }
        MethodTracer.exit(4811588, "com.ellenia.wp.argus.protobuf.UnsafeUtil.getUnsafe ()Lsun.misc.Unsafe;");
        return unsafe;
    }

    /**
     * Reports support only if all five array-based Unsafe methods exist. getMethod throws
     * NoSuchMethodException for any missing one, and the catch turns that into false.
     */
    private static boolean detectUnsafeArrayOperations() {
        MethodTracer.enter(4631093, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeArrayOperations");
        final Unsafe unsafe = UnsafeUtil.unsafe;
        if (unsafe == null) {
            MethodTracer.exit(4631093, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeArrayOperations ()Z");
            return false;
        }
        try {
            final Class<? extends Unsafe> aClass = unsafe.getClass();
            aClass.getMethod("arrayBaseOffset", Class.class);
            aClass.getMethod("getByte", Object.class, long.class);
            aClass.getMethod("putByte", Object.class, long.class, byte.class);
            aClass.getMethod("getLong", Object.class, long.class);
            aClass.getMethod("copyMemory", Object.class, long.class, Object.class, long.class, long.class);
            MethodTracer.exit(4631093, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeArrayOperations ()Z");
            return true;
        } catch (Throwable ignored) {
        }
        MethodTracer.exit(4631093, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeArrayOperations ()Z");
        return false;
    }

    /**
     * Same check for the six address-based methods, including getLong(Object, long), which
     * getAddressOffset uses, and objectFieldOffset, which fieldOffset uses.
     */
    private static boolean detectUnsafeByteBufferOperations() {
        MethodTracer.enter(263953936, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeByteBufferOperations");
        final Unsafe unsafe = UnsafeUtil.unsafe;
        if (unsafe == null) {
            MethodTracer.exit(263953936, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeByteBufferOperations ()Z");
            return false;
        }
        try {
            final Class<? extends Unsafe> aClass = unsafe.getClass();
            aClass.getMethod("objectFieldOffset", Field.class);
            aClass.getMethod("getByte", long.class);
            aClass.getMethod("getLong", Object.class, long.class);
            aClass.getMethod("putByte", long.class, byte.class);
            aClass.getMethod("getLong", long.class);
            aClass.getMethod("copyMemory", long.class, long.class, long.class);
            MethodTracer.exit(263953936, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeByteBufferOperations ()Z");
            return true;
        } catch (Throwable ignored) {
        }
        MethodTracer.exit(263953936, "com.ellenia.wp.argus.protobuf.UnsafeUtil.supportsUnsafeByteBufferOperations ()Z");
        return false;
    }

    private static int calculateByteArrayBaseOffset() {
        MethodTracer.enter(4808454, "com.ellenia.wp.argus.protobuf.UnsafeUtil.byteArrayBaseOffset");
        // The int result is widened to long when assigned to byteArrayBaseOffset; -1 marks
        // unsupported.
        final int arrayBaseOffset = supportsUnsafeArrayOperations ? unsafe.arrayBaseOffset(byte[].class) : -1;
        MethodTracer.exit(4808454, "com.ellenia.wp.argus.protobuf.UnsafeUtil.byteArrayBaseOffset ()I");
        return arrayBaseOffset;
    }

    private static long fieldOffset(Field field) {
        MethodTracer.enter(605181934, "com.ellenia.wp.argus.protobuf.UnsafeUtil.fieldOffset");
        // A result of -1 means either no Unsafe or no field, and callers cannot tell the two
        // apart.
        final long objectFieldOffset = field == null || unsafe == null ? -1 : unsafe.objectFieldOffset(field);
        MethodTracer.exit(605181934, "com.ellenia.wp.argus.protobuf.UnsafeUtil.fieldOffset (Ljava.lang.reflect.Field;)J");
        return objectFieldOffset;
    }

    /**
     * Looks up a field declared directly on clazz, not an inherited one, and makes it accessible;
     * a missing field or a refused setAccessible call yields null.
     */
    private static Field findField(Class<?> clazz, String fieldName) {
        MethodTracer.enter(4773146, "com.ellenia.wp.argus.protobuf.UnsafeUtil.field");
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (Throwable ignored) {
            field = null;
        }
        MethodTracer.exit(4773146, "com.ellenia.wp.argus.protobuf.UnsafeUtil.field (Ljava.lang.Class;Ljava.lang.String;)Ljava.lang.reflect.Field;");
        return field;
    }
}
