/*
 * Holds one completed activity record read from JSON by Gson, with each serialized name matching
 * its property name. Every property is nullable and has a default, so Kotlin also generates a
 * no-argument constructor and keys absent from the JSON keep those defaults.
 */
package com.wellaria.zenverex.cdriver.common.entity.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The isShowLine property has no serialized name, so Gson maps it by its field name. It defaults
 * to true rather than null. Implementing Serializable lets the record be stored through Java
 * serialization.
 */
data class CompleteActivityResponse(

        /**
         * 已完成活动id
         */
        @SerializedName("activityId")
        var activityId: Long? = null,

        /**
         * 已完成活动名称
         */
        @SerializedName("activityName")
        var activityName: String? = null,

        /**
         * 已完成活动内容
         */
        @SerializedName("activityContent")
        var activityContent: String? = null,

        /**
         * 已完成活动奖励
         */
        @SerializedName("activityReward")
        var activityReward: String? = null,

        /**
         * 已完成活动状态
         */
        @SerializedName("activityStatus")
        var activityStatus: Int? = null,

        /**
         * 已完成活动开始时间
         */
        @SerializedName("activityBeginDate")
        var activityBeginDate: String? = null,

        /**
         * 已完成活动结束时间
         */
        @SerializedName("activityEndDate")
        var activityEndDate: String? = null,

        /**
         * 已完成活动封面
         */
        @SerializedName("coverImage")
        var coverImage: String? = null,

        /**
         * 已完成活动详情图片
         */
        @SerializedName("activityDetailImage")
        var activityDetailImage: String? = null,

        /**
         * 已完成活动报名状态
         */
        @SerializedName("signUpStatus")
        var signUpStatus: Int? = null,

        var isShowLine:Boolean?=true

) : Serializable
