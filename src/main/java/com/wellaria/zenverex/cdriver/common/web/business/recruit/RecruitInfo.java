/*
 * Share payload for a recruitment task, filled by Gson from JSON and read by RecruitShareDialog.
 * Each field has a getter, and the JSON key "title" is stored in title2.
 */
package com.wellaria.zenverex.cdriver.common.web.business.recruit;

import com.google.gson.annotations.SerializedName;
import com.wellaria.zenverex.cdriver.common.customview.ShareInfo2;

/**
 * @desc: 招募任务分享信息内容.
 */
public class RecruitInfo extends ShareInfo2 {
   @SerializedName("recruitProjectId")
   private String recruitProjectId;
   @SerializedName("carModel")
   private String carModel;
   @SerializedName("city")
   private String city;
   @SerializedName("income")
   private String income;
   @SerializedName("recruitmentTime")
   private String recruitmentTime;
   @SerializedName("title")
   private String title2;


    public String getRecruitProjectId() {
        return recruitProjectId;
    }

    public String getTitle2() {
        return title2;
    }

    public String getCity() {
        return city;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getIncome() {
        return income;
    }

    public String getRecruitmentTime() {
        return recruitmentTime;
    }

    /**
     * Passes null for all three ShareInfo2 arguments; Gson can build instances through this
     * non-public no-argument constructor.
     */
    protected RecruitInfo() {
        super(null,null,null);
    }
}
