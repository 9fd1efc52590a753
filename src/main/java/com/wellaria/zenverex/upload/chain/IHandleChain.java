/*
 * Continuation handed to each receipt handler so it can pass the record onward.
 */
package com.wellaria.zenverex.upload.chain;

import com.wellaria.zenverex.upload.db.RecordAudioInfo;

public interface IHandleChain {
    void handle(RecordAudioInfo recordInfo);
}
