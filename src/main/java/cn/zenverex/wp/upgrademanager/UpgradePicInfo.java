/*
 * Serializable holder for the title, subtitle and picture URL of an upgrade prompt. Gson fills it
 * from JSON, and it has only getters.
 */
package cn.zenverex.wp.upgrademanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UpgradePicInfo implements Serializable {
    @SerializedName("title")
    private String title;
    /**
     * The JSON key subTitle maps onto the field spelled subtitle.
     */
    @SerializedName("subTitle")
    private String subtitle;
    @SerializedName("picUrl")
    private String picUrl;

    /**
     * @return 从接口拿来的 title（字段：title）
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return 从接口拿来的 subtitle（字段：subTitle）
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @return 从接口拿来的 picUrl（字段：picUrl）
     */
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String toString() {
        // Only the subtitle is wrapped in quotes. The title and picUrl are printed bare, and null
        // fields appear as null.
        return "UpgradePicInfo{" +
                "title=" + title +
                ", subtitle='" + subtitle + '\'' +
                ", picUrl=" + picUrl +
                '}';
    }
}
