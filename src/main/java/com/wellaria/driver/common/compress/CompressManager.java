/*
 * Compresses an image given by its Uri by passing the call to one strategy object and returning
 * that strategy's Observable of the result file unchanged. A single shared instance is created
 * lazily through a nested holder class. Its private constructor fixes the strategy to
 * LuBanCompressStrategy, so every caller of getInstance goes through that one strategy.
 */
package com.wellaria.driver.common.compress;

import android.content.Context;
import android.net.Uri;

import com.wellaria.driver.common.compress.luban.LuBanCompressStrategy;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;

import java.io.File;

/**
 * @desc 图片压缩管理类
 */
public class CompressManager implements CompressStrategy {

    /**
     * Set once in the constructor and never replaced, so compress always delegates to the same
     * strategy.
     */
    private CompressStrategy compressor;

    @Override
    public Observable<File> compress(Uri imgUri, Context context) {
        MethodTracer.enter(1239115213, "com.wellaria.driver.common.compress.CompressManager.compress");
        Observable<File> observable = compressor.compress(imgUri, context);
        MethodTracer.exit(1239115213, "com.wellaria.driver.common.compress.CompressManager.compress (Landroid.net.Uri;Landroid.content.Context;)Lio.reactivex.Observable;");
        return observable;
    }

    /**
     * Holder idiom: the instance is built only when getInstance first touches this class, because
     * the JVM runs a class's static initializer once, on first use.
     */
    private static final class CompressManagerHolder {
        private final static CompressManager instance;

        static {
            MethodTracer.enter(4521572, "com.wellaria.driver.common.compress.CompressManager$CompressManagerHolder.<clinit>");
            instance = new CompressManager();
            MethodTracer.exit(4521572, "com.wellaria.driver.common.compress.CompressManager$CompressManagerHolder.<clinit> ()V");
        }
    }


    public static CompressManager getInstance() {
        MethodTracer.enter(4846927, "com.wellaria.driver.common.compress.CompressManager.getInstance");
        // Reading the holder's field is what triggers its initialisation on the first call; later
        // calls return the same object.
        CompressManager compressManager = CompressManagerHolder.instance;
        MethodTracer.exit(4846927, "com.wellaria.driver.common.compress.CompressManager.getInstance ()Lcom.wellaria.driver.common.compress.CompressManager;");
        return compressManager;
    }

    private CompressManager() {
        MethodTracer.enter(4457083, "com.wellaria.driver.common.compress.CompressManager.<init>");
        this.compressor = new LuBanCompressStrategy();
        MethodTracer.exit(4457083, "com.wellaria.driver.common.compress.CompressManager.<init> ()V");
    }


}
