/*
 * Drives two update paths from one singleton: a full-version check through the upgrade library,
 * and a fetch of hot-fix patch and paladin files through the file downloader. init must run first,
 * because later calls read the stored application context. checkUpgrade hands results to a
 * CusUpgradeListener. That listener shows a VersionUpgradeDialog, downloads the APK with live
 * progress in the OK button, and launches the install; a failed check registers a fallback
 * auto-check listener. checkTinkerPatch, gated by a config switch, sets up the downloader and then
 * fetches both file types. It installs a newer patch through Tinker and stores the paladin text
 * file's path in the key-value store.
 */
package com.wellaria.zenverex.cdriver.common.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenverex.wp.upgrademanager.AppVersionInfo;
import cn.zenverex.wp.upgrademanager.DownloadedApk;
import cn.zenverex.wp.upgrademanager.Mount;
import cn.zenverex.wp.upgrademanager.UpgradeEnv;
import cn.zenverex.wp.upgrademanager.UpgradeError;
import cn.zenverex.wp.upgrademanager.callback.DownloadListener;
import cn.zenverex.wp.upgrademanager.callback.SimpleUpgradeListener;
import cn.zenverex.wp.upgrademanager.callback.UpgradeListener;
import cn.zenverex.wp.upgrademanager.report.ReportEnv;
import cn.zenverex.wp.upgrademanager.report.Reporter;

import com.ellenia.wp.file_downloader.FileConfig;
import com.ellenia.wp.file_downloader.FileConfigEnv;
import com.ellenia.wp.file_downloader.listener.DownloadListener2;
import com.ellenia.wp.file_downloader.callback.FileDownloadCallback;
import com.igexin.sdk.PushManager;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.R;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.utils.DrawableUtils;
import com.wellaria.zenverex.cdriver.common.utils.FileDownloaderUtil;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import okhttp3.HttpUrl;

public class VersionUpgradeManager {

    /**
     * Application-level context stored by init. The dialog and listener read it through
     * getInstance() for strings, colors, toasts and the APK install, so init must run before any
     * of them.
     */
    private Context appContext;
    /**
     * Created lazily by getInstance.
     */
    private static VersionUpgradeManager instance;
    /**
     * Outcome of the latest check: set true when a new version is reported and false when none is;
     * a failed check leaves it unchanged.
     */
    private boolean newVersionFound; // 是否有新版本更新
    /**
     * Latch set on the first checkUpgrade call, so later automatic checks in the same process
     * return early; a manual check bypasses it.
     */
    private boolean upgradeChecked; // 是否检查过升级
    /**
     * True from the moment an upgrade dialog is shown until the user taps cancel or starts a
     * download. It is static, so it spans every listener instance.
     */
    public static boolean dialogShowing; // dialog弹窗是否在显示
    /**
     * Version of the last downloaded patch that was newer than the stored patch_version. It is set
     * before the install is attempted.
     */
    public static int savedFileVersion;

    private VersionUpgradeManager() {
    }

    /**
     * Creates the instance on the first call. The second null test inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static VersionUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (VersionUpgradeManager.class) {
                if (instance == null) {
                    instance = new VersionUpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the context for later calls, initialises the upgrade library with it, and points the
     * reporter at the report URL.
     */
    public void init(Context context) {
        this.appContext = context;
        Mount.init(context);
        Reporter.setEnv(getReportEnv());
    }

    private void setNewVersion(boolean isNewVersion) {
        this.newVersionFound = isNewVersion;
    }

    /**
     * Automatic check: does nothing if a check already ran in this process.
     */
    public void checkUpgrade(Context activity) {
        checkUpgrade(activity, false);
    }

    /**
     * custom true marks a user-triggered check. It ignores the upgradeChecked latch and makes the
     * listener show a toast when no new version exists.
     */
    public void checkUpgrade(Context activity, boolean custom) {
        if (upgradeChecked && !custom) {
            // 已经检查升级过了，直接返回
            return;
        }
        // Latched before the request is sent, so even a failed check blocks later automatic ones.
        upgradeChecked = true;

        // Push client id sent with the request. It is read through appContext, so init must have
        // been called.
        String pushClientId = PushManager.getInstance().getClientid(appContext);

        // Asks for the latest version and lets the library download automatically on Wi-Fi with
        // multiple threads. Every result goes to a new listener bound to this caller's context.
        Mount.buildUpgrade()
                .env(getUpgradeEnv())
                .latest()
                .autoDownloadOnWifi(true)
                .isMutiThread(true)
                .pushId(pushClientId)
                .upgrade(new CusUpgradeListener(activity, custom));

    }

    /**
     * Entry point for the hot-patch path. It returns without any network work when the config
     * value patch_switch is false; that value defaults to true when unset.
     */
    public void checkTinkerPatch(Context context) {

        if (!HllConfigUtil.getValue("patch_switch", Boolean.class, true)) {
            LogUtils.debug("versionUpgradeManager", "patch_switch off");
            return;
        }

        // Configures the file downloader with the same app host used for upgrade checks, right
        // before checkFileConfig fetches.
        FileConfig.builder()
                .context(context)
                .env(new FileConfigEnv(ApiRoute.getInstance().getMdapAppHost()))
                .setEnabled(true)
                .init();

        checkFileConfig(context);
    }

    /**
     * Report endpoint, passed through ApiClient.redirect before use.
     */
    private ReportEnv getReportEnv() {
        return new ReportEnv(ApiClient.redirect(ApiRoute.getInstance().getReportEnvUrl()));
    }

    private UpgradeEnv getUpgradeEnv() {
        // Upgrade requests go to the same host as FileConfig (https, port 443), or to the base-URL
        // setting when it is set.
        HttpUrl url = HttpUrl.get(ApiClient.redirect("https://" + ApiRoute.getInstance().getMdapAppHost()));
        // Only scheme, host and port are kept; any path in the redirected URL is dropped.
        return new UpgradeEnv(url.scheme(), url.host(), url.port());
    }

    /**
     * 修复热点+paladin
     */
    private void checkFileConfig(Context context) {
        // Requests config for both file types in one call. onStart then starts the patch and
        // paladin downloads, while onError and onComplete only log.
        FileConfig.buildFileConfig()
                .setFileTypeArray(new String[]{getHotFixFileType(), getPaladinFileType()})
                .fetchFileConfig(new DownloadListener2() {
                    @Override
                    public void onStart() {

                        LogUtils.offlineLogger().info("versionUpgradeManager", "HotFix onUpdateMessage");

                        //补丁2.0
                        checkTinkerV2(context);
                        //ui混淆
                        checkPaladinFile();
                    }

                    @Override
                    public void onError(Exception error) {
                        LogUtils.offlineLogger().error("versionUpgradeManager", error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.offlineLogger().info("versionUpgradeManager", "HotFix onNoUpdateMessage");
                    }
                });
    }

    /**
     * 检查补丁更新
     */
    private void checkTinkerV2(Context context){

        // Fetches the hot-fix file. The progress, decrypt, verify and cancel callbacks only log;
        // only onSuccess acts on the result.
        FileConfig.getFile(getHotFixFileType(), true, new FileDownloadCallback() {

            @Override
            public void onProgress(int progress) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "onProgress:" + progress);
            }

            @Override
            public void setWifiOnly(boolean wifiOnly) {

            }

            @Override
            public void isDownloading(boolean isDownloading) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "isDownloading:" + isDownloading);
            }

            @Override
            public void onDecrypt(boolean decrypted) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "onDecrypt:" + decrypted);
            }

            @Override
            public void onVerify(boolean verified) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "onVerify:" + verified);
            }

            @Override
            public void onCancel() {
                LogUtils.offlineLogger().info("versionUpgradeManager", "onCancel");
            }


            @Override
            public void onSuccess(File file, int version) {

                // Stored patch version to compare against. A downloaded file whose version is not
                // strictly greater is ignored; for example, stored 5 with download 5 returns here.
                int localPatchVersion = KvEngine.withDefault().getInt("patch_version");

                LogUtils.offlineLogger().info("versionUpgradeManager",
                        String.format(Locale.getDefault(), "onSuccess-->fileVersion: %d, patchVersion: %d", version, localPatchVersion));
                if( localPatchVersion >= version){
                    return;
                }

                // Recorded before the file is checked, so it holds even when the rename below
                // fails or the path matches neither extension.
                savedFileVersion = version;

                // Extension checks are substring tests on the whole absolute path. .zip is tried
                // first, so a path containing both markers takes the zip branch.
                if(file != null && file.getAbsolutePath().contains(".zip")) {
                    LogUtils.offlineLogger().info("versionUpgradeManager",
                            "onSuccess--> Zip Path:"+file.getAbsolutePath());
                    // String.replace changes every .zip in the path, not just the last one; for
                    // example, /cache/p.zip becomes /cache/p.apk.
                    String replacePath = file.getAbsolutePath().replace(".zip", ".apk");
                    File apkPatch = new File(replacePath);
                    // The patch is handed to Tinker under an .apk path; if renameTo returns false,
                    // the patch is not applied.
                    boolean rename = file.renameTo(apkPatch);
                    if (rename){
                        LogUtils.offlineLogger().info("versionUpgradeManager",
                                "onSuccess-->replacePath:" + replacePath);
                        TinkerInstaller.onReceiveUpgradePatch(context, apkPatch.getAbsolutePath());
                        LogUtils.offlineLogger().info("versionUpgradeManager",
                                "start to hotfix with .Zip");
                    }
                } else if(file != null && file.getAbsolutePath().contains(".apk")){
                    LogUtils.offlineLogger().info("versionUpgradeManager",
                            "onSuccess--> Apk Path:"+file.getAbsolutePath());
                    // An .apk file is passed to Tinker at its existing path.
                    TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
                    LogUtils.offlineLogger().info("versionUpgradeManager",
                            "start to hotfix with .Apk");
                }

            }

            @Override
            public void onFail(Exception exception) {

                // Failure is only logged. The stored patch version is untouched, so a later run
                // compares against the same value.
                LogUtils.offlineLogger().info("versionUpgradeManager", exception.getMessage());
            }
        });
    }

    /**
     * 获取补丁文件名
     */
    private String getHotFixFileType() {
        return FileDownloaderUtil.getHotFixFileType();
    }

    /**
     * 检查paladin的混淆支持文件
     */
    private void checkPaladinFile() {
        // Fetches the paladin file with the same callback shape as the patch. Success with a .txt
        // path stores that path; failure clears it.
        FileConfig.getFile(getPaladinFileType(), true, new FileDownloadCallback() {

            @Override
            public void onProgress(int progress) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "paladin onProgress:" + progress);
            }

            @Override
            public void setWifiOnly(boolean wifiOnly) {

            }

            @Override
            public void isDownloading(boolean isDownloading) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "paladin isDownloading:" + isDownloading);
            }

            @Override
            public void onDecrypt(boolean decrypted) {

                LogUtils.consoleLogger().info("versionUpgradeManager", "paladin onDecrypt:" + decrypted);

            }

            @Override
            public void onVerify(boolean verified) {
                LogUtils.offlineLogger().info("versionUpgradeManager", "paladin onVerify:" + verified);
            }

            @Override
            public void onCancel() {
                LogUtils.offlineLogger().info("versionUpgradeManager", "paladin onCancel");
            }

            @Override
            public void onSuccess(File file, int version) {

                LogUtils.offlineLogger().info("versionUpgradeManager",
                        String.format(Locale.getDefault(), "paladin onSuccess-->fileVersion: %d", version));

                // Only a .txt path is stored. A successful download with any other path leaves the
                // previously stored value in place.
                if(file != null && file.getAbsolutePath().contains(".txt")) {
                    LogUtils.offlineLogger().info("versionUpgradeManager",
                            "paladin onSuccess--> Txt Path: " + file.getAbsolutePath());
                    KvEngine.withDefault().putString("HLLProfilePersonInfoPage-bundle", file.getAbsolutePath());
                }
            }

            @Override
            public void onFail(Exception error) {
                LogUtils.offlineLogger().info("versionUpgradeManager", error.getMessage());
                // On failure, replaces any previously stored path with an empty string.
                KvEngine.withDefault().putString("HLLProfilePersonInfoPage-bundle", "");
            }
        });
    }

    /**
     * 获取paladin的文件名
     */
    private String getPaladinFileType() {
        return FileDownloaderUtil.getPaladinRemoteFileType();
    }

    /**
     * Upgrade prompt shown as a non-cancelable dialog fragment. The OK button text doubles as the
     * download progress display, and an empty cancel text hides the cancel button for forced
     * updates.
     */
    public static class VersionUpgradeDialog extends DialogFragment implements View.OnClickListener {

        private TextView cancelButton;
        private TextView okButton;
        private String version;
        private TextView contentView;
        private String cancelText;

        private String upgradeContent;
        private String okText;

        /**
         * Receives OK and cancel taps; while it is null, clicks do nothing.
         */
        private VersionUpgradeDialogListener listener;

        public interface VersionUpgradeDialogListener {
            void onCancel(VersionUpgradeDialog dialog);

            void onOk(VersionUpgradeDialog dialog);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // getDialog() is null when the fragment is not shown as a dialog, so all window setup
            // is guarded.
            final Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Neither back nor outside taps close it, so the only exits are the two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    // A transparent window lets the backgrounds set in initViewBg define the
                    // visible shape.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            }
            return inflater.inflate(R.layout.hll_app_common_dialog_version_upgrade, container, false);
        }

        /**
         * Values go into the arguments bundle rather than fields, so they survive the fragment
         * being recreated. Call this before show, since initData reads them in onViewCreated.
         */
        public void setData(String version, String upgradeContent, String okText, String cancelText) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_update_version", version);
            bundle.putString("extra_content", upgradeContent);
            bundle.putString("extra_ok_text", okText);
            bundle.putString("extra_cancel_text", cancelText);
            setArguments(bundle);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Must run before the views are filled, because it loads the fields from the
            // arguments.
            initData();

            TextView versionView = view.findViewById(R.id.tv_version);
            // Prefixes V; for example, version 6.2.1 shows as V6.2.1.
            versionView.setText(String.format("V%s", version));
            cancelButton = view.findViewById(R.id.tv_cancel);
            okButton = view.findViewById(R.id.tv_ok);
            contentView = view.findViewById(R.id.tv_upgrade_content);
            contentView.setText(upgradeContent);

            cancelButton.setText(cancelText);
            // 强制更新（取消按钮不显示）
            if (TextUtils.isEmpty(cancelText)) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }
            okButton.setText(okText);

            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);

            NestedScrollView nestedScrollView = view.findViewById(R.id.nsv_content);
            // 清除内容与按钮的焦点
            clearFocus(nestedScrollView);
            clearFocus(cancelButton);
            clearFocus(okButton);
            // Runs last because it styles cancelButton and okButton, which are assigned above.
            initViewBg(view);

        }

        private void initData() {
            Bundle bundle = getArguments();
            // Without arguments every field stays null: the version shows as Vnull and the cancel
            // button is hidden.
            if (bundle == null) {
                return;
            }
            version = bundle.getString("extra_update_version");
            upgradeContent = bundle.getString("extra_content");
            okText = bundle.getString("extra_ok_text");
            cancelText = bundle.getString("extra_cancel_text");
        }

        private void clearFocus(View view) {
            view.clearFocus();
            view.setFocusable(false);
        }

        private void initViewBg(@NonNull View view) {
            // Backgrounds are built in code with a radius argument of 8. The button colors are
            // resolved through the manager's appContext, so init must have run.
            view.findViewById(R.id.view_bottom_bg).setBackground(DrawableUtils.getBottomDrawable(8.0F, Color.WHITE));
            cancelButton.setBackground(DrawableUtils.getBgDrawable(ContextCompat.getColor(VersionUpgradeManager.getInstance().appContext, R.color.hll_app_common_white_F5F7FA), 8.0F));
            okButton.setBackground(DrawableUtils.getBgDrawable(ContextCompat.getColor(VersionUpgradeManager.getInstance().appContext, R.color.hll_app_common_blue_1aEBEFF5), 8.0F));
        }

        @Override
        public void onClick(View v) {
            // Both ids are tested independently; a view matching neither, or a missing listener,
            // is ignored.
            int viewId = v.getId();
            if (listener != null) {
                if (viewId == R.id.tv_ok) {
                    listener.onOk(this);
                }
                if (viewId == R.id.tv_cancel) {
                    listener.onCancel(this);
                }
            }
        }

        /**
         * Keeps okText in sync with the button. Views are null-checked because progress can arrive
         * when no view exists.
         */
        public void updateOkText(String okText) {
            this.okText = okText;
            if (okButton != null) {
                okButton.setText(okText);
            }
            // 下载中，取消按钮不显示
            if (cancelButton != null) {
                cancelButton.setVisibility(View.GONE);
            }
        }

        /**
         * Undoes updateOkText after a failed download. Cancel is shown again only for non-forced
         * updates, where cancelText is non-empty.
         */
        public void resetOkText(String okText) {
            this.okText = okText;
            if (okButton != null) {
                okButton.setText(okText);
            }
            // 强制更新（取消按钮不显示）、取消按钮不显示文本置空
            if (cancelButton != null) {
                if (TextUtils.isEmpty(cancelText)) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * True only while the fragment is resumed and its dialog window is showing. Callers use it
         * to skip dismissing or resetting a dialog that is gone or paused.
         */
        public boolean isShowing() {
            Dialog dialog = getDialog();
            if (dialog != null) {
                return isResumed() && getDialog().isShowing();
            } else {
                return false;
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Gravity is applied in onStart, once the window of the shown dialog exists.
            initDialogStyle();
        }

        private void initDialogStyle() {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.CENTER);
                }
            }
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            // Replaces DialogFragment.show so the add transaction commits with state loss allowed.
            // A check result that arrives after the activity saved its state can then still show
            // the dialog instead of throwing.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

        @Override
        public void dismiss() {
            // Same state-loss allowance when closing, so a dismiss from a download callback after
            // onSaveInstanceState does not throw.
            dismissAllowingStateLoss();
        }

        public void setListener(VersionUpgradeDialogListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Receives upgrade-library results for one checkUpgrade call and owns the download flow
     * started from its dialog. downloadState lives per instance, so each new check starts at 0.
     */
    private static class CusUpgradeListener implements UpgradeListener {

        private Context context;
        /**
         * Weak, so a pending result does not keep the calling activity alive.
         */
        private WeakReference<Context> contextRef;
        /**
         * Whole megabytes parsed from the version's size string. It stays 0 until parseAppSize
         * succeeds, so progress then reads (0/0M).
         */
        private int appSizeMb;
        private int downloadState = 0; // 下载状态:0-未下载；1-下载中；2-下载完成
        private boolean manualCheck; // 是否手动检查更新

        public CusUpgradeListener(Context context, boolean manualCheck) {
            this.manualCheck = manualCheck;
            contextRef = new WeakReference<>(context);
            // Toast uses the application context. The dialog uses the weak reference and appears
            // only while it still refers to an AppCompatActivity.
            this.context = context != null ? context.getApplicationContext() : null;
        }

        /**
         * Reached through onDownloaded, for example after the library's automatic Wi-Fi download;
         * it only logs and does not install.
         */
        public void handleDownloaded(DownloadedApk apk) {
            LogUtils.debug("versionUpgradeManager", "下载成功 ");
        }

        public void handleNewVersion(AppVersionInfo appVersionInfo) {
            LogUtils.debug("versionUpgradeManager", "更新信息 -> " + appVersionInfo);
            setNewVersionFlag(true);
            // 用户点击更新按钮调起下载
            showUpgradeDialog(appVersionInfo);
        }

        /**
         * Picture-and-text updates are only logged; no dialog is shown.
         */
        public void handleMultiInfoVersion(AppVersionInfo appVersionInfo) {
            LogUtils.debug("versionUpgradeManager", "图文更新 ");
        }

        /**
         * Callbacks arrive as Object and are cast to the library types; any other type would throw
         * ClassCastException.
         */
        @Override
        public void onDownloaded(Object o) {
            //下载成功
            handleDownloaded((DownloadedApk) o);
        }

        @Override
        public void onNewVersion(Object o) {
            //有新版本
            handleNewVersion((AppVersionInfo) o);
        }

        @Override
        public void onNewVersionWithMultiInfo(Object o) {
            //图文更新
            handleMultiInfoVersion((AppVersionInfo) o);

        }

        @Override
        public void onNoNewVersion() {
            //没有新版本
            LogUtils.debug("versionUpgradeManager", "无更新版本 ");
            setNewVersionFlag(false);
            // Only a user-started check shows the toast; automatic checks stay silent.
            if (manualCheck){
                Toast.makeText(context,"当前已是最新版本",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onFailure(UpgradeError upgradeError) {
            //其它原因失败，如获取最新版本信息失败
            LogUtils.debug("versionUpgradeManager", "更新失败 -> " + (upgradeError != null ? upgradeError.getMessage() : ""));
            LogUtils.onlineLogger().warn("hll_upgrade", upgradeError != null ? upgradeError.getMessage() : "更新失败");
            // After any failure, a fallback listener is registered for the library's automatic
            // checks, which can still raise the dialog later.
            backupUpgradeListener();
        }

        /**
         * 设置是否检测到新版本标志值
         */
        private void setNewVersionFlag(boolean flag) {
            VersionUpgradeManager.getInstance().setNewVersion(flag);
        }

        /**
         * 更新弹窗
         */
        private void showUpgradeDialog(final AppVersionInfo appVersionInfo) {
            // Nothing is shown if the weak reference was cleared or the caller is not an
            // AppCompatActivity, such as an application context; the new-version flag is still
            // set.
            if (contextRef.get() instanceof AppCompatActivity) {
                boolean isForce = isForce(appVersionInfo);
                VersionUpgradeDialog dialog = new VersionUpgradeDialog();
                dialog.setData(getUpdateVersion(appVersionInfo),
                        getUpdateContent(appVersionInfo),
                        ((AppCompatActivity) contextRef.get()).getString(R.string.hll_app_common_upgrade_dialog_ok_btn),
                        isForce ? null : ((AppCompatActivity) contextRef.get()).getString(R.string.hll_app_common_upgrade_dialog_cancel_btn));
                dialog.setListener(new VersionUpgradeDialog.VersionUpgradeDialogListener() {
                    @Override
                    public void onCancel(VersionUpgradeDialog dialog1) {
                        // Cancel only closes the dialog; downloadState is untouched.
                        dialog1.dismiss();
                        dialogShowing = false;
                    }

                    @Override
                    public void onOk(VersionUpgradeDialog dialog2) {
                        //判断是否可以点击
                        if (checkOkBtnStatus(appVersionInfo, dialog2)) {
                            // Order matters: the size is parsed before the download so the
                            // progress text can use it. The OK text switches to the downloading
                            // label as soon as the download starts.
                            parseAppSize(appVersionInfo); // 获取安装包大小
                            downloadApk(appVersionInfo, dialog2); // 下载安装包
                            updateDialogOkButtonText(dialog2); // 更新“更新”按钮文本
                            dialogShowing = false;
                        }
                    }
                });
                dialog.show(((AppCompatActivity) contextRef.get()).getSupportFragmentManager(), dialog.getClass().getSimpleName());
                dialogShowing = true;
            }
        }

        // 是否可以点击“更新”按钮
        private boolean checkOkBtnStatus(final AppVersionInfo appVersionInfo, VersionUpgradeDialog dialog2) {
            // Maps downloadState to the tap outcome. State 0 allows a download (true) and state 1
            // ignores the tap (false). State 2 relaunches the install of the library's cached APK,
            // closes the dialog unless the update is forced, and also returns false.
            boolean canOkBtnClick = false;
            if (downloadState == 2) {
                // 下载完成后再次调用安装apk
                if (Mount.getDownloadedApk() != null) {
                    apkInstall(Mount.getDownloadedApk());
                    dismissDialog(appVersionInfo, dialog2);
                }
            } else if (downloadState != 1) {
                canOkBtnClick = true;
            }
            return canOkBtnClick;
        }

        // 更新弹窗“更新”按钮文本
        private void updateDialogOkButtonText(VersionUpgradeDialog dialog2) {
            // Label without progress numbers; notifyDownloadProgress appends them once progress
            // arrives.
            String okDownloadText = VersionUpgradeManager.getInstance().appContext.getString(R.string.hll_app_common_upgrade_dialog_download_btn);
            dialog2.updateOkText(okDownloadText);
        }

        // 下载安装包
        private void downloadApk(final AppVersionInfo appVersionInfo, VersionUpgradeDialog dialog2) {
            // Set before the request, so taps during the download are rejected by
            // checkOkBtnStatus.
            setDownloadState(1);
            Mount.download(appVersionInfo, new DownloadListener() {
                @Override
                public void onDownloadSuccess(Object o) {
                    handleDownloadSuccess((DownloadedApk) o);
                }

                // Launches the install, closes the dialog for non-forced updates, then moves to
                // state 2. A later OK tap on a still-open forced dialog then reinstalls instead of
                // downloading again.
                public void handleDownloadSuccess(DownloadedApk downloadedApk) {
                    apkInstall(downloadedApk); // 调起安装apk
                    dismissDialog(appVersionInfo, dialog2);
                    setDownloadState(2);
                }

                @Override
                public void onProgressChanged(int progress) {
                    notifyDownloadProgress(dialog2, progress);
                }

                @Override
                public void onDownloadCancelled() {
                    LogUtils.debug("versionUpgradeManager", "下载取消 -> ");
                }

                @Override
                public void onDownloadFailure(UpgradeError upgradeError) {
                    LogUtils.debug("versionUpgradeManager", "下载失败 -> " + (upgradeError != null ? upgradeError.getMessage() : ""));
                    // Shows an alert toast; downloadFail then returns the state to 0, so OK can
                    // start a new download.
                    ToastUtils.show(VersionUpgradeManager.getInstance().appContext.getString(R.string.hll_app_common_download_fail), ToastUtils.ToastType.ALERT);
                    downloadFail(dialog2);
                }

            });
        }

        // 非强制升级的话关闭弹窗
        private void dismissDialog(final AppVersionInfo appVersionInfo, VersionUpgradeDialog dialog2) {
            // A forced-update dialog stays open after the install is launched, so tapping OK again
            // reinstalls through checkOkBtnStatus.
            if (!isForce(appVersionInfo)) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                }
            }
        }

        // apk安装
        private void apkInstall(DownloadedApk downloadedApk) {
            if (downloadedApk != null) {
                // The install runs with the manager's application context.
                downloadedApk.install(VersionUpgradeManager.getInstance().appContext); // 调起安装
            }
        }

        // 下载失败
        private void downloadFail(VersionUpgradeDialog dialog2) {
            setDownloadState(0);
            resetDialogOkButtonText(dialog2);
        }

        // 更新弹窗“更新”按钮文本
        private void resetDialogOkButtonText(VersionUpgradeDialog dialog2) {
            // Skipped when the dialog is not resumed and showing, which leaves its text as it was.
            if (dialog2.isShowing()) {
                String okText = VersionUpgradeManager.getInstance().appContext.getString(R.string.hll_app_common_upgrade_dialog_ok_btn);
                dialog2.resetOkText(okText);
            }
        }

        // 更新下载进度
        private void notifyDownloadProgress(VersionUpgradeDialog dialog2, int progress) {
            // For example, 45 percent of a 20 MB package gives the downloading label followed by
            // (9/20M).
            String downloadProgress = getCurProgress(progress); // 当前下载进度
            String okDownloadText = VersionUpgradeManager.getInstance().appContext.getString(R.string.hll_app_common_upgrade_dialog_download_btn);
            String newOkText = String.format("%s%s", okDownloadText, downloadProgress);
            dialog2.updateOkText(newOkText);
        }

        // 获取当前下载进度
        private String getCurProgress(int progress) {
            // progress is treated as a percentage. Size 21 and progress 44 give 21*0.44 = 9.24,
            // floored to 9.2, so the text is (9.2/21M); the total prints as a whole int.
            return String.format("(%s/%sM)", formatOneDecimal(appSizeMb * (progress / 100d)), appSizeMb);
        }

        // 保留1位小数（不进位，即20.88M变成20.8M）
        private String formatOneDecimal(double value) {
            // Pattern 0.# prints at most one decimal and none when it would be zero, so 9.0
            // becomes 9.
            DecimalFormat df = new DecimalFormat("0.#");
            df.setRoundingMode(RoundingMode.FLOOR);
            return df.format(value);
        }

        private void parseAppSize(AppVersionInfo appVersionInfo) {
            try {
                // Strips every M and truncates, so 20.5M gives 20. A null size or non-numeric text
                // is caught and leaves appSizeMb at its previous value.
                String appSize = appVersionInfo.getSize().replaceAll("M", "");
                appSizeMb = Double.valueOf(appSize).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String getUpdateContent(AppVersionInfo appVersionInfo) {
            List<String> releaseNotes = appVersionInfo.getReleaseNotes();
            if (releaseNotes != null && !releaseNotes.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String content : releaseNotes) {
                    // Each note is followed by CRLF, so the text ends with a line break; null or
                    // empty notes give an empty string.
                    sb.append(content).append("\r\n");
                }
                return sb.toString();
            }
            return "";
        }

        private String getUpdateVersion(AppVersionInfo appVersionInfo) {
            return appVersionInfo.getVersionName();
        }

        /**
         * 设置下载状态
         *
         * @param state 0-未下载；1-下载中；2-下载完成
         */
        private void setDownloadState(int state) {
            this.downloadState = state;
        }

        /**
         * 是否强制更新
         */
        private boolean isForce(final AppVersionInfo appVersionInfo) {
            // Exact, case-sensitive match; a null or any other upgrade type counts as optional.
            if (TextUtils.equals("force", appVersionInfo.getUpgradeType())) {
                // 强制更新
                return true;
            } else {
                // 非强制更新
                return false;
            }
        }

        // 备份更新监听
        private void backupUpgradeListener() {
            // Replaces the library's auto-check listener with one that reuses this instance's
            // dialog and flags. Unlike onNoNewVersion above, it never shows a toast, and its
            // onFailure does not register another fallback.
            Mount.setAutoCheckListener(new SimpleUpgradeListener() {
                @Override
                public void onDownloaded(DownloadedApk downloadedApk) {
                    super.onDownloaded(downloadedApk);
                    LogUtils.debug("versionUpgradeManager", "候补更新 下载成功 ");
                }

                @Override
                public void onNewVersion(AppVersionInfo appVersionInfo) {
                    LogUtils.debug("versionUpgradeManager", "候补更新 更新类型 -> " + appVersionInfo.getUpgradeType());
                    setNewVersionFlag(true);
                    // 用户点击更新按钮调起下载
                    showUpgradeDialog(appVersionInfo);
                }

                @Override
                public void onNoNewVersion() {
                    LogUtils.debug("versionUpgradeManager", "候补更新 无更新版本 ");
                    setNewVersionFlag(false);
                }

                @Override
                public void onFailure(UpgradeError upgradeError) {
                    LogUtils.debug("versionUpgradeManager", "候补更新 更新失败 -> " + (upgradeError != null ? upgradeError.getMessage() : ""));
                    LogUtils.onlineLogger().warn("hll_upgrade", upgradeError != null ? upgradeError.getMessage() : "候补更新 更新失败");
                }
            });
        }
    }

}
