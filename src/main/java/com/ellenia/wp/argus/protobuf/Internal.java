package com.ellenia.wp.argus.protobuf;

/**
 * The enum interfaces of the protobuf-lite runtime that the Argus messages were generated
 * against (relocated into this package).
 */
public final class Internal {

    private Internal() {
    }

    /** An enum with a wire number. */
    public interface EnumLite {
        int getNumber();
    }

    /** Looks enum constants up by wire number. */
    public interface EnumLiteMap<T extends EnumLite> {
        T findValueByNumber(int number);
    }
}
