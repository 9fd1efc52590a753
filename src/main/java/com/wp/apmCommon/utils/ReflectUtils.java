/*
 * Wraps one value, returns it through an unchecked generic getter, and passes hashCode, equals and
 * toString to it; the nested ReflectException is unchecked and carries a message, a cause or both.
 */
package com.wp.apmCommon.utils;

public final class ReflectUtils {

    private Object value;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) value;
    }

    @Override public int hashCode() {
        return value.hashCode();
    }

    @Override public boolean equals(Object obj) {
        if (obj instanceof ReflectUtils) {
            return value.equals(((ReflectUtils) obj).getValue());
        }

        return false;
    }

    @Override public String toString() {
        return value.toString();
    }

    /**
     * Base reflection exception
     *
     */
    public static class ReflectException extends RuntimeException {
        private static final long serialVersionUID = 858774075258496016L;

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

}
