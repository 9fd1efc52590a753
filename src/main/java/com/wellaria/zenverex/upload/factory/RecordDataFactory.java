/*
 * Holds one RxRecordDataFactory and one NormalDataFactory, both created when the class is first
 * initialised, and hands the same instances to every caller through the two static getters.
 */
package com.wellaria.zenverex.upload.factory;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * description : get history record info from local file or db
 */
public class RecordDataFactory {

    /**
     * Final and assigned once in the static block, so every getter call returns the same object.
     */
    private static final RxRecordDataFactory rxFactory;
    private static final NormalDataFactory normalFactory;


    static {
        MethodTraceHelper.methodEnter(4584733, "com.wellaria.zenverex.upload.factory.RecordDataFactory.<clinit>");
        rxFactory = new RxRecordDataFactory();
        normalFactory = new NormalDataFactory();
        MethodTraceHelper.methodExit(4584733, "com.wellaria.zenverex.upload.factory.RecordDataFactory.<clinit> ()V");
    }

    public static RxRecordDataFactory getRxFactory() {
        return rxFactory;
    }


    public static NormalDataFactory getNormalFactory() {
        return normalFactory;
    }
}
