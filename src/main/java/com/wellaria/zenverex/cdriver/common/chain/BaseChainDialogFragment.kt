/*
 * A bottom-sheet dialog base that can join a DialogChain. intercept only keeps the chain it
 * receives and does not move the chain forward.
 */
package com.wellaria.zenverex.cdriver.common.chain

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 通过 DialogInterceptor 参与链式管理的 DialogFragment 基类
 */
abstract class BaseChainDialogFragment : BottomSheetDialogFragment(), DialogInterceptor {

    private var dialogChain: DialogChain? = null

    override fun intercept(chain: DialogChain) {
        dialogChain = chain
    }

}
