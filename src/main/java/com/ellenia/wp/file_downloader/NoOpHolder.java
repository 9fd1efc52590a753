package com.ellenia.wp.file_downloader;

/**
 * Interface with a shared empty instance.
 */
public interface NoOpHolder {
   /**
    * One shared instance. It carries no state, so every user can share it.
    */
   NoOpHolder INSTANCE = new NoOpHolder() {

   };
}
