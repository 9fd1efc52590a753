/*
 * One processing step for a record, which may continue by calling the chain.
 */
package com.wellaria.zenverex.upload.chain;

import com.wellaria.zenverex.upload.db.RecordAudioInfo;

public interface ReceiptHandler {

    void handleReceipt(RecordAudioInfo recordInfo, IHandleChain chain);
}
