package com.wellaria.zenverex.cdriver.ucenter.entity

/**
 * Values are stored as given, with no range checks on ratio or level.
 */
class ServiceIndicatorItem(
    val value: String, // 指标文本
    val index: Int, // 指标数值
    val ratio: Float, // 进度条值
    val level: Int // 服务指标评级
)
