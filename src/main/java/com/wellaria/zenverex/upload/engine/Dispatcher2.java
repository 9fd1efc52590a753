/*
 * Two ways to hand a record over for upload: normal or direct.
 */
package com.wellaria.zenverex.upload.engine;

import com.wellaria.zenverex.upload.db.RecordAudioInfo;

public interface Dispatcher2 {

    void executeNormal(RecordAudioInfo recordInfo);

    void executeDirect(RecordAudioInfo recordInfo);
}
