/*
 * Carries one FPS measurement plus large stack and page text that is uploaded separately and
 * replaced by URLs. The upload flow calls assembleOssContentMap to get the text still lacking a
 * URL, keyed "stackUrl" or "pageUrl". For each finished upload it calls onOssDone with the same
 * key, which stores the URL in FPSInfo and drops the text. isValid stays false until a stack URL
 * has arrived this way, so the order is assemble, upload, onOssDone, then the validity check. The
 * transient fields stay out of Java serialization, so only the URLs in FPSInfo travel with the
 * record.
 */
package com.wp.traceSdk.data;

import android.text.TextUtils;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.beans.Uploadable;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmCommon.utils.UuidUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TraceInfo extends Uploadable {
    String metricId;
    long metricTime;
    FPSInfo fps;
    //大容量数据，上传后转为url
    transient String stackContent;
    transient String pageContent;
    String extra;


    /**
     * Each instance gets a fresh UUID and the current time, so two traces built from the same
     * FPSInfo still have distinct ids.
     */
    public TraceInfo(FPSInfo fps, String stack, String pageData) {
        this.metricId = UuidUtils.randomUuid();
        this.metricTime = TimeUtils.currentTime();
        this.fps = fps;
        this.stackContent = stack;
        this.pageContent = pageData;
    }

    /**
     * A key is added only when its text is non-empty and FPSInfo has no URL for it yet. This keeps
     * text from being uploaded twice after onOssDone. Example: stack present, stackUrl empty, page
     * empty gives {"stackUrl": stack}. A null fps or nothing pending gives null rather than an
     * empty map.
     */
    @Override
    public Map<String, String> assembleOssContentMap() {
        if (fps == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        if (!TextUtils.isEmpty(stackContent) && TextUtils.isEmpty(fps.stackUrl)) {
            result.put("stackUrl", stackContent);
        }
        if (!TextUtils.isEmpty(pageContent) && TextUtils.isEmpty(fps.pageUrl)) {
            result.put("pageUrl", pageContent);
        }
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    @Override
    public Map<String, File> assembleOssFileMap() {
        return null;
    }

    /**
     * The page URL is optional, but a record without a stack URL is never valid.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(metricId)
                && fps != null
                && !TextUtils.isEmpty(fps.stackUrl);
    }

    /**
     * The type must equal a key produced by assembleOssContentMap; other types are ignored. If fps
     * is null, the text is kept.
     */
    @Override
    public void onOssDone(String type, String url) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("stackUrl".equals(type)) {
            if (fps != null) {
                fps.setStackUrl(url);
                stackContent = null;
            }
        } else if ("pageUrl".equals(type)) {
            if (fps != null) {
                fps.setPageUrl(url);
                pageContent = null;
            }
        }
    }

    /**
     * New text is picked up for upload again only while fps.stackUrl is still empty.
     */
    public void setStackContent(String stackContent) {
        this.stackContent = stackContent;
    }

    public String getStackContent() {
        return stackContent;
    }


    public FPSInfo getFps() {
        return fps;
    }

    @Override
    public String toString() {
        return "TraceInfo{" +
                "metricId='" + metricId + '\'' +
                ", metricTime=" + metricTime +
                ", fps=" + fps +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Per-window frame statistics. pageName is captured from ApmCommon at construction, so it
     * names the page current when the sample was built.
     */
    public static class FPSInfo {
        int fps;
        int drop3;
        int drop7;
        int freeze;
        int sampleCount;
        String pageName;
        String stackUrl;
        String pageUrl;
        int duration;
        String detail;

        /**
         * The argument order differs from the field order: fpsDuration goes into duration and
         * fpsSampleCount into sampleCount.
         */
        public FPSInfo(int fps, int drop3, int drop7, int freeze, int fpsDuration, int fpsSampleCount) {
            this.fps = fps;
            this.drop3 = drop3;
            this.drop7 = drop7;
            this.freeze = freeze;
            this.duration = fpsDuration;
            this.sampleCount = fpsSampleCount;
            this.pageName = ApmCommon.getInstance().getCurrentPageName();
        }


        public int getFps() {
            return fps;
        }

        public int getDrop3() {
            return drop3;
        }

        public int getDrop7() {
            return drop7;
        }

        public int getFreeze() {
            return freeze;
        }

        public int getSampleCount() {
            return sampleCount;
        }

        public String getPageName() {
            return pageName;
        }


        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }


        public int getDuration() {
            return duration;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setStackUrl(String stackUrl) {
            this.stackUrl = stackUrl;
        }

        @Override
        public String toString() {
            return "FPSInfo{" +
                    "fps=" + fps +
                    ", drop3=" + drop3 +
                    ", drop7=" + drop7 +
                    ", freeze=" + freeze +
                    ", sampleCount=" + sampleCount +
                    ", pageName='" + pageName + '\'' +
                    ", stackUrl='" + stackUrl + '\'' +
                    ", pageUrl='" + pageUrl + '\'' +
                    ", duration='" + duration + '\'' +
                    ", detail='" + detail + '\'' +
                    '}';
        }
    }
}
