/*
 * Checks whether a file's contents hash to a given hex string under a named MessageDigest
 * algorithm. The constructor fixes the algorithm. verify streams the file through the digest in
 * chunks, hex-encodes the result and compares it without regard to case. It returns false for an
 * unknown algorithm, a missing file, a read error or a mismatch.
 */
package com.ellenia.wp.library.verify;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.internal.Util;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class DigestVerifier implements FileVerifier {

    private String algorithm;

    public DigestVerifier(String algorithm) {
        MethodTracer.enter(4816726, "com.ellenia.wp.library.builtin.DigestVerifyHandler.<init>");
        // TextUtils.isEmpty is true for null as well as for an empty string, so both are rejected
        // here. An unsupported but non-empty name only shows up later, as a false result from
        // verify.
        if (TextUtils.isEmpty(algorithm)) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("algorithm is empty");
            MethodTracer.exit(4816726, "com.ellenia.wp.library.builtin.DigestVerifyHandler.<init> (Ljava.lang.String;)V");
            throw illegalArgumentException;
        }
        this.algorithm = algorithm;
        MethodTracer.exit(4816726, "com.ellenia.wp.library.builtin.DigestVerifyHandler.<init> (Ljava.lang.String;)V");
    }

    @Override
    public boolean verify(File file, String digest) {
        MethodTracer.enter(4777341, "com.ellenia.wp.library.builtin.DigestVerifyHandler.verify");
        MessageDigest messageDigest;
        try {
            // If getInstance throws, for example on a misspelled algorithm name, verify returns
            // false instead of throwing.
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            MethodTracer.exit(4777341, "com.ellenia.wp.library.builtin.DigestVerifyHandler.verify (Ljava.io.File;Ljava.lang.String;)Z");
            return false;
        }

        if (file.exists()) {
            BufferedSource bufferedSource = null;
            boolean matched = false;
            try {
                bufferedSource = Okio.buffer(Okio.source(file));
                byte[] buffer = new byte[2048];
                int count;
                // read returns -1 at end of file. Only the count actually read is fed to the
                // digest, so a short final chunk adds no stale bytes.
                while ((count = bufferedSource.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, count);
                }
                // hex() gives lowercase text, two characters per byte, so an MD5 result is 32
                // characters long. equalsIgnoreCase lets an uppercase expected digest match, and a
                // null digest never matches.
                String hash = ByteString.of(messageDigest.digest()).hex();
                matched = hash.equalsIgnoreCase(digest);
            } catch (IOException e) {
                // an unreadable file fails verification
            } catch (Throwable e) {
                // Unchecked errors close the source and are rethrown after the tracer exit is
                // recorded.
                Util.closeQuietly(bufferedSource);
                MethodTracer.exit(4777341, "com.ellenia.wp.library.builtin.DigestVerifyHandler.verify (Ljava.io.File;Ljava.lang.String;)Z");
                throw e;
            }
            // Reached after success or after an IOException. The source is still null here if
            // opening the file failed.
            Util.closeQuietly(bufferedSource);
            if (matched) {
                MethodTracer.exit(4777341, "com.ellenia.wp.library.builtin.DigestVerifyHandler.verify (Ljava.io.File;Ljava.lang.String;)Z");
                return true;
            }
        }
        MethodTracer.exit(4777341, "com.ellenia.wp.library.builtin.DigestVerifyHandler.verify (Ljava.io.File;Ljava.lang.String;)Z");
        return false;
    }
}
