/*
 * Bundles an icon, a title string and the title's color value.
 */
package com.wellaria.zenverex.cdriver.task.entity

data class TaskTitleEntity(
    val icon: Int,
    val title: String,
    val titleColor: Int,
)
