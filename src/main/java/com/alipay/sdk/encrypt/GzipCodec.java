/*
 * Compresses a byte array into gzip format and expands gzip data back, both in memory through
 * 4096-byte copy loops between byte-array streams. Each method closes its streams in finally, each
 * close in its own try, so one failing close does not skip the others. No close error replaces the
 * method's result or exception. IOException from the gzip streams reaches the caller.
 */
package com.alipay.sdk.encrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {

    public static byte[] compress(byte[] contentBytes) throws IOException {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1664730, "com.alipay.sdk.encrypt.c.a");
    	try {
    		ByteArrayInputStream bistrm = null;
	        ByteArrayOutputStream bostrm = null;
	        GZIPOutputStream gzipstrm = null;
	
	        try {
	            bistrm = new ByteArrayInputStream(contentBytes);
	            bostrm = new ByteArrayOutputStream();
	            gzipstrm = new GZIPOutputStream(bostrm);
	            byte buf[] = new byte[4096];
	            int len;
	            while ((len = bistrm.read(buf)) != -1) {
	                gzipstrm.write(buf, 0, len);
	            }
	            gzipstrm.flush();
	            // finish writes the remaining compressed data and the gzip trailer into bostrm.
	            // toByteArray must come after it, or the output would be incomplete.
	            gzipstrm.finish();
	            return bostrm.toByteArray();
	        } finally {
	            try {
	                // If a constructor above threw, the later streams are still null; closing them
	                // raises an exception that the empty catch swallows.
	                bistrm.close();
	            } catch (Exception e) {
	            }
	            try {
	                bostrm.close();
	            } catch (Exception e) {
	            }
	            try {
	                gzipstrm.close();
	            } catch (Exception e) {
	            }
	        }
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1664730, "com.alipay.sdk.encrypt.c.a ([B)[B");
    	}
    }

    public static byte[] decompress(byte[] zippedBytes) throws IOException {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1664726, "com.alipay.sdk.encrypt.c.b");
    	try {
    		ByteArrayInputStream bistrm = null;
	        GZIPInputStream gzipstrm = null;
	        ByteArrayOutputStream bostrm = null;
	
	        try {
	        	bistrm = new ByteArrayInputStream(zippedBytes);
	        	// The GZIPInputStream constructor reads the gzip header, so input that is not gzip
	        	// fails here with an IOException passed to the caller.
	        	gzipstrm = new GZIPInputStream(bistrm);
	        	byte buf[] = new byte[4096];
	        	int len;
	        	bostrm = new ByteArrayOutputStream();
	        	// read returns -1 only at the end of the compressed stream; the 4096 limit matches
	        	// the size of buf.
	        	while ((len = gzipstrm.read(buf, 0, 4096)) != -1) {
	        	    bostrm.write(buf, 0, len);
	        	}
	        	bostrm.flush();
	        	return bostrm.toByteArray();
	        } finally {
	            try {
	                bostrm.close();
	            } catch (Exception e) {
	            }
	            try {
	                gzipstrm.close();
	            } catch (Exception e) {
	            }
	            try {
	                bistrm.close();
	            } catch (Exception e) {
	            }
	        }
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1664726, "com.alipay.sdk.encrypt.c.b ([B)[B");
    	}
    }

}
