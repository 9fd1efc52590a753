/*
 * Pairs a mutable list of untyped items with a string tag.
 */
package com.wellaria.zenverex.cdriver.task.entity

data class TaskContentEntity(
    val list: MutableList<Any>,
    val tag: String
)
