/*
 * Declares the request for recommended recruit tasks, with its path taken from ClassInfo. Each
 * private field carries a FieldDefault name and a fixed value, so every instance asks for the
 * first page of four tasks.
 */
package com.wellaria.zenverex.cdriver.home.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

/**
 * @desc: 获取推荐任务
 */
@ClassInfo(name = "/outer/recruit/tasks")
class RecruitTasksRequest : CapacityRequest() {

    // 一次获取4个推荐任务
    @field:FieldDefault(name = "pageSize")
    private var pageSize = 4

    // 当前页签从1开始
    @field:FieldDefault(name = "currentPage")
    private var currentPage = 1

    @field:FieldDefault(name = "recruitType")
    private var recruitType = 2
}
