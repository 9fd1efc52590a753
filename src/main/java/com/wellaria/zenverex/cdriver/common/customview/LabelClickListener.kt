/*
 * Callback that receives the position of a clicked label.
 */
package com.wellaria.zenverex.cdriver.common.customview

interface LabelClickListener {

    fun onClick(position: Int)

}
