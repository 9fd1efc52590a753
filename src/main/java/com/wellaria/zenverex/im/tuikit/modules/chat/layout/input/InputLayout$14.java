/*
 * Completion listener for an audio recording that passes the recorder's success flag unchanged to
 * sendAudio on the InputLayout given at construction, so what happens to the recording is decided
 * there.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.input;

import com.wellaria.zenverex.im.tuikit.component.AudioRecorder;
import com.wp.apm.evilMethod.MethodTraceHelper;

class InputLayout$14 implements AudioRecorder.OnCompletionListener {
    final InputLayout inputLayout;

    InputLayout$14(InputLayout layout) {
        this.inputLayout = layout;
    }

    @Override
    public void onCompletion(Boolean success) {
        MethodTraceHelper.MethodTracer.enter(4762614, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout$8.onCompletion");
        this.inputLayout.sendAudio(success);
        MethodTraceHelper.MethodTracer.exit(4762614, "com.wellaria.zenverex.im.tuikit.modules.chat.layout.input.InputLayout$8.onCompletion (Ljava.lang.Boolean;)V");
    }
}
