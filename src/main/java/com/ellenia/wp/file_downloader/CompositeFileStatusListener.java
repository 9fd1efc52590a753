/*
 * Keeps at most one FileStatusListener per file type string and forwards each download status
 * event to the listener stored under that type. addListener checks its arguments and stores the
 * result of FileConfigUtils.wrapToMain rather than the listener passed in, so events reach the
 * listener through that wrapper. The notify methods read the concurrent map without locking. They
 * ignore null or empty types and do nothing when no listener is stored for the type.
 */
package com.ellenia.wp.file_downloader;

import android.text.TextUtils;

import com.ellenia.wp.file_downloader.callback.FileStatusListener;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches file status events to the {@link FileStatusListener} registered for each file type.
 */
class CompositeFileStatusListener {
   /**
    * Keys are file types exactly as given, and values are the wrapped listeners. ConcurrentHashMap
    * lets the notify methods read while addListener writes.
    */
   private final ConcurrentHashMap<String, FileStatusListener> listeners;

   CompositeFileStatusListener() {
      MethodTracer.enter(361753493, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.<init>");
      listeners = new ConcurrentHashMap<>();
      MethodTracer.exit(361753493, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.<init> ()V");
   }

   /**
    * Rejects a null type or listener with IllegalArgumentException before touching the map. An
    * empty type is accepted here, but every notify method returns early for empty types, so a
    * listener stored under one never receives events.
    */
   public void addListener(String fileType, FileStatusListener fileStatusListener) {
      MethodTracer.enter(4610501, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.addListener");
      if (fileType == null) {
         IllegalArgumentException e = new IllegalArgumentException("fileType == null");
         MethodTracer.exit(4610501, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.addListener (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;)V");
         throw e;
      }

      if (fileStatusListener == null) {
         IllegalArgumentException e = new IllegalArgumentException("fileStatusListener == null");
         MethodTracer.exit(4610501, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.addListener (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;)V");
         throw e;
      }

      try {
         // Wrapping and storing happen under the map's monitor, so concurrent addListener calls
         // run one at a time; readers do not take this lock. If wrapToMain throws, nothing is
         // stored, and the catch rethrows after recording the trace exit.
         synchronized(listeners) {
            final FileStatusListener mainFileStatusListener = FileConfigUtils.wrapToMain(FileStatusListener.class, fileStatusListener);
            // Replaces any listener already stored for this type, and the replaced one receives no
            // further events.
            listeners.put(fileType, mainFileStatusListener);
         }
      } catch (Throwable e) {
         MethodTracer.exit(4610501, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.addListener (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;)V");
         throw e;
      }
      MethodTracer.exit(4610501, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.addListener (Ljava.lang.String;Lcom.ellenia.wp.file_downloader.callback.FileStatusListener;)V");
   }

   /**
    * Forwards the flag unchanged to the listener's isDownloading method.
    */
   public void notifyDownloading(String fileType, boolean isDownloading) {
      MethodTracer.enter(1761949872, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.isDownloading");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(1761949872, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.isDownloading (Ljava.lang.String;Z)V");
         return;
      }
      // A type with no stored listener is a silent no-op rather than an error, so events for
      // unregistered types are dropped.
      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.isDownloading(isDownloading);
      }
      MethodTracer.exit(1761949872, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.isDownloading (Ljava.lang.String;Z)V");
   }

   /**
    * Passes progress through with no range check.
    */
   public void onProgress(String fileType, int progress) {
      MethodTracer.enter(4477929, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onProgress");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(4477929, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onProgress (Ljava.lang.String;I)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.onProgress(progress);
      }
      MethodTracer.exit(4477929, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onProgress (Ljava.lang.String;I)V");
   }

   /**
    * Cancellation carries no payload; only the type selects the listener.
    */
   public void onCancel(String fileType) {
      MethodTracer.enter(128700077, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onCancel");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(128700077, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onCancel (Ljava.lang.String;)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.onCancel();
      }
      MethodTracer.exit(128700077, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onCancel (Ljava.lang.String;)V");
   }

   /**
    * Forwards the decrypting flag unchanged under the same empty-type and missing-listener rules.
    */
   public void onDecrypt(String fileType, boolean isDecrypting) {
      MethodTracer.enter(881791384, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onDecrypt");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(881791384, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onDecrypt (Ljava.lang.String;Z)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.onDecrypt(isDecrypting);
      }
      MethodTracer.exit(881791384, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onDecrypt (Ljava.lang.String;Z)V");
   }

   /**
    * Forwards the verifying flag unchanged under the same rules.
    */
   public void onVerify(String fileType, boolean isVerifying) {
      MethodTracer.enter(44142824, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onVerify");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(44142824, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onVerify (Ljava.lang.String;Z)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.onVerify(isVerifying);
      }
      MethodTracer.exit(44142824, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onVerify (Ljava.lang.String;Z)V");
   }

   /**
    * The file and retryCount pass through unchanged, including a null file.
    */
   public void onSuccess(String fileType, File file, int retryCount) {
      MethodTracer.enter(963495706, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onSuccess");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(963495706, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onSuccess (Ljava.lang.String;Ljava.io.File;I)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.onSuccess(file, retryCount);
      }
      MethodTracer.exit(963495706, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onSuccess (Ljava.lang.String;Ljava.io.File;I)V");
   }

   /**
    * The exception is forwarded as given, null included.
    */
   public void onFail(String fileType, Exception e) {
      MethodTracer.enter(4580836, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onFail");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(4580836, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onFail (Ljava.lang.String;Ljava.lang.Exception;)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.onFail(e);
      }
      MethodTracer.exit(4580836, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.onFail (Ljava.lang.String;Ljava.lang.Exception;)V");
   }

   /**
    * Forwards the flag under the same empty-type and missing-listener rules as the other events.
    */
   public void brokenDownStatus(String fileType, boolean brokenDownStatus) {
      MethodTracer.enter(4483516, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.brokenDownStatus");
      if (TextUtils.isEmpty(fileType)) {
         MethodTracer.exit(4483516, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.brokenDownStatus (Ljava.lang.String;Z)V");
         return;
      }

      FileStatusListener listener = listeners.get(fileType);
      if (listener != null) {
         listener.brokenDownStatus(brokenDownStatus);
      }
      MethodTracer.exit(4483516, "com.ellenia.wp.file_downloader.CompositeFileStatusListener.brokenDownStatus (Ljava.lang.String;Z)V");
   }
}
