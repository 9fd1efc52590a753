/*
 * Describes one recruit task parsed by Gson: its id, name, type, image, expected income with a
 * unit, and optional lists of City entries and VehicleTypePair values. The city, vehicle and
 * income fields are nullable, while id, name, type and image are declared non-null.
 */
package com.wellaria.zenverex.cdriver.home.entity.response

import com.google.gson.annotations.SerializedName

data class RecruitItem(
    @SerializedName("city")
    val city: List<City>?,
    @SerializedName("expectedIncome")
    val expectedIncome: String?,
    @SerializedName("expectIncomeUnit")
    val expectIncomeUnit: String?,
    @SerializedName("recruitImage")
    val recruitImage: String,
    @SerializedName("recruitTaskId")
    val recruitTaskId: String,
    @SerializedName("recruitTaskName")
    val recruitTaskName: String,
    @SerializedName("recruitTaskType")
    val recruitTaskType: Int,
    @SerializedName("vehicleTypePair")
    val vehicleTypePair: List<VehicleTypePair>?,
) {
    /**
     * Returns recruitImage as stored, only widened to a nullable String.
     */
    fun getRecruitImageUrl(): String? {
        return recruitImage
    }

    // expectIncomeUnit is left out of the string form
    override fun toString(): String {
        // Text fields are wrapped in single quotes, so a null expectedIncome prints as 'null'.
        return "RecruitItem(city=$city, expectedIncome='$expectedIncome', recruitImage='$recruitImage', " +
            "recruitTaskId='$recruitTaskId', recruitTaskName='$recruitTaskName', " +
            "recruitTaskType=$recruitTaskType, vehicleTypePair=$vehicleTypePair)"
    }
}
