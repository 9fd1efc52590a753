/*
 * Everything the recorder needs is gathered in one mutable object that the other classes read
 * through getters. The audio defaults describe a single-channel AAC stream at 16000 Hz and 32000
 * bit/s, split at 10 * 60 * 1000 = 600000 ms per file, with uploads polled every 30 * 1000 = 30000
 * ms and at most 3 upload attempts. The logger is static, so printLog reaches the same sink from
 * any caller once one instance has set it. The recording folder is resolved lazily from the stored
 * context, so setContext must run before the first path is asked for.
 */
package com.wellaria.zenverex.config;

import android.content.Context;
import android.media.MediaRecorder;

import com.wellaria.zenverex.listener.RecordingOccupyListener;
import com.wellaria.zenverex.upload.chain.ReceiptHandler;
import com.wellaria.zenverex.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The recorder's settings: how it records, where the files go, how they are uploaded, and who the
 * driver is. Setters return this, so the app builds it in one chain.
 */
public class ConfigOptions {
    /** Receives the recorder's log lines. */
    public interface Logger {
        /**
         * Called once per line that printLog passes on; the implementation decides where the line
         * ends up.
         */
        void log(String msg);
    }

    /**
     * Static and shared by every ConfigOptions instance; while it is null, printLog drops its
     * message.
     */
    private static Logger logger;

    private Context context;
    private boolean debug;
    private String env = "stg";
    private boolean useService;
    private ExecutorService executorService;
    private RecordingOccupyListener recordOccupyListener;
    private String notificationTitle = "";
    private String notificationContentText = "";
    private ICreateRecordFileName createRecordFileName;
    /**
     * MediaRecorder constants; with the encoder and format below they make an ADTS AAC stream,
     * matching the ".aac" from getAudioFileFormat.
     */
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int audioSamplingRate = 16000;
    private int outputFormat = MediaRecorder.OutputFormat.AAC_ADTS;
    private int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    private int audioEncodingBitRate = 32000;
    private int audioChannels = 1;
    /**
     * Milliseconds: 10 * 60 * 1000 = 600000.
     */
    private int recordingTimeForSingleFile = 10 * 60 * 1000;
    /**
     * Null until getRecodingFileFolderPath first computes it, then kept for later calls.
     */
    private String recodingFileFolderPath;
    private boolean encryptFileV2;
    private String aesEncryptKey;
    /**
     * Final list that keeps handlers in the order they were added; getInterceptors hands out this
     * same list, so changes to it are seen here.
     */
    private final List<ReceiptHandler> interceptors = new ArrayList<>();
    /**
     * Milliseconds: 30 * 1000 = 30000.
     */
    private int pollTimeMils = 30 * 1000;
    private int maxUploadCount = 3;
    private HistoryFetcher fetchHistory;
    private String token;
    private String cityId;
    private String appName;
    private String channelId;
    private String deviceId;
    private String driverId;
    private IServerTime iServerTime;

    public static void printLog(String msg) {
        if (logger != null) {
            logger.log(msg);
        }
    }

    /**
     * An instance setter that writes the static field, so the last call from any instance replaces
     * the logger for all of them.
     */
    public ConfigOptions internalLogger(Logger logger) {
        ConfigOptions.logger = logger;
        return this;
    }

    public ConfigOptions setContext(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return context;
    }

    public ConfigOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public ConfigOptions setEnv(String env) {
        this.env = env;
        return this;
    }

    public String getEnv() {
        return env;
    }

    public ConfigOptions setUseService(boolean useService) {
        this.useService = useService;
        return this;
    }

    public boolean isUseService() {
        return useService;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public ConfigOptions setRecordOccupyListener(RecordingOccupyListener listener) {
        this.recordOccupyListener = listener;
        return this;
    }

    public RecordingOccupyListener getRecordOccupyListener() {
        return recordOccupyListener;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationContentText() {
        return notificationContentText;
    }

    /**
     * Returns void, unlike the chained setters, so it has to be called outside the build chain.
     */
    public void setICreateRecordFileName(ICreateRecordFileName createRecordFileName) {
        this.createRecordFileName = createRecordFileName;
    }

    /** The full path of the next recording: the named file in the recording folder. */
    public String getRecordFileName(String orderId) {
        // With no name creator set, null is passed on as the name to FileUtil.genRecordFileName.
        String name = createRecordFileName == null ? null : createRecordFileName.create(orderId);
        return FileUtil.genRecordFileName(getRecodingFileFolderPath(), name);
    }

    public String getRecodingFileFolderPath() {
        // Lazy, so it reads the context field at first use; if setContext has not been called yet,
        // null is what genFileDirectory gets.
        if (recodingFileFolderPath == null) {
            recodingFileFolderPath = FileUtil.genFileDirectory(context, null);
        }
        return recodingFileFolderPath;
    }

    /**
     * A fixed string, not derived from the outputFormat field.
     */
    public String getAudioFileFormat() {
        return ".aac";
    }

    /** The zip of a recording goes to the zip folder beside the recordings, named after it. */
    public String getZipPath(String filePath) {
        // The zip folder is the recording folder plus a separator and "zip", resolved by
        // genFileDirectory; the zip file's name comes from the recording's file name.
        String zipDir = FileUtil.genFileDirectory(context, getRecodingFileFolderPath() + File.separator + "zip");
        return FileUtil.genZipFilePath(zipDir, FileUtil.getFileName(filePath));
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getAudioSamplingRate() {
        return audioSamplingRate;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public int getAudioEncodingBitRate() {
        return audioEncodingBitRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public ConfigOptions setRecordingTimeForSingleFile(int recordingTimeForSingleFile) {
        this.recordingTimeForSingleFile = recordingTimeForSingleFile;
        return this;
    }

    public int getRecordingTimeForSingleFile() {
        return recordingTimeForSingleFile;
    }

    public ConfigOptions setEncryptFileV2(boolean encryptFileV2) {
        this.encryptFileV2 = encryptFileV2;
        return this;
    }

    public boolean isEncryptFileV2() {
        return encryptFileV2;
    }

    public ConfigOptions setAesEncryptKey(String aesEncryptKey) {
        this.aesEncryptKey = aesEncryptKey;
        return this;
    }

    public String getAesEncryptKey() {
        return aesEncryptKey;
    }

    public ConfigOptions addInterceptor(ReceiptHandler interceptor) {
        // No null or duplicate check, so the same handler added twice appears twice.
        interceptors.add(interceptor);
        return this;
    }

    public List<ReceiptHandler> getInterceptors() {
        return interceptors;
    }

    public ConfigOptions withPollTimeMils(int pollTimeMils) {
        this.pollTimeMils = pollTimeMils;
        return this;
    }

    public int getPollTimeMils() {
        return pollTimeMils;
    }

    public int getMaxUploadCount() {
        return maxUploadCount;
    }

    public ConfigOptions setFetchHistory(HistoryFetcher fetchHistory) {
        this.fetchHistory = fetchHistory;
        return this;
    }

    public HistoryFetcher getFetchHistory() {
        return fetchHistory;
    }

    public ConfigOptions withToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getCityId() {
        return cityId;
    }

    public ConfigOptions withDriverId(String driverId) {
        this.driverId = driverId;
        return this;
    }

    public String getDriverId() {
        return driverId;
    }

    /**
     * Same field as withDriverId, without returning this.
     */
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /** The clock of the record times (the server's); RecordUtils uses the device clock without one. */
    public interface IServerTime {
        long now();
    }

    public ConfigOptions setIServerTime(IServerTime iServerTime) {
        this.iServerTime = iServerTime;
        return this;
    }

    public IServerTime getIServerTime() {
        return iServerTime;
    }

    public ConfigOptions setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public ConfigOptions withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
