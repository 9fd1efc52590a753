/*
 * Runs receipt handlers in insertion order on one record; each one runs only when the previous
 * handler calls handle on the chain it was given.
 */
package com.wellaria.zenverex.upload.chain;

import com.wellaria.zenverex.upload.db.RecordAudioInfo;

import java.util.ArrayList;
import java.util.List;

public final class UploadHandleChain implements IHandleChain {

    private final List<ReceiptHandler> handlers;
    private int index;

    public UploadHandleChain() {
        handlers = new ArrayList<>();
    }

    @Override
    public void handle(RecordAudioInfo recordInfo) {
        if (index < handlers.size()) {
            // Incrementing first means a handler's own call back to handle runs the next handler.
            ReceiptHandler handler = handlers.get(index++);
            handler.handleReceipt(recordInfo, this);
        }
    }

    public void addHandler(ReceiptHandler handler) {
        handlers.add(handler);
    }
}
