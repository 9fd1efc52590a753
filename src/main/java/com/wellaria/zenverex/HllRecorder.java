/*
 * Records audio with an Android MediaRecorder, with start and stop requests run on a background
 * executor. The synchronized startRecorder and stopRecording methods only check and set flags,
 * then submit StartRecorderRunnable or StopRecordingRunnable to the configured ExecutorService,
 * falling back to ThreadPoolUtils' executor. The runnables build, start, stop and release the
 * recorder. They report through onStartRecording, onStopRecording or onRecordingException to
 * SdkManager's RecordCallback. The volatile starting, recording and stopping flags carry state
 * between caller threads, the worker and the MediaRecorder listeners. When a start fails, the
 * microphone is probed with AudioRecord so an occupancy listener can be told.
 */
package com.wellaria.zenverex;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.core.SdkManager;
import com.wellaria.zenverex.listener.RecordCallback;
import com.wellaria.zenverex.listener.RecordingOccupyListener;
import com.wellaria.zenverex.utils.LoggerFactory;
import com.wellaria.zenverex.utils.ThreadPoolUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 录音机类
 *
 */

public class HllRecorder {

    /**
     * Written by the start runnable and read and cleared by the stop runnable, which may run on
     * different pool threads.
     */
    private volatile MediaRecorder recorder;

    /**
     * Set each time a start runs and reported to the callback on both start and stop; the next
     * start overwrites it.
     */
    private volatile String filePath;

    /**
     * Set only by onStartRecording; cleared by onStopRecording and onRecordingException.
     */
    public volatile boolean recording = false; //是否正在录音中

    public volatile boolean stopping = false; //是否正在结束中

    /**
     * Set when a start is queued; cleared when the start succeeds or fails, when the worker finds
     * recording already on, or when stopRecording is called.
     */
    public volatile boolean starting =  false; //是否开始中..


    /**
     * Returns before the recorder exists, so recording is still false on return. Requests are
     * dropped when already recording, when a repeat comes too fast by
     * LoggerFactory.isFastDoubleClick, when no ConfigOptions is set, or while an earlier start is
     * still pending.
     */
    public synchronized void startRecorder(final String orderId) {
        MethodTracer.enter(4510729, "com.wellaria.zenverex.HllRecorder.startRecorder");
        try {
            if (recording) {
                ConfigOptions.printLog("startRecorder...is isRecording please stop then start()");
                MethodTracer.exit(4510729, "com.wellaria.zenverex.HllRecorder.startRecorder (Ljava.lang.String;)V");
                return;
            }
            if(LoggerFactory.isFastDoubleClick()) {
                ConfigOptions.printLog ("fastDoubleClick");
                MethodTracer.exit(4510729, "com.wellaria.zenverex.HllRecorder.startRecorder (Ljava.lang.String;)V");
                return;
            }
            ConfigOptions options = SdkManager.getInstance().getConfigOptions();
            if (options == null) {//配置类至少要检查下吧
                ConfigOptions.printLog("...startRecorder() but configOptions is null");
                MethodTracer.exit(4510729, "com.wellaria.zenverex.HllRecorder.startRecorder (Ljava.lang.String;)V");
                return;
            }

            if (starting) {
                ConfigOptions.printLog("startRecorder...is isStarting please stop then start()");
                MethodTracer.exit(4510729, "com.wellaria.zenverex.HllRecorder.startRecorder (Ljava.lang.String;)V");
                return;
            }

            // Set before submitting, so a second call while the runnable is still queued is
            // rejected by the check above. If submitting throws, the catch leaves this true until
            // stopRecording clears it.
            starting = true;

            if (options.getExecutorService() == null) {
                ThreadPoolUtils.getInstance().getExecutor().execute(new HllRecorder.StartRecorderRunnable(options, orderId));
            } else {
                options.getExecutorService().execute(new HllRecorder.StartRecorderRunnable(options, orderId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4510729, "com.wellaria.zenverex.HllRecorder.startRecorder (Ljava.lang.String;)V");
    }


    /**
     * 停止录音
     */
    public synchronized void stopRecording() {
        MethodTracer.enter(4810092, "com.wellaria.zenverex.HllRecorder.stopRecording");
        try {
            // A stop already in flight makes repeat calls return until its runnable clears the
            // flag.
            if(stopping) {
                MethodTracer.exit(4810092, "com.wellaria.zenverex.HllRecorder.stopRecording ()V");
                return;
            }

            stopping = true;
            // Clearing starting lets a new start be queued even while this stop is pending.
            starting = false;

            ConfigOptions options = SdkManager.getInstance().getConfigOptions();
            if (options != null && options.getExecutorService() != null) {
                options.getExecutorService().execute(new HllRecorder.StopRecordingRunnable());
            } else {
                ThreadPoolUtils.getInstance().getExecutor().execute(new HllRecorder.StopRecordingRunnable());
            }
        } catch (Exception e) {
            // Reset only when submitting the stop fails, so a later stop can try again.
            stopping = false;
            e.printStackTrace();
        }

        MethodTracer.exit(4810092, "com.wellaria.zenverex.HllRecorder.stopRecording ()V");
    }

    class StopRecordingRunnable implements Runnable {

        @Override
        public void run() {
            MethodTracer.enter(4351243, "com.wellaria.zenverex.HllRecorder$StopRecordingRunnable.run");
            // With no recorder, meaning never started or already stopped, only the stopping flag
            // is cleared and no stop callback fires.
            if (recorder != null) {
                if (recording) {
                    // MediaRecorder.stop throws a RuntimeException if no valid audio was captured;
                    // the exception is printed and the reference is still cleared below.
                    try {

                        recorder.stop();
                        recorder.reset();
                        recorder.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                recorder = null;
                // Runs even when stop failed, so the callback always gets the file path once a
                // recorder existed.
                onStopRecording();
            }
            stopping = false;
            MethodTracer.exit(4351243, "com.wellaria.zenverex.HllRecorder$StopRecordingRunnable.run ()V");
        }
    }

    /**
     * Keeps the options and order id as they were when the start was requested.
     */
    class StartRecorderRunnable implements Runnable {

        private final ConfigOptions options;
        private final String orderId;

        public StartRecorderRunnable(ConfigOptions options, String orderId) {
            this.options = options;
            this.orderId = orderId;
        }


        @Override
        public void run() {
            MethodTracer.enter(4354535, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.run");
            try {
                // Checked again on the worker, since state may change between submitting and
                // running.
                if (recording) {
                    starting = false;
                    ConfigOptions.printLog("StartRecorderRunnable...is isRecording please stop then start()");
                    MethodTracer.exit(4354535, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.run ()V");
                    return;
                }
                filePath = options.getRecordFileName(orderId);
                // The setters follow MediaRecorder's required order: source before output format,
                // format before encoder and output file, all before prepare and start.
                recorder = new MediaRecorder();
                recorder.setAudioSource(options.getAudioSource());
                recorder.setAudioSamplingRate(options.getAudioSamplingRate());
                recorder.setOutputFormat(options.getOutputFormat());
                recorder.setAudioEncoder(options.getAudioEncoder());
                recorder.setAudioEncodingBitRate(options.getAudioEncodingBitRate());
                recorder.setAudioChannels(options.getAudioChannels());
                recorder.setOutputFile(filePath);
                // Limit in milliseconds; when it is reached, the info listener below receives
                // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
                recorder.setMaxDuration(options.getRecordingTimeForSingleFile());
                recorder.setOnInfoListener((mediaRecorder, what, extra) -> {
                    /*
                    以下是MediaRecorder的what常量 MediaRecorder.OnInfoListener.onInfo方法
                    MEDIA_RECORDER_INFO_UNKNOWN  = 1;//表示未知错误消息
                    MEDIA_RECORDER_INFO_MAX_DURATION_REACHED = 800;//表示指定的录制时间到了
                    MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED = 801;//表示录制已经达到了文件大小的限制
                     */
                    MethodTracer.enter(4835388, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.lambda$run$0");
                    // Reaching the duration limit ends recording through the same stopRecording
                    // path as a manual stop; other info codes are ignored.
                    if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
                        try {
                            stopRecording();
                            ConfigOptions.printLog("Maximum Duration Reached setNextOutputFile...");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    MethodTracer.exit(4835388, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.lambda$run$0 (Landroid.media.MediaRecorder;II)V");
                });
                recorder.setOnErrorListener((mr, what, extra) -> {
                    MethodTracer.enter(4836321, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.lambda$run$1");
                    // Only logs the error; the recorder is not stopped here. When this start had
                    // no order id, the helper's whole order-id list is logged instead.
                    if (!TextUtils.isEmpty(orderId)) {
                        ConfigOptions.printLog("MediaRecorder录音内部异常回调事件：" + "what="
                                + what + " extra=" + extra + " orderId=" + orderId);
                    } else {
                        ConfigOptions.printLog("MediaRecorder录音内部异常回调事件：" + "what="
                                + what + " extra=" + extra + " orderIds="
                                + HllRecordHelper.getInstance().getOrderIds());
                    }
                            /*
                            以下是MediaRecorder的what常量
                            1表示未知错误消息
                            100表示媒体服务器进程已经死了。
                             */
                    MethodTracer.exit(4836321, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.lambda$run$1 (Landroid.media.MediaRecorder;II)V");
                });
                // Any exception from setup, prepare or start lands in the catch below.
                recorder.prepare();
                recorder.start();
                onStartRecording();
            } catch (Exception e) {
                // The half-built recorder is reset, released and cleared, so a later stop runnable
                // finds null and skips the stop callback.
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                onRecordingException(e);
            }
            MethodTracer.exit(4354535, "com.wellaria.zenverex.HllRecorder$StartRecorderRunnable.run ()V");
        }
    }

    private void onRecordingException(Exception e) {
        MethodTracer.enter(4604041, "com.wellaria.zenverex.HllRecorder.onRecordingException");
        // Clears recording and starting so a new start can be tried; stopping is left as it is.
        recording = false;
        starting  = false;
        ConfigOptions options = SdkManager.getInstance().getConfigOptions();

        if (options != null && options.getRecordOccupyListener() != null) {
            // The microphone is probed only when an occupancy listener is configured, and the
            // listener is called only if the probe fails.
            if (!validateMicAvailability()) {
                RecordingOccupyListener listener = LoggerFactory.proxy(RecordingOccupyListener.class,
                        options.getRecordOccupyListener());
                listener.onRecordingOccupy();
            }
        }

        RecordCallback callback = SdkManager.getInstance().getRecordCallback();
        if (callback != null) {
            // The error callback is called after the occupancy check, whether or not the mic was
            // found busy.
            callback.onError(e);
        }
        MethodTracer.exit(4604041, "com.wellaria.zenverex.HllRecorder.onRecordingException (Ljava.lang.Exception;)V");
    }

    private void onStartRecording() {
        MethodTracer.enter(1214849511, "com.wellaria.zenverex.HllRecorder.onStartRecording");
        recording = true;
        // Also clears stopping and starting, so the recorder is ready for a later stop.
        stopping = false;
        starting = false;
        RecordCallback callback = SdkManager.getInstance().getRecordCallback();
        if (callback != null) {
            callback.onStart(filePath);
        }
        MethodTracer.exit(1214849511, "com.wellaria.zenverex.HllRecorder.onStartRecording ()V");
    }

    private void onStopRecording() {
        MethodTracer.enter(4855425, "com.wellaria.zenverex.HllRecorder.onStopRecording");
        // Only recording is cleared here; StopRecordingRunnable clears stopping after this
        // returns.
        recording = false;
        RecordCallback callback = SdkManager.getInstance().getRecordCallback();
        if (callback != null) {
            callback.onStop(filePath);
        }
        MethodTracer.exit(4855425, "com.wellaria.zenverex.HllRecorder.onStopRecording ()V");
    }


    /**
     * 检查麦克风的可用性
     */
    public boolean validateMicAvailability() {
        MethodTracer.enter(1523996, "com.wellaria.zenverex.HllRecorder.validateMicAvailability");
        // Starts as available; an exception anywhere in the probe reports the mic as
        // unavailable.
        boolean available = true;
        AudioRecord recorder = null;
        try {
            // Probe at 44100 Hz mono with a 44100-byte buffer. The state must be STOPPED right
            // after construction and RECORDING after startRecording; either mismatch marks the mic
            // unavailable.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT, 44100);
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } catch (Exception e) {
            available = false;
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                // Released on every path, including when construction worked but a later call
                // threw.
                recorder.release();
            }
        }
        MethodTracer.exit(1523996, "com.wellaria.zenverex.HllRecorder.validateMicAvailability ()Z");
        return available;
    }
}
